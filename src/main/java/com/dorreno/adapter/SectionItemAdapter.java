/*
 * Draws one category's items as cards whose layout and binding depend on the section type and
 * offer size fixed when the adapter is built. onCreateViewHolder picks the layout, the holder
 * looks up every view id it might need, and onBindViewHolder loads text and an image into the
 * views of that layout only. Grid and category types get a titled icon card, and offer types get a
 * full offer image at one of three sizes. Tapping a card opens either a Play Store page or an
 * in-app link through AppUtils.openUrl, depending on the item's category id.
 */
package com.dorreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;

import java.util.ArrayList;

import app.model.CategoriesResponse;

public class SectionItemAdapter extends RecyclerView.Adapter<SectionItemAdapter.SectionItemViewHolder> {
    private ArrayList<CategoriesResponse.OfferItem> items;
    private Context context;
    /**
     * Section layout key such as GRID_VIEW, CATEGORY_VIEW or OFFER_VIEW, compared ignoring case;
     * null or empty means grid.
     */
    String sectionType;
    /**
     * Offer size H, M or S, consulted only when the type is OFFER_VIEW; for example OFFER_VIEW
     * with M selects the medium card and offerMediumView.
     */
    String offerSize;

    /**
     * Each call to onCreateViewHolder overwrites this, so it holds only the most recently inflated row. Click
     * handling uses the holder's own view instead.
     */
    View cardView;
    public SectionItemAdapter(Context context, ArrayList<CategoriesResponse.OfferItem> items,String type,String offerSize) {
        this.items = items;
        this.sectionType=type;
        this.offerSize=offerSize;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(SectionItemViewHolder holder, int i) {
        try
        {
            CategoriesResponse.OfferItem item = items.get(i);

            // These branches must stay in step with the layout choice in onCreateViewHolder. Each branch writes
            // only to the view field that exists in the layout inflated for the same type and
            // size. An empty or null sectionType is drawn as a grid card, as it is inflated.
            if (TextUtils.isEmpty(sectionType) || sectionType.toLowerCase().equalsIgnoreCase("GRID_VIEW")) {

                // Grid and category cards bind the same way: the company name as title and the
                // icon file name appended to the icon base address, center-cropped.
                holder.titleView.setText(item.getCompanyName());
                Glide.with(context)
                        .load("https://images.example/icon/" + item.getCompanyIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .into(holder.imageView);

            }else if (sectionType.toLowerCase().equalsIgnoreCase("CATEGORY_VIEW")) {

                holder.titleView.setText(item.getCompanyName());
                Glide.with(context)
                        .load("https://images.example/icon/" + item.getCompanyIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .into(holder.imageView);

            }

            else if(sectionType.toLowerCase().equalsIgnoreCase("OFFER_VIEW") && !TextUtils.isEmpty(offerSize) && offerSize.toLowerCase().equalsIgnoreCase("H"))

            {

               // Offer cards load the item's offer image from the offers address, first at half
               // size via thumbnail, fitted inside the view, with a placeholder from
               // AppUtils.randomCardBackground while loading.
               Glide.with(context)
                        .load("https://images.example/images/offers/" + items.get(i).getOfferImages())
                        .thumbnail(.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(AppUtils.randomCardBackground())
                        .fitCenter()
                        .into(holder.offerHighView);
            }

            else if(sectionType.toLowerCase().equalsIgnoreCase("OFFER_VIEW") && !TextUtils.isEmpty(offerSize) && offerSize.toLowerCase().equalsIgnoreCase("M"))
            {

               // Same load as the H branch, aimed at the medium layout's image view.
               Glide.with(context)
                                .load("https://images.example/images/offers/" + items.get(i).getOfferImages())
                                .thumbnail(.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(AppUtils.randomCardBackground())
                                .fitCenter()
                                .into(holder.offerMediumView);


            }

           else if(sectionType.toLowerCase().equalsIgnoreCase("OFFER_VIEW") && !TextUtils.isEmpty(offerSize) && offerSize.toLowerCase().equalsIgnoreCase("S"))
           {

             // Same load again for the small layout. An offer type with any other or empty size
             // matches no branch, so its card, inflated as small, is left without an image.
             Glide.with(context)
                                .load("https://images.example/images/offers/" + items.get(i).getOfferImages())
                                .thumbnail(.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(AppUtils.randomCardBackground())
                                .fitCenter()
                                .into(holder.offerSmallView);
           }

        }
        catch (Exception e)
        {
            // A failure while binding one item is logged, and the list goes on binding the others.
            CrashLogger.logException("SectionShopListDataAdapter", "onBindViewHolder", e);
        }

    }


    /**
     * The annotation silences the lint warning for inflating with a null parent; the row root's
     * XML layout parameters are not applied as a result.
     */
    @SuppressLint("InflateParams")
    @Override
    public SectionItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Grid, category and empty types share one card layout, matching the first two bind
        // branches.
        if (TextUtils.isEmpty(sectionType) || sectionType.toLowerCase().equalsIgnoreCase("GRID_VIEW") || sectionType.equalsIgnoreCase("CATEGORY_VIEW")) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_new_card, null);
        }
       else if (sectionType.toLowerCase().equalsIgnoreCase("OFFER_VIEW") && !TextUtils.isEmpty(offerSize) && offerSize.toLowerCase().equalsIgnoreCase("H")){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card_online, null);

        }else if (sectionType.equalsIgnoreCase("OFFER_VIEW") && !TextUtils.isEmpty(offerSize) && offerSize.toLowerCase().equalsIgnoreCase("M")){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card_miduim, null);

        }
        else if (sectionType.toLowerCase().equalsIgnoreCase("OFFER_VIEW") && !TextUtils.isEmpty(offerSize) && offerSize.toLowerCase().equalsIgnoreCase("S")){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card_small, null);

        }
        else {
            // Any other type or size, including an unrecognised type, falls back to the small
            // offer card.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card_small, null);
        }
        cardView = view;
        return new SectionItemViewHolder(cardView);
    }

