/*
 * Shows the items of one category in a card grid. The "type" extra is compared with category
 * strings to pick one of CannonData's static lists, and that list is given to CardsAdapter.
 * Tapping a card opens YoutubeActivity, NewsDetail or NauActivity depending on the item's type,
 * with that item's data passed as extras. The filter action builds a popup from the distinct tags
 * of every product in the list and filters the adapter by the chosen one.
 */
package com.dalrotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.adapter.CardsAdapter;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.uecplp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ProductsActivity extends ActionBarActivity { 

	private ActionBar ab;

	private GridView coursesGrid;
	public static Context c;

	private Menu menu;
	private String type;
	private int productIndex;

	public static ArrayList<String> filterType;

	List<String> items;

	private static CardsAdapter coursesAdapter;

	private static Activity activity;

	private ArrayList<CoursesModel> productArray = new ArrayList<CoursesModel>();

	public RelativeLayout courseStateBar;
	public RelativeLayout courseProgressBar;

	boolean pauseOnScroll = false; // or true
	boolean myCourses = false; // or true
	boolean pauseOnFling = true; // or false

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories);

		if (getResources().getBoolean(R.bool.portrait_only)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Reflection sets ViewConfiguration's private sHasPermanentMenuKey flag to false so the
		// action bar shows an overflow menu even on devices with a hardware menu key; any failure
		// is ignored and the default behavior stays.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}

		ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);

		c = this;
		activity = this;

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out);

		coursesGrid = (GridView)findViewById(R.id.courses_grid);

		Bundle extras = getIntent().getExtras();
		if (extras != null ) {
			type = extras.getString("type");
		}
		ab.setTitle(type);

		// PICK THE LIST FOR THE SELECTED TYPE
		if(type.equals(c.getResources().getString(R.string.services))) {
			// productArray is pointed at the CannonData list itself; if type matches none of these
			// strings it keeps its empty initial list and the grid is empty.
			productArray = CannonData.servicesArray;
		} else if(type.equals(c.getResources().getString(R.string.news))) {
			productArray = CannonData.newsArray;
		} else if(type.equals(c.getResources().getString(R.string.issues))) {
			productArray = CannonData.issuesArray;
		} else if(type.equals(c.getResources().getString(R.string.places))) {
			productArray = CannonData.placeArray;
		} else if(type.equals(c.getResources().getString(R.string.events))) {
			productArray = CannonData.eventArray;
		} else if(type.equals(c.getResources().getString(R.string.youtube_tag))) {
			productArray = CannonData.youtubeArray;
		} else if(type.equals(c.getResources().getString(R.string.psd_tv))) {
			// The YouTube tag and the TV category both show youtubeArray.
			productArray = CannonData.youtubeArray;
		}

		for(int j=0; j<productArray.size();j++) {

			CoursesModel course = new CoursesModel(c);

			course.setCourseId(productArray.get(j).getCourseId());
			course.setTitle(productArray.get(j).getTitle());
			course.setDescription(productArray.get(j).getDescription());
			course.setImagesArray(productArray.get(j).getImagesArray());

		}

		coursesAdapter = new CardsAdapter(this, productArray);

		coursesGrid.setAdapter(coursesAdapter);
		
		coursesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Tapped positions are looked up in CardsAdapter's static items list rather than
				// in productArray.
				List<CoursesModel> product = CardsAdapter.items;

				//CHECK WHICH TYPE
				if(product.get(position).getType().equals(c.getResources().getString(R.string.psd_tv))) {
					// Items of the TV type open the YouTube screen with their url, title and
					// description.
					Intent intent = new Intent(c, YoutubeActivity.class);
					intent.putExtra("url", product.get(position).getUrl());
					intent.putExtra("title", product.get(position).getTitle());
					intent.putExtra("description", product.get(position).getDescription());
					
					startActivity(intent);
				} else if(product.get(position).getType().equals(c.getResources().getString(R.string.news)) ||
						product.get(position).getType().equals(c.getResources().getString(R.string.events))) {

					// News and event items open NewsDetail under the extra keys its onCreate
					// reads: title, type, description, newsImgUrl, date and link.
					Intent intent = new Intent(c, NewsDetail.class);
					intent.putExtra("productId", product.get(position).getCourseId());
					intent.putExtra("title", product.get(position).getTitle());
					intent.putExtra("type", product.get(position).getType());
					intent.putExtra("description", product.get(position).getDescription());
					intent.putExtra("newsImgUrl", product.get(position).getCourseImgUrl());
					intent.putExtra("date", product.get(position).getPublishDate());
					intent.putExtra("link", product.get(position).getLink());

					startActivity(intent);
				} else {
					// Any other type opens NauActivity with its id, type and title.
					Intent intent = new Intent(c, NauActivity.class);
					intent.putExtra("productId", product.get(position).getCourseId());
					intent.putExtra("type", product.get(position).getType());
					intent.putExtra("title", product.get(position).getTitle());

					startActivity(intent);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated filter menu appear in the action bar.
		getMenuInflater().inflate(R.menu.filter, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {

		// Up closes the screen with the reverse of the entry transition, and the item is still
		// passed to the superclass afterwards.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
			break;

		case R.id.filter:
			popup();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	private void popup() {
		// The popup is anchored on the view of the filter action, which has the same id as the
		// menu item.
		View menuItemView = findViewById(R.id.filter); // SAME ID AS MENU ID
		PopupMenu popup = new PopupMenu(c, menuItemView);
		MenuInflater inflate = popup.getMenuInflater();

		// Every tag of every product in the current list is collected here, duplicates included.
		List<String> originalList = new ArrayList<String>();

		//DEFAULT MENU ITEM
		popup.getMenu().add(c.getResources().getString(R.string.all));

		int productTypeArraySize;

		for(int i=0; i<productArray.size(); i++) {
			productTypeArraySize = productArray.get(i).getProductTypeArray().size();
			for(int j=0; j<productTypeArraySize; j++) {
				type = productArray.get(i).getProductTypeArray().get(j);
				originalList.add(type);
			}
		}

		// Passing through a HashSet removes duplicates, for example tags [A, B, A] give two menu
		// entries; their order follows the set's iteration order, not the product order.
		HashSet<String> hs = new HashSet<String>();
		hs.addAll(originalList);
		originalList.clear();
		originalList.addAll(hs);

		for(int k=0; k<originalList.size(); k++) {            	
			popup.getMenu().add(originalList.get(k));
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Choosing "all" clears the adapter filter with an empty string and the grid's
				// text filter, and any other entry filters the adapter by that tag title.
				if(item.getTitle().equals(c.getResources().getString(R.string.all))) {
					coursesAdapter.getFilter().filter("");
					coursesGrid.clearTextFilter();
				} else {
					coursesAdapter.getFilter().filter(item.getTitle());
				}
				return false;
			}
		});
		// The items from the categories menu resource are added to the same popup after the "all"
		// entry and the tags.
		inflate.inflate(R.menu.categories, popup.getMenu());
		popup.show();
	}

	@Override
	public void onBackPressed() {
		// Going back also closes the screen with the reverse transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
	}
	
	/**
	 * A CursorAdapter that takes each row's text from items at the cursor's current position, so
	 * items needs at least as many entries as the cursor has rows.
	 */
	public class ExampleAdapter extends CursorAdapter {

		private List<String> items;

		private TextView text;

		public ExampleAdapter(Context context, Cursor cursor, List<String> items) {
			super(context, cursor, false);
			this.items = items;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			((TextView) view.findViewById(R.id.text)).setText(items.get(cursor.getPosition()));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.item, parent, false);
			// The text field holds only the TextView of the most recently created row; bindView
			// looks up each row's own TextView instead.
			text = (TextView) view.findViewById(R.id.text);
			return view;
		}

	}
	
}
