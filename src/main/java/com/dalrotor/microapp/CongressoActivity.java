/*
 * Shows one microapp screen: a pager of header images, a map with location markers, a document
 * list and a live stream button. onCreate wires the views and adapters around static lists,
 * requests the map, and starts CongressoService.GetMicroapp with those lists; onMapReady stores
 * the map. The static setData clears and refills the same lists, adds markers, sets the title and
 * stream URL, and notifies the three adapters. It therefore depends on onCreate having built the
 * views and adapters and on onMapReady having set mMap. Tapping the map hides the header and
 * document panels, the close button brings them back, and both recentre on the first marker.
 */
package com.dalrotor.microapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.YoutubeActivity;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class CongressoActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Static so that the static setData can reach the views and adapters of the current screen.
     */
    static ViewPager vp;
    static CongressoHeaderViewpager adapter;
    private static GoogleMap mMap;
    TextView closeBtn;
    private static Context context;
    LinearLayout docContainer;
    RelativeLayout headerContainer;

    static public boolean tabletSize;

    RecyclerView mediaPager;

    GridView mediaGrid;

    /**
     * These list objects outlive any one activity. The adapters wrap them directly, so setData
     * refills them in place instead of replacing them.
     */
    static ArrayList<String> imgUrls = new ArrayList<>();
    static ArrayList<DataModel.Files> documentsArray = new ArrayList<>();
    static ArrayList<LatLng> markersArray = new ArrayList<>();

    static GridAdapter gridAdapter;
    static ImageAdapter imgAdapter;

    Animation slideDownIn;
    Animation slideUpOut;
    Animation slideDownOut;
    Animation slideUpIn;

    static LinearLayout liveBtn;
    public static String streamUrl;
    static TextView microappTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congresso);
        // The static context is handed to the adapters and used by the click listeners.
        context = this;

        overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        slideDownIn = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        slideUpOut = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
        slideDownOut = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        slideUpIn = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mMap stays null until onMapReady runs; setData uses it without a check, the close button
        // moves the camera only once it is set.
        mapFragment.getMapAsync(this);

        mediaPager = (RecyclerView) findViewById(R.id.media_pager);
        closeBtn = (TextView) findViewById(R.id.close_btn);
        closeBtn.setTypeface(DalroTorApplication.getFontPSD(context));
        docContainer = (LinearLayout) findViewById(R.id.doc_container);
        liveBtn = (LinearLayout) findViewById(R.id.live_btn);
        mediaGrid = (GridView) findViewById(R.id.media_grid);
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        microappTitle = (TextView) findViewById(R.id.microapp_title);

        FragmentManager fm = getSupportFragmentManager();
        vp = (ViewPager) findViewById(R.id.header_viewpager);
        // The pager adapter keeps imgUrls itself rather than a copy, so it sees what setData adds.
        adapter = new CongressoHeaderViewpager(context, fm, imgUrls);
        vp.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mediaPager.setLayoutManager(llm);
        mediaPager.setItemAnimator(new DefaultItemAnimator());

        imgAdapter = new ImageAdapter(context, documentsArray);
        gridAdapter = new GridAdapter(context, documentsArray);
        mediaPager.setAdapter(imgAdapter);
        // Both adapters share documentsArray; only one of the two views is visible, as chosen
        // below.
        mediaGrid.setAdapter(gridAdapter);

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This branch runs only after a map click has hidden the panels. Padding then
                // matches onMapReady: 450 px at the top and right on a landscape tablet, none
                // otherwise.
                if(headerContainer.getVisibility() == View.GONE) {
                    headerContainer.startAnimation(slideDownIn);
                    headerContainer.setVisibility(View.VISIBLE);
                    docContainer.startAnimation(slideUpIn);
                    docContainer.setVisibility(View.VISIBLE);

                    tabletSize = getResources().getBoolean(R.bool.isTablet);
                    if (tabletSize) {
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mMap.setPadding(0, 450, 450, 0);
                        } else {
                            mMap.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        mMap.setPadding(0, 0, 0, 0);
                    }
                }

                // Needs the map and at least one marker loaded; before that the camera stays.
                if (mMap != null && markersArray.size() > 0) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(markersArray.get(0), 16);
                    mMap.animateCamera(cameraUpdate);
                }
            }
        });


        tabletSize = getResources().getBoolean(R.bool.isTablet);
        // Landscape tablets show documents in the grid; every other case uses the horizontal list.
        if (tabletSize) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mediaGrid.setVisibility(View.VISIBLE);
                mediaPager.setVisibility(View.GONE);
            } else {
                mediaGrid.setVisibility(View.GONE);
                mediaPager.setVisibility(View.VISIBLE);
            }
        }else{
            mediaGrid.setVisibility(View.GONE);
            mediaPager.setVisibility(View.VISIBLE);
        }

        liveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;

                System.out.println("streamUrl: " + streamUrl);

                // Routing is by substring. A URL containing "youtube" and not the first host
                // string opens YoutubeActivity with the microapp title; every other URL opens
                // LiveActivity. streamUrl is set in setData, which also shows this button only
                // when a livestream exists.
                if(streamUrl.contains("sapo.pt")) {
                    intent = new Intent(context, LiveActivity.class);
                    intent.putExtra("url", streamUrl);
                    startActivity(intent);
                }else if(streamUrl.contains("youtube")){
                    intent = new Intent(context, YoutubeActivity.class);
                    intent.putExtra("url", streamUrl);
                    intent.putExtra("title", microappTitle.getText().toString());
                    startActivity(intent);
                }else{
                    intent = new Intent(context, LiveActivity.class);
                    intent.putExtra("url", streamUrl);
                    startActivity(intent);
                }
            }
        });

        // The load receives the same static lists that the adapters display.
        CongressoService service = new CongressoService();
        service.GetMicroapp(context, imgUrls, documentsArray);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // Applies the same padding rule as the close button, once the map exists.
        tabletSize = getResources().getBoolean(R.bool.isTablet);
        if (tabletSize) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mMap.setPadding(0, 450, 450, 0);
            } else {
                mMap.setPadding(0, 0, 0, 0);
            }
        } else {
            mMap.setPadding(0, 0, 0, 0);
        }

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                // Hides both panels with slide animations and sets the padding to 0, so the whole
                // view belongs to the map.
                if(headerContainer.getVisibility() == View.VISIBLE) {
                    headerContainer.startAnimation(slideUpOut);
                    headerContainer.setVisibility(View.GONE);
                    docContainer.startAnimation(slideDownOut);
                    docContainer.setVisibility(View.GONE);
                    mMap.setPadding(0, 0, 0, 0);
                }

                // A map click frames the first location at zoom 17, one step closer than the close
                // button's 16, once the markers are loaded.
                if (markersArray.size() > 0) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(markersArray.get(0), 17);
                    mMap.animateCamera(cameraUpdate);
                }
            }
        });
    }

    /**
     * Uses only the first microapp entry. imgUrls, documentsArray and markersArray are cleared, so
     * index 0 of markersArray is the first location of this load.
     */
    public static void setData(DataModel.MicroAppList list, ArrayList<String> imgUrls, ArrayList<DataModel.Files> documentsArray) {
        imgUrls.clear();
        documentsArray.clear();
        markersArray.clear();

        // A header can have several language items, and every item's image becomes a page: 2
        // headers with 3 items each give 6 pages.
        for (DataModel.Header imgObj : list.getMicroapp().get(0).getHeaders()) {
            for (DataModel.LanguageItem langObj : imgObj.getLanguageItems()) {
                imgUrls.add(langObj.getImage());
            }
        }

        for (DataModel.Locations markersObj : list.getMicroapp().get(0).getLocations()) {
            // Coordinates pass through Float before LatLng widens them to double, so they keep
            // only float precision, about seven significant digits.
            LatLng latlng = new LatLng(Float.valueOf(markersObj.getLat()), Float.valueOf(markersObj.getLng()));
            markersArray.add(latlng);
            // The string concatenation turns a null title into the text "null".
            mMap.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title(""+markersObj.getTitle())
                    .snippet(markersObj.getDescription()));
        }

        // Requires at least one location: with none, get(0) throws IndexOutOfBoundsException
        // before the documents are loaded.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markersArray.get(0), 16));

        for (DataModel.Files filesObj : list.getMicroapp().get(0).getContent().getFiles()) {
            documentsArray.add(filesObj);
        }

        // A null livestream hides the button, and streamUrl then becomes null as well.
        if (list.getMicroapp().get(0).getLivestream() != null) {
            liveBtn.setVisibility(View.VISIBLE);
        } else {
            liveBtn.setVisibility(View.GONE);
        }

        microappTitle.setText(list.getMicroapp().get(0).getTitle());

        streamUrl = list.getMicroapp().get(0).getLivestream();

        // The pager adapter returns POSITION_NONE, so this call rebuilds every header page.
        adapter.notifyDataSetChanged();
        imgAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * The Up arrow finishes with the reverse of the entry animation, flipping out instead of in.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the back navigation so that this transition applies to the exit.
        overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
        finish();
    }
}
