/*
 * Fetches the list of active social networks from the web service in the background and hands it
 * to one of two screens. SocialService starts SocialTask, which reports to SocialActivity and
 * fills its grid, while SocialFragmentService starts SocialFragmentTask, which reports only
 * through SocialFragment's error view. Both build a GET URL whose q parameter is the URL-encoded
 * JSON {"Social_getActive":{}}, turn each array entry of the reply into a SocialNetwork holding a
 * name and a link, and swap that list into the shared static list on the UI thread. The instance
 * field jsonStr is written by the running task and read in its onPostExecute, where null means
 * failure.
 */
package com.dalrotor.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.SocialActivity;
import com.dalrotor.database.ServiceHandler;
import com.dalrotor.fragments.SocialFragment;
import com.dalrotor.model.SocialNetwork;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Social {

	// Base URL of the web services
	private String serviceUrl;
	JSONArray jsonArray = null;
	/**
	 * Raw reply of the latest call; it is reset to null before each request and again on a parse
	 * error, so it works as the success flag for onPostExecute.
	 */
	private String jsonStr = null;
	
	/**
	 * Static, so every instance and both screens share one list. Each service call clears it on
	 * the calling thread; its task fills a list of its own in the background and puts it here
	 * when it finishes.
	 */
	public static ArrayList<SocialNetwork> socialArray = new ArrayList<SocialNetwork>();
	
	/**
	 * Each holds the task most recently started by its service method.
	 */
	private SocialFragmentTask socialFragmentTask;
	private SocialTask socialTask;
	
	public void SocialService(Context c){
		// Clearing here means readers of socialArray see an empty list until the task finishes and
		// replaces it.
		socialArray.clear();
		serviceUrl = DalroTorApplication.getAmazonServerUrlWithServices();
		jsonStr = null;
		socialTask = new SocialTask();
		// An AsyncTask instance can run only once, so each call creates a new one; execute must be
		// called from the UI thread.
		socialTask.execute();	
	}
	
	public void SocialFragmentService(Context c){
		socialArray.clear();
		serviceUrl = DalroTorApplication.getAmazonServerUrlWithServices();
		jsonStr = null;
		socialFragmentTask = new SocialFragmentTask();
		socialFragmentTask.execute();	
	}
	
	private class SocialFragmentTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled off the UI thread so the shared list is never changed in the background; it
		 * replaces socialArray in onPostExecute.
		 */
		private ArrayList<SocialNetwork> networks = new ArrayList<SocialNetwork>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// Reset so that a reply left over from an earlier call cannot count as success.
			jsonStr = null;
			
			try {
				String tagService = "Social_getActive";
				JSONObject json = new JSONObject();
				JSONObject jsonArgs = new JSONObject();
				json.put(tagService, jsonArgs);
				String query = json.toString();
				// With the fixed query this gives serviceUrl +
				// "/?q=%7B%22Social_getActive%22%3A%7B%7D%7D".
				String webserviceUrl  = serviceUrl + "/?q="
						+ URLEncoder.encode(query,"UTF-8");

				ServiceHandler sh = new ServiceHandler();		
				// A null return skips parsing and leaves jsonStr null, which onPostExecute treats
				// as a connection error.
				jsonStr = sh.makeServiceCall(webserviceUrl, ServiceHandler.GET);
				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					// The reply holds the array as text under the same key. A missing key gives
					// "", which JSONArray rejects with a JSONException; jsonStr is then set to null,
					// so the error view is shown.
					String socialNetworks = jsonObj.optString("Social_getActive");
					
					 JSONArray socialJsonArray = new JSONArray(socialNetworks);
					 
	                 // Only name and link are stored; social_id and active are printed only.
	                 // Missing fields become "". A non-object element throws a JSONException that
	                 // ends the loop, and networks keeps the entries added before it.
	                 for(int i=0; i<socialJsonArray.length(); i++){
	                     JSONObject socialObj = socialJsonArray.getJSONObject(i);
	                     String socialId = socialObj.optString("social_id");
	                     String active = socialObj.optString("active");
	                     String link = socialObj.optString("link");
	                     String name = socialObj.optString("name");
	                     
	                     System.out.println("socialId: "+ socialId);
	                     System.out.println("active: "+ active);
	                     System.out.println("link: "+ link);
	                     System.out.println("name: "+ name);
	                     
	                     SocialNetwork sn = new SocialNetwork();
		                 sn.setName(name);
		                 sn.setLink(link);
		                 networks.add(sn);       
	           }
				}

			} catch (JSONException e) {
		         e.printStackTrace();
		         // Marks the whole call as failed even if some entries were already parsed.
		         jsonStr = null;
			} catch (UnsupportedEncodingException e) {
		         e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
			// The list is swapped in on success and on failure alike, so after an error it may be
			// empty or partial.
			socialArray = networks;
			// A null reply, or one that failed to parse, counts as a connection error.
			if (jsonStr == null){
				SocialFragment.connectionError.setVisibility(View.VISIBLE);
				// firstLoad is set to true only on failure; success leaves it as it was.
				SocialFragment.firstLoad = true;
			}else {
				SocialFragment.connectionError.setVisibility(View.GONE);
				
				for(int i = 0; i< socialArray.size(); i++){
					System.out.println("SOCIAL ARRAY: "+socialArray.get(i).getName());
				}										
			}
		}
	}
	
	private class SocialTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<SocialNetwork> networks = new ArrayList<SocialNetwork>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			jsonStr = null;
			
			try {
				String tagService = "Social_getActive";
				JSONObject json = new JSONObject();
				JSONObject jsonArgs = new JSONObject();
				json.put(tagService, jsonArgs);
				String query = json.toString();
				String webserviceUrl  = serviceUrl + "/?q="
						+ URLEncoder.encode(query,"UTF-8");

				ServiceHandler sh = new ServiceHandler();		
				jsonStr = sh.makeServiceCall(webserviceUrl, ServiceHandler.GET);
				// Apart from this print, the request and parsing match SocialFragmentTask step for
				// step.
				System.out.println("STR:"+jsonStr);
				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					String socialNetworks = jsonObj.optString("Social_getActive");
					
					 JSONArray socialJsonArray = new JSONArray(socialNetworks);
					 
	                 for(int i=0; i<socialJsonArray.length(); i++){
	                     JSONObject socialObj = socialJsonArray.getJSONObject(i);
	                     String socialId = socialObj.optString("social_id");
	                     String active = socialObj.optString("active");
	                     String link = socialObj.optString("link");
	                     String name = socialObj.optString("name");
	                     
	                     System.out.println("socialId: "+ socialId);
	                     System.out.println("active: "+ active);
	                     System.out.println("link: "+ link);
	                     System.out.println("name: "+ name);
	                     
	                     SocialNetwork sn = new SocialNetwork();
		                 sn.setName(name);
		                 sn.setLink(link);
		                 networks.add(sn);       
	                 }
				}
				
			} catch (JSONException e) {
		         e.printStackTrace();
		         jsonStr = null;
			} catch (UnsupportedEncodingException e) {
		         e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
			// Same swap and error handling as the fragment task, but the error view and flag
			// belong to SocialActivity.
			socialArray = networks;
			if (jsonStr == null){
				SocialActivity.connectionError.setVisibility(View.VISIBLE);
				SocialActivity.firstLoad = true;
			}else {
				SocialActivity.connectionError.setVisibility(View.GONE);
				
				for(int i = 0; i< socialArray.size(); i++){
					System.out.println("SOCIAL ARRAY: "+socialArray.get(i).getName());
				}	
				
				((SocialActivity)SocialActivity.c).populateGrid();	
			}
		}
	}
}
