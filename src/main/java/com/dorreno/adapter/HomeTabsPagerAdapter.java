/*
 * Supplies the four home tabs in order: home, two offer or food tabs, and utility. A new fragment
 * is created for each position when the pager asks for one. The order of the two middle tabs
 * depends on the running application's package name.
 */
package com.dorreno.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.fragment.FlipkartOffersFragment;
import app.home.fragment.FoodFragment;
import app.home.fragment.HomeFragment;
import app.home.fragment.UtilityFragment;

/**
 * View pager adapter for showing the fragment
 * in view pager
 */
public class HomeTabsPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public HomeTabsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // The context is kept only to read the package name in getItem.
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new HomeFragment();
        } else if (position == 1) {
            // For that one package name, the food tab comes second and the offers tab third. Every
            // other package gets the reverse order.
            if (context.getPackageName().equals("com.allinone.shopping.shoptrendy"))
                return new FoodFragment();
            else
                return new FlipkartOffersFragment();
        } else if (position == 2) {

            if (context.getPackageName().equals("com.allinone.shopping.shoptrendy"))
                return new FlipkartOffersFragment();
            else
                return new FoodFragment();

        } else if (position == 3) {
            return new UtilityFragment();
        }


        // null is returned only for positions outside 0 to 3, which getCount never produces.
        return null;
    }

    @Override
    public int getCount() {
        // The tab count is fixed at 4 and must match the branches in getItem.
        return 4;
    }

}
