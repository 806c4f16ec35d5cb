/*
 * Shows menu categories as tiles, each with a name and an icon loaded from a fixed multi-icon
 * path. Tapping a tile checks for network connectivity first. When a connection is present, the
 * tile opens TabActivity with the category's sub-list and the title "Multiple". Otherwise an error
 * snackbar is shown on the tapped view.
 */
package com.dorreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MenuResponse;
import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreno.activity.TabActivity;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;

import java.util.ArrayList;

/**
 * Multiple Category view recycler view adapter
 */
public class MultiCategoryAdapter extends RecyclerView.Adapter<MultiCategoryAdapter.MultiCategoryViewHolder> {

    private Context context;
    private ArrayList<MenuResponse.MenuCategory> categories;

    public MultiCategoryAdapter(Context context, ArrayList<MenuResponse.MenuCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // Unlike the other list adapters, this one has no null guard, so the list must be
        // non-null.
        return categories.size();
    }

    /**
     * The list goes into the intent as a Serializable ArrayList, so its elements must also be
     * serializable when the intent is started.
     */
    public void openTabActivity(ArrayList<MenuResponse.MenuItem2> items) {
        Intent i = new Intent(context, TabActivity.class);
        i.putExtra("category", items);
        i.putExtra("title", "Multiple");
        context.startActivity(i);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MultiCategoryViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        try {
            // The listener captures this category object, so a tap opens the sub-list that was
            // bound, even if the list changes later.
            final MenuResponse.MenuCategory category = categories.get(i);
            viewHolder.titleView.setText(category.getCategoryName());

            Glide.with(context)
                    .load("https://media.example/icon/multi_icon/" + category.getCategoryIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(viewHolder.imageView);

            // A new listener replaces the old one on every bind, so a recycled tile never keeps a
            // stale category.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The connectivity check runs at tap time rather than at bind time.
                        if (NetworkUtils.isConnected(context)) {
                            openTabActivity(category.getSubList());
                        } else {
                            String message = "Please Check Internet Connection";
                            AppUtils.showErrorSnackbar(message, v);
                        }
                    } catch (Exception e) {
                        CrashLogger.logException("MultiCategoryAdapter", "onClick", e);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public MultiCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without being attached, so layout params from
        // the XML root apply.
        return new MultiCategoryViewHolder
            (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_multi, parent, false));
    }

    public class MultiCategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;

        public MultiCategoryViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

}
