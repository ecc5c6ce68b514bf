package com.dalrotor.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Magazine container view inflated from magazine_model.
 */
public class MagazineModel extends LinearLayout {

    private DisplayImageOptions options;

    public MagazineModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public MagazineModel(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.magazine_model, this);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        // Builds the configuration from the static NauRecyclerActivity.c, which must be set before
        // any instance is created. Universal Image Loader keeps its first configuration when init
        // is called again.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                NauRecyclerActivity.c).build();
        ImageLoader.getInstance().init(config);
    }
}
