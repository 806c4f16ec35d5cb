/*
 * Parses the help-line JSON bundled in ShopLinks into IconInfo objects with Gson and shows them in
 * a vertical RecyclerView through ContactListAdapter. The toolbar's up arrow finishes the
 * activity.
 */
package com.dorreno.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.adapter.ContactListAdapter;
import com.dorreno.utility.ShopLinks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.IconInfo;

/**
 * The stores' customer help lines, from the bundled list; a tap opens the dialler.
 */
public class CustomerHelpLineNo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_customer_help_line);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Customer Help Line");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        // The anonymous TypeToken subclass keeps the ArrayList<IconInfo> element type that erasure
        // would drop, so Gson builds IconInfo objects instead of maps. HelpLinesJson is a bare
        // array, which is why the target is a list and not a wrapper object.
        ArrayList<IconInfo> helpLines = new Gson().fromJson(ShopLinks.HelpLinesJson,
                new TypeToken<ArrayList<IconInfo>>() {}.getType());
        RecyclerView helpLineList = findViewById(R.id.rv_help_line);
        helpLineList.setLayoutManager(new LinearLayoutManager(this));
        helpLineList.setAdapter(new ContactListAdapter(this, helpLines));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
