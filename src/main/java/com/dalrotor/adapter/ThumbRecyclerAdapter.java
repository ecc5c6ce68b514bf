/*
 * Feeds course thumbnails to a RecyclerView, showing title, HTML subtitle and image for at most
 * the first ten items. Images load through NauRecyclerActivity's static loader and options.
 * Tapping a card records an analytics screen view through NauRecyclerActivity's shared tracker,
 * named by matching the item's type against string resources, then opens BigCoverActivity with the
 * item's id, type and first product type.
 */
package com.dalrotor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.dalrotor.activity.BigCoverActivity;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.model.Magazine;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ThumbRecyclerAdapter extends RecyclerView.Adapter<ThumbRecyclerAdapter.ListAdapterHolder> {

	private List<CoursesModel> items;
	private ProgressBar pb;
	private static boolean isDownloading = false;
	private static Magazine magazine;
	private static String magazineTitle;
	private Context context;

	/**
	 * Only card, title, subtitle, image and progress bar are looked up; progressText, operationImg
	 * and downloadInfo are never assigned here and stay null.
	 */
	public static class ListAdapterHolder extends RecyclerView.ViewHolder {

		protected RelativeLayout card;
		protected ProgressBar progressBar;
		protected TextView courseTitleTv, courseDescriptionTv, progressText;
		protected ImageView courseImage, operationImg;
		protected RelativeLayout downloadInfo;

		public ListAdapterHolder(View v) {
			super(v);
			card=(RelativeLayout) v.findViewById(R.id.card_view);
			courseTitleTv = (TextView) v.findViewById(R.id.course_title);
			courseDescriptionTv = (TextView) v.findViewById(R.id.course_subtitle);
			courseImage = (ImageView) v.findViewById(R.id.course_img);
			progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
		}
	}

	public ThumbRecyclerAdapter(Context c,List<CoursesModel> items) {
		this.items = items;
		context=c;
	}

	// shows at most ten thumbnails
	@Override
	public int getItemCount() {
		// With 25 items this returns 10; with 3 it returns 3.
		return (items.size() < 10 ? items.size() : 10);
	}

	@Override
	public void onBindViewHolder(ListAdapterHolder listViewHolder,	int position) {
		// Only IndexOutOfBoundsException is caught; binding then stops and the holder keeps
		// whatever it showed before.
		try {
			final CoursesModel cm = items.get(position);
			listViewHolder.courseTitleTv.setText(cm.getTitle());
			// Both branches limit the title to one line and show the subtitle, so the small
			// description's length does not change the result, but it must not be null since its
			// length is read.
			if(cm.getSmallDescription().length()>0){
				listViewHolder.courseTitleTv.setLines(1);
				listViewHolder.courseDescriptionTv.setVisibility(View.VISIBLE);
				listViewHolder.courseDescriptionTv.setText(Html.fromHtml(cm.getSubtitle()));
			}else{
				listViewHolder.courseTitleTv.setLines(1);
				listViewHolder.courseDescriptionTv.setVisibility(View.VISIBLE);
				listViewHolder.courseDescriptionTv.setText(Html.fromHtml(cm.getSubtitle()));
			}

			NauRecyclerActivity.imageLoader.displayImage(cm.getCourseImgUrl(),
					listViewHolder.courseImage,
					NauRecyclerActivity.options,
					new SimpleImageLoadingListener() {

					});
			System.out.println("position reclist: " + position);

			listViewHolder.card.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// If the type matches none of the five resources, no new screen name is set,
					// and the hit is sent under whatever name the tracker last had.
					if(context.getResources().getString(R.string.issues).equals(cm.getType()))
						NauRecyclerActivity.t.setScreenName("Issues: "+cm.getTitle());
					else if(context.getResources().getString(R.string.services).equals(cm.getType()))
						NauRecyclerActivity.t.setScreenName("Services: "+cm.getTitle());
					else if(context.getResources().getString(R.string.news).equals(cm.getType()))
						NauRecyclerActivity.t.setScreenName("News: "+cm.getTitle());
					else if(context.getResources().getString(R.string.places).equals(cm.getType()))
						NauRecyclerActivity.t.setScreenName("Places: "+cm.getTitle());
					else if(context.getResources().getString(R.string.events).equals(cm.getType()))
						NauRecyclerActivity.t.setScreenName("Events: "+cm.getTitle());
					NauRecyclerActivity.t.send(new HitBuilders.AppViewBuilder().build());
					Intent i = new Intent(context,BigCoverActivity.class);
					i.putExtra("productId", cm.getCourseId());
					i.putExtra("type",cm.getType());
					// productType is added only when the array has an entry, and only the first
					// entry is sent.
					if(cm.getProductTypeArray().size()>0){
						i.putExtra("productType", cm.getProductTypeArray().get(0));
					}
					context.startActivity(i);
				}
			});

		} catch (IndexOutOfBoundsException e) {}
	}

	@Override
	public ListAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false so the RecyclerView attaches the view itself while the parent
		// still supplies layout params.
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.thumb_model, viewGroup, false);
		return new ListAdapterHolder(itemView);
	}

}
