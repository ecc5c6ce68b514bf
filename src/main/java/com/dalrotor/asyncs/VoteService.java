/*
 * Sends one vote on a topic to the admin web service and reports the result on the opinion screen.
 * PostVote builds a GET URL whose q parameter is the encoded JSON {service:{"topic_id":…,
 * "devicetoken":…}}, clears four shared static lists and starts PostTask. The task reads the
 * "state" field of the reply in the background, then picks one of three outcomes on the UI thread:
 * an error dialog when no reply came, OpiniaoAdapter.voteSuccessful(position) when state is
 * "true", or else just hiding the spinner. The context, service and position stored by PostVote
 * are read later by that task.
 */
package com.dalrotor.asyncs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.dalrotor.activity.OpiniaoActivity;
import com.dalrotor.adapter.OpiniaoAdapter;
import com.dalrotor.database.ServiceHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteService {

	private Context c;
	private String serviceUrl;
	private String url;
	private String jsonStr;
	private String service;
	private String result;
	private int position;
	private String topicId;	
	
	/**
	 * Cleared on every vote; nothing in this class adds to them.
	 */
	public static ArrayList<String> idArray = new ArrayList<String>();
	public static ArrayList<String> descriptionArray = new ArrayList<String>();
	public static ArrayList<String> likesArray = new ArrayList<String>();
	public static ArrayList<String> dislikesArray = new ArrayList<String>();
	
	private PostTask postTask;
	
	public void PostVote(String service, String topicId, String token, int position, Context c){
		serviceUrl = "http://app.example/psd/web/admin/services/?q=";
		this.c = c;
		this.service = service;
		this.position = position;
		this.topicId = topicId;
		
		try {
			JSONObject jsonArgs = new JSONObject();
			// A numeric topic id is sent as a JSON number, anything else as given.
			jsonArgs.put("topic_id", topicIdValue(topicId));
			jsonArgs.put("devicetoken", token);
			JSONObject json = new JSONObject();
			json.put(service, jsonArgs);
			// If building or encoding fails, url keeps its previous value (null on a new instance)
			// and the task still starts with it.
			url = serviceUrl + URLEncoder.encode(json.toString(),"UTF-8");
			System.out.println("url: "+url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		idArray.clear();
		descriptionArray.clear();
		likesArray.clear();
		dislikesArray.clear();
		jsonStr = null;
		postTask = new PostTask();
		postTask.execute(url);		
	}
	
	/**
	 * " 42 " becomes the Long 42 and gives "topic_id":42; "42a" fails parsing and is returned
	 * unchanged as a string.
	 */
	private static Object topicIdValue(String topicId) {
		try {
			return Long.valueOf(topicId.trim());
		} catch (RuntimeException e) {
			return topicId;
		}
	}
	
	private class PostTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... args) {
			String strUrl = args[0];
			try {
				ServiceHandler sh = new ServiceHandler();		
				jsonStr = sh.makeServiceCall(strUrl, ServiceHandler.GET);
				System.out.println("STR:"+jsonStr);
				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					// The reply nests the result under the same service key, as JSON text that is
					// parsed again to read "state".
					String resultJson = jsonObj.optString(service);
					JSONObject resultObj = new JSONObject(resultJson);
					result = resultObj.optString("state");
					System.out.println("result: "+ result);
				}
			} catch (JSONException e) {
				// jsonStr stays non-null here, so a reply that fails to parse skips the dialog and
				// goes to the later branches.
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void res){
			super.onPostExecute(res);
			
			if (jsonStr == null){
				OpiniaoActivity.spinner.setVisibility(View.GONE);
				// The dialog is built on c, so PostVote must be given a context that can show a
				// window, such as the Activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(c);
				builder.setTitle("Unable to connect");
				builder.setMessage("Please verify your network connection and try again");
				builder.setCancelable(true);
				builder.setPositiveButton(
				                "Close",
				                new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int id) {
				                        dialog.cancel();
				                    }
				                });
				builder.create().show();
			}else if ("true".equals(result)){
				OpiniaoAdapter.voteSuccessful(position);
			}else {
				// Any other state, including "" when the key is missing, only hides the spinner.
				OpiniaoActivity.spinner.setVisibility(View.GONE);
			}
		}
	}		
}
