/*
 * Fetches the active topics for the opinion screen and stores each topic's id, description, likes,
 * dislikes and vote as strings in parallel static lists. Post builds the GET URL with the device
 * token, opens the VOTE_DATA preferences, clears the lists and starts a PostTask. The background
 * step appends one entry per topic to each list in the same order, so index i across the lists
 * describes one topic. When the task is done it hides the OpiniaoActivity spinner and asks the
 * activity to populate its grid with the refresh flag. If there was no response, it instead shows
 * a toast and stops the swipe-refresh indicator.
 */
package com.dalrotor.asyncs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalrotor.activity.OpiniaoActivity;
import com.dalrotor.database.ServiceHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostService {
	
	private String url;
	private String jsonStr;
	public static ArrayList<String> idArray = new ArrayList<String>();
	public static ArrayList<String> descriptionArray = new ArrayList<String>();
	public static ArrayList<String> likesArray = new ArrayList<String>();
	public static ArrayList<String> dislikesArray = new ArrayList<String>();
	public static ArrayList<String> vottedArray = new ArrayList<String>();
	public static ArrayList<String> voteTypeArray = new ArrayList<String>();
	private PostTask postTask;
	private Context c;
	private SharedPreferences prefs;
	private String serviceUrl;
	/**
	 * Kept from Post so that onPostExecute can pass it to populateGrid.
	 */
	private boolean refresh;
	
	public PostService() {
	}
	
	public void Post(String service, String devicetoken, boolean refresh, Context context) {
		serviceUrl = "http://backend.example/admin/services/?q=";
		this.c = context;	
		this.refresh = refresh;	
		try { 
		this.url = serviceUrl + URLEncoder.encode("{\"Topic_getActive\":{}}", "UTF-8") +  "&devicetoken="+  devicetoken;
		} 
		catch (UnsupportedEncodingException e) {e.printStackTrace();}
		
		this.prefs = c.getSharedPreferences("VOTE_DATA", Context.MODE_PRIVATE);
		
		idArray.clear();
		descriptionArray.clear();
		likesArray.clear();
		dislikesArray.clear();
		vottedArray.clear();
		// Reset so that a previous response cannot mask a failure of this request in
		// onPostExecute.
		jsonStr = null;
		postTask = new PostTask();
		postTask.execute(url);
	}
	
	
    private class PostTask extends AsyncTask<String, Void, Void> {
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    	
    	@Override
        protected Void doInBackground(String... params) {
        	
			String url = params[0];
			
			try {	
				// Making a request to url and getting response
				ServiceHandler sh = new ServiceHandler();
				jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
			
				if (jsonStr!=null) {
				JSONObject jsonObj = new JSONObject(jsonStr);			
				// PARSING JSON
				String topics = jsonObj.optString("Topic_getActive");
				
				// The topic list arrives as a string value and is parsed again as an array; a
				// missing key gives an empty string, which throws and leaves the lists empty.
				JSONArray topicArray = new JSONArray(topics);
				
								
				for (int i = 0; i < topicArray.length(); i++) {
						
				JSONObject topicObj = topicArray.getJSONObject(i);
				
			    // optString returns an empty string for a missing field, so each topic adds
			    // exactly one entry to each of the five lists even when fields are absent.
			    String topicId = topicObj.optString("topic_id");
			    String topicDescription = topicObj.optString("description");
			    String topicLikes = topicObj.optString("likes");
			    String topicDislikes = topicObj.optString("dislikes");
			    String vote = topicObj.optString("vote");
			    
			    idArray.add(topicId);
			    descriptionArray.add(topicDescription);
			    likesArray.add(topicLikes);
			    dislikesArray.add(topicDislikes);
			    vottedArray.add(vote);
		    
			    System.out.println("topicId -->" + topicId);
				System.out.println("vote -->" + vote);
				System.out.println("-----------------------\n");
				
				}
			
			}
			} 
			catch (JSONException e) {
            e.printStackTrace();
			}
			return null;
        }
    	
    	@Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        
          	// The spinner is hidden in both branches; only the failure branch stops swipeLayout's
          	// refreshing state here.
          	if (jsonStr==null) {
            	Toast.makeText(c, "Unable to connect...", Toast.LENGTH_LONG).show();
            	OpiniaoActivity.spinner.setVisibility(View.GONE);
            	OpiniaoActivity.swipeLayout.setRefreshing(false);
            } else {
            	OpiniaoActivity.spinner.setVisibility(View.GONE);
            	((OpiniaoActivity) OpiniaoActivity.c).populateGrid(refresh);
            }
          
        }
    	
    }


	
	
}
