/*
 * Shows points of interest on a Google map, clusters them and opens a slide-up detail panel for
 * the one picked. onCreate builds the panel, tab pager and right-hand sliding list, then requests
 * the map; onMapReady centres the camera and starts GetMarkers, which downloads the POI JSON, or
 * rereads the copy saved in map.txt, into index-aligned lists that setUpClusterer turns into
 * MyItem cluster items. A marker or list tap reaches poiClick, which clears the static detail
 * lists, moves the camera, draws a grey highlight marker and loads details through
 * MapPoiDataService with pager or GetMarkerImages with pager2. Many fields are static so other
 * classes can read them.
 */
package com.dalrotor.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dalrotor.DalroTorApplication;
import com.dalrotor.adapter.ContactList;
import com.dalrotor.adapter.PanoramioSlideFragment;
import com.dalrotor.adapter.PoiListAdapter;
import com.dalrotor.animation.SlideAnimation;
import com.dalrotor.asyncs.MapPoiDataService;
import com.dalrotor.database.ServiceHandler;
import com.dalrotor.fragments.AtividadeFragment;
import com.dalrotor.fragments.ContactsFragment;
import com.dalrotor.fragments.InfoFragment;
import com.dalrotor.fragments.MapInfoFragment;
import com.dalrotor.fragments.SocialFragment;
import com.dalrotor.storage.Images;
import com.dalrotor.storage.MySQLiteImages;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DimensionUtils;
import com.dalrotor.utils.MyItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cluster callbacks below reach this activity only after setUpClusterer registers it on a new
 * ClusterManager; onMapReady is reached through the getMapAsync request made at the end of
 * onCreate.
 */
