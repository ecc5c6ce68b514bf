/*
 * Shows one remote image per fragment, loaded by Universal Image Loader from a url, centred and
 * cropped to fill the fragment, as one page of a slide view. The one-argument constructor stores
 * the url in the fragment arguments and onCreateView reads it back from there. That way the url
 * survives when the framework recreates the fragment through the empty constructor.
 */
package com.dalrotor.adapter;

import android.annotation.SuppressLint;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PanoramioSlideFragment extends Fragment{

    DisplayImageOptions options;
    Bitmap imageResourceId;
    /**
     * Static, so every instance shares one value. onCreateView tags the image with whatever value
     * it holds at that moment.
     */
    public static int position;
    String url;

    /**
     * The framework recreates fragments through this no-argument constructor; url then comes from
     * the arguments.
     */
    public PanoramioSlideFragment(){}

    /**
     * url is passed through the constructor and kept in the fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public PanoramioSlideFragment(String url){
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Retaining the instance keeps this fragment object and its fields across activity
        // recreation, such as a rotation.
        setRetainInstance(true);
        // Arguments take precedence; the field is used only when no arguments were set.
        url = getArguments() != null ? getArguments().getString("url") : url;

        // Images are cached on disk but not in memory, and they are decoded with an integer sample
        // size, which lowers memory use for large pictures.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        ImageView image = new ImageView(getActivity());
        ImageLoader.getInstance().displayImage(url, image, options, new SimpleImageLoadingListener() {
        });
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // These params replace the ones set two lines above.
        image.setLayoutParams(params);
        LinearLayout lay = new LinearLayout(getActivity());
        lay.setGravity(Gravity.CENTER);
        lay.addView(image);
        image.setTag(position);
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        return lay;
    }

}
