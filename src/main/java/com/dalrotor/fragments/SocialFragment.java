/*
 * Shows a multi-column feed of social posts for the item whose id is read from
 * MapActivityDetailV2.poiId. onCreateView sets up the shared image loader and display options and
 * binds the layout's views to static fields. It then either re-shows the static postsArray or
 * starts a PostFetcher. PostFetcher downloads and parses the posts on a background thread,
 * publishes them on the UI thread and calls handlePostsList, which sorts a copy and builds a new
 * adapter. Because the views, lists and activity are static, onCreateView must have run before
 * handlePostsList is called, and the posts outlive each fragment instance.
 */
package com.dalrotor.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotor.activity.MapActivityDetailV2;
import com.dalrotor.adapter.SocialCardsAdapter;
import com.dalrotor.asyncs.Social;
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

public class SocialFragment extends Fragment {
	
	private static final String TAG = "PostsActivity";
	private Social s=new Social();
	
	private static ListView list;
	
	private static ProgressBar spinner;
	public static TextView noData;
	
	/**
	 * Static so that the static handlePostsList can reach it; each onCreateView replaces it with
	 * the view from its own layout.
	 */
	public static MultiColumnListView grid;
	private static GridView socialGrid;
	
	/**
	 * A new adapter is built on every call to handlePostsList, around the sorted copy in
	 * oldPostsArray.
	 */
	public static SocialCardsAdapter adapter;
	public static Context c;
	public static Typeface fontAwesome;
	
	public static ArrayList <String>titleArray = new ArrayList<String>();
	public static ArrayList <String>descriptionArray = new ArrayList<String>();
	private static ArrayList<Integer>color=new ArrayList<Integer>();
	public static ArrayList<String>socialUrl=new ArrayList<String>();
	private static ArrayList<Float>height=new ArrayList<Float>();
	private static ArrayList<String>logo=new ArrayList<String>();
	public static ArrayList<String>socialName=new ArrayList<String>();
	

	private static  float screenHeight;
	
	public static boolean firstLoad=true;
	
	/**
	 * Latest parsed posts, kept across fragment instances. PostFetcher.onPostExecute replaces the
	 * whole reference with the task's own list; the shown code never edits it in place.
	 */
	private static ArrayList<Post>postsArray = new ArrayList<Post>();
	/**
	 * Sorted copy that the current adapter holds. It is replaced rather than mutated, so a later
	 * fetch never changes the list behind a live adapter.
	 */
	private static ArrayList<Post>oldPostsArray = new ArrayList<Post>();
	ArrayList<String> array = new ArrayList<String>();
	ArrayList<String> arrayImg = new ArrayList<String>();

	
	/**
	 * Written by PostFetcher on its background thread and read in onPostExecute to choose between
	 * the grid and the no-data text.
	 */
	public static boolean dataAvailable=false;
	private static SwipeRefreshLayout swipeLayout;
	private String url;
	private String jsonStr;
	public static ImageLoaderConfiguration config ;
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;
	/**
	 * Used by the static handlePostsList for runOnUiThread. It is null until the first
	 * onCreateView, so handlePostsList can only be called after that.
	 */
	public static Activity activity;
	
	private Button retryBtn;
	public static RelativeLayout connectionError;
	
     /**
      * Deprecation is suppressed for the setColorScheme call below.
      */
     @SuppressWarnings("deprecation")
	@Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
         
         View rootView = inflater.inflate(R.layout.activity_social_media, container, false);
        // Both fields hold the hosting activity: c serves as the Context for assets, the image
        // loader and toasts, and activity serves for posting work to the UI thread.
        c = getActivity();
        activity=getActivity();
        
         fontAwesome = Typeface.createFromAsset(c.getAssets(), "fonts/fontawesome-webfont.ttf");
         

         // denyCacheImageMultipleSizesInMemory keeps one decoded size per image in the memory
         // cache, and two threads limit how many images download and decode at once.
         config = new ImageLoaderConfiguration.Builder(c)
 		.denyCacheImageMultipleSizesInMemory()
 		.threadPoolSize(2)
 		.build();
         
