/*
 * Shows an activity record for a given deputadoId as a titled list. Post builds a query URL and
 * starts a background task that fetches JSON, turns each activity group into a title plus an HTML
 * description, and on the UI thread installs those rows into the static list through a new
 * adapter. The static list, adapter and arrays are shared with other code and hold the result of
 * the last task to finish. Post needs onCreateView to have run first, since the task's last step
 * writes into list.
 */
package com.dalrotor.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.MapActivityDetailV2;
import com.dalrotor.adapter.MapInfoListAdapter;
import com.dalrotor.database.ServiceHandler;
import com.dalrotor.uecplp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtividadeFragment extends Fragment {
    /**
     * Static, so it refers to the adapter built by whichever task finished last.
     */
    public static MapInfoListAdapter adapter;

    // titles and descriptions for list
    public static ArrayList<String> titleArray = new ArrayList<String>();
    public static ArrayList<String> descriptionArray = new ArrayList<String>();

    /**
     * jsonStr is written by the background task and read in onPostExecute; url keeps the last URL
     * built by Post.
     */
    private String jsonStr, url;
    private Context c;

    // listview
    public static ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_info, container,
                false);

        list = (ListView) rootView.findViewById(R.id.info_list);

        return rootView;
    }

    // start retrieving data from server
    public void Post(String service, String deputadoId, Context context) {
        // Kept for the connection toast in onPostExecute.
        c = context;
        // For id 7 the q value is a JSON object keyed by the service name with deputado_id 7,
        // URL-encoded; the id goes in without quotes, so a non-numeric id yields invalid JSON.
        try {

            // server url
            url = DalroTorApplication.getAmazonServerUrlWithServices()
                    + "?q="
                    + URLEncoder
                    .encode("{\"PsdPartido_getDeputadoParlamentarID\":{\"deputado_id\":"
                                    + deputadoId + "}}",
                            "UTF-8");

            System.out.println("deputado url: " + url);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            e.printStackTrace();
        }

        // start thread
        PostTask pt = new PostTask();
        // Each call starts a fresh task; if two overlap, the one that finishes last decides what
        // is shown.
        pt.execute(new String[]{url});
    }

    private class PostTask extends AsyncTask<String, Void, Void> {
        // This task's own lists: they become the shown ones in onPostExecute, so a list already
        // shown is not changed while the next Post fills these in the background.
        private ArrayList<String> titleArray = new ArrayList<String>(), descriptionArray = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background fill of this task's own lists, which
            // start empty.
            super.onPreExecute();

            // clear array before populating
            titleArray.clear();
            descriptionArray.clear();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            String url = arg0[0];
            try {

                ServiceHandler sh = new ServiceHandler();

                // Making a request to url and getting response
                jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

                // A null response skips parsing; onPostExecute then shows the connection toast.
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting the deputado info node
                    String getInfo = jsonObj
                            .optString("PsdPartido_getDeputadoParlamentarID");

                    // The answer nests JSON inside strings: the top node's value is parsed again
                    // as an object, and its atividade_json field is parsed a third time. A missing
                    // field becomes an empty string through optString, which fails to parse and
                    // ends in the outer catch with both lists empty.
                    JSONObject mainObj = new JSONObject(getInfo);

                    String activityJson = mainObj.optString("atividade_json");

                    JSONObject activityObject = new JSONObject(activityJson);

                    @SuppressWarnings("unchecked")
                    Iterator<String> iter = activityObject.keys();
                    // Each key is one activity group; its value must be a JSON array of objects.
                    while (iter.hasNext()) {
                        String key = iter.next();

                        // A JSONException inside one group drops only that group, since the adds
                        // come after all of its parsing.
                        try {
                            Object value = activityObject.get(key);

                            JSONArray jsonArray = new JSONArray(
                                    value.toString());

                            StringBuilder s1 = new StringBuilder();
                            s1.append("");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject valueObj = jsonArray
                                        .getJSONObject(i);

                                System.out.println("atividade obj2: "
                                        + valueObj.toString());
                                // Each field becomes one bold line, e.g. {"a":1,"b":"x"} gives
                                // <b>a</b>: 1<br></br><b>b</b>: x<br></br>, and one more <br></br>
                                // closes each object.
                                for (int j = 0; j < valueObj.length(); j++) {

                                    System.out.println("key = "
                                            + valueObj.names().getString(j));
                                    System.out.println("value = "
                                            + valueObj.get(valueObj.names()
                                            .getString(j)));

                                    s1.append("<b>" + valueObj.names().getString(j)
                                            + "</b>: ");
                                    s1.append(valueObj.get(valueObj.names().getString(j)));
                                    s1.append("<br></br>");
                                }
                                s1.append("<br></br>");
                            }

                            // The builder is empty only when the array had no objects, so a group
                            // with an empty array gets no row.
                            if (s1.toString().length() > 0) {
                                titleArray.add(key);
                                System.out.println("key: " + key.toString());
                                descriptionArray.add(s1.toString());
                            }
                        } catch (JSONException e) {
                            // Something went wrong!
                        }
                    }
                    // Both lists are reversed once, after the last key, so the rows come in the
                    // reverse of the keys' order.
                    Collections.reverse(titleArray);
                    Collections.reverse(descriptionArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null jsonStr means the request returned nothing; the list keeps its previous
            // adapter.
            if (jsonStr == null) {
                Toast.makeText(c, "Unable to connect...", Toast.LENGTH_LONG)
                        .show();
            } else {
                // The task's lists replace the shared static ones only when a response arrived.
                AtividadeFragment.titleArray = titleArray;
                AtividadeFragment.descriptionArray = descriptionArray;
                // The adapter takes MapActivityDetailV2's static activity as its context, and list
                // must already have been set by onCreateView.
                adapter = new MapInfoListAdapter(MapActivityDetailV2.activity, titleArray,
                        descriptionArray);
                list.setAdapter(adapter);
            }
        }
    }

}
