/*
 * Shows opinion topics in a grid that can be refreshed by pulling down. onCreate and onRefresh
 * both start a PostService request, and populateGrid turns the parallel static lists held by
 * PostService into TopicModel items for the grid. The grid, adapter, context and animations are
 * kept in static fields so that the static refreshList can redraw one cell without an instance.
 * The spinner and swipe indicator stay visible until populateGrid hides them.
 */
package com.dalrotor.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dalrotor.adapter.OpiniaoAdapter;
import com.dalrotor.asyncs.PostService;
import com.dalrotor.model.TopicModel;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class OpiniaoActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

	private ActionBar ab;
	//CARDS
	public static GridView grid;
	ArrayList<TopicModel> topicArray = new ArrayList<TopicModel>();
	public static OpiniaoAdapter adapter;
	public static Context c;
	public static Typeface miFont;
	public static SwipeRefreshLayout swipeLayout;
	public static String phoneId;
	public static RelativeLayout spinner;
	public static Animation slideDownIn;
	public static Animation slideUpIn;
	public static Animation slideUpOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opiniao_activity);

		c = this;

		overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out);

		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);		
		setTitle(c.getResources().getString(R.string.public_opinion));

		// The registration id from StartupActivity is sent with every topic request.
		phoneId = StartupActivity.regid;

		slideDownIn = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
		slideUpIn = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
		slideUpOut = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
		//TYPEFACES
		miFont = Typeface.createFromAsset(getAssets(), "fonts/mobinteg_icons.ttf");

		grid = (GridView)findViewById(R.id.topics_grid);
		spinner = (RelativeLayout)findViewById(R.id.spinner);
		spinner.setVisibility(View.VISIBLE);

		PostService post = new PostService();
		// The third argument is false for this first load and true for requests started from
		// onRefresh.
		post.Post("", phoneId, false, this);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setRefreshing(true);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.psd_orange, R.color.psd_orange, R.color.psd_orange, R.color.psd_orange);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void populateGrid(boolean refresh) {
		// The list is cleared and refilled in place, so the same list object that was given to the
		// adapter earlier is the one that changes on a refresh.
		topicArray.clear();

		// The loop is bounded by descriptionArray, so the id, likes, dislikes and voted lists must
		// have at least as many entries, index for index.
		for(int i=0;i<PostService.descriptionArray.size();i++) {
			TopicModel topic = new TopicModel(c);
			topic.setTopicId(PostService.idArray.get(i));
			topic.setDescription(PostService.descriptionArray.get(i));
			topic.setLikeValue(PostService.likesArray.get(i));
			topic.setDislikeValue(PostService.dislikesArray.get(i));
			topic.setVotted(PostService.vottedArray.get(i));
			System.out.println("topic!: " + PostService.idArray.get(i) + "\nvoted!: " + PostService.vottedArray.get(i) + "\n!!!!!!!!!!!!!");
			topicArray.add(topic);
		}

		// An existing adapter is only notified when this is a refresh and the grid already has
		// one; otherwise a new adapter is built on topicArray.
		if(refresh && grid.getAdapter() != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new OpiniaoAdapter(OpiniaoActivity.this, topicArray);
			grid.setAdapter(adapter);
		}

		spinner.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);
	}	
	
	/**
	 * The child index is the adapter position minus the first visible position, for example
	 * position 7 with position 5 at the top gives child 2; an off-screen position gives null and
	 * nothing happens.
	 */
	public static void refreshList(int itemPosition) {
		View view = grid.getChildAt(itemPosition - grid.getFirstVisiblePosition());
        if(view != null) {
            // getView rebinds the existing cell with the current data before the slide-down
            // animation plays on it.
            view = adapter.getView(itemPosition, view, grid);
            view.startAnimation(slideDownIn);
        }
	}
	
	@Override
	public void onRefresh() {
		// The refresh request is posted 250 ms later on the main thread and uses the static
		// context.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				PostService post = new PostService();
				post.Post("", phoneId, true, c);
			}
		}, 250);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
