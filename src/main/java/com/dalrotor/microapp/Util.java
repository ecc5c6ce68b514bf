package com.dalrotor.microapp;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network check for the multimedia cards. The caller clears both flags, calls isInternetAccessible
 * and then waits on the UI thread until taskComplete turns true, so the flags are volatile and are
 * set from the background thread, never from onPostExecute.
 */
public class Util {

    public static volatile boolean resp = false;
    public static volatile boolean taskComplete = false;

    public Util() {

    }

    //Checks whether the internet can be reached: resp is true only for an HTTP 200 answer
    public void isInternetAccessible(Context context) {
        // Own thread pool, so a running serial task cannot hold up the waiting caller.
        new LoginTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoginTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();
                resp = urlc.getResponseCode() == HttpURLConnection.HTTP_OK;
                urlc.disconnect();
            } catch (IOException e) {
                resp = false;
            }
            taskComplete = true;
            return null;
        }
    }
}
