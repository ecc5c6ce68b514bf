/*
 * Wraps the magazine_button_model layout as a reusable LinearLayout and exposes its action button
 * container, progress mask, label and download spinner through getters. The views are bound once
 * at construction, and the setters only replace the stored references, changing nothing on screen.
 */
package com.dalrotor.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.uecplp.R;

public class MagazineButtonModel extends LinearLayout {

    private RelativeLayout actionBtn;
    private RelativeLayout progressMask;
    /**
     * The label's typeface is not set at inflation; it is applied only when getBtnText is called.
     * A button whose label is never fetched keeps the layout's typeface.
     */
    private TextView btnText;
    private ProgressBar spinner;

    public MagazineButtonModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public MagazineButtonModel(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this attaches the children here, which is why findViewById on this can
        // find the four ids below.
        layoutInflater.inflate(R.layout.magazine_button_model, this);
        actionBtn = (RelativeLayout) findViewById(R.id.action_btn);
        progressMask = (RelativeLayout) findViewById(R.id.progress);
        btnText = (TextView) findViewById(R.id.btn_text);
        spinner = (ProgressBar) findViewById(R.id.downloading_spinner);
    }

    public RelativeLayout getProgressMask() {
        return progressMask;
    }

    public void setProgressMask(RelativeLayout progressMask) {
        this.progressMask = progressMask;
    }

    public ProgressBar getSpinner() {
        return spinner;
    }

    public void setSpinner(ProgressBar spinner) {
        this.spinner = spinner;
    }

    public RelativeLayout getActionBtn() {
        return actionBtn;
    }

    public void setActionBtn(RelativeLayout actionBtn) {
        this.actionBtn = actionBtn;
    }

    public TextView getBtnText() {
        // The typeface is reapplied on every call, so the label follows the current value of
        // NauRecyclerActivity.fontProxima.
        btnText.setTypeface(NauRecyclerActivity.fontProxima);
        return btnText;
    }

    /**
     * A TextView stored here receives the typeface on the next getBtnText call.
     */
    public void setBtnText(TextView btnText) {
        this.btnText = btnText;
    }
}
