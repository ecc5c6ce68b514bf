/*
 * Builds one full-screen image slide for a pager, loading the image at its URL into a
 * centre-cropped ImageView inside a transparent container. The URL comes from the fragment
 * arguments when present, otherwise from the field. A tap looks the URL up among CannonData's
 * header phone images and stores the matching index in the static position, which all slides
 * share.
 */
package com.dalrotor.adapter;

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

public class ViewPagerSlideFragment extends Fragment {
	String	url;
	Bitmap	imageResourceId;
	String	mTime;
	/**
	 * Static, so every slide reads and writes the same value.
	 */
	public static int position;
	DisplayImageOptions options;
	/**
	 * url is set here and kept in the arguments, which the framework hands back to the no-arg
	 * constructor's instance when it recreates the slide.
	 */
	public ViewPagerSlideFragment(String imgUrl){
		this.url=imgUrl;
		Bundle args = new Bundle();
		args.putString("url", imgUrl);
		setArguments(args);
	}
	public ViewPagerSlideFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Images are cached on disk but not in memory.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).build();
		// Arguments take priority over the field, so a slide recreated through the no-arg
		// constructor still gets its URL.
		url = getArguments() != null ? getArguments().getString("url") : url;
		if (savedInstanceState == null) {
			this.setRetainInstance(true);
		}
		ImageView image = new ImageView(getActivity());
		ImageLoader.getInstance().displayImage(this.url, image, options,new SimpleImageLoadingListener(){});
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setAdjustViewBounds(false);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(	RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		image.setLayoutParams(rlParams);
		RelativeLayout relativeLayout=new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(	RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		relativeLayout.setLayoutParams(layoutParams);
		// The container is fully transparent, so whatever lies behind the pager shows around the
		// image.
		relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
		relativeLayout.addView(image);

		// The tag is the shared static position at creation time, not this slide's own index.
		image.setTag(ViewPagerSlideFragment.position);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// find the header slot showing this image
				for (int i = 0; i < CannonData.headerLink.size(); i++) {
					if (url != null && url.equals(CannonData.headerPhoneImg.get(i))) {
						position = i;
					}
				}
				if (CannonData.headerLink.get(position).length() > 0) {
					
				}

			}
		});

		return relativeLayout;
	}
}
