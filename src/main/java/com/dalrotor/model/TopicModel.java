/*
 * Custom LinearLayout that inflates the opiniao_model layout into itself and keeps references to
 * its bars, percentage labels, description label and like/dislike buttons. It also stores a
 * topic's id, description, like and dislike values and two vote strings as plain fields. No method
 * here links the two: the string setters only store values and never write into the views, so
 * callers read the cached views through the getters or public fields and fill them in themselves.
 */
package com.dalrotor.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrotor.uecplp.R;

public class TopicModel extends LinearLayout {

    /**
     * All data fields start as null and hold whatever strings callers pass, with no parsing or
     * checks.
     */
    private String topicId;
    private String description;
    private String likeValue;
    private String dislikeValue;
    private LinearLayout poolBox;
    private LinearLayout likeBar;
    private LinearLayout dislikeBar;
    private TextView likePercentageTv;
    private TextView dislikePercentageTv;
    private TextView descriptionTv;
    /**
     * Both buttons are public fields and also have getters and setters, so callers may reach them
     * either way.
     */
    public  TextView likeBtn;
    public  TextView dislikeBtn;
    private String votted;
    private String voteType;

    /**
     * The two-argument form is the one Android uses when the view is declared in an XML layout;
     * both constructors call inflateLayout so the child references are set however the view is
     * built.
     */
    public TopicModel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(context);
    }

    public TopicModel(Context context)
    {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context)
    {
        LayoutInflater layoutInflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // lookups below search that tree.
        View view = layoutInflater.inflate(R.layout.opiniao_model, this);

        poolBox =(LinearLayout) view.findViewById(R.id.pool_box);
        likeBar = (LinearLayout) view.findViewById(R.id.like_filled_bar);
        dislikeBar = (LinearLayout) view.findViewById(R.id.dislike_filled_bar);

        likePercentageTv = (TextView) view.findViewById(R.id.like_percentage);
        dislikePercentageTv = (TextView) view.findViewById(R.id.dislike_percentage);
        descriptionTv = (TextView) view.findViewById(R.id.topic);
        likeBtn = (TextView)view.findViewById(R.id.like_btn);
        dislikeBtn = (TextView)view.findViewById(R.id.dislike_btn);

        poolBox  = (LinearLayout)view.findViewById(R.id.pool_box);
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLikeValue() {
        return likeValue;
    }

    public void setLikeValue(String likeValue) {
        this.likeValue = likeValue;
    }

    public String getDislikeValue() {
        return dislikeValue;
    }

    public void setDislikeValue(String dislikeValue) {
        this.dislikeValue = dislikeValue;
    }

    public LinearLayout getPoolBox() {
        return poolBox;
    }

    /**
     * Each view setter replaces only the cached reference; the inflated view tree itself is not
     * changed.
     */
    public void setPoolBox(LinearLayout poolBox) {
        this.poolBox = poolBox;
    }

    public TextView getLikePercentageTv() {
        return likePercentageTv;
    }

    public void setLikePercentageTv(TextView likePercentageTv) {
        this.likePercentageTv = likePercentageTv;
    }

    public TextView getDislikePercentageTv() {
        return dislikePercentageTv;
    }

    public void setDislikePercentageTv(TextView dislikePercentageTv) {
        this.dislikePercentageTv = dislikePercentageTv;
    }

    public LinearLayout getLikeBar() {
        return likeBar;
    }

    public void setLikeBar(LinearLayout likeBar) {
        this.likeBar = likeBar;
    }

    public LinearLayout getDislikeBar() {
        return dislikeBar;
    }

    public void setDislikeBar(LinearLayout dislikeBar) {
        this.dislikeBar = dislikeBar;
    }

    public TextView getLikeBtn() {
        return likeBtn;
    }

    public void setLikeBtn(TextView likeBtn) {
        this.likeBtn = likeBtn;
    }

    public TextView getDislikeBtn() {
        return dislikeBtn;
    }

    public void setDislikeBtn(TextView dislikeBtn) {
        this.dislikeBtn = dislikeBtn;
    }

    public TextView getDescriptionTv() {
        return descriptionTv;
    }

    public void setDescriptionTv(TextView descriptionTv) {
        this.descriptionTv = descriptionTv;
    }

    public String getVotted() {
        return votted;
    }

    public void setVotted(String votted) {
        this.votted = votted;
    }

    public String getVoteType() {
        return voteType;
    }

    public void setVoteType(String voteType) {
        this.voteType = voteType;
    }
}
