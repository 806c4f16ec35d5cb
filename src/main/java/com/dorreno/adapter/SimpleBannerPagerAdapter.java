/*
 * Builds pager pages that each show one banner image loaded from a fixed base URL. Tapping a
 * page's image opens the banner's link through AppUtils.openUrl with the banner's icon, colour and
 * name. Any exception from the tap is logged.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.model.BannersResponse;
import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;

import java.util.ArrayList;

/**
 * Banners Horizontally show in viewpager
 */
public class SimpleBannerPagerAdapter extends PagerAdapter {

    /**
     * The banner list is public, and instantiateItem and the click handler read it by position.
     */
    public ArrayList<BannersResponse.Banner> banners;
    private LayoutInflater inflater;

    private Context context;

    public SimpleBannerPagerAdapter(Context context, ArrayList<BannersResponse.Banner> banners) {
        this.banners = banners;
        this.context = context;
        // The inflater is obtained once and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // This adapter uses rv_food_list_layout, where BannerPagerAdapter uses banner_layout. Its
        // root must be a CardView for destroyItem to work.
        View v = inflater.inflate(R.layout.rv_food_list_layout, container, false);
        ImageView imageView = v.findViewById(R.id.imageView);


        // Loads a half-size thumbnail first and caps decoding at 1000x600. Unlike
        // BannerPagerAdapter, it caches all forms on disk.
        Glide.with(context)
                .load("https://media.example/images/" + banners.get(position).getImage())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(1000, 600)
                .placeholder(AppUtils.randomCardBackground())
                .fitCenter()
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Every banner goes through openUrl. There is no WhatsApp branch.
                    AppUtils.openUrl(v, context, banners.get(position).getUrlLink(),
                            banners.get(position).getCompanyIcon(),
                            banners.get(position).getCompanyColor(),
                            banners.get(position).getCompanyName());
                } catch (Exception e) {
                    CrashLogger.logException("BannerAdapter", "imageView OnClick", e);
                }
            }
        });

        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast fails if the page root is anything other than a CardView.
        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by the view itself, which instantiateItem returns.
        return view == o;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are rebuilt from the list.
        return null;
    }

}
