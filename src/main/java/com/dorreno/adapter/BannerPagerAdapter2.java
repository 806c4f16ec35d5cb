/*
 * Feeds a ViewPager four fixed intro slides, each built from the same slider layout with one
 * image, heading and detail text taken at the page's index from three parallel arrays. The pager
 * calls instantiateItem to inflate and attach a page and destroyItem to detach it, and
 * isViewFromObject matches the returned view back to its page.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.allinoneshopping.shopyard.R;

public class BannerPagerAdapter2 extends PagerAdapter {

    /**
     * The three arrays are read at the same index, so they must keep equal length and order;
     * getCount follows bannerTitles, and a shorter image or detail array would throw on the last
     * pages.
     */
    public int[] bannerImages = {R.drawable.slider_one,R.drawable.slider_two,R.drawable.slider_three,R.drawable.slider_four};
    public String[] bannerTitles = {"Shop Any Time Any Where","Compare & Buy","WhatsApp Feature","Utility"};
    public String[] bannerDetails = {"This App Provide Future to Shop From Diffrent Shopping Site",
            "User Can Select a Product and compare price on diffrent shop & site ",
            "App Content Features Direct WhatsApp chat using Mobile No.",
            "Utility Gives a Features Google, WhatsApp, Speed Test etc. For user Convenience"};


    Context context;
    LayoutInflater inflater;
    /**
     * Overwritten on every instantiateItem, these hold the views of the most recently built page,
     * not the visible one.
     */
    protected ImageView imageView;
    protected TextView titleView;
    protected TextView detailView;


    public BannerPagerAdapter2(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        return bannerTitles.length;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast needs the root of slider_layout to be a RelativeLayout; a different root type
        // would throw here and in destroyItem.
        return view == ((RelativeLayout) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slider_layout, container, false);
        imageView = view.findViewById(R.id.iv_image);
        titleView = view.findViewById(R.id.tx_heading);
        detailView = view.findViewById(R.id.tx_details);
        imageView.setImageResource(bannerImages[position]);
        titleView.setText(bannerTitles[position]);
        detailView.setText(bannerDetails[position]);

        container.addView(view);
        return view;
    }
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

}
