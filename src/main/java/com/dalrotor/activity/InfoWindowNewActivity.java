/*
 * Sets up a screen with a ViewPager and reads the point's position and logo from the intent. The
 * map helpers setInitialConfiguration and addMarker act on mMap, which must be set before either
 * is called. The pager receives whatever mPagerAdapter holds when onCreate runs.
 */
package com.dalrotor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalrotor.uecplp.R;

public class InfoWindowNewActivity extends FragmentActivity implements View.OnClickListener {
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private LatLng coordinates;
    private GoogleMap mMap;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private RelativeLayout tab1;
    private RelativeLayout tab2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_new_infowindow);
        this.mPager = (ViewPager) findViewById(R.id.pager);
        this.mPager.setAdapter(this.mPagerAdapter);
        // Precondition: the intent must carry a "positionArgs" Bundle, or this line fails.
        this.coordinates = ((Bundle) getIntent().getParcelableExtra("positionArgs")).getParcelable("position");
        Bitmap logo = getIntent().getParcelableExtra("logo");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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

    /**
     * Only shows a short toast when mMap is still null; it creates nothing.
     */
    private void initilizeMap() {
        if (this.mMap == null) {
            Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the camera to the point at zoom 15 and uses the normal map type.
     */
    public void setInitialConfiguration(LatLng coords) {
        // Zoom 15 is street level.
        this.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, 15.0f));
        this.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    public void addMarker(LatLng coords, Bitmap logo) {
        // Centres the logo on the point via the 0.5, 0.5 anchor.
        this.mMap.addMarker(new MarkerOptions().position(coords).icon(BitmapDescriptorFactory.fromBitmap(logo)).anchor(0.5f, 0.5f));
    }

    @Override
    public void onClick(View v) {
    }
}
