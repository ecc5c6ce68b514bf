package com.dalrotor.photobooth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private static int NUM_ITEMS = 3;
    private List<Frame> array;

    public MyPagerAdapter(FragmentManager fragmentManager, List<Frame> array) {
        super(fragmentManager);
        this.array = array;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        // Page count follows the frame list, so an empty list shows no pages.
        return array.size();
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Only the position is passed on; the page has to look up its own frame.
        return ImageFragment.newInstance(position);
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }
}
