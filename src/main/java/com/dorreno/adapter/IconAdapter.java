/*
 * Shows a row of category icons loaded by Glide from each item's icon address, and opens a link
 * when one is tapped. The holder's click listener reads the adapter's item list and context
 * directly, and looks the item up by the row's position at tap time rather than at bind time.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;

import java.util.ArrayList;

import app.model.IconsResponse;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

    private ArrayList<IconsResponse.IconItem> items;
    private Context context;

    public IconAdapter(Context context, ArrayList<IconsResponse.IconItem> items) {
        this.items = items;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return (null != items ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(IconViewHolder viewHolder, int i) {
        IconsResponse.IconItem singleItem = items.get(i);
        // Glide caches both the original and the transformed image on disk, and shows the
        // placeholder until the load completes.
        Glide.with(context)
                .load(singleItem.getCategoryIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder)
                .into(viewHolder.iconView);

    }
    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
                 // Inflating with a null parent means the row root's layout parameters from the
                 // XML are not applied.
                 View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_top_list_icon, null);
                 return new IconViewHolder(v);
    }



    public class IconViewHolder extends RecyclerView.ViewHolder {

        protected ImageView iconView;
        public IconViewHolder(View v) {
            super(v);
            this.iconView =v.findViewById(R.id.iv_icon);
        this.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Without a connection the tap shows a short toast and nothing is opened.
                if(!NetworkUtils.isNetworkAvailable(context))
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                try
                {
                    // If the row is no longer bound the position is -1, items.get throws, and the
                    // catch below logs it instead of crashing.
                    int pos = getAdapterPosition();
                    IconsResponse.IconItem item = items.get(pos);
                    // Only the URL comes from the item; the icon file, color and title passed here
                    // are the same for every icon.
                    AppUtils.openUrl(v,context,item.getCategoryUrl(),"flipcart.png","#2874f0", "Flipkart");


                }
                catch (Exception e)
                {
                    CrashLogger.logException("FoodDataAdapter", "onClick", e);
                }
            }

        });
    }
}
}
