/*
 * Shows the detail screen for one course card and the horizontal card lists beneath it. onCreate
 * reads the wanted product from the intent extras or from DataHolder. It picks the cards from
 * CannonData.issuesArray, keeping only those of the given product type if one is set, and finds
 * the selected card's position. It fills the title, subtitle, HTML description and both cover
 * images. populateLists then builds the lists, works out the selected magazine's download state
 * and sets the action button to match. The views and the selection sit in static fields, so the
 * static methods setButtonSet and setIssuesAdapter, and IssueRecyclerAdapter's statics, act on
 * whichever screen was created last.
 */
package com.dalrotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.adapter.IssueRecyclerAdapter;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.microapp.OptionsMenu;
import com.dalrotor.model.CircularCounter;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.model.Magazine;
import com.dalrotor.storage.MagazineManager;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class BigCoverActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These static views are assigned in onCreate and stay null until it has run; a later instance
     * overwrites them.
     */
    public static RelativeLayout actionBtn;
    public static TextView actionBtnTxt;
    public static ImageView bgCover;
    public static Context c;
    public static ImageView issueCover;
    public static TextView issueDescription;
    public static TextView issueSubtitle;
    public static TextView issueTitle;
    public static LinearLayoutManager llm;
    public static Magazine magazine;
    public static CircularCounter meter;
    /**
     * Position of the selected card within cardsArray; it indexes the cards, the adapter's items
     * and the scroll position.
     */
    public static int productIndex;
    /**
     * Holds the last list built by populateLists; setIssuesAdapter swaps the adapter on this one
     * only.
     */
    public static RecyclerView recList;
    public static RelativeLayout sampleBtn;
    private ActionBar ab;
    public IssueRecyclerAdapter adapter;
    private Handler handler;
    /**
     * Measured cover height, refreshed by the pre-draw listener on each pass.
     */
    private int height;
    private CoursesModel issue;
    private RelativeLayout issuesList;
    private DisplayImageOptions options;
    private String productId = "";
    private Runnable r;
    private Toolbar toolbar;
    private String type;
    private String productType = "";
    /**
     * Either the very list object CannonData.issuesArray or a new filtered list, depending on the
     * product type.
     */
    ArrayList<CoursesModel> cardsArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_cover);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Kept for the static methods, which need a context for resources, toasts and Magazine.
        c = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Entry animation; the exit paths reverse it with flip_right_out.
        overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out);
        this.issuesList = (RelativeLayout) findViewById(R.id.issues_list);
        issueCover = (ImageView) findViewById(R.id.issue_image);
        issueTitle = (TextView) findViewById(R.id.issue_title);
        issueSubtitle = (TextView) findViewById(R.id.issue_subtitle);
        issueDescription = (TextView) findViewById(R.id.issue_description);
        actionBtnTxt = (TextView) findViewById(R.id.action_btn_text);
        actionBtn = (RelativeLayout) findViewById(R.id.action_btn);
        actionBtn.setOnClickListener(this);
        sampleBtn = (RelativeLayout) findViewById(R.id.sample_btn);
        sampleBtn.setOnClickListener(this);
        bgCover = (ImageView) findViewById(R.id.bg_cover);
        // Intent extras win over DataHolder. DataHolder is read only when its type contains
        // "Issues", and resetAll then consumes it so the values apply once. Without either, no
        // product id is given.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.type = extras.getString("type");
            this.productId = extras.getString("productId", "");
            this.productType = extras.getString("productType", "");
        } else if (DataHolder.type != null && DataHolder.type.contains("Issues")) {
            this.type = DataHolder.type;
            this.productId = DataHolder.productId;
            this.productType = "";
            DataHolder.resetAll();
        }
        this.cardsArray.clear();
        if (this.productType == null || this.productType.equals("")) {
            // Assigns the shared list itself, not a copy, so changes made through either reference
            // show in both.
            this.cardsArray = CannonData.issuesArray;
        } else {
            // A card is added once for each matching entry of its product types, so a card that
            // lists the same type twice appears twice.
            for (int i = 0; i < CannonData.issuesArray.size(); i++) {
                for (int x = 0; x < CannonData.issuesArray.get(i).getProductTypeArray().size(); x++) {
                    if (CannonData.issuesArray.get(i).getProductTypeArray().get(x).equals(this.productType)) {
                        this.cardsArray.add(CannonData.issuesArray.get(i));
                    }
                }
            }
        }
        // "-1" selects the first card, as does a course id that matches none.
        if (!this.productId.equals("-1")) {
            // index counts the cards scanned; productIndex changes only on a match, so an unknown
            // id leaves 0.
            int index = 0;
            productIndex = 0;
            for (CoursesModel product : this.cardsArray) {
                if (product.getCourseId().equals(this.productId)) {
                    this.issue = product;
                    productIndex = index;
                    break;
                }
                index++;
            }
        } else {
            productIndex = 0;
        }
        // Precondition: cardsArray must hold a card at productIndex, because nothing here catches
        // an empty list.
        issueTitle.setText(this.cardsArray.get(productIndex).getTitle());
        issueSubtitle.setText(this.cardsArray.get(productIndex).getSubtitle());
        // getDescription must not be null, since its length is read before HTML parsing.
        if (this.cardsArray.get(productIndex).getDescription().length() > 0) {
            issueDescription.setText(Html.fromHtml(this.cardsArray.get(productIndex).getDescription()));
        } else {
            issueDescription.setText("");
        }
        // The cover and the blurred-looking background both load from the same URL with
        // NauRecyclerActivity's display options.
        ImageLoader.getInstance().displayImage(this.cardsArray.get(productIndex).getCourseImgUrl(), issueCover, NauRecyclerActivity.options, new SimpleImageLoadingListener() {
        });
        ImageLoader.getInstance().displayImage(this.cardsArray.get(productIndex).getCourseImgUrl(), bgCover, NauRecyclerActivity.options, new SimpleImageLoadingListener() {
        });
        // Only the first colour of the array is used, for all three rings.
        String[] colors = getResources().getStringArray(R.array.colors);
        meter = (CircularCounter) findViewById(R.id.meter);
        // The setters chain, each returning the counter; the background string is ARGB, so its
        // first byte sets transparency.
        meter.setFirstWidth(getResources().getDimension(R.dimen.first)).setFirstColor(Color.parseColor(colors[0])).setSecondWidth(getResources().getDimension(R.dimen.second)).setSecondColor(Color.parseColor(colors[0])).setThirdWidth(getResources().getDimension(R.dimen.third)).setThirdColor(Color.parseColor(colors[0])).setBackgroundColor(Color.parseColor("#aa888888"));
        ViewTreeObserver vto = issueCover.getViewTreeObserver();
        // Before each draw the cover width is set to 0.74 of its height, e.g. 400 px high gives
        // 296 px wide; returning true lets the draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                BigCoverActivity.this.height = BigCoverActivity.issueCover.getMeasuredHeight();
                BigCoverActivity.issueCover.getLayoutParams().width = (int) (BigCoverActivity.this.height * 0.74d);
                return true;
            }
        });
        // Needs cardsArray and productIndex, so it must come after the selection above.
        populateLists();
    }

    /**
     * Builds the lists, then the selected magazine and the button state, then the filter control;
     * only the middle part is inside the try.
     */
    public void populateLists() {
        try {
            // One list per category, each a horizontal list over the same cards with its own
            // adapter; recList, llm and adapter end up holding the last one.
            for (int i = 0; i < CannonData.categoriesArray.size(); i++) {
                recList = new RecyclerView(this);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // Only a left margin of 5 px is set.
                params.setMargins(5, 0, 0, 0);
                recList.setLayoutParams(params);
                recList.setHasFixedSize(true);
                llm = new LinearLayoutManager(this);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                recList.setLayoutManager(llm);
                recList.setItemAnimator(new DefaultItemAnimator());
                recList.setBackgroundColor(Color.parseColor("#eeeeee"));
                this.adapter = new IssueRecyclerAdapter(c, this.cardsArray);
                recList.setAdapter(this.adapter);
                recList.setItemAnimator(new DefaultItemAnimator());
                this.issuesList.addView(recList);
            }
            // IssueRecyclerAdapter's static items, currentItem and magazine are what its
            // actionBtnEvent and cancelDownload act on, so they are set to this selection.
            IssueRecyclerAdapter.items = this.cardsArray;
            IssueRecyclerAdapter.currentItem = IssueRecyclerAdapter.items.get(productIndex);
            CoursesModel cm = this.cardsArray.get(productIndex);
            String magazineId = cm.getCourseId();
            String magazineTitle = cm.getTitle();
            String magazineSubtitle = cm.getSmallDescription();
            String magazineFilepath = cm.getFileName();
            // Keeps the path part after "<magazine name>/", e.g. "a/Mag/b.pdf" with name "Mag"
            // gives "b.pdf"; with no such part, [1] throws, the catch below skips the button state
            // and scrolling, and the filter is still set up.
            String magazineFileName = magazineFilepath.split(DalroTorApplication.getMagazineName(c) + "/")[1];
            magazine = new Magazine(magazineFileName, magazineTitle, magazineSubtitle, magazineId, "", c);
            IssueRecyclerAdapter.magazine = magazine;
            // Downloaded shows green Read plus the sample button. Downloading shows red Cancel
            // with the meter. Otherwise it shows blue Download.
            if (magazine.isDownloaded()) {
                actionBtn.setBackgroundResource(R.drawable.button_selection_green);
                actionBtnTxt.setText(c.getResources().getString(R.string.read));
                meter.setVisibility(View.GONE);
                sampleBtn.setVisibility(View.VISIBLE);
            } else if (magazine.isDownloading()) {
                actionBtn.setBackgroundResource(R.drawable.button_selection_red);
                actionBtnTxt.setText(c.getResources().getString(R.string.cancel));
                meter.setVisibility(View.VISIBLE);
                sampleBtn.setVisibility(View.GONE);
            } else {
                actionBtn.setBackgroundResource(R.drawable.button_selection_blue);
                actionBtnTxt.setText(c.getResources().getString(R.string.download));
                meter.setVisibility(View.GONE);
                sampleBtn.setVisibility(View.GONE);
            }
            // Scrolls the last built list to the selected card.
            recList.scrollToPosition(productIndex);
            // Returning true consumes the touch so the list does not react; only the last list
            // gets this listener.
            recList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Swallow touches while a refresh is in progress
                    return NauRecyclerActivity.mIsRefreshing;
                }
            });
        } catch (IndexOutOfBoundsException e) {
        }
        final ArrayList<String> arrayFilter = new ArrayList<>();
        arrayFilter.add("Já descarregados");
        arrayFilter.add("Todos");
        TextView filter = (TextView) findViewById(R.id.filter);
        filter.setTypeface(DalroTorApplication.getFontPSD(c));
        filter.setText(c.getResources().getString(R.string.tool));
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the menu this screen's labels, its last adapter and its cards.
                OptionsMenu.showFilterMenu((Activity) BigCoverActivity.c, arrayFilter, BigCoverActivity.this.adapter, BigCoverActivity.this.cardsArray);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes first, then plays the exit animation that mirrors the entry one.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same exit animation as the up button.
        overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The button label stands for the state, so both it and setButtonSet must use the same
        // three strings.
        switch (v.getId()) {
            case R.id.action_btn:
                // Download and Read both go to actionBtnEvent; only Cancel has its own call, and
                // an unknown label does nothing.
                if (actionBtnTxt.getText().toString().equals(c.getResources().getString(R.string.download))) {
                    IssueRecyclerAdapter.actionBtnEvent();
                    return;
                } else if (actionBtnTxt.getText().toString().equals(c.getResources().getString(R.string.cancel))) {
                    IssueRecyclerAdapter.cancelDownload();
                    return;
                } else if (actionBtnTxt.getText().toString().equals(c.getResources().getString(R.string.read))) {
                    IssueRecyclerAdapter.actionBtnEvent();
                    return;
                } else {
                    return;
                }
            case R.id.sample_btn:
                // Shown only for downloaded magazines; asks for confirmation before removing the
                // current magazine's content.
                MagazineManager.alertRemoveContent(c, IssueRecyclerAdapter.magazine.getTitle(), c.getResources().getString(R.string.remove_magazine_confirm), IssueRecyclerAdapter.magazine);
                return;
            default:
                return;
        }
    }

    /**
     * The state is derived from the given magazine. Any exception, for example before
     * onCreate has set the views, is swallowed and leaves the button unchanged.
     */
    public static void setButtonSet(Magazine magazine) {
        // Same three states as populateLists; a change in one must be made in both.
        try {
            if (magazine.isDownloaded()) {
                actionBtn.setBackgroundResource(R.drawable.button_selection_green);
                actionBtnTxt.setText(c.getResources().getString(R.string.read));
                meter.setVisibility(View.GONE);
                sampleBtn.setVisibility(View.VISIBLE);
            } else if (magazine.isDownloading()) {
                actionBtn.setBackgroundResource(R.drawable.button_selection_red);
                actionBtnTxt.setText(c.getResources().getString(R.string.cancel));
                meter.setVisibility(View.VISIBLE);
                sampleBtn.setVisibility(View.GONE);
            } else {
                actionBtn.setBackgroundResource(R.drawable.button_selection_blue);
                actionBtnTxt.setText(c.getResources().getString(R.string.download));
                meter.setVisibility(View.GONE);
                sampleBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    public static void setIssuesAdapter(IssueRecyclerAdapter adapter, ArrayList<CoursesModel> cardsArray, String selected) {
        ArrayList<CoursesModel> filteredCards = new ArrayList<>();
        for (int i = 0; i < cardsArray.size(); i++) {
            CoursesModel cm = cardsArray.get(i);
            String magazineId = cm.getCourseId();
            String magazineTitle = cm.getTitle();
            String magazineSubtitle = cm.getSmallDescription();
            String magazineFilepath = cm.getFileName();
            try {
                System.out.println("magazineFilepath: " + magazineFilepath);
                magazineFilepath = magazineFilepath.split(DalroTorApplication.getMagazineName(c) + "/")[1];
            } catch (Exception e) {
            }
            Magazine magazine = new Magazine(magazineFilepath, magazineTitle, magazineSubtitle, magazineId, "", c);
            System.out.println("magazine ---> " + magazine.isDownloaded());
            if (selected.equals("Todos")) {
                filteredCards.add(cardsArray.get(i));
            } else if (magazine.isDownloaded()) {
                filteredCards.add(cardsArray.get(i));
            }
        }
        // An empty result leaves the current list untouched and only shows a short toast.
        if (filteredCards.size() > 0) {
            // Clears the old adapter first, then binds the new one to the filtered list.
            recList.setAdapter(null);
            IssueRecyclerAdapter filteredAdapter = new IssueRecyclerAdapter(c, filteredCards);
            recList.setAdapter(filteredAdapter);
            return;
        }
        Toast.makeText(c, "Ainda não descarregou nenhum documento", Toast.LENGTH_SHORT).show();
    }
}
