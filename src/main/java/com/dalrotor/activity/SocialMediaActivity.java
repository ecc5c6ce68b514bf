/*
 * Shows a multi-column, pull-to-refresh grid of cards that holds either social posts or, when the
 * launching intent carries a non-empty "photobooth" string extra, active photo booths. Posts are
 * fetched by PostFetcher with a POST request on a worker thread and parsed into the static
 * postsArray. handlePostsList then copies, sorts and binds them to the grid on the UI thread.
 * Photo booths are fetched through the application's Volley queue by GetPhotobooths and appended
 * straight into oldPostsArray, the list the adapter holds. Because postsArray is static, a later
 * instance of this activity shows the last fetched posts without a new request, while a swipe
 * refresh reruns whichever fetch the mode needs.
 */
package com.dalrotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dalrotor.DalroTorApplication;
import com.dalrotor.adapter.SocialCardsAdapter;
import com.dalrotor.model.PhotoBooth;
import com.dalrotor.model.Post;
import com.dalrotor.social.MultiColumnListView;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.HttpException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialMediaActivity extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Pull-to-refresh container; the grid's touch listener enables it only while the first visible
	 * grid child is shown.
	 */
	private SwipeRefreshLayout swipeLayout;
	public SocialCardsAdapter adapter;
	public MultiColumnListView grid;
	private ProgressBar spinner;
	private static final String TAG = "PostsActivity";
	public static ImageLoaderConfiguration config;
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;
	/**
	 * Static references to the most recently created instance, set in onCreate and used wherever
	 * the anonymous classes below need a Context or Activity.
	 */
	public static Context c;
	public static Activity activity;
	public static TextView noData;
	/**
	 * Last parsed posts. Being static, this list outlives the activity instance: PostFetcher fills
	 * it on a worker thread, and onCreate reads it to skip refetching when it is non-empty.
	 */
	private static ArrayList<Post> postsArray = new ArrayList<Post>();
	/**
	 * List handed to the current SocialCardsAdapter. In post mode it is replaced by a sorted copy
	 * of postsArray; in photo booth mode it is cleared and then appended to.
	 */
	private static ArrayList<Post> oldPostsArray = new ArrayList<Post>();
	/**
	 * Set by PostFetcher. It is true once the parsed post object has at least one key, and false
	 * when that object is empty or parsing throws. onPostExecute reads it to show or hide noData.
	 */
	public static boolean dataAvailable = false;
	public static Typeface fontAwesome;
	/**
	 * A non-empty value selects photo booth mode in both onCreate and onRefresh; an empty value
	 * selects post mode.
	 */
	public String type;
	ArrayList<String> array = new ArrayList<String>();
	ArrayList<String> arrayImg = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_media);
		c = this;
		activity = this;
		overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out);
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayUseLogoEnabled(true);
		ab.setTitle(getString(R.string.social));
		// A missing extras bundle and a bundle without the key both give an empty type, which
		// selects post mode.
		Bundle args = getIntent().getExtras();
		if (getIntent().getExtras() != null) {
			type = args.getString("photobooth", "");
		} else {
			type = "";
		}
		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		fontAwesome = Typeface.createFromAsset(c.getAssets(), "fonts/fontawesome-webfont.ttf");

		// Configures the shared ImageLoader singleton with two loader threads and at most one
		// cached size per image in memory.
		config = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory().threadPoolSize(2).build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		resizeOptions.inSampleSize = 10;
		resizeOptions.inScaled = true;
		// Display options: 150 ms delay before loading, a white placeholder while loading, a 250
		// ms fade-in, RGB_565 bitmaps scaled exactly to the view, and caching in both memory and
		// on disk.
		options = new DisplayImageOptions.Builder().delayBeforeLoading(150).showImageOnLoading(android.R.color.white).displayer(new FadeInBitmapDisplayer(250)).resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build();

		grid = (MultiColumnListView) findViewById(R.id.list);
		spinner = (ProgressBar) findViewById(R.id.progress_bar);
		// The spinner stays visible until the first list is bound. noData stays hidden until
		// PostFetcher finishes without data.
		spinner.setVisibility(View.VISIBLE);
		noData = (TextView) findViewById(R.id.no_data);
		noData.setVisibility(View.GONE);
		
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// Photo booth mode always sends a request. Post mode reuses postsArray from an earlier
		// instance when it is non-empty, and otherwise starts a fetch.
		if (type.length() > 0)
			GetPhotobooths();
		else if (postsArray.size() != 0)
			handlePostsList();
		else {
			PostFetcher fetcher = new PostFetcher();
			fetcher.execute();
		}
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.psd_orange, R.color.psd_orange, R.color.psd_orange, R.color.psd_orange);
		// Lets a pull start a refresh only while the first visible child of the grid is shown, so
		// dragging further down the list scrolls the grid instead.
		grid.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				try {
					// When the grid has no children, getChildAt(0) is null. The exception is
					// caught below, and the swipe layout keeps whatever enabled state it had.
					boolean topOfFirstItemVisible = grid.getChildAt(0).isShown();
					if (topOfFirstItemVisible) {
						swipeLayout.setEnabled(true);
					} else {
						swipeLayout.setEnabled(false);
					}
				} catch (java.lang.NullPointerException npe) {
				}
				// Returning false passes the event on to the grid, so normal scrolling still
				// works.
				return false;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow finishes the activity with the reverse of the opening transition. The case
		// has no break, so the call still continues to super.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; the transition set right after it replaces the default exit
		// animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
		finish();
	}

	/**
	 * Called from onCreate on the UI thread and from PostFetcher.doInBackground on a worker
	 * thread. The grid itself is only touched inside the runnable, which runs on the UI thread.
	 */
	private void handlePostsList() {
		// Copied on the calling thread, before a later fetch can clear postsArray in the background.
		final ArrayList<Post> posts = new ArrayList<Post>(postsArray);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				oldPostsArray = posts;
				// Sorts in descending order of getPublishedTime because other is compared to one.
				// If one holds a and other holds b with b greater, compare returns a positive
				// value, so one moves after other and the larger value comes first.
				Collections.sort(oldPostsArray, new Comparator<Post>() {
					public int compare(Post one, Post other) {
						return other.getPublishedTime().compareTo(one.getPublishedTime());
					}
				});
				// A new adapter is built on each call because oldPostsArray now refers to a
				// different list object.
				adapter = new SocialCardsAdapter(activity, oldPostsArray);
				grid.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Both the first-load spinner and the refresh indicator are cleared once a list is
				// bound, even when that list is empty.
				spinner.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
			}
		});
	}

	private void failedLoadingPosts() {
		// The toast is posted to the UI thread so this method can be called from a worker thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(c, "Failed to load Posts. Have a look at LogCat.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// ----------------------------------------------------------------------
	// IMPLEMENTED FUNCTIONS
	// ----------------------------------------------------------------------
	@Override
	public void onRefresh() {
		// The Handler is created on the UI thread, so the fetch starts there after a 250 ms delay.
		// Unlike onCreate, post mode never reuses postsArray here and always fetches again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (type.length() > 0)
					GetPhotobooths();
				else {
					PostFetcher fetcher = new PostFetcher();
					fetcher.execute();
				}
			}
		}, 250);
	}

	public void GetPhotobooths() {
		// Clears the list the current adapter holds and binds an empty adapter at once. The
		// spinner and refresh indicator are hidden before the request returns, and booths appear
		// only when the response fills oldPostsArray.
		oldPostsArray.clear();
		adapter = new SocialCardsAdapter(activity, oldPostsArray);
		grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		spinner.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);
		String tag_json_obj = "json_obj_req";
		// The q parameter is a URL-encoded JSON object naming the service call; %22 encodes a
		// double quote.
		String url = "http://booth-service.example/admin/services/?q={%22PhotoBooth_getActive%22:{}}";
		// Volley delivers responses on the main thread, so oldPostsArray and the adapter are
		// changed there.
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Gson maps the response into PhotoBooth.PhotoBoothList. Each active booth becomes
				// a Post with its image, id, description, creation time and source, and an empty
				// title. Booths keep the response's order, since nothing sorts them.
				PhotoBooth.PhotoBoothList list = new Gson().fromJson(response.toString(), PhotoBooth.PhotoBoothList.class);
				for (int i = 0; i < list.getPhotoBooth_getActive().size(); i++) {
					Post post = new Post();
					post.setImgUrl(list.getPhotoBooth_getActive().get(i).getImage());
					post.setPostId(list.getPhotoBooth_getActive().get(i).getPhotobooth_id());
					post.setDescription(list.getPhotoBooth_getActive().get(i).getDescription());
					post.setCreated_at(list.getPhotoBooth_getActive().get(i).getCreated_at());
					post.setSource(list.getPhotoBooth_getActive().get(i).getSource());
					post.setTitle("");
					oldPostsArray.add(post);
				}
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is only printed. The grid stays empty and noData is not shown.
				System.out.println("Error: " + error.getMessage());
			}
		});
		// Uses a 10000 ms initial timeout with Volley's default retry count and backoff
		// multiplier.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Queued on the application's shared request queue under the given tag.
		DalroTorApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}

	/**
	 * Runs the post request and the parse on a worker thread. doInBackground passes its result to
	 * handlePostsList itself and returns null, so onPostExecute only toggles noData.
	 */
	private class PostFetcher extends AsyncTask<Void, Void, String> {
		private static final String TAG = "PostFetcher";
		public String SERVER_URL;

		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			// Cleared before the request, so when the request or parse fails at the start the grid
			// is bound to an empty list.
			postsArray.clear();
			try {
				// The JSON call name is URL-encoded into the q parameter; the request body written
				// below stays empty.
				SERVER_URL = "http://posts-service.example/web/admin/services/?q=" + URLEncoder.encode("{\"Posts_getPosts\":{}}", "UTF-8");
				URL url = new URL(SERVER_URL);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Allows 30 seconds for connecting and 30 seconds for each read.
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// POST with an empty body
				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.flush();
				writer.close();
				os.close();
				// Reading the status code sends the request. Only a 200 response is read, and its
				// lines are joined with no separator between them.
				int responseCode = conn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						response += line;
					}
				} else {
					response = "";
					// Any other status is thrown and caught just below with response empty, so the
					// JSON parse that follows throws and sets dataAvailable to false. An exception
					// part way through reading leaves the partial text in response.
					throw new HttpException(responseCode + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("response:\n" + response);
			try {
				// An empty or non-JSON response throws here and jumps straight to the catch,
				// leaving postsArray empty.
				JSONObject jsonObj = new JSONObject(response);
				// optString returns the nested value as JSON text. When the key is missing it
				// returns an empty string, and the next line then throws a JSONException.
				String posts = jsonObj.optString("Posts_getPosts");
				JSONObject postsObj = new JSONObject(posts);
				// dataAvailable becomes true as soon as the object has any key, even if every
				// array below is missing or empty.
				if (postsObj.length() > 0) {
					dataAvailable = true;
					// ----------------------------------- twitter
					// ----------------------------------//
					String twitter = postsObj.optString("Twitter");
					if (twitter.length() > 0) {
						JSONArray twitterArray = new JSONArray(twitter);
						int twitterArraySize = twitterArray.length();
						if (twitterArraySize > 0)
							for (int j = 0; j < twitterArraySize; j++) {
								Post post = new Post();
								// getJSONObject throws if an entry is not an object. The catch
								// then sets dataAvailable to false, while posts added before the
								// failure stay in postsArray and are still bound to the grid.
								JSONObject postObj = twitterArray.getJSONObject(j);
								String id = postObj.optString("id");
								String postLink = postObj.optString("post_link");
								String publishedTime = postObj.optString("published_time");
								String name = postObj.optString("name");
								String counts = postObj.optString("counts");
								String description = postObj.optString("description");
								String image = postObj.optString("image");
								// counts arrives as a nested object and is parsed from its string
								// form; a missing, null or non-object counts is skipped. Only the
								// fields read here are set on the post; the others keep whatever
								// Post defaults to.
								if (postObj.optJSONObject("counts") != null) {
									JSONObject countsObj = new JSONObject(counts);
									String retweet = countsObj.optString("retweet");
									String favorite = countsObj.optString("favorite");
									post.setRetweet(retweet);
									post.setFavorite(favorite);
								}
								post.setPostId(id);
								post.setDescription(description);
								post.setName(name);
								post.setPostLink(postLink);
								post.setPublishedTime(publishedTime);
								// Only an image object gives a url; a missing, null or non-object
								// image leaves the post without one.
								if (postObj.optJSONObject("image") != null) {
									JSONObject imageObj = new JSONObject(image);
									String url = imageObj.optString("url");
									post.setImgUrl(url);
								} else
									post.setImgUrl("");
								post.setSource("twitter");
								postsArray.add(post);
							}
					}
					// ----------------------------------- facebook
					// ---------------------------------//
					String facebook = postsObj.optString("Facebook");
					if (facebook.length() > 0) {
						JSONArray facebookArray = new JSONArray(facebook);
						int facebookArraySize = facebookArray.length();
						if (facebookArraySize > 0)
							for (int j = 0; j < facebookArraySize; j++) {
								Post post = new Post();
								JSONObject postObj = facebookArray.getJSONObject(j);
								String id = postObj.optString("id");
								String postLink = postObj.optString("post_link");
								String publishedTime = postObj.optString("published_time");
								String name = postObj.optString("name");
								String title = postObj.optString("title");
								String counts = postObj.optString("counts");
								String description = postObj.optString("description");
								String image = postObj.optString("image");
								if (postObj.optJSONObject("counts") != null) {
									JSONObject countsObj = new JSONObject(counts);
									String shares = countsObj.optString("shares");
									String likes = countsObj.optString("likes");
									String comments = countsObj.optString("comments");
									post.setShare(shares);
									post.setLikes(likes);
									post.setComments(comments);
								}
								post.setPostId(id);
								post.setDescription(description);
								post.setName(name);
								post.setPostLink(postLink);
								post.setPublishedTime(publishedTime);
								post.setTitle(title);
								if (postObj.optJSONObject("image") != null) {
									JSONObject imageObj = new JSONObject(image);
									String url = imageObj.optString("url");
									post.setImgUrl(url);
								} else
									post.setImgUrl("");
								post.setSource("facebook");
								postsArray.add(post);
							}
					}
					// ----------------------------------- gplus
					// --------------------------------------//
					String googlePlus = postsObj.optString("GooglePlus");
					if (googlePlus.length() > 0) {
						JSONArray googlePlusArray = new JSONArray(googlePlus);
						int googlePlusArraySize = googlePlusArray.length();
						if (googlePlusArraySize > 0)
							for (int j = 0; j < googlePlusArraySize; j++) {
								Post post = new Post();
								JSONObject postObj = googlePlusArray.getJSONObject(j);
								String id = postObj.optString("id");
								String title = postObj.optString("title");
								String postLink = postObj.optString("post_link");
								String publishedTime = postObj.optString("published_time");
								String name = postObj.optString("name");
								String counts = postObj.optString("counts");
								String description = postObj.optString("description");
								String image = postObj.optString("image");
								if (postObj.optJSONObject("counts") != null) {
									JSONObject countsObj = new JSONObject(counts);
									String shares = countsObj.optString("shares");
									String likes = countsObj.optString("likes");
									String comments = countsObj.optString("comments");
									String plusoners = countsObj.optString("plusoners");
									post.setShare(shares);
									post.setLikes(likes);
									post.setComments(comments);
									post.setPlusoners(plusoners);
								}
								post.setPostId(id);
								post.setDescription(description);
								post.setName(name);
								post.setPostLink(postLink);
								post.setPublishedTime(publishedTime);
								post.setTitle(title);
								if (postObj.optJSONObject("image") != null) {
									JSONObject imageObj = new JSONObject(image);
									String url = imageObj.optString("url");
									post.setImgUrl(url);
								} else
									post.setImgUrl("");
								post.setSource("googlePlus");
								postsArray.add(post);
							}
					}
					// ----------------------------------- youtube
					// --------------------------------------//
					String youtube = postsObj.optString("Youtube");
					if (youtube.length() > 0) {
						JSONArray youtubeArray = new JSONArray(youtube);
						int youtubeArraySize = youtubeArray.length();
						if (youtubeArraySize > 0)
							for (int j = 0; j < youtubeArraySize; j++) {
								Post post = new Post();
								JSONObject postObj = youtubeArray.getJSONObject(j);
								String id = postObj.optString("id");
								String title = postObj.optString("title");
								String postLink = postObj.optString("post_link");
								String publishedTime = postObj.optString("published_time");
								String name = postObj.optString("name");
								String counts = postObj.optString("counts");
								String description = postObj.optString("description");
								String image = postObj.optString("image");
								if (postObj.optJSONObject("counts") != null) {
									JSONObject countsObj = new JSONObject(counts);
									String shares = countsObj.optString("shares");
									String likes = countsObj.optString("likes");
									String comments = countsObj.optString("comments");
									String views = countsObj.optString("views");
									String dislikes = countsObj.optString("dislikes");
									post.setShare(shares);
									post.setLikes(likes);
									post.setComments(comments);
									post.setViews(views);
									post.setDislikes(dislikes);
								}
								post.setPostId(id);
								post.setDescription(description);
								post.setName(name);
								post.setPostLink(postLink);
								post.setPublishedTime(publishedTime);
								post.setTitle(title);
								if (postObj.optJSONObject("image") != null) {
									JSONObject imageObj = new JSONObject(image);
									String url = imageObj.optString("url");
									post.setImgUrl(url);
								} else
									post.setImgUrl("");
								post.setSource("youtube");
								postsArray.add(post);
							}
					}
					// ----------------------------------- pinterest
					// -------------------------------------//
					String pinterest = postsObj.optString("Pinterest");
					if (pinterest.length() > 0) {
						JSONArray pinterestArray = new JSONArray(pinterest);
						int pinterestArraySize = pinterestArray.length();
						if (pinterestArraySize > 0)
							for (int j = 0; j < pinterestArraySize; j++) {
								Post post = new Post();
								JSONObject postObj = pinterestArray.getJSONObject(j);
								String id = postObj.optString("id");
								String title = postObj.optString("title");
								String postLink = postObj.optString("post_link");
								String publishedTime = postObj.optString("published_time");
								String name = postObj.optString("name");
								String counts = postObj.optString("counts");
								String description = postObj.optString("description");
								String image = postObj.optString("image");
								if (postObj.optJSONObject("counts") != null) {
									JSONObject countsObj = new JSONObject(counts);
									String repins = countsObj.optString("repins");
									String likes = countsObj.optString("likes");
									String pins = countsObj.optString("pins");
									String followers = countsObj.optString("followers");
									post.setRepins(repins);
									post.setLikes(likes);
									post.setPins(pins);
									post.setFollowers(followers);
								}
								post.setPostId(id);
								post.setDescription(description);
								post.setName(name);
								post.setPostLink(postLink);
								post.setPublishedTime(publishedTime);
								post.setTitle(title);
								if (postObj.optJSONObject("image") != null) {
									JSONObject imageObj = new JSONObject(image);
									String url = imageObj.optString("url");
									post.setImgUrl(url);
								} else
									post.setImgUrl("");
								post.setSource("pinterest");
								postsArray.add(post);
							}
					}
					// ----------------------------------- instagram
					// --------------------------------------//
					String instagram = postsObj.optString("Instagram");
					if (instagram.length() > 0) {
						JSONArray instagramArray = new JSONArray(instagram);
						int instagramArraySize = instagramArray.length();
						if (instagramArraySize > 0)
							for (int j = 0; j < instagramArraySize; j++) {
								Post post = new Post();
								JSONObject postObj = instagramArray.getJSONObject(j);
								String id = postObj.optString("id");
								String title = postObj.optString("title");
								String postLink = postObj.optString("post_link");
								String publishedTime = postObj.optString("published_time");
								String name = postObj.optString("name");
								String counts = postObj.optString("counts");
								String description = postObj.optString("description");
								String image = postObj.optString("image");
								if (postObj.optJSONObject("counts") != null) {
									JSONObject countsObj = new JSONObject(counts);
									String likes = countsObj.optString("likes");
									String comments = countsObj.optString("comments");
									post.setLikes(likes);
									post.setComments(comments);
								}
								post.setPostId(id);
								post.setDescription(description);
								post.setName(name);
								post.setPostLink(postLink);
								post.setPublishedTime(publishedTime);
								post.setTitle(title);
								if (postObj.optJSONObject("image") != null) {
									JSONObject imageObj = new JSONObject(image);
									String url = imageObj.optString("url");
									post.setImgUrl(url);
								} else
									post.setImgUrl("");
								post.setSource("instagram");
								postsArray.add(post);
							}
					}
				} else
					dataAvailable = false;
			} catch (JSONException e) {
				dataAvailable = false;
				e.printStackTrace();
			}
			// Runs after both a successful parse and a failed one, so the spinner and refresh
			// indicator are cleared in either case.
			handlePostsList();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground and shows noData when dataAvailable is
			// false.
			if(dataAvailable)
				noData.setVisibility(View.GONE);
			else
				noData.setVisibility(View.VISIBLE);
		}
	}
}