    public class SectionItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected ImageView imageView;
         protected ImageView offerHighView;
        protected ImageView offerMediumView;
        protected ImageView offerSmallView;
        /**
         * All five views are looked up in whichever layout was inflated. Ids that layout lacks
         * leave their field null, so onBindViewHolder must touch only the field matching its branch.
         */
        public SectionItemViewHolder(View cardView) {
            super(cardView);
            this.titleView = cardView.findViewById(R.id.tvTitle);
            this.imageView = cardView.findViewById(R.id.itemImage);
            this.offerHighView = cardView.findViewById(R.id.iv_offer_img);
            this.offerMediumView=cardView.findViewById(R.id.iv_offer_img_m);
            this.offerSmallView=cardView.findViewById(R.id.iv_offer_img_s);


            // The whole card, not one child view, takes the tap, and the item is looked up at tap
            // time by its current adapter position.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // With no connection a short toast is shown and nothing opens.
                        if (!NetworkUtils.isNetworkAvailable(context))
                        {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // If the holder is unbound the position is -1 and items.get throws; the
                        // outer catch logs it.
                        int pos = getAdapterPosition();
                        CategoriesResponse.OfferItem item = items.get(pos);
                        // Category "99" entries are apps and open in the Play Store
                        if (!TextUtils.isEmpty(item.getCategoryId()) && item.getCategoryId().toLowerCase().equalsIgnoreCase("99")) {
                                try {

                                    // The sub URL is used as the app's package id: the market
                                    // scheme is tried first, and if no app handles it the same id
                                    // is opened as a Play Store web page.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + item.getSubUrl())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + item.getSubUrl())));
                                }
                        }
                        else
                       AppUtils.openUrl(cardView,context, item.getSubUrl(), item.getCompanyIcon(), item.getCompanyColor(), item.getCompanyName());
                    }
                    catch (Exception e)
                    {
                        // Any other failure, including no app handling the fallback web link, is
                        // logged rather than thrown.
                        CrashLogger.logException("SectionShopListDataAdapter", "SingleItemRowHolder", e);

                    }
                }

            });
        }
    }
}
