/*
 * Binds document entries to RecyclerView rows that show a thumbnail and a title, and opens the
 * tapped document in LiveActivity. onCreateViewHolder inflates the row layout and
 * ListAdapterHolder looks up its views once. onBindViewHolder then fills those views for each
 * position and sets the tap listener. The list is kept by reference, so the caller's changes show
 * up after the adapter is notified.
 */
package com.dalrotor.microapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Adapter manages the arraylist, view and binds it to the required fields.
 * Returns VIewHolder object to represent an item view.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ListAdapterHolder> {

    private Context context;
    private List<DataModel.Files> docList = new ArrayList<>();
    public static int currentPosition = 0;
    private ImageView imageIv;
    public ImageAdapter(Context c, List<DataModel.Files> documents) {
        context = c;
        // Stores the caller's list itself, not a copy.
        docList = documents;
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }

    @Override
    public void onBindViewHolder(final ImageAdapter.ListAdapterHolder listViewHolder, final int position) {
        listViewHolder.title.setText(docList.get(position).getTitle());

        // The thumbnail URL is loaded asynchronously with the application's shared display
        // options.
        String url = docList.get(position).getThumbnail();

        ImageLoader.getInstance().displayImage(url, listViewHolder.imageIv, DalroTorApplication.options, new SimpleImageLoadingListener() {

        });
        // Every bind replaces the listener, so a tap uses the position from the latest bind. The
        // file name is appended to a Google Docs viewer address with embedded=true and sent as the
        // "url" extra, so LiveActivity receives a viewer page rather than the raw file.
        listViewHolder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LiveActivity.class);
                intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + docList.get(position).getFilename());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ListAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so that its layout params apply, but not attached, because
        // RecyclerView attaches item views itself.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.recycler_image_model, viewGroup, false);



        return new ListAdapterHolder(itemView);
    }

    /**
     * {@link android.support.v7.widget.RecyclerView.ViewHolder} class to represent an item view
     * into recyclerview.
     */
    public static class ListAdapterHolder extends RecyclerView.ViewHolder {
        protected ImageView imageIv;
        protected TextView title;
        protected RelativeLayout mainContainer;

        /**
         * Finds the image, title and tappable container once per row, so binding doesn't search
         * the view hierarchy again.
         */
        public ListAdapterHolder(View v) {
            super(v);
            imageIv = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            mainContainer = (RelativeLayout) v.findViewById(R.id.main_container);
        }
    }
}
