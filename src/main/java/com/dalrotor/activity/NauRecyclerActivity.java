/*
 * The app's home screen. It shows a header banner pager that advances on a timer, a scrolling
 * column of horizontal card rows built from the shared CannonData lists, and a sliding side menu
 * whose entries depend on resource flags and on which lists hold data. It also routes
 * push-notification targets and scanned QR codes to detail screens. On devices with Bluetooth LE
 * it ranges beacons in one region and shows a notification card for the nearest one. Much of its
 * state is static (c, header, page, timerIsRunning), so the timer thread, the card views and other
 * screens reach the most recently created instance through it. onCreate must set c and menuList
 * before populateView and populateLists run, because both read them.
 */
package com.dalrotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.daltenix.ga_annotations.AnalyticsManager;
import com.dalrotor.DalroTorApplication;
import com.dalrotor.adapter.CardsAdapter;
import com.dalrotor.adapter.HeaderViewPagerSlideFragment;
import com.dalrotor.adapter.IssueRecyclerAdapter;
import com.dalrotor.adapter.NewMenuListViewAdapter;
import com.dalrotor.adapter.ProductListAdapter;
import com.dalrotor.adapter.RecyclerAdapter;
import com.dalrotor.adapter.ThumbRecyclerAdapter;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.calendar.CalendarActivity;
import com.dalrotor.ibeacon.BeaconDetactorService;
import com.dalrotor.ibeacon.BeaconServiceUtility;
import com.dalrotor.microapp.CongressoActivity;
import com.dalrotor.microapp.MultimediaActivity;
import com.dalrotor.model.BeaconModel;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.model.HeaderModel;
import com.dalrotor.model.Magazine;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.photobooth.MainActivity;
import com.dalrotor.scanner.ZBarScannerActivity;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.dalrotor.utils.DimensionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.MonitorNotifier;
import com.radiusnetworks.ibeacon.RangeNotifier;
import com.radiusnetworks.ibeacon.Region;
import com.sbstrm.appirater.Appirater;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * As an IBeaconConsumer, this screen gets onIBeaconServiceConnect once the beacon manager is
 * bound, and that callback wires up all beacon handling. The onItemClick required by
 * OnItemClickListener is registered in onCreate, but populateView then replaces it on the menu
 * list with its own listener.
 */
public class NauRecyclerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, IBeaconConsumer {

    /**
     * volatile because resp and taskComplete are written by LoginTask on a worker thread and read
     * elsewhere. phone becomes true only when the portrait_only resource is set, and populateView
     * uses it to pick the header height ratio.
     */
    public static volatile boolean seeAll = false, phone = false, resp = false, taskComplete = false, timerIsRunning = false;
    /**
     * page is the index the banner timer shows next. Timer_Tick wraps it to 0 once it reaches the
     * number of header ids.
     */
    public static int page = 1, MAX_CARDS = 10;
    public static String token = "";
    public static String text, action;
    /**
     * Reassigned for every non-issue row built in populateLists, so after the loop it holds the
     * adapter of the last such row.
     */
    public static RecyclerAdapter recyclerAdapter;
    private PagerAdapter mPagerAdapter;
    private LinearLayout productContainer;
    /**
     * Point at the most recently created instance. The timer, isWifiAvailable and the beacon cards
     * reach the screen through these, even when called from a different instance.
     */
    public static Context c;
    public static Activity activity;
    public static ScrollView mainScroll;
    /**
     * Each card row's touch listener returns mIsRefreshing, so while it is true the rows swallow
     * touches and neither scroll nor take taps. background is true between onStop and the next
     * onStart.
     */
    public static boolean mIsRefreshing = false, background = false;
    /**
     * Parallel lists: entry i of title is shown with icon entry i of menuLogo. populateView clears
     * and rebuilds both each time it runs.
     */
    private ArrayList<String> title = new ArrayList<String>(), menuLogo = new ArrayList<String>();
    /**
     * Holds a reference to whichever CannonData list matches the category currently handled in
     * populateLists. It is not a copy.
     */
    private ArrayList<CoursesModel> cardsArray = new ArrayList<CoursesModel>();
    private ArrayList<ProductsModel> productsArray = new ArrayList<ProductsModel>();
    /**
     * Estimated beacon distances, kept index-aligned with rangedBeacons.
     */
    private ArrayList<Double> distance = new ArrayList<Double>();
    private ProductListAdapter productAdapter, productsAdapter;
    private ListView list = null;
    static LinearLayout notContainer;
    private ArrayList<IBeacon> rangedBeacons = new ArrayList<>();
    private BeaconServiceUtility beaconUtil = null;
    /**
     * The active pair is the nearest beacon of the latest scan. The last pair is the active pair
     * of the scan before, which is what the repeat count is measured against.
     */
    private int lastBeaconMinor, activeBeaconMinor, lastBeaconMajor, activeBeaconMajor, displayedBeacon, lastDisplayedBeaconMajor, lastDisplayedBeaconMinor;
    /**
     * Set only on devices with Bluetooth LE.
     */
    private Region region;

    /**
     * Obtained during field initialisation, with this screen as the context, before onCreate runs.
     */
    private IBeaconManager iBeaconManager = IBeaconManager.getInstanceForApplication(this);
    // Application Tracker
    public static Tracker t;
    //Typeface of the app
    public static Typeface fontProxima, fontAwesome, nauFont, miFont;
    /**
     * Loaded in onCreate and kept static so other code can reuse the same animation objects.
     */
    public static Animation slideUpIn, slideDownOut;
    private int MY_NOTIFICATION_ID = 0;
    /**
     * Index in rangedBeacons of the nearest beacon, or -1 when the latest scan found none.
     */
    private int minIndex;

    public RelativeLayout courseProgressBar, courseStateBar, userBox;
    /**
     * Non-null only in the instance that started the banner timer, which is why onDestroy checks
     * it before clearing timerIsRunning.
     */
    private Timer myTimer;
    private boolean beaconDisplayed;
    private ListView menuList;
    /**
     * Static so Timer_Tick, which may run for an older instance, always moves the pager of the
     * latest populateView.
     */
    private static HeaderModel header;
    private TextView menuBtn, three;
    /**
     * Consecutive scans in which the nearest beacon kept the same minor value.
     */
    private int sameBeaconCount;

    /**
     * Shared display options and loader, set up once per onCreate and reused by anything that
     * shows images.
     */
    public static DisplayImageOptions options;
    public static ImageLoader imageLoader;
    public static ImageLoaderConfiguration config;

