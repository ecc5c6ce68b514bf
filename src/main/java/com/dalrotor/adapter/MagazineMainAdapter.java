/*
 * Renders magazines as list rows from parallel lists indexed by position, and places a
 * MagazineButtonModel built in code into each row. A row's button starts as green Read if the file
 * is on disk and as blue Download otherwise. A click either opens the PDF reader or runs a
 * connectivity check through NauRecyclerActivity and, when that succeeds, switches the button to a
 * red downloading state. Static helpers move a given button through the preparing, progress and
 * read states, and the static clickable flag lets only one button at a time enter the downloading
 * state.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.model.Magazine;
import com.dalrotor.model.MagazineButtonModel;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class MagazineMainAdapter extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * Parallel lists: entry i of each describes one magazine. The count comes from title, so every
     * other list needs at least as many entries.
     */
    private ArrayList<String> title = new ArrayList<String>();
    private ArrayList<String> id = new ArrayList<String>();
    private ArrayList<String> subtitle = new ArrayList<String>();
    private ArrayList<String> description = new ArrayList<String>();
    private ArrayList<String> thumbUrl = new ArrayList<String>();
    private ArrayList<String> filepath = new ArrayList<String>();
    /**
     * Overwritten by every getView call, so they refer to the views of the most recently built
     * row.
     */
    public static RelativeLayout btnHolder;
    public static RelativeLayout magazineBtn;
    public static TextView btnText;
    public static Context c;
    private MagazineButtonModel button;
    private Magazine magazine;
    /**
     * Cleared when a button enters the downloading state and set again by setReadBtn; while it is
     * false, further download clicks only show a toast.
     */
    public static boolean clickable = true;
    DisplayImageOptions options;
    public MagazineMainAdapter(Activity context, ArrayList<String> title, ArrayList<String> subtitle, ArrayList<String> description, ArrayList<String> thumbUrl, ArrayList<String> filepath, ArrayList<String> id) {
        super(context, R.layout.magazine_model, title);
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.filepath = filepath;
        this.id = id;
    }

    /**
     * Inflates a fresh row on every call rather than reusing the passed view, so nothing from an
     * earlier row carries over. NauRecyclerActivity.c and fontProxima must be set before the first
     * row is drawn.
     */
    public View getView(int position, View view, ViewGroup parent) {
        c = NauRecyclerActivity.c;
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.magazine_model, null, true);
        final TextView txtTitle = (TextView) rowView.findViewById(R.id.magazine_title);
        txtTitle.setText(title.get(position));
        txtTitle.setTypeface(NauRecyclerActivity.fontProxima);

        TextView txtSubtitle = (TextView) rowView.findViewById(R.id.magazine_subtitle);
        txtSubtitle.setText(subtitle.get(position));
        txtSubtitle.setTypeface(NauRecyclerActivity.fontProxima);

        TextView txtDescription = (TextView) rowView.findViewById(R.id.magazine_description);
        txtDescription.setText(description.get(position));
        txtDescription.setTypeface(NauRecyclerActivity.fontProxima);

        btnHolder = (RelativeLayout) rowView.findViewById(R.id.btn_holder);
        magazineBtn = (RelativeLayout) rowView.findViewById(R.id.action_btn);
        btnText = (TextView) rowView.findViewById(R.id.btn_text);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        final ImageView image = (ImageView) rowView.findViewById(R.id.magazine_cover);
        ImageLoader.getInstance().displayImage(thumbUrl.get(position), image, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });

        Context context = NauRecyclerActivity.c;

        // Path after the first "<magazine name>/" segment: with name M, "data/M/a.pdf" gives
        // "a.pdf".
        String[] sFile = filepath.get(position).split(DalroTorApplication.getMagazineName(NauRecyclerActivity.c) +"/");

        button = new MagazineButtonModel(NauRecyclerActivity.c);

        magazine = new Magazine(sFile[1], title.get(position), subtitle.get(position), id.get(position), "", context);

        if (magazine.isDownloaded()) {
            button.getActionBtn().setBackgroundResource(R.drawable.button_selection_green);
            button.getBtnText().setText(NauRecyclerActivity.c.getString(R.string.read_cap));
        } else {
            button.getActionBtn().setBackgroundResource(R.drawable.button_selection_blue);
            button.getBtnText().setText(NauRecyclerActivity.c.getString(R.string.download_cap));
        }

        btnHolder.addView(button);

        // The tag holds the row position, so the click logic looks up the parallel lists by it
        // rather than by a captured variable.
        button.setTag(position);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                System.out.println("task complete? " + NauRecyclerActivity.taskComplete);
                // Both flags are cleared before the check starts, so a result left by an earlier
                // check is not read as this one's.
                NauRecyclerActivity.resp = false;
                NauRecyclerActivity.taskComplete = false;

                final int position = (Integer) v.getTag();

                final MagazineButtonModel btn = (MagazineButtonModel) v;

                final String magazineId = id.get(position);
                final String magazineTitle = title.get(position);
                final String magazineSubtitle = subtitle.get(position);
                String magazineDescription = description.get(position);
                String magazineFilepath = filepath.get(position);
                String[] sFile = magazineFilepath.split(DalroTorApplication.getMagazineName(NauRecyclerActivity.c) + "/");
                magazineFilepath = sFile[1];
                final Context context = NauRecyclerActivity.c;

                magazine = new Magazine(magazineFilepath, magazineTitle, magazineSubtitle, magazineId, "", context);

                // Only the idle labels react; while the button shows the downloading or preparing
                // text, a click does nothing.
                if (btn.getBtnText().getText().equals(NauRecyclerActivity.c.getString(R.string.read_cap)) || btn.getBtnText().getText().equals(NauRecyclerActivity.c.getString(R.string.download_cap))) {
                    if (magazine.isDownloaded()) {
                            DalroTorApplication.startPDFActivity(context, magazine.getItemPath(), magazineTitle, true);
                    } else {
                        ((NauRecyclerActivity)NauRecyclerActivity.c).isInternetAccessible(NauRecyclerActivity.c);
                        // Wait until the connectivity check has finished
                        while (!NauRecyclerActivity.taskComplete){}
                        // Reset so that the next check again starts from false.
                        NauRecyclerActivity.taskComplete = false;

                        // resp carries the check's result; false leads to the unable-to-connect
                        // toast.
                        if (NauRecyclerActivity.resp) {
                            if (clickable) {
                                btn.getActionBtn().setBackgroundResource(R.drawable.button_selection_red);
                                btn.getBtnText().setText(NauRecyclerActivity.c.getString(R.string.downloading));
                                clickable = false;
                                btn.getSpinner().setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(NauRecyclerActivity.c, NauRecyclerActivity.c.getString(R.string.download_running), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(NauRecyclerActivity.c, NauRecyclerActivity.c.getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        return rowView;
    }

    /**
     * Ends the download state of one button: hides the spinner and progress mask, shows green Read
     * and sets clickable, so another button may start downloading.
     */
    public static void setReadBtn(View v) {
        final MagazineButtonModel btn = (MagazineButtonModel) v;
        btn.getSpinner().setVisibility(View.GONE);
        clickable = true;
        btn.getProgressMask().setVisibility(View.GONE);
        btn.getActionBtn().setBackgroundResource(R.drawable.button_selection_green);
        btn.getBtnText().setText(NauRecyclerActivity.c.getString(R.string.read_cap));
    }

    /**
     * Shows the spinner and a red Preparing label; clickable is left as it is.
     */
    public static void setPreparingBtn(View v) {
        final MagazineButtonModel btn = (MagazineButtonModel) v;
        btn.getSpinner().setVisibility(View.VISIBLE);

        btn.getActionBtn().setBackgroundResource(R.drawable.button_selection_red);
        btn.getBtnText().setText(NauRecyclerActivity.c.getString(R.string.preparing_cap));

    }

    /**
     * Sets the width of the button's progress mask from a progress value on a 0 to 100 scale,
     * relative to the action button's natural width.
     */
    public static void updateProgress(View v, int progress) {
        final MagazineButtonModel btn = (MagazineButtonModel) v;
        btn.getActionBtn().measure(0, 0);
        // UNSPECIFIED lets the button measure to its natural width.
        int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        btn.getActionBtn().measure(specWidth, specWidth);
        int totalWidth = (int) (btn.getActionBtn().getMeasuredWidth() * 1.5);
        ViewGroup.LayoutParams params = btn.getProgressMask().getLayoutParams();
        // A 120 px button gives totalWidth 180, and progress 40 gives round(180 × 0.4) = 72 px;
        // progress 100 makes the mask 1.5 times the button's width.
        double prog = Math.round((totalWidth * ((double)progress/100)));

        System.out.println("TOTAL: " + totalWidth);
        System.out.println("PROG: " + prog);


        params.width = (int) prog;

        btn.getProgressMask().setLayoutParams(params);
    }
}
