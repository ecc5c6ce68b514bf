/*
 * Fetches the multimedia items with one Volley GET request and hands the parsed result to
 * MultimediaActivity. Gson parses the JSON response into DataModel.Multimedia. The result goes to
 * MultimediaActivity.setData with the caller's list and adapter and is also kept in
 * MultimediaActivity.fullData. On failure the message is printed and an alert is shown instead.
 */
package com.dalrotor.microapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dalrotor.DalroTorApplication;

import java.util.ArrayList;

import org.json.JSONObject;

public class MultimediaService {


    String URL = "http://app.example/admin/services/?q={\"Multimedia_getAll\":{}}";

    String microAppUrl = "http://app.example/admin/services/?q={\"Multimedia_getAll\":{}}\"";

    /**
     * Set on each GetMultimedia call; the callbacks use the final parameters rather than these
     * fields.
     */
    private ArrayList<DataModel> dataArrayAllData;
    MultimediaCardsAdapter adapter;

    /**
     * Loads all multimedia items into the given list and adapter.
     */
    public void GetMultimedia(final Context c, final ArrayList<DataModel> dataArrayAllData, final MultimediaCardsAdapter adapter) {
        this.dataArrayAllData = dataArrayAllData;
        this.adapter = adapter;
        String tag_json_obj = "json_obj_req";
        final ProgressDialog pDialog = new ProgressDialog(c);
        final Gson gson = new Gson();

        // The request runs asynchronously once queued, so GetMultimedia returns before any data
        // arrives, and the listeners run later.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {


                        DataModel.Multimedia multimediaList = gson.fromJson(response.toString(), DataModel.Multimedia.class);
                        // setData runs before fullData is assigned, so a read of fullData inside
                        // setData still sees the previous response.
                        MultimediaActivity.setData(multimediaList,dataArrayAllData,adapter);
                        MultimediaActivity.fullData = multimediaList;
                        pDialog.hide();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Error: " + error.getMessage());
                pDialog.hide();
                // Any button press closes an AlertDialog, so both buttons end with it closed, and
                // neither sends the request again; cancelable lets back dismiss it as well.
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setMessage("Unable to connect");
                builder.setCancelable(true);
                builder.setPositiveButton("Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.setNegativeButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                // An exception from show is dropped, leaving only the printed error message.
                try {
                    builder.create().show();
                } catch (Exception e) {

                }

            }
        });
        // Adding request to request queue
        DalroTorApplication.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }

}
