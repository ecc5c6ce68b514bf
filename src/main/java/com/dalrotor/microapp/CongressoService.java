package com.dalrotor.microapp;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.database.ServiceHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Loads the micro apps (Microapp_getAll) and hands them to CongressoActivity.setData together with
 * the header image and document lists that the screen's adapters already hold.
 */
public class CongressoService {

    private String url;
    private String jsonStr;
    private Context c;
    private ArrayList<String> imgUrls;
    private ArrayList<DataModel.Files> documentsArray;
    private DataModel.MicroAppList microAppList;

    public CongressoService() {

    }

    public void GetMicroapp(Context context, ArrayList<String> imgUrls, ArrayList<DataModel.Files> documentsArray) {
        this.c = context;
        this.imgUrls = imgUrls;
        this.documentsArray = documentsArray;
        this.url = DalroTorApplication.getAmazonServerUrlWithServices() + "/?q=" + URLEncoder.encode("{\"Microapp_getAll\":{}}");
        jsonStr = null;
        microAppList = null;
        new MicroappTask().execute(url);
    }

    private class MicroappTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Making a request to url and getting response
            ServiceHandler sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(params[0], ServiceHandler.GET);

            if (jsonStr != null) {
                try {
                    microAppList = new Gson().fromJson(jsonStr, DataModel.MicroAppList.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // setData reads the first micro app, so it is called only when there is one.
            if (microAppList != null && microAppList.getMicroapp() != null && microAppList.getMicroapp().size() > 0) {
                CongressoActivity.setData(microAppList, imgUrls, documentsArray);
            } else {
                Toast.makeText(c, "Unable to connect...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
