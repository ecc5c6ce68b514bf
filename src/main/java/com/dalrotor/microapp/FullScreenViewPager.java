/*
 * Shows a list of image URLs, passed in the launching Intent as "imgList" with a start index
 * "position", as a full-screen swipeable pager with a horizontal strip of the same images.
 * onCreate wraps each URL in an ImageModel for the strip's adapter and hands the raw list to
 * FullScreenAdapter, which supplies one FullScreenViewPagerFragment per page. Swiping the pager
 * scrolls the strip to the same index, so both must be built from the same list in the same order.
 * The close button and the toolbar's up arrow both finish the activity.
 */
package com.dalrotor.microapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * This class is implemented to display the ViewPager to show the images on Fullscreen
 */
public class FullScreenViewPager extends AppCompatActivity {
    RecyclerView mediaPager;
    public static ImageView imageBg;
    /**
     * Static, so it holds the pager of whichever instance of this screen ran onCreate last.
     */
    public static ViewPager viewPager;
    private int position;
    private int count;
    /**
     * Replaced by the Intent's "imgList" when extras are present; without extras it stays empty,
     * giving no strip items and a pager with zero pages.
     */
    ArrayList<String> dataObjs = new ArrayList<>();
    static TextView closeBtn;
    /**
     * Pairs an image URL with a selection flag for the strip's adapter; onCreate creates every
     * entry unselected.
     */
    public class ImageModel {
        private String url;
        private boolean isSelected;
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
    ArrayList<ImageModel> imageArray = new ArrayList<>();
    LinearLayoutManager llm;
    static Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_viewpager);
        context = this;
        closeBtn = (TextView) findViewById(R.id.close_fullscreen);
        closeBtn.setTypeface(DalroTorApplication.getFontPSD(context));

        Toolbar toolbar = (Toolbar) findViewById(R.id.pager_tootlbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mediaPager = (RecyclerView)findViewById(R.id.media_pager);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dataObjs = extras.getStringArrayList("imgList");
            // Defaults to 0 when the Intent has no "position", so the pager then opens on the
            // first image.
            position = extras.getInt("position", 0);
        }
        viewPager = (ViewPager) findViewById(R.id.infinite_pager);

        // One ImageModel per URL in list order, so strip item i shows the same image as pager page
        // i.
        for(String str:dataObjs){
            ImageModel img = new ImageModel();
            img.setUrl(str);
            img.setSelected(false);
            imageArray.add(img);
        }

        ViewpagerListAdapter imgsAdapter = new ViewpagerListAdapter(context,imageArray);
        mediaPager.setAdapter(imgsAdapter);

        FullScreenAdapter adapter = new FullScreenAdapter(getSupportFragmentManager(), dataObjs);
        int i = adapter.mCount;
        viewPager.setAdapter(adapter);

        count=1;

        // Must follow setAdapter, because ViewPager ignores this call while it has no adapter; an
        // out-of-range index is clamped, so 7 with 5 pages opens page 4.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with the pager: selecting page 2 scrolls the strip until
                // item 2 is in view.
                mediaPager.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mediaPager.setLayoutManager(llm);
        mediaPager.setItemAnimator(new DefaultItemAnimator());

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
   }
    /**
     * Supplies pager pages from the URL list. The page count is read once in the constructor, so
     * later changes to the list do not change it. FragmentPagerAdapter keeps created fragments in
     * the FragmentManager and reuses them, so getItem runs only the first time a page is needed.
     */
    public class FullScreenAdapter extends FragmentPagerAdapter {

        ArrayList<String> dataObjs = new ArrayList<>();
        private int mCount;
        FragmentManager fm;

        public FullScreenAdapter(FragmentManager fm, ArrayList<String> dataObjs) {
            super(fm);
            this.dataObjs = dataObjs;

            mCount = dataObjs.size();
            this.fm = fm;

        }

        @Override
        public Fragment getItem(int position) {
            return new FullScreenViewPagerFragment(dataObjs.get(position));
        }
        @Override
        public int getCount() {
            return mCount;
        }

        /**
         * Each page takes the full width of the pager, so exactly one image shows at a time.
         */
        public float getPageWidth(int position){
            return 1f;
        }
    }

    /**
     * The fragment takes its URL through a constructor, so the lint check for fragment
     * constructors is suppressed here. The constructor also keeps the URL in the arguments, which
     * the system hands back to the empty constructor's fragment when it restores the screen.
     */
    @SuppressLint("ValidFragment")
    public static class FullScreenViewPagerFragment extends Fragment {
        String url;
        public int position;
        public FullScreenViewPagerFragment() {
        }

        public FullScreenViewPagerFragment(String url) {
            this.url = url;
            Bundle args = new Bundle();
            args.putString("url", url);
            setArguments(args);
        }

        /**
         * Inflates the page layout and starts an asynchronous Universal Image Loader request for
         * the URL into its image view, using the application's shared display options; the empty
         * listener adds no behaviour.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            url = getArguments().getString("url");
            View view = inflater.inflate(R.layout.fragment_fullscreen_viewpager, container, false);
            ImageView image = (ImageView) view.findViewById(R.id.image);

            ImageLoader.getInstance().displayImage(url, image, DalroTorApplication.options, new SimpleImageLoadingListener() {});

            return view;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * The toolbar's up arrow finishes this screen just like the close button; any other item gets
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