public class MapActivityDetailV2 extends AppCompatActivity implements
        ClusterManager.OnClusterClickListener<MyItem>,
        ClusterManager.OnClusterInfoWindowClickListener<MyItem>,
        ClusterManager.OnClusterItemClickListener<MyItem>,
        ClusterManager.OnClusterItemInfoWindowClickListener<MyItem>,
        View.OnClickListener, AdapterView.OnItemClickListener, OnMapReadyCallback {

    public int iterator;
    public GoogleMap mMap;
    /**
     * Both are set to this activity in onCreate and read statically, for example by GetMarkers for
     * its dp conversion, so they always point at the most recently created instance.
     */
    public static Activity activity;
    public static Context c;
    /**
     * Set by the sliding list click to the deputadoId of the chosen MyItemsList entry.
     */
    public static int currentPage;
    public static String deputadoId;
    /**
     * Kept in fields so stopAsyncs can cancel them before another POI loads or the activity
     * finishes.
     */
    public GetMarkers markersTask;
    public GetMarkerImages imagesTask;
    /**
     * Built by addItems over MyItemsList and set on the sliding list; the search box and the
     * filter popup both call its filters, so they need addItems to have run first.
     */
    public static PoiListAdapter poiListAdapter;
    public ListView lv;
    public Button fade;
    /**
     * 1 while the type list lv is shown and 0 while it is hidden; getList, getFadeList and the
     * close handlers keep it in step.
     */
    public static int listFlag;
    public static String[] poiList;

    /**
     * coordsList, titleList, typeList, idList, deputadoList, imageUrl, logoUrl and logoList are
     * appended together in each GetMarkers pass, one entry per POI, so index i in each describes
     * the same POI; addItems reads them by that shared index, and adding to one without the others
     * would misalign every later item.
     */
    public ArrayList<LatLng> coordsList = new ArrayList<LatLng>();
    public ArrayList<String> titleList = new ArrayList<String>();
    public ArrayList<String> typeList = new ArrayList<String>();
    public ArrayList<String> idList = new ArrayList<String>();
    public ArrayList<String> imagePathList = new ArrayList<String>();
    /**
     * Deduplicated by populateList before it is shown in lv.
     */
    public ArrayList<String> poiTypeList = new ArrayList<String>();
    public ArrayList<String> descriptionList = new ArrayList<String>();
    public ArrayList<Bitmap> logoList = new ArrayList<Bitmap>();
    public ArrayList<Integer> activeList = new ArrayList<Integer>();
    public ArrayList<Bitmap> imageList = new ArrayList<Bitmap>();
    public ArrayList<String> markersList = new ArrayList<String>();
    public ArrayList<String> typeDescriptionList = new ArrayList<String>();
    public ArrayList<String> deputadoList = new ArrayList<String>();
    public ArrayList<String> imageUrl = new ArrayList<String>();
    public ArrayList<String> logoUrl = new ArrayList<String>();

    /**
     * Public static detail state: ScreenSlidePagerAdapter reads the two URL lists, poiClick clears
     * all of them before a new POI, and GetMarkerImages refills them. photoTitleList and
     * photoOwnerList line up index by index with poiNearbyUrlList.
     */
    public static ArrayList<Bitmap> sliderImages = new ArrayList<Bitmap>();
    public static ArrayList<Bitmap> nearbyImages = new ArrayList<Bitmap>();
    public static ArrayList<String> poiImagesUrlList = new ArrayList<String>();
    public static ArrayList<String> poiNearbyUrlList = new ArrayList<String>();
    public static ArrayList<String> photoTitleList = new ArrayList<String>();
    public static ArrayList<String> photoOwnerList = new ArrayList<String>();
    /**
     * Mirrors the items handed to mClusterManager; addItems and addFilteredItems clear and refill
     * both together, and the sliding list click looks POIs up in it by position.
     */
    public static ArrayList<MyItem> MyItemsList = new ArrayList<MyItem>();
    public static boolean flag = false;

    /**
     * Caches in memory and on disk; shared by the synchronous icon loads in GetMarkers and the
     * preview image shown in poiClick.
     */
    private DisplayImageOptions options;

    private ClusterManager<MyItem> mClusterManager;

    private String tabImages, tabInfo, tabContacts, tabNearbyImages;
    public static ProgressBar spinner;
    private ViewPager pager;
    private ViewPager pager2;
    private LinearLayout mTabsLinearLayout;
    public static PagerSlidingTabStrip tabs;
    /**
     * "1" or "0", choosing which fragments and titles TabsPagerAdapter returns. Being static it
     * survives between instances, so it must be set before each adapter is built.
     */
    private static String poiType = "1";

    /**
     * Pixel sizes refreshed by every isPortrait call; they stay 0 until the first call.
     */
    private float displayHeight;
    private float displayWidth;
    private ActionBar ab;

    private LinearLayout detailPanelRl;
    private static TextView photoTitleTv;
    private static TextView photoOwnerTv;
    private SlidingUpPanelLayout detailPanel;
    private ImageView img;
    private SlidingMenu slidingMenu;
    private Menu actionBarMenu;
    /**
     * Holds the deputadoId of the last POI clicked, not its poi_id.
     */
    public static String poiId = "";
    private String emailStr, phoneStr, addressStr, faxStr, poiUrl, timeFrom, timeTo;
    /**
     * filterType is reassigned to refer to titleList or categoryList themselves, not copies, just
     * before the adapter's filters run.
     */
    public static ArrayList<String> filterType = new ArrayList<String>();
    public static ArrayList<String> categoryList = new ArrayList<String>();


    private RelativeLayout previewPanel;
    private TextView previewTitle;
    private MyItem marker;
    private MyItem currentItem, clickedItem;
    private String description;
    private TextView email, phone, address, descriptionTv, fax;
    private Button viewDetails;
    private double contactLat, contactLng;
    private static View infoWindow;
    private ListView poiSlidingList;
    /**
     * The grey highlight marker for the selected POI; poiClick removes the previous one before
     * adding the next, and the zoom watcher set in onMapReady removes it too.
     */
    private Marker previousMarker;
    private Button btn5, btn6, btn7;
    private TabsPagerAdapter adapter;
    private Tabs2PagerAdapter adapter2;
    private PagerAdapter nearbyPagerAdapter;


    private ContactList contactAdapter;




    /**
     * Index-aligned pair: each contactList entry is labelled by the string at the same index in
     * contactIcons. GetMarkerImages adds six pairs per pass, in the order email, address, phone,
     * fax, link and opening time.
     */
    public static ArrayList<String> contactList = new ArrayList<String>();
    public static ArrayList<String> contactIcons = new ArrayList<String>();


    /**
     * Service calls pass a URL-encoded JSON object naming the service in the q parameter; this one
     * calls Poi_getPoisWithIcons with no arguments. The one-argument URLEncoder.encode uses the
     * platform default charset.
     */
    private static String url = DalroTorApplication.getAmazonServerUrlWithServices() + "?q=" + URLEncoder.encode("{\"Poi_getPoisWithIcons\":{}}");
    /**
     * GetMarkerImages appends a UTF-8 encoded Poi_getDetail request to this base.
     */
    private static String urlDetails = DalroTorApplication.getAmazonServerUrlWithServices() + "/?q=";
    // JSON Node names
    private static final String TAG_MARKERS = "Poi_getPoisWithIcons";
    /**
     * Keys read from each element of the Poi_getPoisWithIcons array; optString returns an empty
     * string for a key that is missing.
     */
    private static final String TAG_LAT = "lat";
    private static final String TAG_LNG = "lng";
    private static final String TAG_TITLE = "title";
    private static final String TAG_TYPE_ID = "poi_type_id";
    private static final String TAG_ICON = "icon";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_DEPUTADO = "deputado_id";
    private static final String TAG_ID = "poi_id";
    private static String urlTypes = DalroTorApplication.getAmazonServerUrlWithServices() + "/?q=" + URLEncoder.encode("{\"Poi_getTypes\":{}}");

    // markers JSONArray
    JSONArray markers = null;
    // images JSONArray
    JSONArray imageDetails = null;
    JSONArray nearbyImageDetails = null;
    JSONArray languagesArray = null;

    // types array
    JSONArray typeArray = null;

    // types array
    JSONArray types = null;

    /**
     * jsonStr holds the marker response or the cached copy, and GetMarkers.onPostExecute reads it
     * to choose between clustering and the error toast. fnf turns true when a write or read of
     * map.txt fails.
     */
    private String jsonStr = null;
    private String jsonStrImg = null;
    private boolean fnf = false;
    private boolean fnfImg = false;


    public List<Images> ImagesDbList;
    private MySQLiteImages dbImg;


    /**
     * Builds every view before the map exists; work that needs mMap waits for onMapReady, and here
     * mMap is touched only inside listeners that run later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_with_detail_test_2);

        // Enter animation; onBackPressed and the home button play the reverse pair, fade_in and
        // flip_right_out.
        overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out);


        // Static handles that GetMarkers and other classes read; they are set before the map
        // request below, so they exist by the time onMapReady starts GetMarkers.
        c = this;
        activity = this;


        ab = getSupportActionBar();
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
        getResources().getIdentifier("action_bar_title", "id", "android");


        // Options reused for every image this activity loads, so icons and previews come from
        // memory or disk after the first fetch.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Create global configuration and initialize ImageLoader with this config
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .build();
        // Configures the library-wide ImageLoader singleton, which must happen before
        // loadImageSync or displayImage run.
        ImageLoader.getInstance().init(config);


        detailPanelRl = (LinearLayout) findViewById(R.id.detailPanel);
        previewPanel = (RelativeLayout) findViewById(R.id.previewPanel);
        spinner = (ProgressBar) findViewById(R.id.progressBarMap);


        // Inflated with no parent, so it is not attached to any layout here.
        infoWindow = getLayoutInflater().inflate(R.layout.custom_infowindow, null);

        // slide up
        detailPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Hidden until the first POI is picked; poiClick expands it.
        detailPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        // Overlayed, so the map keeps its full size under the panel and the camera is shifted
        // instead when the panel opens.
        detailPanel.setOverlayed(true);

        previewTitle = (TextView) findViewById(R.id.previewTitle);
        img = (ImageView) findViewById(R.id.markerImg);


        // Only the preview strip starts a drag, so touches in the tab pages below go to those
        // pages.
        detailPanel.setDragView(previewPanel);


        dbImg = new MySQLiteImages(c);


        tabs = (PagerSlidingTabStrip) findViewById(R.id.map_tabs);
        pager = (ViewPager) findViewById(R.id.map_pager);
        pager2 = (ViewPager) findViewById(R.id.map_pager_two);
        // pager2 carries the Tabs2PagerAdapter pages for POIs whose type is not "1"; poiClick
        // shows one of the two pagers and hides the other.
        pager2.setVisibility(View.GONE);

        // Zero dp converts to 0 px, so pages have no margin.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Reset because poiType is static and may still hold "0" from an earlier visit; with "1"
        // this first adapter offers two pages.
        poiType = "1";
        adapter = new TabsPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // isPortrait() also fills displayHeight and displayWidth, in pixels. They stay 0 until it
        // runs, so it must be called before the sizes below. Example: a 1080x1920 phone gets a
        // panel height of (int)(1920 * 0.65) = 1248 px.
        if (this.isPortrait()) {
            // NauRecyclerActivity.phone picks the height: half the screen when it is false, 65%
            // when it is true.
            if (!NauRecyclerActivity.phone) {
                detailPanelRl.getLayoutParams().height = (int) (displayHeight * 0.5);
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.VISIBLE);
                detailPanelRl.getLayoutParams().height = (int) (displayHeight * 0.65);
            }

            detailPanelRl.getLayoutParams().width = (int) displayWidth;
            img.setVisibility(View.VISIBLE);

        } else if (!this.isPortrait()) {
            // Landscape uses the full height less the action bar and 25 px, at half the width.
            // Example: 1080 px tall with a 168 px action bar gives 1080 - 168 - 25 = 887 px.
            detailPanelRl.getLayoutParams().height = (int) displayHeight - getActionBarSize() - 25;
            img.setVisibility(View.INVISIBLE);
            detailPanelRl.getLayoutParams().width = (int) (displayWidth * 0.5);
        }


        // Text size is 32 dp converted to pixels and rounded; the indicator line is 3 px high.
        tabs.setTypeface(NauRecyclerActivity.miFont, Typeface.NORMAL);
        tabs.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_title));
        tabs.setIndicatorColor(getApplicationContext().getResources().getColor(R.color.gray_title));
        tabs.setIndicatorHeight(3);
        tabs.setTextSize(Math.round(DimensionUtils.dpToPx(32, c)));
        tabs.setShouldExpand(false);
        tabs.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.transparent));


        // Links the strip to pager; poiClick relinks it to whichever pager it shows.
        tabs.setViewPager(pager);
        // Keeps up to five pages on each side of the current one alive, so moving between tabs
        // does not rebuild their fragments.
        pager.setOffscreenPageLimit(5);
        // The strip's first child is the row holding one TextView per tab; the casts in the loops
        // below rely on that layout.
        mTabsLinearLayout = ((LinearLayout) tabs.getChildAt(0));

        for (int j = 0; j < mTabsLinearLayout.getChildCount(); j++) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(j);
            // Both branches set gray_title, so every tab starts in the same colour.
            if (j == 0) {
                tv.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_title));
            } else {
                tv.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_title));
            }
        }

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                    TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);


                    // Selection sets the same gray_title on the selected tab and the others, so
                    // colours stay unchanged when pages switch.
                    if (i == position) {
                        tv.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_title));
                    } else {
                        tv.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_title));
                    }

                }
            }

        });


        // The menu comes in from the right and opens only by dragging from the screen margin, so
        // pans on the map are not taken as menu drags.
        slidingMenu = new SlidingMenu(this);

        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        slidingMenu.setShadowWidthRes(R.dimen.medium_button_padding);


        // 300 dp converted to pixels; onConfigurationChanged sets it again after rotation.
        slidingMenu.setBehindWidth(DimensionUtils.dpToPx(300, c));
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.slidingmenu_map);

        // Found through the activity because attachToActivity places the menu layout in the
        // window; it has to run after setMenu.
        poiSlidingList = (ListView) findViewById(R.id.menu1);

        poiSlidingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    final int position, long id) {

                //Get item from the adapter
                MyItem o = (MyItem) poiSlidingList.getItemAtPosition(position);
                String header = o.getTitle().toString();

                // The menu is closed at once, while the POI itself opens 500 ms later through a
                // handler on the main thread.
                slidingMenu.toggle();

                System.out.println("POI: " + MyItemsList.get(position).getTitle());
                System.out.println("POI DEPUTADO ID: " + MyItemsList.get(position).getDeputadoId());
                // position indexes MyItemsList directly, which assumes the list shows MyItemsList
                // in its own order.
                deputadoId = MyItemsList.get(position).getDeputadoId();
                System.out.println("POI LIST SIZE: " + MyItemsList.size());

                // The loop only decides whether to schedule the open, when some POI has the
                // clicked title; the item opened is still MyItemsList.get(position), and break
                // prevents a second post when titles repeat.
                for (MyItem obj : MyItemsList) {
                    if (obj.getTitle().equals(header)) {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                poiClick(MyItemsList.get(position));
                                detailPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            }
                        }, 500);  //the time is in miliseconds

                        break;

                    }
                }


            }
        });

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);


        // When the panel is fully expanded the camera moves so the selected POI stays beside the
        // panel; collapse, anchor, slide and hide leave the camera as it is.
        detailPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            CameraPosition position, newPosition;
            Projection projection;
            LatLng mapTarget;
            float originalZoom;
            Point mapPoint;

            // Offsets for the axis the panel does not cover and for the zoom; all are zero, so
            // only one axis moves and the zoom stays.
            int dx = 0;
            int dy = 0;
            float dz = 0;

            @Override
            public void onPanelCollapsed(View panel) {

            }

            @Override
            public void onPanelExpanded(View panel) {

                // A NullPointerException, for example when no POI has been selected yet or the map
                // is not ready, is swallowed and leaves the camera unmoved.
                try {
                    position = mMap.getCameraPosition();
                    projection = mMap.getProjection();
                    mapTarget = currentItem.getPosition(); // target standard value
                    contactLat = currentItem.getPosition().latitude;
                    contactLng = currentItem.getPosition().longitude;

                    originalZoom = position.zoom;
                    mapPoint = projection.toScreenLocation(mapTarget);

                    // shift the camera so the marker stays visible beside the panel
                    if (isPortrait()) {
                        mapPoint.x += dx;
                        // Example: on a 1920 px tall screen the centre moves 672 px below the POI,
                        // so the POI ends up 672 px above the new centre.
                        mapPoint.y += (int) (displayHeight * 0.35);
                        mapTarget = projection.fromScreenLocation(mapPoint);
                        newPosition = new CameraPosition(mapTarget, originalZoom + dz, 0, 0);
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition));
                    } else {
                        // Example: on a 1920 px wide screen the centre moves 672 px left of the
                        // POI, so the POI sits 672 px right of the new centre.
                        mapPoint.x += (int) -(displayWidth * 0.35);
                        mapPoint.y += dy;
                        mapTarget = projection.fromScreenLocation(mapPoint);
                        newPosition = new CameraPosition(mapTarget, originalZoom + dz, 0, 0);
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition));
                    }
                } catch (NullPointerException e) {

                }


            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }


        });

    }


    /**
     * Called once the map requested by getMapAsync in onCreate is ready; mMap is null before this,
     * so every map-dependent step starts here.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        try {
            // Loading map
            initilizeMap();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Camera and padding are set before GetMarkers starts, so the clusters it produces render
        // in the starting view.
        setInitialConfiguration();
        // Needs location permission granted at run time; the map throws a SecurityException
        // without it.
        mMap.setMyLocationEnabled(true);

        markersTask = new GetMarkers();
        markersTask.execute();



        // Removes the highlight marker whenever the zoom changes; currentZoom starts at -1 so the
        // first callback counts as a change. setUpClusterer later replaces this listener, because
        // the map holds only one camera listener.
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            private float currentZoom = -1;

            @Override
            public void onCameraChange(CameraPosition pos) {
                if (pos.zoom != currentZoom) {
                    currentZoom = pos.zoom;
                    System.out.println(currentZoom);
                    if (previousMarker != null) {
                        removeMarker();
                    }
                }
            }
        });
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: a 210x140 icon asked for
     * 105x105 gets factors 0.5 and 0.75. The height parameter comes before the width; filtering is
     * on for smoother scaling.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int newHeight, int newWidth) {


        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);


        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);

        return resizedBitmap;
    }

    /**
     * Removes every marker and overlay from the map before clustering begins.
     */
    private void initilizeMap() {

        // check if map is created successfully or not
        if (mMap == null) {
            Toast.makeText(getApplicationContext(),
                    "Unable to create maps", Toast.LENGTH_SHORT)
                    .show();
        }
        mMap.clear();
    }

    /**
     * Anchor (0.5, 1) puts the bottom centre of the icon on coords. The new marker replaces the
     * reference in previousMarker, so a caller must remove the old marker first or it stays on the
     * map.
     */
    public void addMarker(LatLng coords, Bitmap logo) {

        previousMarker = mMap.addMarker(new MarkerOptions().
                position(coords)
                .icon(BitmapDescriptorFactory.fromBitmap(logo))
                .anchor(0.5f, 1));

    }

    /**
     * Expects previousMarker to be non-null; both callers check before calling.
     */
    public void removeMarker() {

        previousMarker.remove();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setInitialConfiguration() {

        // Falls back to fixed coordinates when StartupActivity holds no location, detected as both
        // values being exactly 0.0; the zoom is 6 either way.
        if (StartupActivity.lat == 0.0 && StartupActivity.lng == 0.0) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.5, -8.05), 6));
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StartupActivity.lat, StartupActivity.lng), 6));
        }

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        // Padding in pixels, 160 at the top and 75 at the bottom, moves the map controls and the
        // camera's centring area away from those strips.
        mMap.setPadding(0, 160, 0, 75);


    }

    /**
     * flag 0 slides the type list and the fade button in, any other value slides both out;
     * listFlag records the new state so a caller can pass it back to toggle. lv and fade must
     * first be set by populateList and populateFade.
     */
    public void getList(int flag) {
        if (flag == 0) {
            lv.startAnimation(SlideAnimation.slideRight());
            lv.setVisibility(View.VISIBLE);
            fade.startAnimation(SlideAnimation.fadeIn());
            fade.setVisibility(View.VISIBLE);
            listFlag = 1;
        } else {
            lv.startAnimation(SlideAnimation.slideLeft());
            lv.setVisibility(View.GONE);
            fade.startAnimation(SlideAnimation.fadeOut());
            fade.setVisibility(View.GONE);
            listFlag = 0;
        }
    }

    /**
     * Same toggle as getList for the fade button alone, using slide animations instead of fades.
     */
    public void getFadeList(int flag) {
        if (flag == 0) {
            fade.startAnimation(SlideAnimation.slideRight());
            fade.setVisibility(View.VISIBLE);
            listFlag = 1;
        } else {
            fade.startAnimation(SlideAnimation.slideLeft());
            fade.setVisibility(View.GONE);
            listFlag = 0;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_map, menu);

        // Kept so onOptionsItemSelected can find the map and satellite items and swap their
        // visibility.
        this.actionBarMenu = menu;

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            public boolean onQueryTextChange(String newText) {


                // Points filterType at titleList itself before the adapter filters.
                filterType = titleList;

                // this is your adapter that will be filtered
                if (TextUtils.isEmpty(newText)) {
                    // An empty query removes the filter so the sliding list shows every POI again.
                    poiListAdapter.getFilter().filter("");
                    poiSlidingList.clearTextFilter();

                } else {
                    // Every non-empty text change is sent as an analytics event, so typing a word
                    // sends one event per change.
                    NauRecyclerActivity.t.send(new HitBuilders.EventBuilder()
                            .setCategory("Poi")
                            .setAction("Poi searched")
                            .setLabel(newText.toString())
                            .build());

                    poiListAdapter.getFilter().filter(newText.toString());
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }

        });

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:





                // Cancels both loads before leaving so neither keeps writing into the lists of a
                // finished activity.
                stopAsyncs();


                finish();


                overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);


                // app icon in action bar clicked; goto parent activity.
                return true;

            // The map and satellite items swap visibility, so only the item for the other mode is
            // offered.
            case R.id.mapMode:
                MenuItem satBtn = actionBarMenu.findItem(R.id.satelliteMode);
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                satBtn.setVisible(true);
                item.setVisible(false);
                return true;

            case R.id.satelliteMode:
                MenuItem mapBtn = actionBarMenu.findItem(R.id.mapMode);
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mapBtn.setVisible(true);
                item.setVisible(false);
                return true;
            case R.id.filterPoi:
                this.popup();
                return true;
            case R.id.poiList:
                slidingMenu.toggle();
                return true;

            default:


                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Deduplicates poiTypeList through a HashSet, which drops its order, then shows it in lv at
     * two fifths of the screen width.
     */
    public void populateList() {

        HashSet<String> hs = new HashSet<String>();
        hs.addAll(poiTypeList);
        poiTypeList.clear();
        poiTypeList.addAll(hs);

        listFlag = 0;

        lv = (ListView) findViewById(R.id.listView);

        // get dimensions of screen
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // set width of list
        ViewGroup.LayoutParams params = lv.getLayoutParams();

        // Integer arithmetic: a 1080 px wide screen gives 1080 - (216 * 3) = 432 px.
        params.width = screenWidth - ((screenWidth / 5) * 3);
        lv.setLayoutParams(params);

        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(
                        this,
                        R.layout.map_listview,
                        poiTypeList);

        lv.setAdapter(arrayAdapter);
        lv.setClickable(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {


                lv.getItemAtPosition(position);
                // Any tap closes the list the same way as the fade button and resets listFlag.
                lv.startAnimation(SlideAnimation.slideLeft());
                lv.setVisibility(View.GONE);
                fade.startAnimation(SlideAnimation.fadeOut());
                fade.setVisibility(View.GONE);
                listFlag = 0;

            }
        });

    }

    /**
     * Reads the static poiType on every call, so poiClick builds a new instance after changing it
     * rather than reusing an old one.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            System.out.println("POI TYPE: " + poiType);
            // With poiType other than "1" only the first tab has a title and the rest are empty.
            if (poiType.equals("1")) {
                switch (position) {
                    case 0:
                        return getApplicationContext().getResources().getString(R.string.menu_about);
                    case 1:
                        return getApplicationContext().getResources().getString(R.string.menu_map);
                    case 2:
                        return getApplicationContext().getResources().getString(R.string.menu_social);
                    default:
                        return "";
                }
            } else {
                switch (position) {
                    case 0:
                        return getApplicationContext().getResources().getString(R.string.menu_about);
                    case 1:
                        return "";
                    case 2:
                        return "";
                    default:
                        return "";
                }
            }

        }

        @Override
        public Fragment getItem(int index) {
            // getCount limits what the pager asks for: indices 0 and 1 with poiType "1", index 0
            // otherwise. null is returned only for indices outside 0 to 2.
            if (poiType.equals("1")) {
                switch (index) {
                    case 0:
                        return new MapInfoFragment();
                    case 1:
                        return new AtividadeFragment();
                    case 2:
                        return new SocialFragment();

                }
            } else {
                switch (index) {
                    case 0:
                        return new InfoFragment();
                    case 1:
                        return new ContactsFragment();
                    case 2:
                        return new SocialFragment();

                }
            }

            return null;
        }

        @Override
        public int getCount() {
            // Two pages for type "1", one page otherwise.
            return (poiType.equals("1")) ? 2 : 1;
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f;
        }

    }

    /**
     * Single-page adapter for POIs whose type is not "1": getCount is 1, so only index 0, an
     * InfoFragment, is requested.
     */
    public class Tabs2PagerAdapter extends FragmentPagerAdapter {

        public Tabs2PagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return getApplicationContext().getResources().getString(R.string.menu_about);
                case 1:
                    return "";
                case 2:
                    return "";
                default:
                    return "title";
            }

        }

        @Override
        public Fragment getItem(int index) {
            Fragment fragment = null;
            switch (index) {
                case 0:
                    fragment = new InfoFragment();
                    break;
                case 1:
                    fragment = new ContactsFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f;
        }

        /**
         * POSITION_NONE makes the pager drop and recreate its pages whenever notifyDataSetChanged
         * is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Binds the fade button; it must run before getList or getFadeList use fade.
     */
    public void populateFade() {

        listFlag = 0;

        fade = (Button) findViewById(R.id.fadeListView);
        fade.setOnClickListener(fadeClickListener);

    }

    /**
     * Tapping the fade button closes the list and the button itself and resets listFlag.
     */
    View.OnClickListener fadeClickListener = new View.OnClickListener() {


        public void onClick(View v) {

            lv.startAnimation(SlideAnimation.slideLeft());
            lv.setVisibility(View.GONE);
            fade.startAnimation(SlideAnimation.fadeOut());
            fade.setVisibility(View.GONE);
            listFlag = 0;

        }
    };

    /**
     * An expanded panel collapses first; otherwise the panel is hidden if it is shown and the
     * activity finishes with the reverse transition.
     */
    @Override
    public void onBackPressed() {


        if (detailPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            detailPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (detailPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED && detailPanel.isShown()) {
            detailPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);


        } else {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
        }
    }

    /**
     * Each call builds a fresh ClusterManager and renderer, so items from an earlier manager are
     * dropped. filter "1" fills it from the downloaded lists, "2" from PoiListAdapter.items, and
     * any other value leaves it empty.
     */
    public void setUpClusterer(String filter) {

        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        mClusterManager = new ClusterManager<MyItem>(this, mMap);
        // The map holds a single camera listener, so this replaces the zoom watcher set in
        // onMapReady.
        mMap.setOnCameraChangeListener(mClusterManager);

        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        mClusterManager.setRenderer(new MyClusterRenderer(this, mMap, mClusterManager));
        mMap.setOnCameraChangeListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnCameraChangeListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

        // Add cluster items (markers) to the cluster manager.
        if (filter.equals("1")) {
            // Clears every marker on the map, the highlight included, before the new manager
            // renders its own.
            mMap.clear();
            addItems();
        } else if (filter.equals("2")) {
            mMap.clear();
            addFilteredItems();
        }

        // Makes the renderer place markers or clusters for the current camera.
        mClusterManager.cluster();

    }

    /**
     * Rebuilds MyItemsList and a new PoiListAdapter from the parallel lists, so the search and
     * category filters restart from the full set. A list shorter than coordsList makes the loop
     * throw IndexOutOfBoundsException.
     */
    private void addItems() {

        MyItemsList.clear();
        mClusterManager.clearItems();

        for (int i = 0; i < coordsList.size(); i++) {

            marker = new MyItem(
                    coordsList.get(i).latitude,
                    coordsList.get(i).longitude,
                    idList.get(i),
                    titleList.get(i),
                    typeList.get(i),
                    logoList.get(i),
                    deputadoList.get(i),
                    imageUrl.get(i)
            );

            mClusterManager.addItem(marker);
            MyItemsList.add(marker);
        }

        // Poi list population
        poiListAdapter = new PoiListAdapter(this, MyItemsList);
        poiSlidingList.setAdapter(poiListAdapter);
    }

    /**
     * Copies the items PoiListAdapter.items holds into the cluster manager and MyItemsList; the
     * adapter itself is not rebuilt.
     */
    private void addFilteredItems() {

        MyItemsList.clear();
        mClusterManager.clearItems();

        for (int i = 0; i < PoiListAdapter.items.size(); i++) {

            mClusterManager.addItem(PoiListAdapter.items.get(i));
            MyItemsList.add(PoiListAdapter.items.get(i));


        }

    }

    /**
     * Draws each single POI with its own downloaded logo instead of the default pin.
     */
    class MyClusterRenderer extends DefaultClusterRenderer<MyItem> {


        public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<MyItem> manager) {
            super(context, map, manager);
        }

        @Override
        protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions);
            // Runs before the marker is created, so the icon and snippet set here are what the map
            // shows.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(item.getLogo())).snippet(item.getDescription());

        }

        @Override
        protected void onClusterItemRendered(MyItem clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
        }

    }

    /**
     * Fits the camera around every item in the cluster, 125 px in from each edge, using the whole
     * display size. Returning false also lets the map run its default marker click handling.
     */
    @Override
    public boolean onClusterClick(Cluster<MyItem> cluster) {

        // Zoom in the cluster. Need to create LatLngBounds and including all the cluster items
        // inside of bounds, then move to the bounds.

        // Create the builder to collect all essential cluster items for the bounds.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        // Get the LatLngBounds
        final LatLngBounds bounds = builder.build();

        // Move camera to the bounds
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = 125; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        mMap.moveCamera(cu);

        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<MyItem> cluster) {
        System.out.println("onClusterInfoWindowClick");
    }

    /**
     * Returns poiClick's result, which is always true, so the map does not show an info window or
     * recentre by itself.
     */
    @Override
    public boolean onClusterItemClick(MyItem item) {


        // called when a Poi marker is clicked

        return poiClick(item);
    }

    /**
     * Order matters: connectivity check, cancel old loads, clear shared lists, expand the panel,
     * move the camera, swap the highlight marker, then rebuild the pager for the POI's type and
     * start the detail load. Without a connection only a toast is shown and nothing else changes.
     */
    private boolean poiClick(MyItem item) {

        /*
         *   Check for internet connection
         */
        NauRecyclerActivity.resp = false;
        NauRecyclerActivity.taskComplete = false;
        NauRecyclerActivity home = (NauRecyclerActivity) NauRecyclerActivity.c;
        home.isInternetAccessible(NauRecyclerActivity.c);
        // Spins on the calling thread until NauRecyclerActivity.taskComplete turns true; resp then
        // tells whether the server could be reached.
        while (!NauRecyclerActivity.taskComplete) {
        }

        NauRecyclerActivity.taskComplete = false;

        if (NauRecyclerActivity.resp) {


            // Cancels any load for a previous POI before its lists are cleared below.
            stopAsyncs();

            poiImagesUrlList.clear();
            poiNearbyUrlList.clear();
            contactList.clear();
            contactIcons.clear();
            sliderImages.clear();
            nearbyImages.clear();
            photoTitleList.clear();
            photoOwnerList.clear();
            emailStr = "";
            phoneStr = "";
            addressStr = "";
            faxStr = "";
            poiUrl = "";
            timeFrom = "";
            timeTo = "";
            description = "";
            // Zero offsets: only the axis the panel covers shifts, and the zoom is kept.
            int dx = 0;
            int dy = 0;
            float dz = -0;

            // Expanded before the camera step below, which chooses its branch from the panel
            // state.
            detailPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);


            currentItem = item;
            CameraPosition position = mMap.getCameraPosition();
            Projection projection = mMap.getProjection();
            LatLng mapTarget = item.getPosition(); // target standard value
            contactLat = item.getPosition().latitude;
            contactLng = item.getPosition().longitude;


            float originalZoom = position.zoom;
            Point mapPoint = projection.toScreenLocation(mapTarget);

            // Example: on a 2400 px tall screen the centre moves 840 px below the POI, so the POI
            // shows 840 px above centre, clear of the panel.
            if (isPortrait() && detailPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mapPoint.x += dx;
                mapPoint.y += (int) (displayHeight * 0.35);
                mapTarget = projection.fromScreenLocation(mapPoint);
                CameraPosition newPosition = new CameraPosition(mapTarget, originalZoom + dz, 0, 0);
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition));
            } else if (!isPortrait() && detailPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mapPoint.x += (int) -(displayWidth * 0.35);
                mapPoint.y += dy;
                mapTarget = projection.fromScreenLocation(mapPoint);
                CameraPosition newPosition = new CameraPosition(mapTarget, originalZoom + dz, 0, 0);
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition));
            } else if (detailPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED || !detailPanel.isShown()) {
                // When the panel is not reported as expanded or is not shown, the POI is simply
                // centred with no offset.
                mMap.animateCamera(CameraUpdateFactory.newLatLng(item.getPosition()));
            }


            if (previousMarker != null) {
                removeMarker();
            }

            // The highlight is the POI's own logo redrawn darker by changePoiColor, placed over
            // its cluster marker.
            addMarker(item.getPosition(), changePoiColor(item.getLogo()));

            // Loads the preview through the shared cached options.
            ImageLoader.getInstance().displayImage(item.getImageUrl(), img, options);
            previewTitle.setText(item.getTitle());


            // Type "1" uses pager and MapPoiDataService, other types use pager2 and
            // GetMarkerImages. poiType is static and is read by
            // TabsPagerAdapter, so it is set before the adapter is built.
            if (item.getType().equals("1")) {
                poiType = "1";
                poiId = item.getDeputadoId();
                pager.removeAllViews();
                adapter = new TabsPagerAdapter(getSupportFragmentManager());
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
                pager2.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);

                // Type "1" details come from MapPoiDataService, keyed by deputadoId rather than by
                // the POI id.
                MapPoiDataService mpds = new MapPoiDataService();
                mpds.Post("", item.getDeputadoId(), c);


            } else {
                pager.removeAllViews();
                poiType = "0";
                poiId = item.getDeputadoId();
                adapter2 = new Tabs2PagerAdapter(getSupportFragmentManager());
                pager2.setAdapter(adapter2);
                tabs.setViewPager(pager2);
                pager.setVisibility(View.GONE);
                pager2.setVisibility(View.VISIBLE);
                // Other types load their details with GetMarkerImages, keyed by the item's id.
                imagesTask = new GetMarkerImages();
                imagesTask.execute(item);

            }

        } else {
            Toast.makeText(NauRecyclerActivity.c, NauRecyclerActivity.c.getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @Override
    public void onClusterItemInfoWindowClick(MyItem item) {

        System.out.println("onClusterItemInfoWindowClick");

    }

    private static class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both counts are read from the static lists when the adapter is constructed, so URLs
         * added later are not paged until a new adapter is made.
         */
        private int mCount = poiImagesUrlList.size();
        private int nearbyCount = poiNearbyUrlList.size();
        private String arrayType;

        public ScreenSlidePagerAdapter(FragmentManager fm, String arrayType) {
            super(fm);
            this.arrayType = arrayType;
        }

        @Override
        public Fragment getItem(int position) {
            PanoramioSlideFragment fragment;
            if (arrayType == "main") {
                System.out.println("position: " + position);
                fragment = new PanoramioSlideFragment(poiImagesUrlList.get(position));
            } else {
                fragment = new PanoramioSlideFragment(poiNearbyUrlList.get(position));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return arrayType == "main" ? mCount : nearbyCount;
        }
    }


    private class GetMarkers extends AsyncTask<Integer, Void, Void> {

        /**
         * The spinner is shown on the main thread before the download and hidden again in
         * onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress spinner

            spinner.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Integer... arg0) {

            // Network first: a successful response overwrites map.txt, and a null one falls back
            // to the last saved copy.
            jsonStr = null;
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

            //write to file
            if (jsonStr != null) {
                writeToFile(jsonStr);
            } else {
                jsonStr = readFromFile();
            }

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    markers = jsonObj.getJSONArray(TAG_MARKERS);

                    // looping through all markers
                    for (int i = 0; i < markers.length(); i++) {
                        JSONObject poi = markers.getJSONObject(i);

                        // Storing each json item in variable
                        String lat = poi.optString(TAG_LAT);
                        String lng = poi.optString(TAG_LNG);
                        String title = poi.optString(TAG_TITLE);
                        String type = poi.optString(TAG_TYPE_ID);
                        String icon = poi.optString(TAG_ICON);
                        String image = poi.optString(TAG_IMAGE);
                        String deputado = poi.optString(TAG_DEPUTADO);
                        String poiId = poi.optString(TAG_ID);

                        // Coordinates pass through float, keeping about seven significant digits
                        // before widening to double for LatLng.
                        float latitude = Float.parseFloat(lat);
                        float longitude = Float.parseFloat(lng);

                        imageUrl.add(image);

                        LatLng coords = new LatLng(latitude, longitude);
                        coordsList.add(coords);
                        titleList.add(title);
                        idList.add(poiId);
                        typeList.add(type);
                        deputadoList.add(deputado);
                        logoUrl.add(icon);

                        // Runs on the background thread, so a synchronous load is allowed here.
                        // Icons are scaled to 35 dp squares, which is 105 px at density 3.0. An
                        // icon that does not load gives null, and the app's icon stands in.
                        Bitmap bmp = ImageLoader.getInstance().loadImageSync(icon, options);
                        if (bmp == null) {
                            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                        }
                        int width = DimensionUtils.dpToPx(35, MapActivityDetailV2.c);
                        int height = DimensionUtils.dpToPx(35, MapActivityDetailV2.c);
                        Bitmap newBmp = getResizedBitmap(bmp, width, height);
                        logoList.add(newBmp);


                    }
                } catch (final JSONException e) {
                    // A JSON error stops the loop; POIs parsed before it keep their entries in
                    // every list.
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

            // Clusters only when some JSON text exists; otherwise the toast uses
            // NauRecyclerActivity's context.
            spinner.setVisibility(View.GONE);
            if (jsonStr != null) {
                setUpClusterer("1");
            } else {
                Toast.makeText(NauRecyclerActivity.c, NauRecyclerActivity.c.getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Downloads the Poi_getDetail response for one item and fills the static contact, image and
     * photo lists and the description, which onPostExecute shows in InfoFragment.
     */
    private class GetMarkerImages extends AsyncTask<MyItem, Void, Void> implements AdapterView.OnItemClickListener {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The slider lists are cleared on the main thread before the background download
            // starts.
            sliderImages.clear();
            nearbyImages.clear();

        }

        @Override
        protected Void doInBackground(MyItem... vars) {
            // clickedItem is written from the background thread.
            clickedItem = vars[0];
            String id = clickedItem.getId();

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();


            // Making a request to url and getting response
            jsonStrImg = null;
            try {
                // poi_id is placed in the JSON unquoted, so the id must be numeric text for the
                // request to parse; lang is quoted.
                jsonStrImg = sh.makeServiceCall(urlDetails + URLEncoder.encode("{\"Poi_getDetail\":{\"poi_id\":" + id + ",\"lang\":" + "\"" + StartupActivity.lang + "\"" + "}}", "UTF-8"), ServiceHandler.GET);
                System.out.println("JSONSTRIMG: " + jsonStrImg);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            if (jsonStrImg != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStrImg);
                    // Every value below is read with getString, so any missing key throws
                    // JSONException and skips the rest of the parse.
                    JSONObject detail = jsonObj.getJSONObject("Poi_getDetail");

                    int detailsSize = jsonObj.length();
                    // Runs once per key of the top-level response object; each pass reads the same
                    // detail object.
                    for (int i = 0; i < detailsSize; i++) {

                        // Storing each json item in variable
                        emailStr = detail.getString("email");
                        phoneStr = detail.getString("phone");
                        addressStr = detail.getString("address");
                        faxStr = detail.getString("fax");
                        String images = detail.getString("images");
                        String nearbyImages = detail.getString("nearby_images");
                        String languages = detail.getString("languages");
                        poiUrl = detail.getString("url");
                        timeFrom = detail.getString("opening");
                        timeTo = detail.getString("close");
                        tabImages = detail.getString("tab_images");
                        tabInfo = detail.getString("tab_info");
                        tabContacts = detail.getString("tab_contacts");
                        tabNearbyImages = detail.getString("tab_nearby_images");

                        // images, nearby_images and languages arrive as strings holding JSON
                        // arrays and are parsed a second time here.
                        imageDetails = new JSONArray(images);

                        int imagesSize = imageDetails.length();


                        for (int j = 0; j < imagesSize; j++) {

                            JSONObject img = imageDetails.getJSONObject(j);
                            String poiImageUrl = img.getString("image");

                            poiImagesUrlList.add(poiImageUrl);

                        }

                        nearbyImageDetails = new JSONArray(nearbyImages);
                        int nearbyImagesSize = nearbyImageDetails.length();

                        // Each nearby image adds one entry to photoTitleList, photoOwnerList and
                        // poiNearbyUrlList, keeping the three aligned.
                        for(int j = 0; j < nearbyImagesSize; j++){
                            JSONObject img = nearbyImageDetails.getJSONObject(j);
                            String poiImageUrl = img.getString("image");
                            String photoTitle = img.getString("photo_title");
                            String photoOwner = img.getString("owner_name");
                            photoTitleList.add(photoTitle);
                            photoOwnerList.add(photoOwner);

                            poiNearbyUrlList.add(poiImageUrl);
                        }


                        languagesArray = new JSONArray(languages);

                        int languagesArraySize = languagesArray.length();

                        // Every language's description is appended, and description keeps the last
                        // one, which onPostExecute shows.
                        for (int j = 0; j < languagesArraySize; j++) {
                            JSONObject desc = languagesArray.getJSONObject(j);
                            String poiDescription = desc.getString("description");
                            descriptionList.add(poiDescription);

                            description = poiDescription;
                        }

                        contactList.add(emailStr);
                        contactIcons.add(getApplicationContext().getResources().getString(R.string.email));

                        contactList.add(addressStr);
                        contactIcons.add(getApplicationContext().getResources().getString(R.string.address));

                        contactList.add(phoneStr);
                        contactIcons.add(getApplicationContext().getResources().getString(R.string.phone));

                        contactList.add(faxStr);
                        contactIcons.add(getApplicationContext().getResources().getString(R.string.fax));

                        contactList.add(poiUrl);
                        contactIcons.add(getApplicationContext().getResources().getString(R.string.link));

                        // Keeps HH:MM, so "09:30:00" becomes "09:30". A value shorter than five
                        // characters throws, both times become blank, and the stored entry is " -
                        // ".
                        try {
                            timeFrom = timeFrom.substring(0, 5);
                            timeTo = timeTo.substring(0, 5);
                        } catch (RuntimeException e) {
                            timeFrom = "";
                            timeTo = "";
                        }


                        contactList.add(timeFrom + " - " + timeTo);
                        contactIcons.add(getApplicationContext().getResources().getString(R.string.time));


                    }


                } catch (final JSONException e1) {
                    e1.printStackTrace();
                }


            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Runs on the main thread and needs InfoFragment.description to be inflated already;
            // the text is rendered as HTML.
            InfoFragment.description.setText(Html.fromHtml(description));


        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {

        }


    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * cancel(true) may interrupt a running background thread; a cancelled task skips
     * onPostExecute, and lists keep whatever it had already added.
     */
    private void stopAsyncs() {

        if (markersTask != null) {
            markersTask.cancel(true);
        }
        if (imagesTask != null) {
            imagesTask.cancel(true);
        }

    }


    /**
     * Also refreshes displayHeight and displayWidth, in pixels. A square screen counts as landscape.
     */
    public boolean isPortrait() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayHeight = dm.heightPixels;
        displayWidth = dm.widthPixels;
        System.out.println("Width: " + displayWidth);
        // Example: 1080x1920 returns true, and after rotation 1920x1080 returns false.
        return displayWidth < displayHeight;
    }

    /**
     * Unlike onCreate, portrait always uses half the height, phones included, and img visibility
     * is left as it was.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.isPortrait()) {

            detailPanelRl.getLayoutParams().height = (int) (displayHeight * 0.5);
            detailPanelRl.getLayoutParams().width = (int) displayWidth;

        } else {
            detailPanelRl.getLayoutParams().height = (int) displayHeight - getActionBarSize() - 25;

            detailPanelRl.getLayoutParams().width = (int) (displayWidth * 0.5);
        }

        slidingMenu.setBehindWidth(DimensionUtils.dpToPx(300, c));

    }

    /**
     * Reads the theme's actionBarSize in pixels, or 0 if the theme does not define it.
     */
    private int getActionBarSize() {
        TypedArray styledAttributes = c.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarSize;
    }


    /**
     * Copies the icon minus its last column and row, so a 105x105 logo comes back 104x104, then
     * draws the copy over itself through a LightingColorFilter: each channel is multiplied by
     * GRAY's 0x88 out of 0xFF, turning white into mid grey, and the add colour 1 lifts only blue
     * by one.
     */
    private Bitmap changePoiColor(Bitmap sourceBitmap) {

        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        ColorFilter filter = new LightingColorFilter(Color.GRAY, 1);
        p.setColorFilter(filter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, p); //paint
        return resultBitmap;
    }



    /**
     * Saves the last good marker response in the app-private map.txt, replacing any earlier copy;
     * fnf records whether the write failed.
     */
    private void writeToFile(String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(c.openFileOutput("map.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
            fnf = false;
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            fnf = true;
        }
    }

    /**
     * Joins the file's lines without newline characters, which JSON allows between tokens. On a
     * missing or unreadable file it logs, sets fnf and returns an empty string rather than null.
     */
    private String readFromFile() {

        String ret = "";

        try {
            InputStream inputStream = c.openFileInput("map.txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
                fnf = false;
            }
        } catch (FileNotFoundException e) {
            Log.e("activity", "File not found: " + e.toString());
            jsonStr = null;
            fnf = true;
        } catch (IOException e) {
            Log.e("activity", "Can not read file: " + e.toString());
            jsonStr = null;
            fnf = true;
        } catch (NullPointerException e) {

        }

        return ret;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * Titles map to category codes, Deputado "1", Concelhia "2" and Destrital "3". All clears the
     * text filters and rebuilds clusters from the full lists; the others run the adapter's
     * category filter.
     */
    private void popup() {

        //Creating the instance of PopupMenu
        View filterButton = findViewById(R.id.filterPoi);
        PopupMenu popup = new PopupMenu(c, filterButton);

        popup.getMenuInflater();

        popup.getMenu().clear();
        popup.getMenu().add("All");
        popup.getMenu().add("Deputado");
        popup.getMenu().add("Concelhia");
        popup.getMenu().add("Destrital");

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                // Points filterType at categoryList itself before filtering.
                filterType = categoryList;

                String itemClicked = "";

                if (item.getTitle().equals("Deputado")) {
                    itemClicked = "1";
                } else if (item.getTitle().equals("Concelhia")) {
                    itemClicked = "2";
                } else if (item.getTitle().equals("Destrital")) {
                    itemClicked = "3";
                }

                if (item.getTitle().equals("All")) {
                    poiListAdapter.getFilter().filter("");
                    poiSlidingList.clearTextFilter();
                    setUpClusterer("1");
                } else {
                    poiListAdapter.getFilterCat().filter(itemClicked);
                }


                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });

        popup.show(); //showing popup menu


    }

    /**
     * Rebuilds the clusters from the items PoiListAdapter.items holds; public so code outside this
     * activity can call it.
     */
    public void notifyMap() {
        setUpClusterer("2");
    }


}
