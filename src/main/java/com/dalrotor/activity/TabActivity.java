/*
 * Sets up a pager with four fragments and a tab strip bound to it. After the pager's first layout,
 * it posts a GetPsdInfo request with the push registration id and this activity. The adapter's
 * titles array sets both the tab count and the labels. getItem maps positions to fragments in the
 * same order.
 */
package com.dalrotor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.dalrotor.asyncs.GetPsdInfo;
import com.dalrotor.fragments.FourFragment;
import com.dalrotor.fragments.OneFragment;
import com.dalrotor.fragments.ThreeFragment;
import com.dalrotor.fragments.TwoFragment;
import com.dalrotor.uecplp.R;

/**
 * "Our party": four tabs. The first lists the national organs that GetPsdInfo loads, the other
 * three are fixed pages.
 */
public class TabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        getSupportActionBar().setTitle(R.string.our_party);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = (ViewPager) findViewById(R.id.tab_pager);
        // All four pages keep their views, so OneFragment's list stays filled.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new PartyPagerAdapter(getSupportFragmentManager()));

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        // The strip reads its labels from the pager's adapter, so the adapter must be set first.
        tabs.setViewPager(pager);

        // OneFragment.populateList needs the fragment's list view, which exists once the pager
        // has been laid out; the request starts after that.
        pager.post(new Runnable() {
            @Override
            public void run() {
                // regid stays empty if push registration failed at startup, and the request is
                // still sent with it.
                new GetPsdInfo().Post("PsdPartido_getInfo", StartupActivity.regid, TabActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class PartyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order must match the cases in getItem, and getCount comes from this array's length
         * of four.
         */
        private final int[] titles = {R.string.screens_tab_national, R.string.screens_tab_regional,
                R.string.screens_tab_autonomous, R.string.screens_tab_europe};

        /**
         * FragmentPagerAdapter keeps its fragments in the FragmentManager and calls getItem only
         * when a position has none yet.
         */
        PartyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0–3, so default covers only position 3.
            switch (position) {
                case 0:
                    return new OneFragment();
                case 1:
                    return new TwoFragment();
                case 2:
                    return new ThreeFragment();
                default:
                    return new FourFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes titles and is valid for 0–3.
            return getString(titles[position]);
        }
    }
}