    private SlidingMenu slidingMenu;
    private CardsAdapter coursesAdapter;

    private LayoutInflater inflater;
    private ThumbRecyclerAdapter thumbRecyclerAdapter;

    private String scanResult;
    public static boolean first = false;
    private Drawable mActionBarBackgroundDrawable;
    private CharSequence mTitle;
    private NewMenuListViewAdapter menuAdapter;
    /**
     * Both request codes take the same path in onActivityResult.
     */
    private static final int ZBAR_SCANNER_REQUEST = 0;
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView add
        // content. Requesting them later throws.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_main_nau);
        /**
         * Beacon Support
         */
        notContainer = (LinearLayout) findViewById(R.id.notification_container);

        // On devices without Bluetooth LE, beaconUtil stays null and region is never set. onStart
        // and onStop catch the exception this causes.
        final boolean hasBLE = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        // The region UUID and the background detector service are set up only when the device has
        // Bluetooth LE.
        if (hasBLE) {
            beaconUtil = new BeaconServiceUtility(this);

            String uuid = "EBEFD083-70A2-47C8-9837-E7B5634DF571";
            // Null major and minor values let the region match beacons with any major and minor
            // under this UUID.
            region = new Region("", uuid, null, null);
            startService(new Intent(this, BeaconDetactorService.class));
        }

        // Set before the push-notification routing and populateLists, which start activities and
        // read resources through c.
        c = this;
        activity = this;
        CannonData.appRunning = true;

        // Open the item a push notification points to
        if (DataHolder.gcm) {
            // DataHolder.gcm marks a launch from a push message, and DataHolder.type selects the
            // target. News, Events and Issues search their list for DataHolder.id in a linear scan
            // and open only the first match, so an unknown id opens nothing. Youtube and Sapo open
            // without a lookup, and any other type opens the micro-app screen.
            if (DataHolder.type.equals("News")) {
                for (int i = 0; i < CannonData.newsArray.size(); i++) {
                    if (CannonData.newsArray.get(i).getCourseId().equals(DataHolder.id)) {
                        CoursesModel obj = CannonData.newsArray.get(i);
                        Intent intent = new Intent(c, NewsDetail.class);
                        // Detail data goes to the next screen through the static DataHolder fields
                        // rather than intent extras, so they must be filled before startActivity.
                        DataHolder.title = obj.getTitle();
                        DataHolder.type = "News";
                        DataHolder.description = obj.getDescription();
                        DataHolder.newsImgUrl = obj.getCourseImgUrl();
                        DataHolder.date = obj.getPublishDate();
                        DataHolder.link = obj.getLink();
                        c.startActivity(intent);
                        break;
                    }
                }
            } else if (DataHolder.type.equals("Events")) {
                for (int i = 0; i < CannonData.eventArray.size(); i++) {
                    if (CannonData.eventArray.get(i).getCourseId().equals(DataHolder.id)) {
                        CoursesModel obj = CannonData.eventArray.get(i);

                        Intent intent = new Intent(c, CalendarActivity.class);
                        // Only the publish date is handed over for an event, so the calendar
                        // screen can open on that day.
                        DataHolder.date = obj.getPublishDate();
                        c.startActivity(intent);
                        break;
                    }
                }

            } else if (DataHolder.type.equals("Issues")) {
                for (int i = 0; i < CannonData.issuesArray.size(); i++) {
                    if (CannonData.issuesArray.get(i).getCourseId().equals(DataHolder.id)) {
                        Intent intent = new Intent(c, BigCoverActivity.class);
                        CoursesModel obj = CannonData.issuesArray.get(i);
                        // The issue screen gets the item id through DataHolder.productId.
                        DataHolder.productId = obj.getCourseId();
                        DataHolder.productType = "";
                        c.startActivity(intent);
                        break;

                    }
                }

            } else if (DataHolder.type.equals("Youtube")) {
                Intent youtube = new Intent(c, YoutubeActivity.class);
                startActivity(youtube);
            } else if (DataHolder.type.equals("Sapo")) {
                Intent sapoIntent = new Intent(c, WebViewActivity.class);
                startActivity(sapoIntent);
            } else {
                Intent congresso = new Intent(c, CongressoActivity.class);
                startActivity(congresso);
            }

        }

        //Create the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        //Bar toggle button
        menuBtn = (TextView) findViewById(R.id.menuBtn);
        menuBtn.setTypeface(DalroTorApplication.getFontPSD(c));

        //Set custom typeface
        fontProxima = Typeface.createFromAsset(c.getAssets(), "fonts/ProximaNova-Reg.otf");

        seeAll = false;

