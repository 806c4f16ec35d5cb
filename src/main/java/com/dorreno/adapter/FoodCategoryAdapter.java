/*
 * Builds a vertical list of categories, each showing a title above its own four-column grid of
 * offer items. Every bind creates a new FoodItemAdapter from the category's sub-list and attaches
 * it to the row's inner RecyclerView. As a result, an inner list is rebuilt each time its row is
 * bound.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoriesResponse;
import com.allinoneshopping.shopyard.R;

import java.util.ArrayList;

/**
 * RecyclerView cards adapter
 */
public class FoodCategoryAdapter extends RecyclerView.Adapter<FoodCategoryAdapter.FoodCategoryViewHolder> {

    private ArrayList<CategoriesResponse.Category> categories;
    private Context context;

    public FoodCategoryAdapter(Context context, ArrayList<CategoriesResponse.Category> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null category list counts as empty.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(FoodCategoryViewHolder viewHolder, int i) {
        String title = categories.get(i).getCategoryName();
        viewHolder.titleView.setText(title);

        // The sub-list is handed to the inner adapter as it is, and the inner adapter treats null
        // as zero items.
        ArrayList<CategoriesResponse.OfferItem> items = categories.get(i).getSubList();

        FoodItemAdapter adapter = new FoodItemAdapter(context, items);
        viewHolder.recyclerView.setHasFixedSize(true);
        viewHolder.recyclerView.setHasFixedSize(true);

        // Four columns per row. For example, 9 offer items give three grid rows of 4, 4 and 1.
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        viewHolder.recyclerView.setAdapter(adapter);
        // With nested scrolling off, the outer list handles scrolling and the inner grid does not
        // scroll by itself.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public FoodCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new, null);
        return new FoodCategoryViewHolder(v);
    }

    /**
     * ViewHolder - keep the reference to items in the RecyclerView to avoid
     * need for continual lookup of items.
     */
    public class FoodCategoryViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
        protected RecyclerView recyclerView;


        public FoodCategoryViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.itemTitle);
            // recycler_view_list is the inner grid that onBindViewHolder fills for each category.
            recyclerView = itemView.findViewById(R.id.recycler_view_list);
        }
    }

}
