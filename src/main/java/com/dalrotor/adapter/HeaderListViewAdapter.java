/*
 * Adapts a list of image URLs into rows that each hold one image, loaded by Universal Image Loader
 * with memory and disk caching and a 100 ms delay.
 */
package com.dalrotor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class HeaderListViewAdapter extends ArrayAdapter<String> {


	private ArrayList<String> url = new ArrayList<String>();
	private final Activity context;
	private int lastPosition = -1;
	private DisplayImageOptions options;

	public HeaderListViewAdapter(Activity context, ArrayList<String> url) {
		super(context, R.layout.header_list_model, url);
		this.context = context;
		this.url = url;
	}


	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// Inflates a new row each call, ignoring the recycled view, so no earlier image has to be
		// cleared.
		View rowView = inflater.inflate(R.layout.header_list_model, null, true);

		ImageView img = (ImageView) rowView.findViewById(R.id.imageView1);
		// Rebuilt on every call with the same settings; only the latest build is kept in the
		// field.
		options = new DisplayImageOptions.Builder()
		.delayBeforeLoading(100)
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();

		// The load is asynchronous: the row is returned at once and the image appears when
		// fetched.
		ImageLoader.getInstance().displayImage(url.get(position), img, options, new SimpleImageLoadingListener());

		return rowView;

	}

}