        //Initialize the shared config of image loader
        config = new ImageLoaderConfiguration.Builder(c).denyCacheImageMultipleSizesInMemory().threadPoolSize(2).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        //Format the image loader
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = 10;
        bitmapOptions.inScaled = true;
        // Each load waits 150 ms, shows a transparent placeholder, clears the view first and fades
        // the result in over 250 ms. RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a
        // 1000×500 bitmap needs about 1 MB instead of 2 MB. EXACTLY scales the image to the target
        // view size, and results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(150)
                .showImageOnLoading(android.R.color.transparent)
                .displayer(new FadeInBitmapDisplayer(250))
                .resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // A resource flag locks phone builds to portrait. The phone flag then gives the header its
        // taller ratio in populateView.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            //lock in portrait mode
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            phone = true;
        }

        //Google analytics
        t = ((DalroTorApplication) getApplication())
                .getTracker(DalroTorApplication.TrackerName.APP_TRACKER);
        // Each creation of this screen sends one "Active" event and one view of the "Home" screen
        // to the analytics tracker.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Application Android")
                .setAction("Active")
                .setLabel("App")
                .build());
        t.setScreenName("Home");
        t.send(new HitBuilders.AppViewBuilder().build());

        //set custom typeface for the app
        fontAwesome = Typeface.createFromAsset(c.getAssets(), "fonts/fontawesome-webfont.ttf");
        nauFont = Typeface.createFromAsset(c.getAssets(), "fonts/nau-hotels.ttf");
        miFont = Typeface.createFromAsset(c.getAssets(), "fonts/mobinteg_icons.ttf");
        /** import animations */
        slideUpIn = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slideDownOut = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //rate my app
        if (getResources().getBoolean(R.bool.enable_app_rating)) {
            // Runs only when the enable_app_rating resource is set, so the rating library can
            // count this launch.
            Appirater.appLaunched(this);
        }

        mainScroll = (ScrollView) findViewById(R.id.main_scroll);
        productContainer = (LinearLayout) findViewById(R.id.product_container);

        mainScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            public void onScrollChanged() {
                int scrollY = mainScroll.getScrollY();

            }
        });

        // initSlideMenu reads c for its width conversion, so it has to run after c is set above.
        initSlideMenu();
        // populate list view with menu options
        menuList = (ListView) findViewById(R.id.menu1);
        menuList.setOnItemClickListener(this);

        populateView();
        // overrideFonts runs after populateView and before populateLists, so it walks only the
        // views present at this point.
        overrideFonts(this, mainScroll);

        // Adds the category rows below the header. They are built once here, not again on resume
        // or rotation.
        populateLists();

        //onclick listener for the menu bar button
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
    }

    /*Populate the list view*/
    public void populateLists() {
        // For each category name in CannonData.categoriesArray, cardsArray is pointed at the
        // matching list by comparing the name with localized string resources. Empty lists give no
        // row. Issues become one row per issue type when there are several types, and a single row
        // otherwise. Each row is a ProductsModel heading with a see-all button, followed by a
        // horizontal RecyclerView.
        first = true;
        try {
            for (int i = 0; i < CannonData.categoriesArray.size(); i++) {
                // Copied into a final local so the see-all listener can read this category later.
                // The listener reads categoriesArray at click time, not now.
                final int position = i;
                //  Retrieve the array list based on the category name (stored in the variable categoriesArray)
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.services))) {
                    cardsArray = CannonData.servicesArray;
                }
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.news))) {
                    cardsArray = CannonData.newsArray;
                }
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.issues))) {
                    cardsArray = CannonData.issuesArray;
                }
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.places))) {
                    cardsArray = CannonData.placeArray;
                }
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.youtube_tag))) {
                    cardsArray = CannonData.youtubeArray;
                }
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.photo_booth))) {
                    cardsArray = CannonData.photoboothArray;
                }
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.events))) {
                    cardsArray = CannonData.eventArray;
                }
                if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.issues))) {
                    if (cardsArray.size() > 0) {
                        // One row per issue type when there are several types
                        if (CannonData.issueType.size() > 1) {

                            for (int j = 0; j < CannonData.issueType.size(); j++) {
                                // pos keeps the issue type for this row's see-all button, which
                                // opens the issue screen filtered to that type.
                                final int pos = j;
                                final ProductsModel pm = new ProductsModel(this);
                                // Products title text
                                pm.getProductTitleTv().setText(CannonData.issueType.get(j));
                                // See all button
                                pm.getSeeAllBtn().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(c, BigCoverActivity.class);
                                        intent.putExtra("productId", "-1");
                                        intent.putExtra("type", CannonData.categoriesArray.get(position));
                                        intent.putExtra("productType", CannonData.issueType.get(pos));
                                        startActivity(intent);
                                    }
                                });
                                // Prepare the array list so that it will not have issues from other categories
                                ArrayList<CoursesModel> issueTypeArray = new ArrayList<CoursesModel>();
                                for (int k = 0; k < cardsArray.size(); k++) {
                                    // Issues are grouped by the first entry of their product type
                                    // list. An issue whose list is empty throws
                                    // IndexOutOfBoundsException, and the catch at the end of the
                                    // method then ends the whole loop.
                                    if (cardsArray.get(k).getProductTypeArray().get(0).equals(CannonData.issueType.get(j))) {
                                        issueTypeArray.add(cardsArray.get(k));
                                    }
                                }
                                //Recycler View creation
                                RecyclerView recList = new RecyclerView(this);
                                RecyclerView.LayoutParams paramsCards = new RecyclerView.LayoutParams(
                                        RecyclerView.LayoutParams.MATCH_PARENT,
                                        RecyclerView.LayoutParams.MATCH_PARENT);
                                recList.setHasFixedSize(true);
                                LinearLayoutManager llm = new LinearLayoutManager(this);
                                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recList.setLayoutManager(llm);
                                recList.setItemAnimator(new DefaultItemAnimator());
                                recList.setBackgroundColor(Color.parseColor("#e5e5e5"));
                                productContainer.addView(pm);
                                paramsCards.height = DimensionUtils.dpToPx(250, this);
                                recList.setLayoutParams(paramsCards);
                                thumbRecyclerAdapter = new ThumbRecyclerAdapter(c, issueTypeArray);
                                recList.setAdapter(thumbRecyclerAdapter);
                                recList.setItemAnimator(new DefaultItemAnimator());

                                RelativeLayout rl = new RelativeLayout(this);

                                productContainer.addView(rl);

                                rl.addView(recList);

                                // Returning true consumes the event before the RecyclerView sees
                                // it. That is how mIsRefreshing blocks scrolling and taps during a
                                // refresh.
                                recList.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return mIsRefreshing;
                                    }
                                });

                            }

                        } else {
                            // With at most one issue type, a single row holds every issue, titled
                            // with the category name.
                            final ProductsModel pm = new ProductsModel(this);
                            // Products title text
                            pm.getProductTitleTv().setText(CannonData.categoriesArray.get(i));
                            // See all button
                            pm.getSeeAllBtn().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(c, BigCoverActivity.class);
                                    intent.putExtra("productId", "-1");
                                    intent.putExtra("type", CannonData.categoriesArray.get(position));
                                    startActivity(intent);
                                }
                            });
                            //Recycler View creation
                            RecyclerView recList = new RecyclerView(this);
                            RecyclerView.LayoutParams paramsCards = new RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    RecyclerView.LayoutParams.WRAP_CONTENT);
                            recList.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(this);
                            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recList.setLayoutManager(llm);
                            recList.setItemAnimator(new DefaultItemAnimator());
                            recList.setBackgroundColor(Color.parseColor("#e5e5e5"));
                            paramsCards.height = DimensionUtils.dpToPx(250, this);
                            recList.setLayoutParams(paramsCards);
                            thumbRecyclerAdapter = new ThumbRecyclerAdapter(c, cardsArray);
                            recList.setAdapter(thumbRecyclerAdapter);
                            recList.setItemAnimator(new DefaultItemAnimator());
                            productContainer.addView(pm);
                            RelativeLayout rl = new RelativeLayout(this);

                            productContainer.addView(rl);

                            rl.addView(recList);

                            recList.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return mIsRefreshing;
                                }
                            });

                        }
                    }
                } else {

                    // Non-issue rows use RecyclerAdapter rather than ThumbRecyclerAdapter and are
                    // added straight to productContainer, without a wrapper.
                    if (cardsArray.size() > 0) {
                        final ProductsModel pm = new ProductsModel(this);
                        // Products title text
                        pm.getProductTitleTv().setText(CannonData.categoriesArray.get(i));
                        // See all button
                        pm.getSeeAllBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The see-all target depends on the category: events open the
                                // calendar, the photo booth opens the social media screen, and
                                // every other category opens the product list with its name as the
                                // type.
                                if (CannonData.categoriesArray.get(position).equals(c.getResources().getString(R.string.events))) {
                                    Intent intent = new Intent(c, CalendarActivity.class);
                                    intent.putExtra("date", "");
                                    startActivity(intent);
                                } else if (CannonData.categoriesArray.get(position).equals(c.getResources().getString(R.string.photo_booth))) {
                                    Intent intent = new Intent(c, SocialMediaActivity.class);
                                    intent.putExtra("photobooth", "photobooth");
                                    startActivity(intent);

                                } else {

                                    Intent intent = new Intent(c, ProductsActivity.class);
                                    intent.putExtra("type", CannonData.categoriesArray.get(position));
                                    startActivity(intent);
                                }
                            }
                        });
                        //Recycler View creation
                        RecyclerView recList = new RecyclerView(this);
                        RecyclerView.LayoutParams paramsCards = new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT);
                        recList.setHasFixedSize(true);
                        LinearLayoutManager llm = new LinearLayoutManager(this);
                        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recList.setLayoutManager(llm);
                        recList.setItemAnimator(new DefaultItemAnimator());
                        recList.setBackgroundColor(Color.parseColor("#e5e5e5"));
                        // Events rows are 135 tall, photo booth rows 185 and the rest 250, each
                        // passed through dpToPx. The mapping from dp to pixels is left to
                        // DimensionUtils.
                        if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.events))) {
                            paramsCards.height = DimensionUtils.dpToPx(135, this);
                        } else if (CannonData.categoriesArray.get(i).equals(c.getResources().getString(R.string.photo_booth))) {
                            paramsCards.height = DimensionUtils.dpToPx(185, this);
                        } else {
                            paramsCards.height = DimensionUtils.dpToPx(250, this);
                        }
                        recList.setLayoutParams(paramsCards);
                        recyclerAdapter = new RecyclerAdapter(c, cardsArray);
                        recList.setAdapter(recyclerAdapter);
                        recList.setItemAnimator(new DefaultItemAnimator());
                        productContainer.addView(pm);

                        productContainer.addView(recList);


                        recList.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return mIsRefreshing;
                            }
                        });
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {

        }

        // When the shared startApp flag is set, a CannonData update is started with this screen's
        // context after the rows are built.
        if (CannonData.startApp) {
            CannonData cd = new CannonData();
            cd.UpdateData(c);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the action bar shows no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The home button toggles the side menu, the same as the custom menu button.
            case android.R.id.home:
                slidingMenu.toggle();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    //Init SlidingMenu
    private void initSlideMenu() {
        // The menu slides in from the left, and TOUCHMODE_MARGIN lets a swipe open it only from
        // the screen edge. It is 240 wide after dpToPx and fades by 0.35 while it moves.
        // SLIDING_WINDOW attaches it to the whole window, so the toolbar slides with the content.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.medium_button_padding);
        slidingMenu.setShadowDrawable(R.drawable.shadow_menu);
        slidingMenu.setBehindWidth(DimensionUtils.dpToPx(240, c));
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(NauRecyclerActivity.this, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setMenu(R.layout.slidingmenu);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateView();
    }

    //Set up the header pager and the side menu entries
    public void populateView() {
        // Cleared first so that each rebuild from onCreate, onResume or a configuration change
        // does not append duplicate menu entries.
        title.clear();
        menuLogo.clear();
        //top part - banners
        header = new HeaderModel(this);
        // The pager comes from the layout. It is assigned to the static header, which Timer_Tick
        // uses.
        header = (HeaderModel) findViewById(R.id.header_pager);
        header.setScrollDurationFactor(3);
        final RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // post runs after the next layout pass, when the measured width is known. A width of 1080
        // px gives a height of 884 px on phones (×0.81867) and 432 px otherwise (×0.4).
        header.post(new Runnable() {
            @Override
            public void run() {
                int layoutWidth = header.getMeasuredWidth();
                if (phone) {
                    params.height = (int) (layoutWidth * 0.81867);
                } else {
                    params.height = (int) (layoutWidth * 0.4);
                }
                System.out.println("WIDTH: " + header.getMeasuredWidth());
                header.setLayoutParams(params);
            }
        });

        // A new adapter on each call reads the current CannonData.headerPhoneImg list, so fresh
        // banners show after a resume.
        mPagerAdapter = new HeaderSlidePagerAdapter(((FragmentActivity)c).getSupportFragmentManager());
        header.setAdapter(mPagerAdapter);
        // Jumps without animation. ViewPager clamps an index past the end to the last page, so
        // with 3 banners this shows page 2.
        header.setCurrentItem(50, false);
        header.setClipToPadding(false);
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                header.setPadding(0, 0, 0, 0);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                header.setPadding(0, 0, 0, 0);
        }

        // timerIsRunning is static and only onDestroy of the screen that started the timer sets it
        // back to false. populateView runs from onCreate, onResume and configuration changes, yet
        // at most one timer runs at a time. The first tick fires at once, then one every 7000 ms.
        if (!timerIsRunning) {
            timerIsRunning = true;
            myTimer = new Timer();
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    TimerMethod();
                }
            }, 0, 7000);
        }

        header.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The order of these adds is the order of the menu entries. Each entry's icon is added
        // right after its title to keep the two lists aligned.
        if (c.getResources().getBoolean(R.bool.enable_microapp) && CannonData.hasMicroapp) {
            title.add(CannonData.microAppTitle);
            menuLogo.add(c.getResources().getString(R.string.fue));
        }

        if (CannonData.photoboothArray.size() > 0) {
            title.add(c.getResources().getString(R.string.photo_booth));
            menuLogo.add(c.getResources().getString(R.string.menu_photobooth));
        }

        if (CannonData.newsArray.size() > 0) {
            title.add(c.getResources().getString(R.string.news));
            menuLogo.add(c.getResources().getString(R.string.menu_news));
        }

        if (CannonData.youtubeArray.size() > 0) {
            title.add(c.getResources().getString(R.string.psd_tv));
            menuLogo.add(c.getResources().getString(R.string.menu_videos));
        }

        if (CannonData.eventArray.size() > 0) {
            title.add(c.getResources().getString(R.string.events));
            menuLogo.add(c.getResources().getString(R.string.menu_events));
        }

        // This entry, the maps entry and the our party and terms entries below are always present.
        // All other entries depend on resource flags or non-empty data.
        title.add(c.getResources().getString(R.string.maps));
        menuLogo.add(c.getResources().getString(R.string.menu_map));
        title.add(c.getResources().getString(R.string.povo_livre));
        menuLogo.add(c.getResources().getString(R.string.menu_issues));

        if (c.getResources().getBoolean(R.bool.enable_website_in_menu)) {
            title.add(c.getResources().getString(R.string.website));
            menuLogo.add(c.getResources().getString(R.string.menu_website));
        }
        if (c.getResources().getBoolean(R.bool.enable_social_in_menu)) {
            title.add(c.getResources().getString(R.string.social));
            menuLogo.add(c.getResources().getString(R.string.menu_social));
        }
        if (c.getResources().getBoolean(R.bool.enable_downloads_in_menu)) {
            title.add(c.getResources().getString(R.string.downloads));
            menuLogo.add(c.getResources().getString(R.string.menu_downloads));
        }
        if(c.getResources().getBoolean(R.bool.enable_public_opinion) && CannonData.hasTopics){
            title.add(c.getResources().getString(R.string.public_opinion));
            menuLogo.add(c.getResources().getString(R.string.menu_opinion));
        }
        if(c.getResources().getBoolean(R.bool.enable_multimedia) && CannonData.hasMultimedia){
            title.add(c.getResources().getString(R.string.multimedia_name));
            menuLogo.add(c.getResources().getString(R.string.multimedia));
        }

        //Optional web view entry
        if ( CannonData.webviewUrl.length() > 0) {
            title.add(CannonData.webviewTitle);
            menuLogo.add(c.getResources().getString(R.string.contact_0_ico));
        }
        title.add(c.getResources().getString(R.string.our_party));
        menuLogo.add(c.getResources().getString(R.string.menu_about));
        title.add(c.getResources().getString(R.string.terms));
        menuLogo.add(c.getResources().getString(R.string.menu_about));

        menuAdapter = new NewMenuListViewAdapter(this, title, menuLogo);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is identified by the string form of the adapter item, compared in turn
                // with each title. The first equal branch wins, so two entries with the same text
                // both open the first branch's screen. An unmatched text does nothing.
                Object o = menuList.getItemAtPosition(position);
                String header = o.toString();
                if (header.equals(c.getResources().getString(R.string.maps))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Estrutura");
                    // Each branch records the screen with both analytics helpers, starts closing
                    // the menu, and launches the target 350 ms later through a Handler. The
                    // Handler is built on the UI thread, so the launch also runs there.
                    slidingMenu.toggle();
                    t.setScreenName("Maps");
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent_map = new Intent(c, MapActivityDetailV2.class);
                            startActivity(intent_map);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.website))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Website");
                    slidingMenu.toggle();
                    t.setScreenName("Reservations");
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WebViewActivity.startWithUrl(c, getString(R.string.website_url));
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.social))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Social");
                    slidingMenu.toggle();
                    t.setScreenName("Social");
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, SocialMediaActivity.class);
                            startActivity(intent);
                        }
                    }, 350);
                }else if (header.equals(c.getResources().getString(R.string.photo_booth))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen(c.getResources().getString(R.string.photo_booth));

                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.photo_booth));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, MainActivity.class);
                            intent.putExtra("photobooth", "photobooth");
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.downloads))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Transferências");
                    slidingMenu.toggle();
                    t.setScreenName("Downloads");
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Starts the downloads screen from the base context rather than from c
                            // like the other entries.
                            Intent intent = new Intent(getBaseContext(), DownloadedMagazinesActivity.class);
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.terms))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Termos");
                    slidingMenu.toggle();
                    t.setScreenName("About");
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The terms entry and the web page entry both open InfoActivity, one
                            // with the info_url resource and the other with CannonData.webviewUrl.
                            InfoActivity.startWithUrl(c, getString(R.string.info_url));
                        }
                    }, 350);
                } else if (header.equals(CannonData.webviewTitle)) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen(CannonData.webviewTitle);
                    slidingMenu.toggle();
                    t.setScreenName(CannonData.webviewTitle);
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           InfoActivity.startWithUrl(c,CannonData.webviewUrl);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.psd_tv))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("UE-CPLP TV");
                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.psd_tv));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, ProductsActivity.class);
                            intent.putExtra("productId", "-1");
                            intent.putExtra("type", getResources().getString(R.string.psd_tv));
                            intent.putExtra("productType", getResources().getString(R.string.psd_tv));
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.povo_livre))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Povo Livre");
                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.povo_livre));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fixed menu entry opens the full issue list, using the issues
                            // category name as the type.
                            Intent intent = new Intent(c, BigCoverActivity.class);
                            intent.putExtra("productId", "-1");
                            intent.putExtra("type", getResources().getString(R.string.issues));
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.news))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Notícias");
                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.news));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, ProductsActivity.class);
                            intent.putExtra("productId", "-1");
                            intent.putExtra("type", getResources().getString(R.string.news));
                            intent.putExtra("productType", getResources().getString(R.string.news));
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.events))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Agenda");
                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.events));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, CalendarActivity.class);
                            intent.putExtra("date", "");
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.public_opinion))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Opinião Pública");
                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.public_opinion));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, OpiniaoActivity.class);
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(CannonData.microAppTitle)) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen(header);
                    slidingMenu.toggle();
                    t.setScreenName(CannonData.microAppTitle);
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, CongressoActivity.class);
                            startActivity(intent);
                        }
                    }, 350);
                }else if (header.equals(c.getResources().getString(R.string.multimedia_name))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("Multimédia");
                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.multimedia_name));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, MultimediaActivity.class);
                            startActivity(intent);
                        }
                    }, 350);
                } else if (header.equals(c.getResources().getString(R.string.our_party))) {
                    AnalyticsManager
                            .getInstance()
                            .trackScreen("O Nosso Partido");
                    slidingMenu.toggle();
                    t.setScreenName(c.getResources().getString(R.string.our_party));
                    t.send(new HitBuilders.AppViewBuilder().build());
                    //Start activity with delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(c, TabActivity.class);
                            startActivity(intent);
                        }
                    }, 350);
                } else if(header.equals(c.getResources().getString(R.string.qr_code))){
                }

            }
        });
    }

    public void resetScroll() {
        // Scrolls the home content back to the top with animation.
        mainScroll.smoothScrollTo(0, 0);
    }

    /**
     * Runs on the Timer's background thread. ViewPager may only be changed on the UI thread, so
     * the tick is posted through c, the latest instance.
     */
    private void TimerMethod() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        ((Activity) c).runOnUiThread(Timer_Tick);

    }


    //Function that loops through array headerIds and changes the position of the pager
    private Runnable Timer_Tick = new Runnable() {
        // Called every 7000 ms. setCurrentItem animates the pager to page. page then advances, so
        // the next tick shows the following banner.
        public void run() {

            //This method runs in the same thread as the UI.
            if (page >= CannonData.headerId.size()) {
                // After the last page the ticks start again at 0: with 3 header ids they show
                // pages 0, 1, 2, 0, 1, 2. page is static, so the position carries over to a new
                // instance of this screen.
                page = 0;
            }
            header.setCurrentItem(page);
            page++;
        }

    };

    /**
     * populateView runs again on every resume, so menu entries and banners reflect data loaded
     * while the screen was hidden. On the first start it runs a second time right after onCreate.
     */
    public void onResume() {
        if (CannonData.issuesArray.size() == 0) {
        }


        super.onResume();
        populateView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Update the progress bar of the issue
     *
     * @param v        View of the current downloading item
     * @param progress Value of the progress to update the progress bar
     */
    public void updateProgress(final IssueRecyclerAdapter.ListAdapterHolder v, final int progress) {
        System.out.println("View: " + v.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IssueRecyclerAdapter.updateProgress(v, progress);
            }
        });

    }

    /**
     * Update the button of the issue
     *
     * @param v     View of the current downloading item
     */
    public void updateButton(final IssueRecyclerAdapter.ListAdapterHolder v, final Magazine magazine, String state) {
        // Only the holder is used: whatever the magazine and state, the item is switched to its
        // read button on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Switch to the read button
                IssueRecyclerAdapter.setReadBtn(v);
            }
        });
    }

    //Walks the view tree; leaf views are left unchanged
    public static void overrideFonts(final Context context, final View v) {
        // Recurses depth-first through every ViewGroup. Any exception stops the walk silently.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {

            } else if (v instanceof EditText) {

            }
        } catch (Exception e) {
        }
    }

    /**
     * HTTP request with timeout
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        /**
         * Checks real internet access by requesting a fixed page on a worker thread. It gives up
         * connecting after 1500 ms. resp is true only for an HTTP 200 reply, and taskComplete ends
         * true on every path, including an IOException.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "Test");
                // Asks the server not to keep the connection open after this one request.
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    resp = true;
                } else {
                    resp = false;
                }
                taskComplete = true;
            } catch (IOException e) {
                taskComplete = true;
            }
            taskComplete = true;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            taskComplete = true;
        }
    }

    //Checks whether the device is connected to the internet
    public void isInternetAccessible(Context context) {
        // Returns at once. The answer arrives later in the static resp and taskComplete flags, and
        // this method never sets taskComplete to false, so a caller polling it must clear it
        // before calling. Without Wi-Fi both flags are set at once without any request, so a
        // device on mobile data only gets resp false.
        if (isWifiAvailable()) {

            LoginTask loginTask = new LoginTask();
            loginTask.execute();
        } else {
            taskComplete = true;
            resp = false;
        }


    }

    /**
     * Static and reads the system service through c, so c must already be set by an onCreate.
     */
    private static boolean isWifiAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return netInfo.isConnected();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /*SCANNER FUNCTIONS*/
    public void launchScanner(View v) {
        if (isCameraAvailable()) {
            Intent intent = new Intent(c, ZBarScannerActivity.class);
            startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
        } else {
            Toast.makeText(c, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isCameraAvailable() {
        PackageManager pm = c.getPackageManager();
        // FEATURE_CAMERA reports a camera facing away from the screen, which matches the toast
        // text.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ZBAR_SCANNER_REQUEST:
            case ZBAR_QR_SCANNER_REQUEST:
                try {
                    // A successful scan stores the text and routes it through populateTv. A
                    // cancelled scan shows the scanner's ERROR_INFO only when it is non-empty. A
                    // NullPointerException here stores an error text in scanResult without routing
                    // it.
                    if (resultCode == Activity.RESULT_OK) {
                        scanResult = data.getStringExtra("SCAN_RESULT");
                        populateTv();
                    } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                        String error = data.getStringExtra("ERROR_INFO");
                        if (!TextUtils.isEmpty(error)) {
                            Toast.makeText(c, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (NullPointerException e) {
                    scanResult = "Oops, something went wrong!";
                }
                break;
        }
    }

    private void populateTv() {
        String[] issueQr = {""};
        try {
           issueQr = scanResult.split("//")[1].split("/");
         } catch (Exception e) {
        }
        // Every kind needs an id after its name: a code without one is invalid.
        if (issueQr.length < 2) {
            issueQr = new String[] {""};
        }
        // Issues, Event and Place are matched with fixed words, while news and the video kind are
        // matched with localized string resources. Issues and Place open directly with the id. The
        // other kinds search their list and start a screen for every item whose id matches, so an
        // id with no item opens nothing and shows no toast.
        if(issueQr[0].equals("Issues")) {
            Intent intent = new Intent(c, BigCoverActivity.class);
            intent.putExtra("productId", issueQr[1]);
            intent.putExtra("type", issueQr[0]);
            c.startActivity(intent);
        } else if (issueQr[0].equals(c.getResources().getString(R.string.news))) {
            Intent intent = new Intent(c, NewsDetail.class);
            intent.putExtra("productId", issueQr[1]);
            for (CoursesModel cm : CannonData.newsArray) {
                if (cm.getCourseId().equals(issueQr[1])) {
                    intent.putExtra("title", cm.getTitle());
                    intent.putExtra("type", cm.getType());
                    intent.putExtra("description", cm.getDescription());
                    intent.putExtra("newsImgUrl", cm.getCourseImgUrl());
                    intent.putExtra("date", cm.getPublishDate());
                    intent.putExtra("from_notification", false);
                    intent.putExtra("link", cm.getLink());
                    c.startActivity(intent);
                }
            }
        } else if (issueQr[0].equals("Event")) {
            for (CoursesModel cm : CannonData.eventArray) {
                if (cm.getCourseId().equals(issueQr[1])) {
                    // Events whose link contains "youtube" open the video player. Other events
                    // open the news detail screen with the event's fields.
                    if (cm.getLink().contains("youtube")) {
                        // Passes on the part of the item link after its first "-": "abc-XYZ" gives
                        // "XYZ".
                        String[] url = cm.getLink().split("-");
                        System.out.println("link---> " + url[1]);
                        Intent intent = new Intent(c, YoutubeActivity.class);
                        intent.putExtra("url", url[1]);
                        intent.putExtra("title", cm.getTitle());
                        intent.putExtra("description", cm.getDescription());
                        c.startActivity(intent);
                    } else {
                        Intent intent = new Intent(c, NewsDetail.class);
                        intent.putExtra("productId", issueQr[1]);
                        intent.putExtra("title", cm.getTitle());
                        intent.putExtra("type", cm.getType());
                        intent.putExtra("description", cm.getDescription());
                        intent.putExtra("newsImgUrl", cm.getCourseImgUrl());
                        intent.putExtra("date", cm.getPublishDate());
                        intent.putExtra("from_notification", false);
                        intent.putExtra("link", cm.getLink());
                        c.startActivity(intent);
                    }
                }
            }
        } else if (issueQr[0].equals(c.getResources().getString(R.string.youtube_tag))) {
            Intent intent = new Intent(c, YoutubeActivity.class);
            for (CoursesModel cm : CannonData.youtubeArray) {
                if (cm.getCourseId().equals(issueQr[1])) {
                    intent.putExtra("url", cm.getUrl());
                    intent.putExtra("title", cm.getTitle());
                    intent.putExtra("description", cm.getDescription());
                    c.startActivity(intent);
                }
            }
        } else if (issueQr[0].equals("Place")) {
            Intent intent = new Intent(c, NauActivity.class);
            intent.putExtra("productId", issueQr[1]);
            intent.putExtra("type", c.getResources().getString(R.string.places));
            c.startActivity(intent);
        } else {
            Toast.makeText(c, c.getResources().getString(R.string.invalid_qr_code), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The timer itself is stopped only by the instance that holds
        // it.
        super.onDestroy();
        // The screen that started the banner timer stops it, so that the next one starts its own.
        if (myTimer != null) {
            myTimer.cancel();
            timerIsRunning = false;
        }
    }



    @Override
    protected void onStart() {
        // background is cleared before the beacon utility restarts, so it is false while the
        // screen is visible.
        background = false;
        super.onStart();
        try {
            // Binding here leads the beacon manager to call onIBeaconServiceConnect on this
            // consumer. Any exception is swallowed.
            beaconUtil.onStart(iBeaconManager, this);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStop() {
        // background is set before beacon handling stops, and super.onStop runs last.
        background = true;
        try {
            beaconUtil.onStop(iBeaconManager, this);
        } catch (Exception e) {
        }
        super.onStop();
    }
    @Override
    public void onIBeaconServiceConnect() {
        // Entering the region starts ranging and leaving it stops ranging. Ranging is also started
        // directly below, so scans begin without waiting for an enter event.
        iBeaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
                Log.e("BeaconDetactorService", "didEnterRegion");
                try {
                    // Start ranging beacons in this region
                    iBeaconManager.startRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void didExitRegion(Region region) {
                Log.e("BeaconDetactorService", "didExitRegion");
                try {
                    // Stop ranging beacons in this region
                    iBeaconManager.stopRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {
                Log.e("BeaconDetactorService", "didDetermineStateForRegion:" + state);

            }
        });
        iBeaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region) {
                // The nearest beacon is the one with the smallest accuracy value. Estimates [2.5,
                // 0.8, 1.1] give minIndex 1, and on a tie the first beacon wins. A scan with no
                // beacons leaves minIndex at -1 and the active values unchanged, so an empty scan
                // counts as a repeat of the last beacon.
                minIndex = -1;
                rangedBeacons.clear();
                distance.clear();

                // rangedBeacons and distance are rebuilt together on every callback, so index i in
                // distance always belongs to beacon i in rangedBeacons.
                rangedBeacons.addAll(iBeacons);
                for (IBeacon beacon : rangedBeacons) {
                    distance.add(beacon.getAccuracy());
                }

                if (distance.size() > 0) {
                    minIndex = minIndex(distance);
                }
                if (minIndex > -1) {

                    int majorVal = rangedBeacons.get(minIndex).getMajor();
                    int minorVal = rangedBeacons.get(minIndex).getMinor();
                    activeBeaconMinor = minorVal;
                    activeBeaconMajor = majorVal;

                }
                System.out.println("b-> k: " + sameBeaconCount);
                System.out.println("b-> last: " + lastBeaconMinor);
                System.out.println("b-> active: " + activeBeaconMinor);
                // Only the minor value is compared, so two beacons with the same minor but
                // different majors count as one. sameBeaconCount counts consecutive scans that see
                // the same minor. It resets to 0 when the minor changes and rises by one on each
                // repeat: minors 5, 7, 7, 7 give 0, 0, 1, 2. The notification below fires only
                // when it is exactly 1, so it shows once per run of the same beacon and not again
                // until the minor changes.
                if (lastBeaconMinor == activeBeaconMinor) {
                    // user could be in the same beacon range
                    sameBeaconCount++;
                } else {
                    sameBeaconCount = 0;
                    if (activeBeaconMinor != displayedBeacon) {
                        beaconDisplayed = false;
                    } else {
                        beaconDisplayed = true;
                    }

                }
                // Show the notification once the same beacon has been seen twice in a row
                if (sameBeaconCount == 1) {
                    // The library calls back on its own worker thread, so the cards are built and
                    // changed on the UI thread, for the beacon of this scan.
                    final int major = activeBeaconMajor, minor = activeBeaconMinor;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With two or more cards showing, the oldest is removed before a new
                            // one is added, so at most two stay visible. The card is built for
                            // this scan's major and minor and added only if some BeaconModel
                            // matches both. A second add of the same card throws because it
                            // already has a parent, and that exception is swallowed.
                            if(notContainer.getChildCount() > 1){
                                notContainer.removeViewAt(0);
                            }
                            CommentList card = new CommentList(c, CannonData.beaconArray, String.valueOf(major), String.valueOf(minor));
                            for (BeaconModel model : CannonData.beaconArray) {
                                if (model.getMajor().equals(String.valueOf(major)) && model.getMinor().equals(String.valueOf(minor))) {
                                    try {
                                        notContainer.addView(card);
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }
                    });
                }

                // Stored after the check, so the next scan is compared against this scan's nearest
                // beacon.
                lastBeaconMinor = activeBeaconMinor;
                lastBeaconMajor = activeBeaconMajor;
            }
        });

        try {
            iBeaconManager.startMonitoringBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            iBeaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static int minIndex(ArrayList<Double> list) {
        // Collections.min throws on an empty list, which is why the caller checks the size first.
        // indexOf returns the first position holding the minimum.
        return list.indexOf(Collections.min(list));
    }
    private void verifyBeacons(Context context, String major, String minor){
        // Only prints the given major and minor values.
        System.out.println("MAJOR:" + major);
        System.out.println("MINOR:" + minor);
    }
    /**
     * A notification card for one beacon, identified by its major and minor strings and shown
     * inside the static notContainer. It inflates its layout into itself and fills the text from
     * the matching BeaconModel. A tap opens the beacon's target content, and the close button
     * removes the card.
     */
    public static class CommentList extends LinearLayout {
        protected List<BeaconModel> dataModel;
        protected RecyclerView container;
        protected TextView title;
        protected TextView closeBtn;
        protected TextView description;
        protected RelativeLayout clickContainer;
        protected ImageView image;
        private String major, minor;

        public CommentList(Context context, List<BeaconModel> dataModel, String major, String minor) {
            super(context);
            //Prepare current layout
            this.dataModel = dataModel;
            this.major = major;
            this.minor = minor;
            inflateLayout(context);
        }

        private void inflateLayout(final Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Load layout from xml file
            final View view = inflater.inflate(R.layout.notification_model, this);

            System.out.println("beacon m: " + minor);
            System.out.println("beacon M: " + major);
            //  Assign text views and buttons from the xml file to the Java code
            title = (TextView) view.findViewById(R.id.title);
            clickContainer = (RelativeLayout) view.findViewById(R.id.click_container);
            description = (TextView) view.findViewById(R.id.description);
            closeBtn = (TextView) view.findViewById(R.id.close_btn);
            image = (ImageView) view.findViewById(R.id.not_image);
            closeBtn.setTypeface(DalroTorApplication.getFontPSD(context));


            BeaconModel matchedBeacon = null;
            // Every model is checked without stopping, so if several share the major and minor,
            // the last one supplies the text and the tap target. No match leaves the card's
            // default text and a null target.
            for (BeaconModel model : dataModel) {
                if (model.getMajor().equals(major) && model.getMinor().equals(minor)) {
                    matchedBeacon = model;
                    //Set current product data
                    title.setText(model.getDescription());
                    description.setText(model.getPush_message());
                    String imageUri = "drawable://" + R.drawable.default_image;
                    ImageLoader.getInstance().displayImage(imageUri, image);


                }
            }
            final BeaconModel finalBeacon = matchedBeacon;

            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on the beacon class. Youtube starts the news detail screen and
                    // then the video player on top of it. News and Events open the first list item
                    // whose id equals the beacon's item id. Each successful launch removes the
                    // card. With no matched beacon, the NullPointerException is swallowed and the
                    // tap does nothing.
                    try {
                        if (finalBeacon.getBeaconClass().equals("Youtube")) {
                            Intent intent = new Intent(context, NewsDetail.class);
                            intent.putExtra("description", finalBeacon.getDescription());
                            intent.putExtra("link", "");
                            context.startActivity(intent);
                            Intent youtubeIntent = new Intent(NauRecyclerActivity.c, YoutubeActivity.class);
                            youtubeIntent.putExtra("url", finalBeacon.getItem_id());
                            youtubeIntent.putExtra("title", finalBeacon.getDescription());
                            youtubeIntent.putExtra("description", finalBeacon.getPush_message());
                            NauRecyclerActivity.c.startActivity(youtubeIntent);
                            notContainer.removeView(view);

                        } else if (finalBeacon.getBeaconClass().equals("News")) {
                            for (CoursesModel model : CannonData.newsArray) {
                                if (model.getCourseId().equals(finalBeacon.getItem_id())) {
                                    Intent intent = new Intent(NauRecyclerActivity.c, NewsDetail.class);
                                    intent.putExtra("title", model.getTitle());
                                    intent.putExtra("description", model.getDescription());
                                    intent.putExtra("date", model.getPublishDate());
                                    intent.putExtra("newsImgUrl", model.getCourseImgUrl());
                                    // getResources here belongs to the card view. It resolves the
                                    // same string resources as the screen.
                                    intent.putExtra("type", getResources().getString(R.string.news));
                                    intent.putExtra("productType", getResources().getString(R.string.news));
                                    NauRecyclerActivity.c.startActivity(intent);
                                    notContainer.removeView(view);
                                    return;
                                }
                            }
                        } else if (finalBeacon.getBeaconClass().equals("Events")) {

                            for (CoursesModel model : CannonData.eventArray) {
                                if (model.getCourseId().equals(finalBeacon.getItem_id())) {
                                    Intent intent = new Intent(NauRecyclerActivity.c, CalendarActivity.class);
                                    intent.putExtra("date", "");
                                    NauRecyclerActivity.c.startActivity(intent);
                                    notContainer.removeView(view);
                                    return;

                                }


                            }

                        }
                    }catch (Exception e){

                    }

                }
            });

            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes only this card from the shared container. Other cards stay.
                    notContainer.removeView(view);
                }
            });
        }
    }

    /**
     * The state adapter drops fragments of pages far from the current one and keeps their saved
     * state. Each page is a HeaderViewPagerSlideFragment for one entry of
     * CannonData.headerPhoneImg.
     */
    private class HeaderSlidePagerAdapter extends FragmentStatePagerAdapter {
        private int mCount = CannonData.headerPhoneImg.size();

        public HeaderSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new HeaderViewPagerSlideFragment(CannonData.headerPhoneImg.get(position));
        }

        @Override
        public int getCount() {
            // Reads the list size live, so the page count follows the shared list rather than a
            // value fixed when the adapter was built.
            return CannonData.headerPhoneImg.size();
        }
        @Override
        public float getPageWidth(int position) {
            // Each page takes the full pager width, so exactly one banner shows at a time.
            return 1.0f;
        }
    }
}
