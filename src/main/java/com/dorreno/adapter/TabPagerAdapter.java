/*
 * Provides one web-view tab per title, using the titles list both as the page count and as the tab
 * labels. Each page is a WebViewFragment built from its position and the full titles and
 * descriptions lists. The most recent fragment is tracked in currentFragment, which both getItem
 * and setPrimaryItem write.
 */
package com.dorreno.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.fragment.WebViewFragment;

import java.util.List;

/**
 * Tab Pager Adapter for showing each tab screen
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This field is written by getItem when a fragment is created and by setPrimaryItem when the
     * visible page changes, so it holds whichever happened last.
     */
    private Fragment currentFragment;
    List<String> titles;
    /**
     * This list is passed whole to each fragment. The adapter itself never reads it by index.
     */
    List<String> descriptions;

    public TabPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<String> descriptions) {
        super(fragmentManager);
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The fragment is updated only when the primary page changes. The superclass call still
        // runs every time.
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The loop matches only a position from 0 to size - 1. For any other position no fragment
        // is built, and the previous currentFragment is returned.
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                // Each fragment gets the full lists and its own position, presumably to select its
                // own entries.
                currentFragment =  WebViewFragment.newInstance(position, descriptions, titles);
                break;
            }
        }
        return currentFragment ;
    }

    /**
     * This returns whichever fragment was last created or made primary, and it is null before
     * either happens.
     */
    public Fragment getCurrentFragment(){
        return currentFragment;
    }
}
