/*
 * Fetches one JSON service response in the background and flattens a nested object into two
 * parallel static lists that a fragment reads afterwards. Post builds the GET URL from the
 * URL-encoded query and the device token, clears the lists and the previous response, then starts
 * a PostTask. The task's background step appends each key of the inner object to organArray and
 * its value, as text, to descriptionArray. On the main thread it either shows a connection toast
 * when no response came back or asks OneFragment to populate its list from these statics.
 */
package com.dalrotor.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalrotor.database.ServiceHandler;
import com.dalrotor.fragments.OneFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPsdInfo {
	
	private String url;
	private String jsonStr;
	/**
	 * Static, so every instance and the fragment share the same list; Post clears it at the start
	 * of each fetch.
	 */
	public static ArrayList<String> organArray = new ArrayList<String>();
	public static ArrayList<String> descriptionArray = new ArrayList<String>();
	private PostTask postTask;
	private Context c;
	private String serviceUrl;
	
	public GetPsdInfo() {
		
	}
	
	public void Post(String service, String devicetoken, Context context) {
		serviceUrl = "http://backend.example/admin/services/?q=";
		this.c = context;
		try { 
		// Only the JSON query is URL-encoded as UTF-8; the device token follows as a separate
		// query parameter.
		this.url = serviceUrl + URLEncoder.encode("{\"PsdPartido_getInfo\":{}}", "UTF-8") +  "&devicetoken="+  devicetoken;
		} 
		catch (UnsupportedEncodingException e) {e.printStackTrace();}
		organArray.clear();
		descriptionArray.clear();
		// Reset so that onPostExecute reflects this request and not a response left over from an
		// earlier call.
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
				// Runs off the main thread; a null result means no response, which skips parsing
				// and is reported as a connection failure in onPostExecute.
				jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
			
				if (jsonStr!=null) {
				JSONObject jsonObj = new JSONObject(jsonStr);			
				// PARSING JSON
				String getInfo = jsonObj.optString("PsdPartido_getInfo");
				
				// The response nests objects as strings, so each level is read with optString and
				// parsed again; a missing key yields an empty string, which makes the JSONObject
				// constructor throw and ends parsing in the outer catch.
				JSONObject object = new JSONObject(getInfo);
				String nationalOrgans = object.optString("Org\ufffdos Nacionais");
				
				JSONObject organObject = new JSONObject(nationalOrgans);         
				
				Iterator<?> iter = organObject.keys();
				while(iter.hasNext()){
				    String key = (String)iter.next();
				    // The key and its value are appended in the same pass, so index i of both
				    // lists belongs to one entry, in the JSONObject's key iteration order.
				    organArray.add(key);
				    try {
				    Object value = organObject.get(key);
				    System.out.println("value: " + value.toString());//write text to console
				    System.out.println("-----------------------\n");
				    descriptionArray.add(value.toString());

				    } catch (JSONException e) {
				        // Something went wrong!
				    }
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
        
          	// jsonStr is null only when the request failed; a parse failure still leaves it set,
          	// so the fragment is populated from whatever was added before the exception.
          	if (jsonStr==null) {
            	Toast.makeText(c, "Unable to connect...", Toast.LENGTH_LONG).show();
            } else {
            	
            	//************************ Populate View **************************CALL FRAGMENTS HERE************************** 
	            OneFragment.populateList();
            	}
          
        }
    	
    }

}
