/*
 * Binds a list of FullScreenViewPager.ImageModel items to RecyclerView rows, each showing an image
 * loaded from its URL through Universal Image Loader under a mask overlay. A row's mask shows only
 * while its item is flagged selected, and binding clears that flag. Tapping a row's image moves
 * the static FullScreenViewPager.viewPager to that row's position, so the pager must exist before
 * any row is tapped.
 */
package com.dalrotor.microapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ViewpagerListAdapter extends RecyclerView.Adapter<ViewpagerListAdapter.ListAdapterHolder>{

    public static int currentPosition = 0;
    private ArrayList<FullScreenViewPager.ImageModel> imageList = new ArrayList<FullScreenViewPager.ImageModel>();
    private Context context;
    private ImageView imageIv;

    /**
     * Keeps the caller's list itself rather than a copy. Later changes to that list appear here
     * once the adapter is notified, and selection flags cleared during binding are cleared on the
     * caller's items.
     */
    public ViewpagerListAdapter(Context c, ArrayList<FullScreenViewPager.ImageModel> images) {
        context = c;
        imageList = images;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(final ListAdapterHolder listViewHolder, final int i) {

        ImageLoader.getInstance().displayImage(imageList.get(i).getUrl(), listViewHolder.imageIv,
                DalroTorApplication.optionsNoFade, new SimpleImageLoadingListener() {
                });

        // The selected flag is used up by one bind: the mask shows now and the flag is reset. The
        // next bind of the same item hides the mask unless the item is selected again.
        if (imageList.get(i).isSelected()) {
            listViewHolder.mask.setVisibility(View.VISIBLE);
            imageList.get(i).setSelected(false);
        } else {
            listViewHolder.mask.setVisibility(View.GONE);
        }

        // i is the position captured at bind time; each rebind installs a new listener with the
        // current position.
        listViewHolder.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenViewPager.viewPager.setCurrentItem(i);
            }
        });
    }

    @Override
    public ListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewpager_list_image_model, parent,false);

        return new ListAdapterHolder(itemView);
    }

    //ViewHolder Pattern
    public static class ListAdapterHolder extends RecyclerView.ViewHolder {

        protected ImageView imageIv;
        protected RelativeLayout mask;

        public ListAdapterHolder(View v) {
            super(v);

            imageIv = (ImageView) v.findViewById(R.id.image);
            mask = (RelativeLayout) v.findViewById(R.id.mask);
            mask.setVisibility(View.GONE);
        }
    }
}
