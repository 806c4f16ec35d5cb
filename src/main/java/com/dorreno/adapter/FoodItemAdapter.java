/*
 * Displays the offer items of one category as cards, each with a company name and an icon loaded
 * from a fixed base URL. It is used as the inner grid adapter for each category row. Tapping a
 * card opens the item's sub-URL through AppUtils.openUrl, passing the company's icon, colour and
 * name. Any exception raised in the tap handler is logged instead of propagated.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoriesResponse;
import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;

import java.util.ArrayList;

/**
 * RecyclerView cards adapter
 */
public class FoodItemAdapter extends RecyclerView.Adapter<FoodItemAdapter.FoodViewHolder> {

    private ArrayList<CategoriesResponse.OfferItem> foodItems;
    private Context context;

    public FoodItemAdapter(Context context, ArrayList<CategoriesResponse.OfferItem> foodItems) {
        this.foodItems = foodItems;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, which covers categories with no sub-list.
        return foodItems != null ? foodItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(final FoodViewHolder viewHolder, int i) {
        CategoriesResponse.OfferItem item = foodItems.get(i);
        viewHolder.titleView.setText(item.getCompanyName());
        // The icon is cached on disk in all forms. Unlike the contact list, no error drawable is
        // set.
        Glide.with(context)
                .load("https://media.example/icon/" + foodItems.get(i).getCompanyIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(viewHolder.imageView);
    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a parent, so root layout params from the XML are not used.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
        return new FoodViewHolder(v);
    }

    /**
     * ViewHolder - keep the reference to items in the RecyclerView to avoid
     * need for continual lookup of items.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
        protected ImageView imageView;

        public FoodViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            imageView = itemView.findViewById(R.id.itemImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The adapter position is taken at click time. A -1 value during removal
                        // makes the get throw, and the catch below logs it.
                        int pos = getAdapterPosition();
                        CategoriesResponse.OfferItem foodItem = foodItems.get(pos);
                        // The link opened is getSubUrl. The icon, colour and name are passed along
                        // with it for display by openUrl.
                        AppUtils.openUrl(v, context, foodItem.getSubUrl(),
                                foodItem.getCompanyIcon(),
                                foodItem.getCompanyColor(),
                                foodItem.getCompanyName());

                    } catch (Exception e) {
                        CrashLogger.logException("FoodDataAdapter", "onClick", e);
                    }
                }
            });
        }
    }

}
