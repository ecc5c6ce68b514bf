/*
 * Binds social media posts to card rows in a list and opens a detail screen when a card is tapped.
 * getView reuses each row's ViewHolder, then fills the description, image, source badge, counters
 * and time from the post at that position. It reads the static items list, which each constructor
 * call replaces, so every instance shows the list most recently passed in. Tapping a card starts
 * YoutubeActivity for posts whose source is exactly "youtube" and NewsDetail for all others. The
 * typeface and image options come from static fields on SocialMediaActivity.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.NewsDetail;
import com.dalrotor.activity.SocialMediaActivity;
import com.dalrotor.activity.YoutubeActivity;
import com.dalrotor.model.Post;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SocialCardsAdapter extends ArrayAdapter<Post> implements Filterable{

	private List<Post> myData ;
	
	/**
	 * Static, so it is shared by every instance; getCount, getView and getByPosition all read it,
	 * and each new adapter points it at its own list.
	 */
	public static List<Post> items = new ArrayList<Post>();
    private final Activity context;
    private List<Post> mOriginalValues; // Original Values
    LayoutInflater inflater;

    
   
	/**
	 * items refers to the same ArrayList given to the superclass, not a copy, so later changes to
	 * that list show up through getCount.
	 */
	public SocialCardsAdapter(Activity context, ArrayList<Post> posts) {
		super(context, R.layout.social_cards_model, posts);
		this.context = context;
		inflater = context.getLayoutInflater();
		items=posts;
	}

	/**
	 * Reads the static list; a position outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public Post getByPosition(int position){
		   return items.get(position);
		}
	
	/**
	 * Counts the static list, so the row count follows the most recently constructed adapter.
	 */
	@Override
	public int getCount() {  return items.size();}
	
	 /**
	  * Holds the views looked up once per inflated row; it is stored in the row's tag so recycled
	  * rows skip findViewById.
	  */
	 public class ViewHolder{
		 protected TextView txtDescription,sourceText,commentText,likesText,shareText,dislikesText,cardTime;
		 protected RelativeLayout commentsBg,likesBg,dislikesBg,shareBg,sourceBg;
		 protected LinearLayout stats;
		 protected ImageView image;
		 protected CardView card;
	 }
	 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	ViewHolder holder;
	// A null view means there is no row to recycle, so the layout is inflated and its views
	// cached; otherwise the cached holder is taken back from the tag.
	if (view == null) {
		view = inflater.inflate(R.layout.social_cards_model,null,true);
		holder=new ViewHolder();
		holder.txtDescription = (TextView) view.findViewById(R.id.card_description);
		
		holder.image =(ImageView) view.findViewById(R.id.card_img);
		holder.card =(CardView) view.findViewById(R.id.card_view);
		holder.sourceBg =(RelativeLayout) view.findViewById(R.id.source_bg);
		holder.sourceText =(TextView) view.findViewById(R.id.source_txt);
		// The typeface stays with the TextView when the row is reused, so it is set only when the
		// row is first inflated.
		holder.sourceText.setTypeface(SocialMediaActivity.fontAwesome);
		
		holder.commentsBg = (RelativeLayout) view.findViewById(R.id.comments);
		holder.likesBg = (RelativeLayout) view.findViewById(R.id.likes);
		holder.shareBg = (RelativeLayout) view.findViewById(R.id.share);
		holder.dislikesBg = (RelativeLayout) view.findViewById(R.id.dislikes);
		holder.stats =(LinearLayout)view.findViewById(R.id.stats);
		
		holder.commentText = (TextView) view.findViewById(R.id.comments_text);
		holder.likesText = (TextView) view.findViewById(R.id.likes_text);
		holder.shareText = (TextView) view.findViewById(R.id.share_text);
		holder.dislikesText = (TextView) view.findViewById(R.id.dislikes_text);
		
		holder.cardTime=(TextView) view.findViewById(R.id.card_time);
		
		view.setTag(holder);
		}else {holder = (ViewHolder) view.getTag();}
		// The stats bar shows only for a non-null, non-empty title; null and "" both hide it.
		// Every branch sets visibility because a recycled row keeps its last value.
		if(items.get(position).getTitle()!=null){
				if(items.get(position).getTitle().length()>0){
					holder.stats.setVisibility(View.VISIBLE);	
				}
				else{
					holder.stats.setVisibility(View.GONE);
				}
	    	}
			else{
				holder.stats.setVisibility(View.GONE);
			}
		
		// The description is parsed as HTML, so tags in it render as styled text.
		holder.txtDescription.setText( Html.fromHtml(items.get(position).getDescription()));
		ImageLoader.getInstance().displayImage(
				items.get(position).getImgUrl(),
				holder.image,
				SocialMediaActivity.options,
				new SimpleImageLoadingListener() {
					
					

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingComplete(String imageUri,View loadedView, Bitmap loadedImage){

					}
				});

		// Tags the image with the position it is bound to.
		holder.image.setTag(position);
		final int index = position;
		holder.card.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This comparison is case-sensitive, unlike the badge checks below. Only exactly
				// "youtube" opens YoutubeActivity; a post without a source opens NewsDetail.
				if(!"youtube".equals(items.get(index).getSource()))
				{
					// Non-YouTube posts pass title, source as type, description and image URL;
					// link is always sent as an empty string.
					Intent intent = new Intent(SocialCardsAdapter.this.context,NewsDetail.class);
			    	intent.putExtra("title", items.get(index).getTitle());
			    	intent.putExtra("type", items.get(index).getSource());
			    	intent.putExtra("description",items.get(index).getDescription());
			    	intent.putExtra("newsImgUrl", items.get(index).getImgUrl());
			    	intent.putExtra("link", "");
			    	context.startActivity(intent);
				}
				else{
						// YouTube posts pass the post link as url, and the activity is started
						// from this adapter's context.
						Intent intent = new Intent(NauRecyclerActivity.c,YoutubeActivity.class);
			        	intent.putExtra("url", items.get(index).getPostLink());
			        	intent.putExtra("title", items.get(index).getTitle());
			        	intent.putExtra("description", items.get(index).getDescription());
			        	context.startActivity(intent);
					}
			}
		});
			
		// A NullPointerException anywhere in this block ends binding at that point, and the
		// remaining fields keep what the recycled row last showed. A post without a source takes
		// the last branch.
		try{
			// All three counter rows are hidden first so a recycled row does not keep counters the
			// new source lacks; each branch then shows only its own.
			holder.commentsBg.setVisibility(View.GONE);
			holder.likesBg.setVisibility(View.GONE);
			holder.shareBg.setVisibility(View.GONE);
			// Badge matching ignores case, so "Facebook" and "FACEBOOK" both take this branch,
			// which shows comments, likes and shares.
			if ("facebook".equalsIgnoreCase(items.get(position).getSource())){
				holder.sourceBg.setBackgroundResource(R.drawable.facebook_bg);
				holder.sourceText.setText(R.string.facebook);
				holder.commentsBg.setVisibility(View.VISIBLE);
				holder.commentText.setText(items.get(position).getComments());
				holder.likesBg.setVisibility(View.VISIBLE);
				holder.likesText.setText(items.get(position).getLikes());
				holder.shareBg.setVisibility(View.VISIBLE);
				holder.shareText.setText(items.get(position).getShare());
			}
			else if ("youtube".equalsIgnoreCase(items.get(position).getSource())){
				holder.sourceBg.setBackgroundResource(R.drawable.youtube_bg);
				holder.sourceText.setText(R.string.youtube);
				holder.likesBg.setVisibility(View.VISIBLE);
				holder.likesText.setText(items.get(position).getLikes());
				
			}
			else if ("googleplus".equalsIgnoreCase(items.get(position).getSource())){
				holder.sourceBg.setBackgroundResource(R.drawable.gplus_bg);
				holder.sourceText.setText(R.string.google_plus);
				holder.commentsBg.setVisibility(View.VISIBLE);
				holder.commentText.setText(items.get(position).getComments());
				holder.likesBg.setVisibility(View.VISIBLE);
				holder.likesText.setText(items.get(position).getLikes());
		
				holder.shareBg.setVisibility(View.VISIBLE);
				holder.shareText.setText(items.get(position).getShare());
			}
			else if ("pinterest".equalsIgnoreCase(items.get(position).getSource())){
				holder.sourceBg.setBackgroundResource(R.drawable.pinterest_bg);
				holder.sourceText.setText(R.string.pinterest);
				holder.likesBg.setVisibility(View.VISIBLE);
				holder.likesText.setText(items.get(position).getLikes());
				
			}
			else if ("twitter".equalsIgnoreCase(items.get(position).getSource())){
				// Twitter reuses the share slot for retweets and the likes slot for favorites.
				holder.sourceBg.setBackgroundResource(R.drawable.twitter_bg);
				holder.sourceText.setText(R.string.twitter);
				holder.shareBg.setVisibility(View.VISIBLE);
				holder.shareText.setText(items.get(position).getRetweet());
				holder.likesBg.setVisibility(View.VISIBLE);
				holder.likesText.setText(items.get(position).getFavorite());

			}
			else if ("instagram".equalsIgnoreCase(items.get(position).getSource())){
				
				holder.sourceBg.setBackgroundResource(R.drawable.instagram_bg);
				holder.sourceText.setText(R.string.instagram);
				holder.commentsBg.setVisibility(View.VISIBLE);
				holder.commentText.setText(items.get(position).getComments());
				holder.likesBg.setVisibility(View.VISIBLE);
				holder.likesText.setText(items.get(position).getLikes());

			}
			else{
				// Any unmatched source, including null, gets the psd_bg background with the
				// instagram label and shows comments only; the likes text is set but its row stays
				// hidden.
				holder.sourceBg.setBackgroundResource(R.drawable.psd_bg);
				holder.sourceText.setText(R.string.instagram);
				holder.commentsBg.setVisibility(View.VISIBLE);
				holder.commentText.setText(items.get(position).getComments());
				holder.likesBg.setVisibility(View.GONE);
				holder.likesText.setText(items.get(position).getLikes());

			}
			
			long timeMillis,publishedMillis;
			timeMillis=System.currentTimeMillis();
			// Made visible first so a row hidden by an earlier parse failure shows again when the
			// new post has a valid time.
			holder.cardTime.setVisibility(View.VISIBLE);
			// Scaling by 1000 turns "90" into 90000 ms.
			try{
				// published time is given in seconds
				publishedMillis=Long.valueOf(items.get(position).getPublishedTime())*1000;
			}catch(NumberFormatException e){
				// Non-numeric text falls back to 0 and hides the time view; the text below is
				// still set but not shown.
				publishedMillis=0;
				holder.cardTime.setVisibility(View.GONE);
			}
			// A new formatter is built per bind; hh is the 12-hour-clock hour and the device's
			// default time zone applies.
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy, hh:mm");
			 String formattedDate = df.format(publishedMillis); 
			 holder.cardTime.setText(formattedDate);
			 
			

		}catch(NullPointerException e){}
			
		// Returns the same row whether it was inflated here or recycled.
		return view;
	}
	
}
