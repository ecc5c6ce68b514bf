/*
 * Binds course entries to cover cards in a RecyclerView and drives the detail screen held in
 * BigCoverActivity's static views. Binding a row sets its text, loads its cover through the shared
 * ImageLoader and installs a click handler. A click records the item in currentItem, builds a
 * Magazine from its file path and puts the action button into one of three states: read, cancel or
 * download. The static methods then act on that selection, so a card click must come before
 * actionBtnEvent, cancelDownload or setReadBtn. Most fields are static, so all instances and
 * callers share one selection, one download flag and one context.
 */
package com.dalrotor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.BigCoverActivity;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.model.Magazine;
import com.dalrotor.service.DownloadMagazineService;
import com.dalrotor.storage.MagazineManager;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class IssueRecyclerAdapter extends RecyclerView.Adapter<IssueRecyclerAdapter.ListAdapterHolder> {

    /**
     * Static, so constructing a second adapter replaces the list that every instance and
     * getItemCount see.
     */
    public static List<CoursesModel> items;
    /**
     * Holder of the most recently bound row; actionBtnEvent hands it to DownloadMagazineService,
     * so it need not be the row that was clicked.
     */
    private static ListAdapterHolder view;
    /**
     * Position of the previous click on this instance; -1 means none yet, so the first click on
     * any position refreshes the detail views.
     */
    private int lastPosition = -1;
    private static CoursesModel cm;
    private int height;
    public static Magazine magazine;
    private static Context context;
    private static String magazineTitle;
    /**
     * Item chosen by the latest card click; null until then, and read by actionBtnEvent,
     * setReadBtn and cancelDownload.
     */
    public static CoursesModel currentItem;
    /**
     * One download guard shared by all items: while it is true, actionBtnEvent refuses to start
     * another download.
     */
    public static boolean isDownloading = false;
    /**
     * Adapter that last bound a row, kept so the static updateAdapter can reach an instance.
     */
    static IssueRecyclerAdapter adapter;
    /**
     * Rebuilt on each bind and reused by the click handlers for the large cover images.
     */
    public static DisplayImageOptions options;

    public IssueRecyclerAdapter(Context ctx, List<CoursesModel> items){
        this.items = items;
        context = ctx;
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public void onBindViewHolder(final ListAdapterHolder listViewHolder, final int i) {

        // Stays null until the first row is bound, so updateAdapter cannot be used before then.
        adapter = this;
        try {
            // This final local shadows the static field and is what the click handler below
            // captures, so each card opens its own item.
            final CoursesModel cm = items.get(i);
            this.cm = cm;
            view = listViewHolder;
            listViewHolder.courseTitleTv.setText(cm.getTitle());
            listViewHolder.courseSubtitleTv.setText(Html.fromHtml(cm.getSubtitle()));

            // A listener is added on every bind and removes itself at the next frame. Returning
            // true lets the frame draw.
            ViewTreeObserver vto = listViewHolder.courseImage.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    listViewHolder.courseImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Size the cover width from its measured height
                    height =  listViewHolder.courseImage.getMeasuredHeight();
                    // For a measured height of 300 px the width becomes (int) 222.0 = 222 px; the
                    // cast drops any fraction.
                    listViewHolder.courseImage.getLayoutParams().width = (int) (height * 0.74);
                    return true;
                }
            });

            BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
            resizeOptions.inSampleSize = 3;
            resizeOptions.inScaled = true;
            // Transparent placeholder, a 100 ms fade-in and a reset before loading, so a recycled
            // row does not briefly show the previous cover; images are cached in memory and on
            // disk.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.transparent)
                    .displayer(new FadeInBitmapDisplayer(100))
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .decodingOptions(resizeOptions)
                    .build();

            ImageLoader.getInstance().displayImage(cm.getCourseImgUrl(), listViewHolder.courseImage, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });

            // Captured at bind time; if items changes without a rebind, the click reads whatever
            // sits at this index then.
            final int position = i;
            listViewHolder.card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Repeated clicks on one card skip the refresh: clicks on 2, 2, 5 update the
                    // detail views for 2 and 5 only, while lastPosition is still set each time.
                    if (lastPosition!= position) {
                        currentItem = items.get(position);

                        // The same cover URL fills both the foreground cover and the background
                        // image of BigCoverActivity, whose static views must already exist.
                        ImageLoader.getInstance().displayImage(cm.getCourseImgUrl(), BigCoverActivity.issueCover, options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            }
                        });

                        ImageLoader.getInstance().displayImage(cm.getCourseImgUrl(), BigCoverActivity.bgCover, options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            }
                        });
                        String magazineId = cm.getCourseId();
                        magazineTitle = cm.getTitle();
                        String magazineSubtitle = cm.getSubtitle();
                        String magazineFilepath = cm.getFileName();
                        // Keeps the text after the first "<magazine name>/" in the path: with name
                        // M, "files/M/issue1.pdf" splits into "files/" and "issue1.pdf". Without
                        // that segment the array has one element, and index 1 throws inside this
                        // click handler rather than inside the bind's try block.
                        magazineFilepath = magazineFilepath.split(DalroTorApplication.getMagazineName(context) + "/")[1];
                        magazine = new Magazine(magazineFilepath, magazineTitle, magazineSubtitle, magazineId, "", context);

                        // Downloaded takes precedence over in progress: green Read with the sample
                        // button, red Cancel with the meter, otherwise blue Download with both
                        // hidden.
                        if (magazine.isDownloaded()) {
                            BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_green);
                            BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.read));
                            BigCoverActivity.meter.setVisibility(View.GONE);
                            BigCoverActivity.sampleBtn.setVisibility(View.VISIBLE);
                        } else if (currentItem.isDownloading()) {
                            BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_red);
                            BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.cancel));
                            BigCoverActivity.meter.setVisibility(View.VISIBLE);
                            BigCoverActivity.sampleBtn.setVisibility(View.GONE);
                        } else {
                            BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_blue);
                            BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.download));
                            BigCoverActivity.meter.setVisibility(View.GONE);
                            BigCoverActivity.sampleBtn.setVisibility(View.GONE);
                        }
                        BigCoverActivity.recList.smoothScrollToPosition(position);
                        BigCoverActivity.issueTitle.setText(cm.getTitle());
                        BigCoverActivity.issueSubtitle.setText(cm.getSubtitle());
                        BigCoverActivity.issueDescription.setText(Html.fromHtml(cm.getDescription()));
                    }
                    lastPosition = position;
                }
            });

        } catch (IndexOutOfBoundsException e) {

        }
    }

    @Override
    public ListAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.issue_model, viewGroup, false);
        return new ListAdapterHolder(itemView);

    }

    /**
     * Looks up the four views once per holder, so binding does not search the view tree again.
     */
    public static class ListAdapterHolder extends RecyclerView.ViewHolder {
        protected TextView courseTitleTv;
        protected TextView courseSubtitleTv;
        protected ImageView courseImage;
        protected RelativeLayout card;

        public ListAdapterHolder(View v) {
            super(v);
            card = (RelativeLayout) v.findViewById(R.id.card_view);
            courseTitleTv = (TextView) v.findViewById(R.id.course_title);
            courseSubtitleTv =  (TextView) v.findViewById(R.id.course_subtitle);
            courseImage = (ImageView) v.findViewById(R.id.course_img);
        }
    }

    /**
     * Writes the progress to BigCoverActivity's meter, and does nothing while that screen has no
     * meter.
     */
    public static void updateProgress(ListAdapterHolder view, int downloadProgress){
        if(BigCoverActivity.meter != null) {
            try {
                BigCoverActivity.meter.setValues(downloadProgress, 0, 0);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller must run on a thread that
     * has one, such as the main thread; the update then runs one second later on that thread.
     */
    public static void setReadBtn(ListAdapterHolder view){
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears both the global and the per-item flag, so actionBtnEvent no longer
                // refuses a new download.
                isDownloading = false;
                currentItem.setDownloading(false);
                try{
                    // A NullPointerException from a null meter is swallowed here, and the button
                    // update below still runs.
                    BigCoverActivity.meter.setValues(0, 0, 0);
                    BigCoverActivity.meter.setVisibility(View.GONE);
                }catch (NullPointerException e){}
                String magazineId = currentItem.getCourseId();
                magazineTitle = currentItem.getTitle();
                String magazineSubtitle = currentItem.getSubtitle();
                String magazineFilepath = currentItem.getFileName();
                magazineFilepath = magazineFilepath.split(DalroTorApplication.getMagazineName(context) + "/")[1];
                magazine = new Magazine(magazineFilepath, magazineTitle, magazineSubtitle, magazineId, "", context);

                // Same three-way choice as the click handler, run against currentItem after the
                // delay.
                if (magazine.isDownloaded()) {
                    BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_green);
                    BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.read));
                    BigCoverActivity.meter.setVisibility(View.GONE);
                    BigCoverActivity.sampleBtn.setVisibility(View.VISIBLE);
                } else if (currentItem.isDownloading()) {
                    BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_red);
                    BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.cancel));
                    BigCoverActivity.meter.setVisibility(View.VISIBLE);
                    BigCoverActivity.sampleBtn.setVisibility(View.GONE);
                } else {
                    BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_blue);
                    BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.download));
                    BigCoverActivity.meter.setVisibility(View.GONE);
                    BigCoverActivity.sampleBtn.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    public static void updateAdapter(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the detail screen's action button for currentItem. A downloaded file opens in the
     * PDF reader; while any download runs, only a toast is shown; otherwise an analytics event is
     * sent and the download starts. Requires a prior card click so currentItem and context are
     * set.
     */
    public static void actionBtnEvent() {
        String magazineId = currentItem.getCourseId();
        magazineTitle = currentItem.getTitle();
        String magazineSubtitle = currentItem.getSubtitle();
        String magazineFilepath = currentItem.getFileName();
        String[] sFile = magazineFilepath.split(DalroTorApplication.getMagazineName(context) + "/");
        magazineFilepath = sFile[1];
        magazine = new Magazine(magazineFilepath, magazineTitle, magazineSubtitle, magazineId, "", context);

        // Set on the shared tracker before any branch, so the event hit below carries this screen
        // name.
        NauRecyclerActivity.t.setScreenName("Issues: " + currentItem.getTitle());

        if (magazine.isDownloaded()) {
            isDownloading = false;
            currentItem.setDownloading(false);
            DalroTorApplication.startPDFActivity(context, magazine.getItemPath(), magazineTitle, true);
        } else if (isDownloading) {
            Toast.makeText(context, "Download in progress", Toast.LENGTH_SHORT).show();
        }else{
            NauRecyclerActivity.t.send(new HitBuilders.EventBuilder()
                    .setCategory("Download")
                    .setAction("Downloaded issue")
                    .setLabel(currentItem.getTitle())
                    .build());
            // The flags and the red Cancel state are set only after startDownload returns; if it
            // throws, none of them change.
            DownloadMagazineService.startDownload(context, magazine, view);
            isDownloading = true;
            currentItem.setDownloading(true);
            BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_red);
            BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.cancel));
            BigCoverActivity.meter.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Acts on the magazine built by the last click or actionBtnEvent: deletes its directory,
     * removes it through MagazineManager and returns the detail screen to blue Download with the
     * meter zeroed and hidden.
     */
    public static void cancelDownload() {
        isDownloading = false;
        currentItem.setDownloading(false);
        magazine.clearMagazineDir();
        MagazineManager.removeDownloadedMagazine(context, magazine);
        BigCoverActivity.meter.setValues(0, 0, 0);
        BigCoverActivity.meter.setVisibility(View.GONE);
        BigCoverActivity.actionBtn.setBackgroundResource(R.drawable.button_selection_blue);
        BigCoverActivity.actionBtnTxt.setText(context.getResources().getString(R.string.download));
    }

}
