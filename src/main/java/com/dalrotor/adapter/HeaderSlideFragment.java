package com.dalrotor.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrotor.asyncs.CannonData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Pager page that shows one header image from its URL.
 */
public class HeaderSlideFragment extends Fragment {

	String url;
	String mTime;
	Bitmap imageResourceId;
    public static int position;
	DisplayImageOptions options;


	/**
	 * The framework uses this constructor when it recreates the fragment; url then comes from the
	 * arguments.
	 */
	public HeaderSlideFragment() {
	}

	/**
	 * The URL is held in a field and in the arguments Bundle, with the page's own index: the list's
	 * own string is handed in, so banners that share an image stay apart.
	 */
	@SuppressLint("ValidFragment")
	public HeaderSlideFragment(String imgUrl) {
		url = imgUrl;
		Bundle args = new Bundle();
		args.putString("url", imgUrl);
		for(int i = 0; i < CannonData.headerPhoneImg.size(); i++) {
			if(CannonData.headerPhoneImg.get(i) == imgUrl) {
				args.putInt("position", i);
			}
		}
		setArguments(args);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Cached on disk only, not in memory.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.build();
		url = getArguments() != null ? getArguments().getString("url") : url;

		if (savedInstanceState == null) {
			// The retained instance keeps the url field across configuration changes.
			setRetainInstance(true);
		}

		final ImageView image = new ImageView(getActivity());
		// Define ImageView's layout
		ImageLoader.getInstance().displayImage(url, image, options, new SimpleImageLoadingListener(){});
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		image.setLayoutParams(params);
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setBackgroundColor(Color.parseColor("#00000000"));
		layout.addView(image);
		image.setTag(position);
		// add Onclick Listener to headerPager
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // The position field is static and shared by all pages; a page without its index
                // in the arguments keeps its last value.
                position = getArguments() != null ? getArguments().getInt("position", position) : position;
                if(CannonData.headerLink.get(position).length() > 0) {
                }
			}
		});

		return layout;
	}

}
