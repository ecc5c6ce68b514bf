/*
 * Feeds a list of document entries to a grid, showing each entry's thumbnail, loaded through
 * Universal Image Loader, above its title. getView inflates a row only when the grid has none to
 * recycle and stores the row's views in a ViewHolder tag, so recycled rows skip the view lookups
 * and only rebind the image and text.
 */
package com.dalrotor.microapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * The Adapter manages the arraylist, view and binds it to the required fields.
 * This is used for Documents.
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater mInflater;
    public static int currentPosition = 0;
    ArrayList<DataModel.Files> documentsArray = new ArrayList<>();
    private ImageView imageIv;

    public GridAdapter(Context c, ArrayList<DataModel.Files> documentsArray) {
        context = c;
        this.documentsArray=documentsArray;
        mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is the caller's own object, not a copy, so entries the caller adds show up once
        // the grid is told to refresh.
        return documentsArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated and tagged with a freshly filled holder; a recycled row already
        // carries its holder in the tag, so the lookups are skipped.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.recycler_image_model, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        String url = documentsArray.get(position).getThumbnail();

        // Thumbnails load asynchronously with the application's shared display options; the title
        // is set right away, without waiting for the image.
        ImageLoader.getInstance().displayImage(url, holder.image, DalroTorApplication.options, new SimpleImageLoadingListener() {
        });
        holder.title.setText(documentsArray.get(position).getTitle());

        return convertView;
    }
    /**
     * Holds the views of a grid item.
     */
    public class ViewHolder {
        protected ImageView image;
        protected TextView title;
    }
}
