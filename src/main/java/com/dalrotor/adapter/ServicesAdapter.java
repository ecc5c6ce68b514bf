/*
 * Shows one list row per service title, each with a title, an HTML description and a remote image.
 * getView builds a row from three parallel lists at the given position and sets both texts in
 * NauRecyclerActivity's shared typeface. Tapping the image passes its position to the
 * ServicesActivity held in ServicesActivity.c, which opens the details.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.ServicesActivity;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ServicesAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private DisplayImageOptions options;
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<String> description = new ArrayList<>();
    private ArrayList<String> imageUrl = new ArrayList<>();

    /**
     * The three lists are read in parallel by position. Title is the backing list, so description
     * and imageUrl need at least as many entries.
     */
    public ServicesAdapter(Activity context, ArrayList<String> title, ArrayList<String> description, ArrayList<String> imageUrl) {
        // Title is passed as the backing list, so the adapter's count is the number of titles.
        super(context, R.layout.service_model, title);
        this.context = context;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View rowView=context.getLayoutInflater().inflate(R.layout.service_model, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.service_title);
        txtTitle.setText(title.get(position));
        txtTitle.setTypeface(NauRecyclerActivity.fontProxima);

        TextView txtDescription = (TextView) rowView.findViewById(R.id.news_description);
        txtDescription.setText(Html.fromHtml(description.get(position)));
        txtDescription.setTypeface(NauRecyclerActivity.fontProxima);

        // Uses no memory or disk cache, so the image is downloaded again each time a row is built.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();

        ImageView image = (ImageView) rowView.findViewById(R.id.service_image);
        ImageLoader.getInstance().displayImage(imageUrl.get(position), image, options, new SimpleImageLoadingListener() {
        });

        // The position goes into the view's tag, and the listener reads it back on tap.
        // startDetails needs ServicesActivity.c to be a ServicesActivity, or the cast throws.
        image.setTag(position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();

                ((ServicesActivity) ServicesActivity.c).startDetails(position);
            }
        });

        return rowView;
    }
}
