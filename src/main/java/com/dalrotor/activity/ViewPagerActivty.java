/*
 * Shows a full-screen pager of photos with a sliding panel that holds the current photo's title
 * and author. The URLs, titles and authors come from three index-aligned static lists on
 * SampleTwoFragment. onCreate copies the URL list reference, builds one page per URL and opens at
 * the "position" extra. Title and author are set once for the start page, then again from the
 * page-change listener on every swipe. The home button closes the screen with a custom exit
 * animation.
 */
package com.dalrotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.dalrotor.adapter.ViewPagerSlideFragment;
import com.dalrotor.uecplp.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

public class ViewPagerActivty extends ActionBarActivity {

    private ViewPager pager;

	public static ArrayList<String> arrayUrl = new ArrayList<String>();
	public static ArrayList<String> arrayTitle = new ArrayList<String>();
	public static ArrayList<String> arrayAuthor = new ArrayList<String>();
    private ViewPager viewPager;
    public static SlidingUpPanelLayout slider;
    private PagerAdapter mPagerAdapter;
    public static TextView title;
    public static TextView author;
    /**
     * Start page read from the launching intent; stays 0 when there are no extras or no "position"
     * key.
     */
    private int position;
    private RelativeLayout mainLayout;
    private LinearLayout mTabsLinearLayout;
    public static PagerSlidingTabStrip tabs;
    public static Toolbar toolbar;
    private Context c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
        c = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("position");
        }
		viewPager = new ViewPager(this);
		viewPager = (ViewPager) findViewById(R.id.header_pager);

        title = (TextView) findViewById(R.id.photo_title);
        author = (TextView) findViewById(R.id.photo_author);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        slider = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slider.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

		// Must run before the adapter is built: the adapter captures arrayUrl.size() as its page
		// count when it is created, so the count is that of this list at that moment.
		arrayUrl = SampleTwoFragment.arrayUrl;

		mPagerAdapter = new HeaderSlidePagerAdapter(((FragmentActivity)c).getSupportFragmentManager());
		viewPager.setAdapter(mPagerAdapter);

		// Called after setAdapter and before the listener below is attached, so the start page
		// raises no onPageSelected; the labels are set by hand next.
		viewPager.setCurrentItem(position);

        // The title and author lists must be at least as long as the URL list; a start position
        // past their end throws IndexOutOfBoundsException.
        title.setText(SampleTwoFragment.arrayTitle.get(position));
        author.setText("by " + SampleTwoFragment.arrayAuthor.get(position));

        NauRecyclerActivity.overrideFonts(c, mainLayout);


        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
            }
        };
        handler.postDelayed(r, 1000);

	   viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This position parameter hides the field, so the field keeps the start page.
                title.setText(SampleTwoFragment.arrayTitle.get(position));
                author.setText("by " + SampleTwoFragment.arrayAuthor.get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public static void setPhotoDetails() {


    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				// Applied right after finish() so it replaces the default exit animation; the call
				// then still falls through to the superclass.
				overridePendingTransition(R.anim.fade_in,R.anim.flip_right_out);
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each page is a new ViewPagerSlideFragment for the URL at its index; the state adapter may
	 * destroy off-screen pages and calls getItem again when they return.
	 */
	private class HeaderSlidePagerAdapter extends FragmentStatePagerAdapter {
        private int mCount = arrayUrl.size();

        public HeaderSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return new ViewPagerSlideFragment(arrayUrl.get(position));
        }

        @Override
        public int getCount() {
            return mCount;
        }


    }

}
