/*
 * Shows the full details of one map point: title, HTML snippet, an image fetched in the background
 * and a map centred on the point with a marker. Every input comes from the intent: "title",
 * "snippet", "imageUrl", the "logo" bitmap and a "positionArgs" bundle holding the "position"
 * coordinates. The map arrives asynchronously, and mMap is set only in onMapReady. The camera
 * setup, the marker and the point button's recentring all use mMap, so they depend on that
 * callback having run.
 */
package com.dalrotor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalrotor.uecplp.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class InfoWindowActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; it is written on the worker thread and read in
     * onPostExecute, and a failed load leaves the previous bitmap in place.
     */
    private static Bitmap image;
    private LatLng coordinates;
    private String imageUrl;
    private GoogleMap mMap;
    private Button poi;
    private SetImage setTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the action bar is fetched, which installs the
        // window's content.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // The progress feature must already be requested by now, as the existing comment requires.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setTitle("Terms");
        setSupportProgressBarIndeterminateVisibility(true);
        Intent i = getIntent();
        // Must follow the window feature request and action bar setup above.
        setContentView(R.layout.custom_infowindow_full);
        overridePendingTransition(R.anim.flip_right_in, R.anim.flip_left_out);
        this.poi = (Button) findViewById(R.id.poiBtn);
        this.poi.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_full);
        title.setText(i.getStringExtra("title"));
        this.imageUrl = i.getStringExtra("imageUrl");
        this.setTask = new SetImage();
        this.setTask.execute(this.imageUrl);
        // Final so the map callback can use it once the map is ready.
        final Bitmap logo = i.getParcelableExtra("logo");
        TextView snippet = (TextView) findViewById(R.id.snippet_full);
        snippet.setText(Html.fromHtml(i.getStringExtra("snippet")));
        snippet.setMovementMethod(new ScrollingMovementMethod());
        // Precondition: "positionArgs" must be a Bundle, otherwise the cast or the call fails
        // before the map is requested.
        this.coordinates = ((Bundle) getIntent().getParcelableExtra("positionArgs")).getParcelable("position");
        // The map fragment of the layout hands its map over once it exists.
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                mMap = map;
                setInitialConfiguration(coordinates);
                // Showing the device location needs location permission, without which the map
                // refuses the call.
                mMap.setMyLocationEnabled(true);
                addMarker(coordinates, logo);
            }
        });
    }

    /**
     * An anchor of 0.5, 0.5 centres the icon on the point rather than standing it on its bottom
     * edge.
     */
    public void addMarker(LatLng coords, Bitmap logo) {
        this.mMap.addMarker(new MarkerOptions().position(coords).icon(BitmapDescriptorFactory.fromBitmap(logo)).anchor(0.5f, 0.5f));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.flip_left_in, R.anim.flip_right_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SetImage extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... param) {
            // Only the first URL passed to execute is used.
            String urlString = param[0];
            try {
                URL urlImg = new URL(urlString);
                // decodeStream returns null for data it cannot decode, which then clears the image
                // view.
                InfoWindowActivity.image = BitmapFactory.decodeStream(urlImg.openConnection().getInputStream());
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so touching the view here is allowed.
            super.onPostExecute(result);
            ImageView img = (ImageView) InfoWindowActivity.this.findViewById(R.id.iwImage_full);
            img.setImageBitmap(InfoWindowActivity.image);
        }
    }

    public void setInitialConfiguration(LatLng coords) {
        // Zoom 15 is street level.
        this.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, 15.0f));
        this.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.flip_left_in, R.anim.flip_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poiBtn:
                // Recentres on the stored point at the same zoom as the first view; mMap must be
                // set by then.
                this.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.coordinates, 15.0f));
                return;
            default:
                return;
        }
    }
}