         // The library keeps one process-wide instance, so imageLoader is the same object on every
         // pass through here.
         ImageLoader.getInstance().init(config);
 		imageLoader = ImageLoader.getInstance();
 		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
 		resizeOptions.inSampleSize = 10;
 		resizeOptions.inScaled = true;
 		
 		
 		// Each image waits 150 ms and shows white while loading, then fades in over 250 ms.
 		// RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 400x300 image uses 240000
 		// bytes instead of 480000. Images are scaled exactly to the target size and cached both in
 		// memory and on disk.
 		options = new DisplayImageOptions.Builder()
 		.delayBeforeLoading(150)
 		.showImageOnLoading(android.R.color.white)
 		.displayer(new FadeInBitmapDisplayer(250))
 		.resetViewBeforeLoading(false)
 		.bitmapConfig(Bitmap.Config.RGB_565)
 		.imageScaleType(ImageScaleType.EXACTLY)
 		.cacheInMemory(true)
 		.cacheOnDisk(true)
 		.build();

        grid = (MultiColumnListView) rootView.findViewById(R.id.list);
        spinner = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The spinner stays visible until handlePostsList hides it, whether the posts come from
        // the static list or from a fetch.
        spinner.setVisibility(View.VISIBLE);
        
        
        noData=(TextView)rootView.findViewById(R.id.no_data);
        noData.setVisibility(View.GONE);
        
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        
        // A non-empty static list means an earlier fetch already filled it in this process, so it
        // is shown again without a network call. An empty list, whether on first open or after a
        // fetch that parsed nothing, starts a new fetch.
        if(postsArray.size()!=0)
        	handlePostsList();
        else{
        	
        	PostFetcher fetcher = new PostFetcher();

        fetcher.execute();
        }
        
		// A swipe schedules a new PostFetcher 250 ms later on this thread's Handler. A fresh task
		// is needed each time because an AsyncTask can execute only once. The refresh indicator
		// keeps spinning until handlePostsList calls setRefreshing(false).
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	PostFetcher fetcher = new PostFetcher();

