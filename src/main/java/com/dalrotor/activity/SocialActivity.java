/*
 * On each resume, while firstLoad is true, this screen asks Social.SocialService to load the
 * networks. populateGrid turns Social.socialArray into parallel color, logo, height and link lists
 * for SocialAdapter. It also clears firstLoad so later resumes don't reload. connectionError and c
 * are static so the loader can reach them.
 */
package com.dalrotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.dalrotor.adapter.SocialAdapter;
import com.dalrotor.asyncs.Social;
import com.dalrotor.model.SocialNetwork;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

/**
 * One tile per active social network (Social.SocialService); a tile opens the network's page.
 */
public class SocialActivity extends AppCompatActivity {

    public static View connectionError;
    /** True until the networks have been loaded; a screen that comes back with it true loads again. */
    public static boolean firstLoad = true;
    public static Context c;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        getSupportActionBar().setTitle(R.string.social);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reset on each creation, so a new screen loads again.
        c = this;
        firstLoad = true;
        grid = (GridView) findViewById(R.id.social_grid);
        connectionError = findViewById(R.id.social_connection_error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        c = this;
        // The load repeats on every resume until populateGrid has run.
        if (firstLoad) {
            new Social().SocialService(this);
        }
    }

    public void populateGrid() {
        // firstLoad is cleared even when socialArray is empty, so an empty grid is not reloaded on
        // resume.
        firstLoad = false;
        ArrayList<Integer> color = new ArrayList<Integer>();
        ArrayList<String> logo = new ArrayList<String>();
        ArrayList<Float> height = new ArrayList<Float>();
        ArrayList<String> url = new ArrayList<String>();

        // Two square tiles per row.
        float tileHeight = getResources().getDisplayMetrics().widthPixels / 2f;
        for (SocialNetwork network : Social.socialArray) {
            // The lowercased name is tested by substring, and the first match wins in this order.
            // "YouTube Google" takes the youtube branch because that test comes before google.
            String name = network.getName().toLowerCase();
            if (name.contains("facebook")) {
                // Colors are ARGB ints, and 0xFF is the opaque alpha.
                color.add(0xFF3B5998);
                logo.add(getString(R.string.facebook));
            } else if (name.contains("twitter")) {
                color.add(0xFF55ACEE);
                logo.add(getString(R.string.twitter));
            } else if (name.contains("youtube")) {
                color.add(0xFFCD201F);
                logo.add(getString(R.string.youtube));
            } else if (name.contains("instagram")) {
                color.add(0xFF3F729B);
                logo.add(getString(R.string.instagram));
            } else if (name.contains("google")) {
                color.add(0xFFDD4B39);
                logo.add(getString(R.string.google_plus));
            } else if (name.contains("pinterest")) {
                color.add(0xFFCB2027);
                logo.add(getString(R.string.pinterest));
            } else {
                // An unrecognized network gets the app's orange and shows its own name as the logo
                // text.
                color.add(ContextCompat.getColor(this, R.color.psd_orange));
                logo.add(network.getName());
            }
            // Every tile gets the same height.
            height.add(tileHeight);
            url.add(network.getLink());
        }
        // The four lists are parallel by index, one entry per network.
        grid.setAdapter(new SocialAdapter(this, color, logo, height, url));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
