/*
 * Shows menu rows, each a title plus an image loaded from the URL at the same index, and opens
 * ViewPagerActivty with that index when the image is tapped. title and url are parallel lists: the
 * row count comes from title, so url needs at least as many entries.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.activity.ViewPagerActivty;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TestMenuListViewAdapter extends ArrayAdapter<String>{

    private final Activity context;
    private ArrayList<String> title = new ArrayList<String>();
    private ArrayList<String> url = new ArrayList<String>();
	private int lastPosition = -1;
    private DisplayImageOptions options;
    

    public TestMenuListViewAdapter(Activity context, ArrayList<String> title,ArrayList<String> url){
        super(context, R.layout.menu_list_model, title);
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated from test_menu_list_model on every call, not from the
        // menu_list_model given to the superclass, and the passed-in view is not reused.
        View rowView= inflater.inflate(R.layout.test_menu_list_model, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.menuTitle);
        txtTitle.setText(title.get(position));
        ImageView img=(ImageView) rowView.findViewById(R.id.menu_logo);
        // Options are rebuilt for each row: a 100 ms delay before loading, with memory and disk
        // caching.
        options = new DisplayImageOptions.Builder()
		.delayBeforeLoading(100).resetViewBeforeLoading(false).cacheInMemory(true)
		.cacheOnDisk(true).build();
	
		ImageLoader.getInstance().displayImage(url.get(position), img, options,new SimpleImageLoadingListener(){});
        img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(context,ViewPagerActivty.class);
				// position is a final parameter, so each listener carries the index of the row it
				// was bound for.
				intent.putExtra("position", position);
						context.startActivity(intent);
		
			}
		});
        return rowView;
	  }
	
}