                    	fetcher.execute();
                    }
                }, 250);
                
            }
        });

        swipeLayout.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);
        
        // Pull-to-refresh is only enabled while the first item is shown
        grid.setOnTouchListener(new View.OnTouchListener(){

			// Returns false so the grid still gets the touch and scrolls; the listener only
			// switches the swipe layout on or off.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Any NullPointerException from the check is swallowed, which leaves the swipe
				// layout's enabled state as it was.
				try{
					// Enabled only while the grid cannot scroll further up, that is at its top.
					boolean enable = !grid.canScrollVertically(-1);
					
					if(enable){
						swipeLayout.setEnabled(true);
					}else{
						swipeLayout.setEnabled(false);

					}
					
				}catch(NullPointerException ne){}

				return false;
			}
        	
        });

         return rootView;
     }
     
     /**
      * Rebuilds the adapter from a sorted snapshot. It can be called from any thread because the
      * work is posted to the UI thread. Copying postsArray keeps the adapter's list apart from the
      * one the next PostFetcher puts there.
      */
     public static void handlePostsList(){
    	 activity.runOnUiThread(new Runnable(){

 			@Override
 			public void run() {
 	             
 	             // Drops the child views laid out for the previous adapter before the new one is
 	             // set.
 	             grid.removeAllViewsInLayout();
 	             // Copying postsArray before sorting keeps the static list in fetch order, which
 	             // is Twitter first and Instagram last.
 	             oldPostsArray=new ArrayList<Post>(postsArray);
 	             
 	             Collections.sort(oldPostsArray, new Comparator<Post>() {
 	     	        @Override
 	     	        public int compare(Post one, Post other) {
 	     	        	// Compares other to one, which reverses the natural order of the published
 	     	        	// times, so the greatest value comes first.
 	     	        	return other.getPublishedTime().compareTo(one.getPublishedTime());
 	     	        }
 	     	    });
 	             
 	             System.out.println("oldPostsArray size: "+oldPostsArray.size());

 	             adapter=new SocialCardsAdapter(activity, oldPostsArray);
 	             
 	            grid.setAdapter(adapter);
 	            adapter.notifyDataSetChanged();
 	             
 	             // Ends both the first load and a swipe refresh, because every path reaches the UI
 	             // through this method.
 	             spinner.setVisibility(View.GONE);
 	     		swipeLayout.setRefreshing(false);
 	            }    
 	            
     		});
     
     }
     
     /**
      * Shows a short toast on the UI thread. getActivity() must be non-null here, so the fragment
      * has to be attached when this is called.
      */
     private void failedLoadingPosts() {
 		getActivity().runOnUiThread(new Runnable(){

 			@Override
 			public void run() {
 				Toast.makeText(c, "Failed to load Posts. Have a look at LogCat.", Toast.LENGTH_SHORT).show();
 			}
 		});
 		
 	}
     
 	/**
 	 * Fetches and parses in the background into its own postsArray, which onPostExecute makes the
 	 * static one. The String result is always null; only the UI work in onPostExecute matters.
 	 */
 	private class PostFetcher extends AsyncTask <Void,Void,String>{
		/**
		 * Shadows the outer static postsArray. It is filled off the UI thread, so the list on
		 * display is not touched while parsing runs, and onPostExecute then hands it over.
		 */
		private ArrayList<Post> postsArray = new ArrayList<Post>();

		public String SERVER_URL;
		private static final String TAG = "PostFetcher";
		
		@Override
		protected String doInBackground(Void... param) {

			postsArray.clear();
			// On any network failure response stays empty, and new JSONObject("") below throws a
			// JSONException, which ends in the catch at the bottom.
			String response="";
			try {
				
				// The query is a JSON object wrapping the id, and it is URL-encoded into the q
				// parameter. If poiId were 7, the text would be
				// {"DeputadosPosts_getPosts":{"deputado_id":7}}. The id is concatenated without
				// quotes.
				String stringData = "{\"DeputadosPosts_getPosts\":{\"deputado_id\":"+MapActivityDetailV2.poiId+"}}";
			        
				SERVER_URL =
						  "http://services.example/app/web/admin/services/?q=" + URLEncoder.encode(stringData, "UTF-8");

				System.out.println("deputado social ---> "+SERVER_URL);
				URL url = new URL(SERVER_URL);
				HttpURLConnection conn = (HttpURLConnection)
						url.openConnection();
	
				// 30-second read and connect timeouts
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				// POST with doOutput set: opening the output stream and closing it unwritten sends
				// the request.
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
	
				OutputStream os = conn.getOutputStream();
	
				// The request body stays empty; the query travels in the URL
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.flush();
				writer.close();
				os.close();
	
				// Any status other than 200 is thrown and caught below like an I/O error, so
				// response is still empty when parsing starts.
				int responseCode = conn.getResponseCode();
				if(responseCode != HttpURLConnection.HTTP_OK){
					throw new HttpException(responseCode+"");
				}
				BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line;
				// Lines are joined without separators; for JSON this is harmless because newlines
				// between tokens carry no meaning.
				while ((line=br.readLine()) != null) {
					response+=line;
				}

			}catch (Exception e) {
				// Failures are only printed; parsing then runs on whatever response holds.
				e.printStackTrace();
			}

			System.out.println("response:\n"+response);

			try {
				JSONObject jsonObj = new JSONObject(response);
				
				
				// optString turns the nested object back into text, which is parsed again. A
				// missing key gives "", and parsing that throws a JSONException.
				String data = jsonObj.optString("DeputadosPosts_getPosts");
				
				JSONObject dataObj = new JSONObject(data);
				
				
				// Any key in the payload counts as data, even when every source array turns out
				// empty. In that case the grid is shown with no posts rather than the no-data
				// text.
				if(dataObj.length()>0){ 
					dataAvailable=true;
					
					// Every source key is optional. optString gives "" for an absent key, which
					// skips the block, while a present value must parse as a JSON array.
					String twitter = dataObj.optString("Twitter");
					
					if(twitter.length()>0){

						JSONArray twitterArray = new JSONArray(twitter);
						
						int twitterArraySize = twitterArray.length();
						
						if(twitterArraySize>0){
							
							for(int j=0; j<twitterArraySize; j++){
								Post post = new Post();

								// getJSONObject throws if an element isn't an object. That ends
								// the whole parse, and the posts already added stay in the list.
								JSONObject postObj = twitterArray.getJSONObject(j);

								String id = postObj.optString("id");
								String postLink = postObj.optString("post_link");
								String publishedTime = postObj.optString("published_time");
								String name = postObj.optString("name");
								String counts = postObj.optString("counts");
								String description = postObj.optString("description");
								String image = postObj.optString("image");


								// With no counts entry the count setters are not called, so those
								// fields keep whatever Post's defaults are.
								if(counts.length()>0){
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

								// optString turns a JSON null into the text "null", which gives an
								// empty image URL. Any other value must parse as an object with a
								// url field, or the JSONException ends parsing.
								if(!image.equals("null")){

									JSONObject imageObj = new JSONObject(image);

									String url = imageObj.optString("url");

									post.setImgUrl(url);

								}else{
									post.setImgUrl("");
								}

								// Each block tags its posts with a fixed source string, so mixed
								// posts stay distinguishable after the sort.
								post.setSource("twitter");

								postsArray.add(post);
								
								
							}
						
						}

					}
					
					// Same shape as the block above, plus a title and share, like and comment
					// counts.
					String facebook = dataObj.optString("Facebook");
					
					if(facebook.length()>0){

						JSONArray facebookArray = new JSONArray(facebook);
						
						int facebookArraySize = facebookArray.length();
						
						if(facebookArraySize>0){
							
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


								if(counts.length()>0){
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


								if(!image.equals("null")){

									JSONObject imageObj = new JSONObject(image);

									String url = imageObj.optString("url");

									post.setImgUrl(url);

								}else{
									post.setImgUrl("");
								}

								post.setSource("facebook");

								postsArray.add(post);
								
								
							}

						}

					}
					
					// Same shape again; counts add plusoners to shares, likes and comments.
					String googlePlus = dataObj.optString("GooglePlus");
					
					if(googlePlus.length()>0){

						JSONArray googlePlusArray = new JSONArray(googlePlus);
						
						int googlePlusArraySize = googlePlusArray.length();
						
						if(googlePlusArraySize>0){
							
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


								if(counts.length()>0){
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


								if(!image.equals("null")){

									JSONObject imageObj = new JSONObject(image);

									String url = imageObj.optString("url");

									post.setImgUrl(url);

								}else{
									post.setImgUrl("");
								}

								post.setSource("googlePlus");

								postsArray.add(post);
								
								
							}
						
						}

					}
					
					// Counts here carry views and dislikes along with shares, likes and comments.
					String youtube = dataObj.optString("Youtube");
					
					if(youtube.length()>0){

						JSONArray youtubeArray = new JSONArray(youtube);
						
						int youtubeArraySize = youtubeArray.length();
						
						if(youtubeArraySize>0){	
							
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


								if(counts.length()>0){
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


								if(!image.equals("null")){

									JSONObject imageObj = new JSONObject(image);

									String url = imageObj.optString("url");

									post.setImgUrl(url);

								}else{
									post.setImgUrl("");
								}

								post.setSource("youtube");

								postsArray.add(post);
								
								
							}
						
						}

					}
					
					// Counts here are repins, likes, pins and followers; this block has no share
					// count.
					String pinterest = dataObj.optString("Pinterest");
					
					if(pinterest.length()>0){

						JSONArray pinterestArray = new JSONArray(pinterest);
						
						int pinterestArraySize = pinterestArray.length();
						
						if(pinterestArraySize>0){
							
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


								if(counts.length()>0){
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


								if(!image.equals("null")){

									JSONObject imageObj = new JSONObject(image);

									String url = imageObj.optString("url");

									post.setImgUrl(url);

								}else{
									post.setImgUrl("");
								}

								post.setSource("pinterest");

								postsArray.add(post);
								
								
							}
						
						}

					}

					// Last block; its posts are appended after all the others, so before sorting
					// they sit at the end of the list.
					String instagram = dataObj.optString("Instagram");
					
					if(instagram.length()>0){

						JSONArray instagramArray = new JSONArray(instagram);
						
						int instagramArraySize = instagramArray.length();
						
						if(instagramArraySize>0){
							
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


								if(counts.length()>0){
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


								if(!image.equals("null")){

									JSONObject imageObj = new JSONObject(image);

									String url = imageObj.optString("url");

									post.setImgUrl(url);

								}else{
									post.setImgUrl("");
								}

								post.setSource("instagram");

								postsArray.add(post);
								
								
							}

						}

					}
					
				}
				else{
					dataAvailable=false;
				}
						
	
										
			}catch (JSONException e) {
				// A parse failure clears dataAvailable and already posts handlePostsList, so the
				// spinner stops even before onPostExecute runs it again.
				dataAvailable=false;
				handlePostsList();
				e.printStackTrace();
			}

			return null;
		}
			
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread. It publishes this task's list as the static one, including
			// posts added before a parse failure.
			SocialFragment.postsArray = postsArray;
			
			// Only one of the grid and the no-data text is visible at a time; handlePostsList
			// still runs either way to stop the spinner and the refresh indicator.
			if(dataAvailable){
				noData.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				
			}else{
				grid.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);

			}
				handlePostsList();
		}
	}
}
