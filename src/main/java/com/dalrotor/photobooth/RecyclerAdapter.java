/*
 * RecyclerView adapter for frames that shares static state with MainActivity. Each row shows the
 * frame id, an image loaded by Picasso from MainActivity.framesArray at the same position, and a
 * selection marker. Tapping the image moves MainActivity's pager and list to that position and
 * loads the full bitmap into MainActivity.frameBitmap. frameList and framesArray are assumed to
 * line up by index.
 */
package com.dalrotor.photobooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

    private List<Frame> frameList;
    public Context context;
    // Picasso holds a target only weakly; this keeps the last tapped frame's target until it is called.
    private Target frameTarget;

    public RecyclerAdapter(Context context, List<Frame> frameList) {
        this.context = context;
        this.frameList = frameList;
    }

    /**
     * The holder is an inner class so it can use the adapter's context to set the icon font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView img;
        public TextView selected;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            img = (ImageView) view.findViewById(R.id.img);
            selected = (TextView) view.findViewById(R.id.selected);
            selected.setTypeface(DalroTorApplication.getFontIcons(context));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Frame frame = frameList.get(position);
        holder.title.setText(frame.getPhotobooth_frame_id());

            // The link comes from MainActivity.framesArray rather than frameList, so framesArray
            // needs at least as many items, in the same order.
            Picasso.with(context).load(MainActivity.framesArray.get(position).getLink()).into(holder.img);


        // Visibility is set in both branches because holders are reused, so a recycled row would
        // otherwise keep the previous row's marker.
        if(frame.isSelected() == true)
            holder.selected.setVisibility(View.VISIBLE);
        else
            holder.selected.setVisibility(View.GONE);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click works with the position captured when the row was bound.
                MainActivity.viewPager.setCurrentItem(position, true);
                MainActivity.myList.smoothScrollToPosition(position);
                Picasso.with(context).load(MainActivity.framesArray.get(position).getLink()).into(frameTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap loadedBitmap, Picasso.LoadedFrom from) {
                         // Loading is asynchronous, so frameBitmap changes some time after the tap
                         // and only on success; a failed load leaves the previous bitmap in place.
                         MainActivity.frameBitmap = loadedBitmap;
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }
}
