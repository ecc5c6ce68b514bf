/*
 * Shows one colored tile per entry, each with an icon-font glyph and a link. getView reads the
 * color, height, glyph and url lists at the same position, so the other lists must line up with
 * color, the backing list. A tap briefly shows an overlay and opens the url in WebViewActivity. A
 * long press shows the overlay without opening anything itself, and pxTodp converts pixels to
 * density-independent pixels for callers.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.WebViewActivity;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class SocialAdapter extends ArrayAdapter<Integer> {
    private final Activity context;
    private ArrayList<Integer> color = new ArrayList<>();
    private ArrayList<Float> height = new ArrayList<>();
    private ArrayList<String> url = new ArrayList<>();
    private ArrayList<String> logo = new ArrayList<>();

    public SocialAdapter(Activity context, ArrayList<Integer> color, ArrayList<String> logo, ArrayList<Float> height, ArrayList<String> url) {
        // Color is the backing list, so its size sets the number of tiles.
        super(context, R.layout.social_model, color);
        this.context = context;
        this.color = color;
        this.logo = logo;
        this.height = height;
        this.url = url;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View rowView=context.getLayoutInflater().inflate(R.layout.social_model, null, true);

        RelativeLayout background = (RelativeLayout) rowView.findViewById(R.id.background);
        final RelativeLayout animation = (RelativeLayout) rowView.findViewById(R.id.animation);
        background.setBackgroundColor(color.get(position));

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        // Heights are pixel floats rounded to whole pixels, so 120.6 becomes 121.
        params.height = Math.round(height.get(position));
        background.setLayoutParams(params);

        TextView logoText = (TextView) rowView.findViewById(R.id.logo);
        // The logo strings are glyphs for the icon font in NauRecyclerActivity.fontAwesome, so
        // that typeface has to be set for them to draw as icons.
        logoText.setTypeface(NauRecyclerActivity.fontAwesome);
        logoText.setText(logo.get(position));

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation.setVisibility(View.VISIBLE);

                // Even with zero delay, the hide is posted to the main thread's queue, so it runs
                // after this click handler returns rather than at once.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animation.setVisibility(View.GONE);
                    }
                }, 0);

                WebViewActivity.startWithUrl(context, url.get(position));
            }
        });

        background.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                animation.setVisibility(View.VISIBLE);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animation.setVisibility(View.GONE);
                    }
                }, 0);

                // Returning false leaves the long press unconsumed, so the click listener can
                // still run on release and open the link.
                return false;
            }
        });
        return rowView;
    }
    /**
     * Divides by the density scale, densityDpi over 160. At 480 dpi the scale is 3, so 300 px
     * gives 100 dp.
     */
    public static float pxTodp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }
}
