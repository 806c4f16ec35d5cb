/*
 * Binds a group's company items as titled icon cards and opens a company's sub URL when its card
 * is tapped. SectionGridAdapter creates one of these per group row and lays it out in a
 * four-column grid. The click listener looks the item up by its current adapter position in the
 * same list the adapter binds from.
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

import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;

import java.util.ArrayList;

import app.model.CategoryGroupsResponse;

public class UtilityListAdapter extends RecyclerView.Adapter<UtilityListAdapter.UtilityViewHolder> {

    /**
     * Final reference to the caller's own list, which is not copied; a null list shows as empty.
     */
    private  final ArrayList<CategoryGroupsResponse.CategoryGroup.CompanyItem> items;
    private Context context;

    public UtilityListAdapter(Context context, ArrayList<CategoryGroupsResponse.CategoryGroup.CompanyItem> items) {
        this.items = items;
        this.context=context;

    }
    @Override
    public int getItemCount() {
        return items!=null ? items.size():0;
    }

    @Override
    public void onBindViewHolder(UtilityViewHolder viewHolder, int i) {
       viewHolder.titleView.setText( items.get(i).getCompanyName());
       // The icon file name is appended to the icon base address and center-cropped; the
       // placeholder shows until it loads.
       Glide.with(context)
                .load("https://images.example/icon/" + items.get(i).getCompanyIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(viewHolder.imageView);


    }

    @Override
    public UtilityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the card root's XML layout parameters are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new UtilityViewHolder(view);
    }

    public class UtilityViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected ImageView imageView;
         public UtilityViewHolder(View cardView) {
            super(cardView);

            this.titleView = cardView.findViewById(R.id.tvTitle);
            this.imageView = cardView.findViewById(R.id.itemImage);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // With no connection the tap shows a toast and opens nothing.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // An unbound holder gives -1 here; items.get then throws and the catch
                        // logs it.
                        int pos = getAdapterPosition();
                        CategoryGroupsResponse.CategoryGroup.CompanyItem item = items.get(pos);
                        // The item's own icon, color and name are passed along with its sub URL.
                        AppUtils.openUrl(cardView, context,item.getSubUrl(), item.getCompanyIcon(), item.getCompanyColor(), item.getCompanyName());


                    } catch (Exception e) {
                        CrashLogger.logException("UtilityListDataAdapter", "SingleItemRowHolder", e);

                    }
                }

            } );
        }

    }

}
