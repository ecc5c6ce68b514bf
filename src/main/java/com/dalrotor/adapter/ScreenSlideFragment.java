package com.dalrotor.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.WebViewActivity;
import com.dalrotor.asyncs.CannonData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One page of the header image slider. Tapping the image opens the header link stored at the
 * page's position.
 */
public class ScreenSlideFragment extends Fragment {

    String url;
    DisplayImageOptions options;
    Bitmap imageResourceId;
    /**
     * Static and shared by every page. It is read when each page is constructed, so it must be set
     * before that page is made.
     */
    public static int position;

    /**
     * Needed for framework instantiation. A page created this way takes its url and position from
     * the arguments the framework restores.
     */
    public ScreenSlideFragment(){}

    public ScreenSlideFragment(String imgUrl) {
        url = imgUrl;
        Bundle args = new Bundle();
        args.putString("url", imgUrl);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps this instance across configuration changes, so the url given in the constructor is
        // not lost.
        setRetainInstance(true);
        url = getArguments() != null ? getArguments().getString("url") : url;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageView image = new ImageView(getActivity());
        ImageLoader.getInstance().displayImage(url, image, options, new SimpleImageLoadingListener() {});
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        image.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        layout.addView(image);

        // The tag holds the position the page was made with, so later changes to the static field
        // do not affect which link a page opens, even when its view is built again.
        image.setTag(getArguments() != null ? getArguments().getInt("position") : position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();

                // An empty link leaves the tap with no effect.
                if(CannonData.headerLink.get(position).length() > 0) {
                    WebViewActivity.startWithUrl(NauRecyclerActivity.c, CannonData.headerLink.get(position));
                }
            }
        });
        return layout;
    }
}
