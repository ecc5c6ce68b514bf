/*
 * Loads a deputy's details and activity records from one combined service call and hands them to
 * two list fragments as parallel title and description lists. Post builds a query holding two
 * service requests for the same deputy id and starts a PostTask. The task clears the four static
 * lists on the main thread. In the background it parses the 'info' object into plain-text entries
 * and the 'atividade_json' object into HTML-formatted entries. On completion it builds a
 * MapInfoListAdapter for each fragment, or shows a toast when no response arrived.
 */
package com.dalrotor.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.MapActivityDetailV2;
import com.dalrotor.adapter.MapInfoListAdapter;
import com.dalrotor.database.ServiceHandler;
import com.dalrotor.fragments.AtividadeFragment;
import com.dalrotor.fragments.MapInfoFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPoiDataService {

	JSONArray jsonArray = null;
	public static String url;
	private String type;
	public static String jsonStr;
	public static ArrayList<String> titleInfoArray = new ArrayList<String>();
	public static ArrayList<String> descriptionInfoArray = new ArrayList<String>();
	public static ArrayList<String> titleActivityArray = new ArrayList<String>();
	public static ArrayList<String> descriptionActivityArray = new ArrayList<String>();
	public static String serviceTitleForm;
	public static boolean fnf = false;
	private PostTask postTask;
	private Context c;
	private String serviceUrl;

	public MapPoiDataService() {
	}
	
	public void Post(String service, String deputadoId, Context context) {
								
		this.c = context;	
		
		try {
		// The query is encoded in two pieces and joined, which gives the same result as encoding
		// the whole string because URL encoding works per character. deputadoId is inserted
		// unquoted, so it must already be valid JSON such as a number; for 42 the query is
		// {"PsdPartido_getDeputadoParlamentarID":{"deputado_id":42},"DeputadosPosts_getPosts":{"deputado_id":42}}.
		url = DalroTorApplication.getAmazonServerUrlWithServices()+"?q="+URLEncoder.encode("{\"PsdPartido_getDeputadoParlamentarID\":{\"deputado_id\":"+deputadoId+"},",  "UTF-8" )+URLEncoder.encode("\"DeputadosPosts_getPosts\":{\"deputado_id\":"+deputadoId+"}}",  "UTF-8" );
							
		System.out.println("deputado url: "+url);
		} catch (UnsupportedEncodingException e) {e.printStackTrace();}
					
		PostTask pt = new PostTask();
		pt.execute(url);
	}
	
	 private class PostTask extends AsyncTask<String, Void, Void> {
	    	@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // Cleared on the main thread before the background step appends, so a new request
	            // starts from empty lists.
	            titleInfoArray.clear();
	            descriptionInfoArray.clear();
	            titleActivityArray.clear();
	            descriptionActivityArray.clear();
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
					String getInfo = jsonObj.optString("PsdPartido_getDeputadoParlamentarID");
					
					// Only the PsdPartido_getDeputadoParlamentarID part of the response is parsed
					// here; its string value is parsed again as an object holding 'info' and
					// 'atividade_json'.
					JSONObject mainObj = new JSONObject(getInfo);
					String info = mainObj.optString("info");
					 
					JSONObject infoObject = new JSONObject(info);         
					System.out.println("info obj: "+infoObject.toString());
					
					// Each value under 'info' is parsed as an array of strings and joined with a
					// newline after each element, so ["a","b"] becomes "a\nb\n". A value that is
					// not an array throws inside the inner try, and only that key is skipped.
					Iterator<?> iter = infoObject.keys();
					while(iter.hasNext()){
						String key = (String)iter.next();
						
					    try {
					    	Object value = infoObject.get(key);					    		
					    	JSONArray jsonArray = new JSONArray(value.toString());					    	
					    	
					        StringBuilder s = new StringBuilder();
					        s.append("");
					        for (int i = 0; i < jsonArray.length(); i++) {
					            s.append(jsonArray.getString(i));
					            s.append("\n");
					        }
					        
					        // An empty array yields an empty string, so keys with no elements are
					        // left out; the title and text are added together to keep the lists
					        // aligned.
					        if ( s.toString().length() > 0 ) {
						    	titleInfoArray.add(key);
						    	System.out.println("key: "+key.toString());
						    	descriptionInfoArray.add(s.toString());
					        }
				    	
					    } catch (JSONException e) {
					    }
				}
					// Both lists are reversed together, so the pairs stay aligned while the
					// display order becomes the reverse of the key iteration order.
					Collections.reverse(titleInfoArray);
					Collections.reverse(descriptionInfoArray); 
					// This loop has no inner catch, so a value that is not an array of objects
					// throws to the outer catch. That ends activity parsing, keeps the keys
					// already added and skips the reversal below.
					String activityString = mainObj.optString("atividade_json");
					JSONObject activityObject = new JSONObject(activityString);
					Iterator<?> iterActivity = activityObject.keys();
					while(iterActivity.hasNext()){
						String key = (String)iterActivity.next();  
						
						    	Object value = activityObject.get(key);
						    	
						    	JSONArray jsonArray = new JSONArray(value.toString());
						    	
						        StringBuilder s = new StringBuilder();
						        s.append("");
						        // Each field of each object is written as a bold name, a colon and
						        // the value, followed by a line break, with an extra break after
						        // each object; {"data":"x"} gives <b>data</b>:
						        // x<br></br><br></br>.
						        for (int i = 0; i < jsonArray.length(); i++) {
						        	JSONObject valueObj = jsonArray.getJSONObject(i);
						        	for (int j = 0; j < valueObj.length(); j++) {
						        		s.append("<b>"+valueObj.names().getString(j)+"</b>"+": ");
						        		s.append(valueObj.get(valueObj.names().getString(j)));
						        		s.append("<br></br>");
						        	}
						        	s.append("<br></br>");

						        }
						        
						        if ( s.toString().length() > 0 ) {
						        	titleActivityArray.add(key);
						        	descriptionActivityArray.add(s.toString());
						        }
					}	
					Collections.reverse(titleActivityArray);
					Collections.reverse(descriptionActivityArray); 
	
				}
				} 
				catch (JSONException e) {e.printStackTrace();}
				return null;			
	        }
	    	
	    	@Override
            protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	            
	              // jsonStr is static and null only when the request returned nothing; a parse
	              // failure still reaches the else branch with partially filled lists.
	              if (jsonStr==null) {
	            		Toast.makeText(c, "Unable to connect...", Toast.LENGTH_LONG).show();      
	            }
	            else {
	            	// The adapters are assigned to static fields of the fragments and set on their
	            	// static list views, so MapActivityDetailV2.activity and both fragments' lists
	            	// must already exist when the task finishes.
	            	MapInfoFragment.adapter = new MapInfoListAdapter(MapActivityDetailV2.activity, titleInfoArray, descriptionInfoArray );
	            	MapInfoFragment.list.setAdapter(MapInfoFragment.adapter);
	            	
	            	AtividadeFragment.adapter = new MapInfoListAdapter(MapActivityDetailV2.activity, titleActivityArray, descriptionActivityArray );
	            	AtividadeFragment.list.setAdapter(AtividadeFragment.adapter);
	            }
	            
	        }
	    	
	    }
	

}
