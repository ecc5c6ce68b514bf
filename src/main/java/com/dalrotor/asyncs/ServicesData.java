/*
 * Loads the list of active services with an offline fallback and sends contact-form messages,
 * sharing static result lists and jsonStr with the activities that display them. LoginService
 * clears the lists and starts a LoginTask. The task fetches the services, caches a fresh response
 * in the private file services.txt or reads that file back when the request fails, and then parses
 * the text into five parallel lists with one entry per service. SendData starts a SendTask that
 * builds a service-mail or an event-contact request, depending on the type string, sends it and
 * reports the outcome with a toast.
 */
package com.dalrotor.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.SampleFourFragment;
import com.dalrotor.activity.ServicesActivity;
import com.dalrotor.database.ServiceHandler;
import com.dalrotor.uecplp.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesData {

	JSONArray jsonArray = null;
	private String type;
	public static String jsonStr;
	public static ArrayList<String> serviceTitle = new ArrayList<String>();
	public static ArrayList<String> serviceDescription = new ArrayList<String>();
	public static ArrayList<String> serviceImage = new ArrayList<String>();
	public static ArrayList<String> serviceImages = new ArrayList<String>();
	public static ArrayList<String> serviceEmail = new ArrayList<String>();
	public static ArrayList<String> serviceId = new ArrayList<String>();
	public static String serviceTitleForm;
	/**
	 * Set by the cache file helpers: true when services.txt is not found. LoginTask parses only
	 * when it is false.
	 */
	public static boolean fnf = false;
	private LoginTask loginTask;
	private SendTask sendTask;
	private Context c;
	private String serviceUrl;

	public ServicesData() {
	}
	
	public void LoginService(String login, String password, Context context) {
						
		serviceUrl = DalroTorApplication.getAmazonServerUrlWithServices();
		// The lists are cleared before the task starts, so a reload does not append to the
		// previous entries.
		clearData();						
		this.c = context;	
		jsonStr = null;			
		loginTask = new LoginTask();
		loginTask.execute(login, password);
	}
	
	public void SendData(String name, String email, String date, String message, String serviceId, String serviceTitleForm, String type, Context context) {
		
		serviceUrl = DalroTorApplication.getAmazonServerUrlWithServices();					
		jsonStr = null;
		this.c = context;
		// Stored statically so SendTask can use it as the analytics label after a successful send;
		// type selects which request SendTask builds.
		ServicesData.serviceTitleForm = serviceTitleForm;
		this.type = type;
		sendTask = new SendTask();
		sendTask.execute(name , email, date, message, serviceId );	
	}
	
	/**
	 * MODE_PRIVATE replaces any earlier contents, so after a successful write the file holds only
	 * the latest response.
	 */
	private void writeToFile(String data) {
		  try {
		     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(c.openFileOutput("services.txt", Context.MODE_PRIVATE));
		     outputStreamWriter.write(data);
		     outputStreamWriter.close();
		     fnf = false;
		  }
		  catch (IOException e) {
		     Log.e("Exception", "File write failed: " + e.toString());
		     fnf = false;
		  } 
		}

		/**
		 * Lines are joined with no separator. A missing file returns an empty string and sets fnf
		 * to true, while other read errors leave fnf unchanged. The file is opened through
		 * ServicesActivity.c, not the task's context, so that static must already be set.
		 */
		private String readFromFile() {					 
		  String ret = "";
		  try {
		     InputStream inputStream = ServicesActivity.c.openFileInput("services.txt");   
		     if ( inputStream != null ) {
		        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		        String receiveString = "";
		        StringBuilder stringBuilder = new StringBuilder();		   
		        while ( (receiveString = bufferedReader.readLine()) != null ) {
		           stringBuilder.append(receiveString);
		        }
		  
		        inputStream.close();
		        ret = stringBuilder.toString();
		        fnf = false;
		     }
		  }
		  catch (FileNotFoundException e) {
		     Log.e("login activity", "File not found: " + e.toString());
		     fnf = true;
		  } catch (IOException e) {
		     Log.e("login activity", "Can not read file: " + e.toString());
		  } 		   
		  return ret;
		}
		
	
	 private class LoginTask extends AsyncTask<String, Void, Void> {
	    	@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }
	     	 
	     	@Override
	        protected Void doInBackground(String... params) {
	  
	        	// jsonStr is static and shared with SendTask, so it is reset again here before
	        	// this request's result is stored.
	        	jsonStr = null;
				String log = params[0];
				
				System.out.println("LOGIN: " + log);
				try { 
				// Making a request to url and getting response
				
					String url = serviceUrl + "/?q="+ URLEncoder.encode("{\"Service_getActive\":{}}", "UTF-8");
									
					ServiceHandler sh = new ServiceHandler();
					
					jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
				
					System.out.println("STR:"+ jsonStr);
					
                    // Cache the response, or fall back to the cached copy when offline
                    if (jsonStr != null) {
                     	// A write, even a failed one, sets fnf to false, so a fresh response is
                     	// parsed even if an earlier read failed.
                     	writeToFile(jsonStr);
                       } else {
                       // readFromFile never returns null, so jsonStr is non-null after this line;
                       // when the file is missing it is an empty string, and onPostExecute does
                       // not treat that as a failure.
                       jsonStr = readFromFile();
            	    }
				
				
				// If the file exists but is empty, fnf is false and parsing the empty string
				// throws a JSONException, which is caught below.
				if (fnf == false){
					JSONObject jsonObj = new JSONObject(jsonStr);
					
					String services = jsonObj.optString("Service_getActive");
					
					JSONArray servicesArray = new JSONArray(services);
					 
					// Each service appends one entry to each of the five lists in the same order;
					// optString yields an empty string for absent fields, so the lists stay
					// aligned.
					final int servicesArraySize = servicesArray.length();
					for (int i = 0; i < servicesArraySize; i++) {
						
					final JSONObject service = servicesArray.getJSONObject(i);
					
				    final String title = service.optString("title"); 
					final String description = service.optString("description");
					final String email = service.optString("email");
					final String image = service.optString("image");
					final String id = service.optString("service_id");
									
					service.optString("images");
					
				    serviceTitle.add(title);
				    serviceDescription.add(description);
				    serviceImage.add(image);
				    serviceEmail.add(email);
				    serviceId.add(id);

				}
					
				}
				else {
					System.out.println("NO DATA AVAILABLE");
				}

				} 
				catch (JSONException e) {
	            e.printStackTrace();
				} 
				catch (UnsupportedEncodingException e) {
				e.printStackTrace();	}
				return null;

	        }
	    	
	    	@Override
            protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	        
	              // After a request jsonStr is always non-null, so this branch is reached only if
	              // building the URL threw. Otherwise the view is populated only when at least one
	              // service was parsed.
	              if (jsonStr==null) {
	            	  ServicesActivity.firstLoad = true;
	            } 
	            else {
	            	
	            		if (serviceTitle.size() != 0) {
			            	ServicesActivity.firstLoad = false;
			            	((ServicesActivity) ServicesActivity.c).populateView();
	            		}
	            }	              
	        }	    	 
	    }
	 
	    private class SendTask extends AsyncTask<String, Void, Void> {
	    	@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            SampleFourFragment.sendSpinner.setVisibility(View.VISIBLE);
	        }
	     	 
	     	@Override
	        protected Void doInBackground(String... params) {
	  
	        	jsonStr = null;
				String name = params[0];
				String email = params[1];
				String date = params[2];
				String message = params[3];
				String serviceId = params[4];
				
				
				try { 
				// Making a request to url and getting response
				String url;
				// The type is compared with the services string resource. A match sends
				// ServiceMail_create with service_id, contact and comments fields. Any other type
				// sends Event_contact with event_id, email and message, reusing serviceId as the
				// event id.
				if ( type.equals(c.getResources().getString(R.string.services))) {
					// JSONObject.quote escapes and quotes each value, so user text still forms
					// valid JSON before URL encoding; the message He said "hi" becomes "He said
					// \"hi\"".
					url = serviceUrl + "/?q="+ URLEncoder.encode("{\"ServiceMail_create\":{\"service_id\":"+JSONObject.quote(serviceId)+",\"name\":"+JSONObject.quote(name)+",\"contact\":"+JSONObject.quote(email)+",\"date\":"+JSONObject.quote(date)+",\"comments\":"+JSONObject.quote(message)+"}}", "UTF-8");
									
				} else {
					url = serviceUrl + "/?q="+ URLEncoder.encode("{\"Event_contact\":{\"event_id\":"+JSONObject.quote(serviceId)+",\"name\":"+JSONObject.quote(name)+",\"email\":"+JSONObject.quote(email)+",\"date\":"+JSONObject.quote(date)+",\"message\":"+JSONObject.quote(message)+"}}", "UTF-8");
								}
		
					ServiceHandler sh = new ServiceHandler();
					// The response body is only logged; success is judged later by whether it is
					// non-null.
					jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
				
					System.out.println("url: "+url);
					System.out.println("JSON: "+jsonStr);
					
				} 			
				catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return null;
	        }
	    	
	    	@Override
	        protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	        
	              // Any non-null response counts as success. A NullPointerException from the toast
	              // or the analytics tracker is swallowed, so the spinner below is still hidden.
	              if (jsonStr!=null) { try {
	            	Toast.makeText(SampleFourFragment.c, SampleFourFragment.c.getString(R.string.send_success), Toast.LENGTH_LONG).show();
	            	NauRecyclerActivity.t.send(new HitBuilders.EventBuilder()
			    	.setCategory("Contact form")
			    	.setAction("Form sent")
			    	.setLabel(serviceTitleForm)
			    	.build());
	            } 	  catch (NullPointerException e) {		            		 		
						}
	              }	else {
	            	Toast.makeText(ServicesData.this.c, c.getString(R.string.send_failure), Toast.LENGTH_LONG).show();
	            } 
	              
	              // Runs in both branches and undoes the VISIBLE set in onPreExecute.
	              SampleFourFragment.sendSpinner.setVisibility(View.GONE);
	        }	    	  	
	    }
	    
	    /**
	     * Empties all six static service lists.
	     */
	    private void clearData() {
		    serviceTitle.clear();
		    serviceDescription.clear();
		    serviceImage.clear();
		    serviceImages.clear();
		    serviceEmail.clear();
		    serviceId.clear();
	    }

}
