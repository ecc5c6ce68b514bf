/*
 * Binds a list of CoursesModel items to cards in a RecyclerView and shows at most the first ten.
 * onCreateViewHolder inflates the card layout, and ListAdapterHolder looks up its views.
 * onBindViewHolder then fills those views from one item, picks one of two card layouts by the
 * item's type string, and attaches a click handler. A click records a screen view through
 * NauRecyclerActivity's tracker and starts the activity that matches the type. The Context from
 * the constructor is kept in a static field, so every instance uses the one set last; the static
 * helpers update a holder's download views.
 */
package com.dalrotor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.dalrotor.activity.NauActivity;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.NewsDetail;
import com.dalrotor.activity.YoutubeActivity;
import com.dalrotor.calendar.CalendarActivity;
import com.dalrotor.utils.DimensionUtils;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.model.Magazine;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ListAdapterHolder> {

    private List<CoursesModel> items;
    private static Magazine magazine;
    private static String magazineTitle;
    /**
     * Static, so all instances share it. Each constructor call replaces it, and every adapter's
     * bind and click code resolves type strings and starts activities through the most recent one.
     */
    private static Context context;
    /**
     * Static flag shared across instances; setReadBtn clears it.
     */
    private static boolean isDownloading = false;
    private DisplayImageOptions options;
    private ProgressBar pb;
    /**
     * Holds the date text of the item being bound. The date step of onBindViewHolder writes it,
     * and the events branch reads it later in the same call, so it only has meaning during a bind.
     */
    private String date;
    private String[] shortMonths = {"JAN", "FEV", "MAR", "ABR", "MAI", "JUN", "JUL", "AGO", "SET", "OUT", "NOV", "DEZ"};
    /**
     * Full month names indexed by month number minus one. The events branch reads it with the
     * month part of date.
     */
    private String[] months = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};

    //Constructor
    public RecyclerAdapter(Context c, List<CoursesModel> items) {
        this.items = items;
        context = c;
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten, so only items 0 to 9 are bound. For example, 25 items show 10
        // cards, and 4 items show 4.
        return items.size() <= 10 ? items.size() : 10;
    }

    @Override
    public void onBindViewHolder(final ListAdapterHolder listViewHolder, final int i) {
        // Only an index outside the list is caught here. It ends the bind quietly, and the holder
        // keeps what it showed before; other exceptions propagate.
        try {
            options = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(100)
                    .showImageOnLoading(android.R.color.white)
                    .displayer(new FadeInBitmapDisplayer(500))
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            final CoursesModel cm = items.get(i);

            listViewHolder.courseTitleTv.setText(cm.getTitle());

            // A non-empty short description gets its own line under a one-line title. Without one,
            // the description view is removed from the layout and the title may use two lines.
            // Both branches set lines and visibility, so a recycled holder does not keep the
            // previous item's state.
            if (cm.getSmallDescription().length() > 0) {
                listViewHolder.courseTitleTv.setLines(1);
                listViewHolder.courseDescriptionTv.setVisibility(View.VISIBLE);
                listViewHolder.courseDescriptionTv.setText(Html.fromHtml(cm.getSmallDescription()));
            } else {
                listViewHolder.courseTitleTv.setLines(2);
                listViewHolder.courseDescriptionTv.setVisibility(View.GONE);
            }

            listViewHolder.courseTypeTv.setText(Html.fromHtml(cm.getSmallDescription()));

            try {
                // Keeps the first ten characters, the yyyy-MM-dd part of the publish date. A
                // shorter or null date leaves the date and its text empty.
                date = cm.getPublishDate().substring(0, 10);
                listViewHolder.courseDateTv.setText(date);
            } catch (IndexOutOfBoundsException | NullPointerException ex) {
                date = "";
                listViewHolder.courseDateTv.setText(date);
            }

            // Loads the image asynchronously through the ImageLoader singleton, using the display
            // options held statically by NauRecyclerActivity. The empty listener adds no behavior.
            ImageLoader.getInstance().displayImage(cm.getCourseImgUrl(), listViewHolder.courseImage, NauRecyclerActivity.options, new SimpleImageLoadingListener() {});


            // Type strings are matched against string resources. Non-event items use the first
            // card layout and events use the second, and each branch sets both cards' visibility
            // so a recycled holder shows only one. Photo booth items hide the info panel and get a
            // fixed 185 by 185 dp image, which DimensionUtils converts to pixels.
            if (!cm.getType().equals(context.getResources().getString(R.string.events))) {
                listViewHolder.cardOne.setVisibility(View.VISIBLE);
                listViewHolder.cardTwo.setVisibility(View.GONE);

                if (cm.getType().equals(context.getResources().getString(R.string.photo_booth))) {
                    listViewHolder.courseInfo.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(185, context), DimensionUtils.dpToPx(185, context));
                    listViewHolder.courseImage.setLayoutParams(params);
                } else {
                    listViewHolder.courseInfo.setVisibility(View.VISIBLE);
                }
            } else {
                // Split as year, month, day; read at indexes 1 and 2.
                String[] splitedDate = date.split("-");
                listViewHolder.cardOne.setVisibility(View.GONE);
                listViewHolder.cardTwo.setVisibility(View.VISIBLE);
                listViewHolder.courseInfo.setVisibility(View.VISIBLE);
                // The event card shows the full description as HTML, while the first card shows
                // the short description.
                listViewHolder.courseDescriptionTwo.setText(Html.fromHtml(cm.getDescription()));
                listViewHolder.courseTitleTvTwo.setText(cm.getTitle());
                // Converts the month number to its name. For example, "11" becomes 11, then index
                // 10, "Novembro". An event without a date shows no month or day.
                listViewHolder.courseMonthTvTwo.setText(date.length() > 0 ? months[Integer.valueOf(splitedDate[1]) - 1] : "");
                // The day part is shown as written, so a day part of 05 shows 05 with its leading
                // zero.
                listViewHolder.courseDayTvTwo.setText(date.length() > 0 ? splitedDate[2] : "");
            }

            // The listener captures this bind's item, so a click acts on the item shown when the
            // holder was last bound. It reports a screen view first, then opens a screen chosen by
            // type.
            listViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //========================
                    // Google Analytics
                    if (cm.getType().equals(context.getResources().getString(R.string.services)))
                        NauRecyclerActivity.t.setScreenName("Services: " + cm.getTitle());

                    if (cm.getType().equals(context.getResources().getString(R.string.news)))
                        NauRecyclerActivity.t.setScreenName("News: " + cm.getTitle());

                    if (cm.getType().equals(context.getResources().getString(R.string.places)))
                        NauRecyclerActivity.t.setScreenName("Places: " + cm.getTitle());

                    if (cm.getType().equals(context.getResources().getString(R.string.events)))
                        NauRecyclerActivity.t.setScreenName("Events: " + cm.getTitle());

                    if (cm.getType().equals(context.getResources().getString(R.string.issues)))
                        NauRecyclerActivity.t.setScreenName("Issues: " + cm.getTitle());

                    if (cm.getType().equals(context.getResources().getString(R.string.youtube_tag)))
                        NauRecyclerActivity.t.setScreenName("Issues: " + cm.getTitle());

                    // Sends one screen view hit. For a type that none of the checks above match,
                    // the tracker keeps the screen name it already had.
                    NauRecyclerActivity.t.send(new HitBuilders.AppViewBuilder().build());

                    // News and photo booth items both open NewsDetail with the same seven extras,
                    // including the untrimmed publish date. YouTube items open YoutubeActivity
                    // with url, title and description.
                    if (cm.getType().equals(context.getResources().getString(R.string.news))) {
                        Intent intent = new Intent(context, NewsDetail.class);
                        intent.putExtra("productId", cm.getCourseId());
                        intent.putExtra("title", cm.getTitle());
                        intent.putExtra("type", cm.getType());
                        intent.putExtra("description", cm.getDescription());
                        intent.putExtra("newsImgUrl", cm.getCourseImgUrl());
                        intent.putExtra("date", cm.getPublishDate());
                        intent.putExtra("link", cm.getLink());
                        context.startActivity(intent);
                    } else if (cm.getType().equals(context.getResources().getString(R.string.youtube_tag))) {
                        Intent intent = new Intent(NauRecyclerActivity.c, YoutubeActivity.class);
                        intent.putExtra("url", cm.getUrl());
                        intent.putExtra("title", cm.getTitle());
                        intent.putExtra("description", cm.getDescription());
                        context.startActivity(intent);
                    } else if (cm.getType().equals(context.getResources().getString(R.string.events))) {
                        // Events open the calendar with the full publish date string, not the
                        // ten-character slice shown on the card.
                        Intent intent = new Intent(context, CalendarActivity.class);
                        intent.putExtra("date", cm.getPublishDate());
                        context.startActivity(intent);
                    } else if (cm.getType().equals(context.getResources().getString(R.string.photo_booth))) {
                        Intent intent = new Intent(context, NewsDetail.class);
                        intent.putExtra("productId", cm.getCourseId());
                        intent.putExtra("title", cm.getTitle());
                        intent.putExtra("type", cm.getType());
                        intent.putExtra("description", cm.getDescription());
                        intent.putExtra("newsImgUrl", cm.getCourseImgUrl());
                        intent.putExtra("date", cm.getPublishDate());
                        intent.putExtra("link", cm.getLink());
                        context.startActivity(intent);
                    } else {
                        // Any other type opens NauActivity with only the id and the type.
                        Intent intent = new Intent(context, NauActivity.class);
                        intent.putExtra("productId", cm.getCourseId());
                        intent.putExtra("type", cm.getType());
                        context.startActivity(intent);
                    }
                }
            });
        } catch (IndexOutOfBoundsException e) {}
    }

    @Override
    public ListAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the view gets the right layout params, but it is not attached,
        // because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cards_model, viewGroup, false);
        return new ListAdapterHolder(itemView);
    }

    /**
     * Looks up the card's views once when the holder is created, so each bind reuses these
     * references instead of searching the view tree.
     */
    public static class ListAdapterHolder extends RecyclerView.ViewHolder {
        protected CardView card;
        protected TextView courseTitleTv;
        protected TextView courseDescriptionTv;
        protected TextView courseTypeTv;
        protected TextView courseDateTv;
        protected TextView courseDayTv;
        protected TextView courseDayTvTwo;
        protected TextView courseMonthTvTwo;
        protected TextView courseDescriptionTwo;
        protected TextView courseTitleTvTwo;
        protected TextView courseMonthTv;
        protected TextView courseHourTv;
        protected ImageView courseImage;
        protected ProgressBar progressBar;
        protected RelativeLayout courseInfo;
        protected RelativeLayout dateContainer;
        protected TextView date;
        protected ImageView operationImg;
        protected TextView progressText;
        protected LinearLayout cardOne;
        protected RelativeLayout cardTwo;
        protected RelativeLayout downloadInfo;

        public ListAdapterHolder(View v) {
            super(v);
            card = (CardView) v.findViewById(R.id.card_view);
            courseTitleTv = (TextView) v.findViewById(R.id.card_course_title);
            courseDescriptionTv = (TextView) v.findViewById(R.id.card_course_description);
            courseTypeTv = (TextView) v.findViewById(R.id.course_type);
            courseDateTv = (TextView) v.findViewById(R.id.course_date);
            courseDayTv = (TextView) v.findViewById(R.id.day_text);
            courseDayTvTwo = (TextView) v.findViewById(R.id.day_text_two);
            courseMonthTvTwo = (TextView) v.findViewById(R.id.month_text_two);
            courseDescriptionTwo = (TextView) v.findViewById(R.id.card_course_description_two);
            courseTitleTvTwo = (TextView) v.findViewById(R.id.card_course_title_two);
            courseMonthTv = (TextView) v.findViewById(R.id.month_text);
            courseHourTv = (TextView) v.findViewById(R.id.hour_text);
            courseImage = (ImageView) v.findViewById(R.id.course_img);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            courseInfo = (RelativeLayout) v.findViewById(R.id.course_info);
            dateContainer = (RelativeLayout) v.findViewById(R.id.date_container);

            cardOne = (LinearLayout) v.findViewById(R.id.card_one);
            cardTwo = (RelativeLayout) v.findViewById(R.id.card_two);
        }
    }

    // Update download progress
    public static void updateProgress(ListAdapterHolder view, int downloadProgress) {
        // Static, so callers pass in the holder to update. The label shows the same value with a
        // percent sign, so 45 gives 45%.
        view.progressBar.setProgress(downloadProgress);
        view.progressText.setText(downloadProgress + "%");
    }

    // Hide download info
    public static void setReadBtn(ListAdapterHolder view) {
        // Clears the shared downloading flag, then hides the holder's download area.
        isDownloading = false;
        view.downloadInfo.setVisibility(View.GONE);
    }
}
