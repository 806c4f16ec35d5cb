/*
 * Lists product groups, each showing a title, a name and the first of its image URLs. One of two
 * item layouts is used, selected by layoutType. Tapping a row while online opens the group's URL
 * through AppUtils.openUrl with a fixed icon, colour and name. Offline taps show a short toast.
 * More groups can be appended with addProducts, which notifies only the inserted range.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImagesResponse;
import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;

import java.util.ArrayList;

/**
 * Flipkart product list adapter; layoutType selects the item layout
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    public ArrayList<ImagesResponse.ImageGroup> items;
    private Context context;
    /**
     * A value of 0 selects layout_flipkart, and any other value selects layout_flipkart_category.
     * It is fixed for the adapter's lifetime.
     */
    private int layoutType;

    public ProductListAdapter(Context context, ArrayList<ImagesResponse.ImageGroup> items, int layoutType) {
        this.items = items;
        this.context = context;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder viewHolder, int i) {
        // Any failure while binding falls to the catch below, which clears the image. The text set
        // before the failure stays.
        try {
            viewHolder.titleView.setText(items.get(i).getTitle());
            viewHolder.nameView.setText(items.get(i).getName());

            // Only the first image URL is shown. A group with no images throws here, and the row's
            // image is cleared so that it does not keep the picture of the row bound before.
            Glide.with(context)
                    .load(items.get(i).getImageUrls().get(0).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(AppUtils.randomCardBackground())
                    .into(viewHolder.imageView);
        } catch (Exception e) {
            Glide.with(context).clear(viewHolder.imageView);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent. The same layout is used for every row because
        // getItemViewType is not overridden.
        View v = LayoutInflater.from(parent.getContext())
            .inflate(layoutType == 0 ? R.layout.layout_flipkart : R.layout.layout_flipkart_category,
                null);
        return new ProductViewHolder(v);
    }

    /**
    * View holder for product item
   */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
        protected ImageView imageView;
        protected TextView nameView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tx_title);
            imageView = itemView.findViewById(R.id.iv_image);
            nameView = itemView.findViewById(R.id.tx_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Connectivity is checked before the position lookup. The inner catch logs
                        // lookup and open failures separately from the outer one.
                        if (NetworkUtils.isConnected(context)) {
                            try {
                                int pos = getAdapterPosition();
                                ImagesResponse.ImageGroup menuItem = items.get(pos);
                                // The icon file, colour and company name are literals here rather
                                // than per-item values.
                                AppUtils.openUrl(v, context, menuItem.getUrl(), "flipcart.png", "#2874f0", "Flipkart");
                            } catch (Exception e) {
                                CrashLogger.logException("BannerAdapter", "imageView OnClick", e);
                            }
                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        CrashLogger.logException("FlipkartAdapter", "onClick", e);
                    }
                }
            });


        }
    }

    /**
     * The start index is taken before adding. For example, with 10 rows and 5 new products, the
     * notified range is positions 10 to 14. items must be non-null here.
     */
    public void addProducts(ArrayList<ImagesResponse.ImageGroup> products) {
        int index = getItemCount();
        items.addAll(products);
        notifyItemRangeInserted(index, products.size());
    }
}
