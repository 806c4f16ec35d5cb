/*
 * Shows company cards with name and icon, and opens the tapped company's link. getItemCount can
 * cap the list at eight through the limit string, and onBindViewHolder fills each card from the
 * company list. The holder's click listener chooses the URL: the first two positions prefer a link
 * saved in AppPrefs when one is set, and every other position uses the company's own URL.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;

import java.util.ArrayList;

import app.model.CompaniesResponse;

public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.TopListViewHolder>
{
     /**
      * Public and read both when binding and on each tap, so replacing its contents changes what a
      * tap opens.
      */
     public ArrayList<CompaniesResponse.Company> items;
     /**
      * Overwritten on every bind, so it holds the last bound company, not a selected one; the
      * click handler does not read it.
      */
     CompaniesResponse.Company selectedItem;
     private Context context;
     /**
      * Only the exact string 8, case ignored, caps the count; null, empty or any other value shows
      * the whole list.
      */
     String limit;

    
    public TopListAdapter(Context context, ArrayList<CompaniesResponse.Company> items, String limit)
     {
        this.items = items;
        this.context = context;
        this.limit=limit;
    }

    @Override
    public int getItemCount()
    {
        if(!TextUtils.isEmpty(limit) && limit.toLowerCase().equalsIgnoreCase("8")){
            // The cap is fixed, not the smaller of eight and the list size, so the list must hold
            // at least eight companies when limit is 8.
            return 8;
        }
        // Other limits show every company; a null list throws here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(TopListViewHolder holder, int i) {
        selectedItem = items.get(i);
        holder.titleView.setText(selectedItem.getCompanyName());
        // A failed load also shows the placeholder, through error.
        Glide.with(context)
                .load("https://images.example/icon/" + items.get(i).getCompanyIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.imageView);
    }

    @Override
    public TopListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the card root's XML layout parameters are not applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new TopListViewHolder(v);
    }


   public class TopListViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
        protected ImageView imageView;

        public TopListViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.tvTitle);
            this.imageView = v.findViewById(R.id.itemImage);
           v.setOnClickListener(new View.OnClickListener()
           {
                @Override
                public void onClick(View v)
                    {
                       try {
                           if (!NetworkUtils.isNetworkAvailable(context)) {
                               Toast.makeText(context, "No Internets Connection", Toast.LENGTH_SHORT).show();
                               return;
                              }
                           // Read at tap time, so the company matches the row's current position;
                           // an unbound holder gives -1, items.get throws, and the catch logs it.
                           int pos = getAdapterPosition();
                           String url;
                           String icon;
                           String color;
                           String name;
                           CompaniesResponse.Company company = items.get(pos);
                           // The first two entries prefer a saved link when one is set
                           if (pos == 0) {
                               // The saved link is fetched twice, once to test and once to use; an
                               // empty or null value falls back to the company URL. For example,
                               // tapping position 0 with no saved link opens company 0's own URL.
                               if (!TextUtils.isEmpty(AppPrefs.getFlipkartLink(context))) {
                               url = AppPrefs.getFlipkartLink(context);
                               icon = company.getCompanyIcon();
                               color = company.getCompanyColor();
                               name = company.getCompanyName();

                           } else {
                               url = company.getCompanyUrl();
                               icon = company.getCompanyIcon();
                               color = company.getCompanyColor();
                               name = company.getCompanyName();
                           }


                       } else if (pos == 1) {

                               if (!TextUtils.isEmpty(AppPrefs.getAmazonLink(context))) {
                               url = AppPrefs.getAmazonLink(context);
                               icon = company.getCompanyIcon();
                               color = company.getCompanyColor();
                               name = company.getCompanyName();

                           } else {
                               url = company.getCompanyUrl();
                               icon = company.getCompanyIcon();
                               color = company.getCompanyColor();
                               name = company.getCompanyName();
                           }

                       } else {
                               url = company.getCompanyUrl();
                               icon = company.getCompanyIcon();
                               color = company.getCompanyColor();
                               name = company.getCompanyName();
                           }

                           // Every branch sets all four locals before this call. Any exception
                           // while opening is logged, not thrown.
                           AppUtils.openUrl(v,context, url, icon, color, name);

                   }
                       catch (Exception e)
                           {
                        CrashLogger.logException("TopListDataAdapter", "onClick", e);
                           }


                    }
            });

        }

   }

}
