/*
 * Shows banner images as pages of a swipeable pager, one inflated view per banner, and opens the
 * banner's link when its image is tapped. Each page's image comes from the banner's image name
 * appended to a fixed base URL. A tap on a banner whose company name contains "whatsapp" sends its
 * link to the WhatsApp package if it is installed. Every other banner is opened through
 * AppUtils.openUrl with the banner's icon, colour and name.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.model.BannersResponse;
import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;

import java.util.ArrayList;

/**
 * Banners Horizontally show in viewpager
 */
public class BannerPagerAdapter extends PagerAdapter {

    private ArrayList<BannersResponse.Banner> banners;

    private LayoutInflater inflater;

    Context context;

    public BannerPagerAdapter(Context context, ArrayList<BannersResponse.Banner> banners) {
        this.banners = banners;
        this.context = context;
        // The inflater is fetched once here and reused for every page that instantiateItem builds.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated without being attached, so that the container.addView call below
        // adds it exactly once.
        View v = inflater.inflate(R.layout.banner_layout, container, false);
        ImageView imageView = v.findViewById(R.id.imageView);

        // thumbnail(0.5f) shows a half-resolution copy first, and override(1000, 600) bounds the
        // decoded size. For example, an image name "sale.jpg" loads from the base URL followed by
        // "sale.jpg".
        Glide.with(context)
                .load("https://media.example/images/" + banners.get(position).getImage())
                .thumbnail(0.5f).override(1000, 600)
                .placeholder(AppUtils.randomCardBackground())
                .fitCenter()
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The match ignores case, so "WhatsApp Deals" also takes this branch. An empty
                    // or null company name goes to openUrl instead.
                    if (!TextUtils.isEmpty(banners.get(position).getCompanyName()) && banners.get(position).getCompanyName().toLowerCase().contains("whatsapp")) {
                        openInPackage("com.whatsapp", banners.get(position).getUrlLink());
                    } else {
                        AppUtils.openUrl(v, context, banners.get(position).getUrlLink(),
                                banners.get(position).getCompanyIcon(),
                                banners.get(position).getCompanyColor(),
                                banners.get(position).getCompanyName());
                    }
                } catch (Exception e) {
                    CrashLogger.logException("BannerAdapter", "imageView OnClick", e);
                }
            }
        });

        container.addView(v);

        return v;
    }

    /**
     * A missing launch intent is the test for whether the package is installed. If it is
     * installed, the URL is opened with ACTION_VIEW inside that package only.
     */
    public void openInPackage(String packageName, String url) {
        PackageManager pm = context.getPackageManager();
        Intent app = pm.getLaunchIntentForPackage(packageName);
        if (app == null) {
            Toast.makeText(context, "Please install whatsApp", Toast.LENGTH_SHORT).show();
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(url));
            sendIntent.setPackage(packageName);
            context.startActivity(sendIntent);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of banner_layout to be a CardView.
        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == o;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation.
        return null;
    }

}
