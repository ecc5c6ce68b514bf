/*
 * Shows a list of opinion topics. Each row renders the topic text, like and dislike buttons, and a
 * poll box whose bars are sized by vote share. Clicking either button disables both buttons of
 * that row, shows the activity's spinner and hands the vote to VoteService with the topic id, the
 * device id from OpiniaoActivity and the row position. The activity, the topic list, the poll box
 * and the four button views are static, so each new adapter or rendered row overwrites them for
 * every other user of the class. voteSuccessful relies on the context kept by the most recent
 * constructor.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrotor.activity.OpiniaoActivity;
import com.dalrotor.asyncs.PostService;
import com.dalrotor.asyncs.VoteService;
import com.dalrotor.model.TopicModel;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class OpiniaoAdapter extends ArrayAdapter<TopicModel> {

    private static Activity context;
    private TextView descriptionTv, likePercentageTv, dislikePercentageTv;
    private static LinearLayout poolBox;
    /**
     * Static and reassigned by the constructor, so click handlers and updateView always read the
     * topic list of the most recently built adapter.
     */
    private static ArrayList<TopicModel> topic = new ArrayList<>();

    private LinearLayout likeBar, dislikeBar;
    public static TextView likeBtn, dislikeBtn, likeBarIcon, dislikeBarIcon;
    private float total, likePercentage, dislikePercentage;

    /**
     * Highest position faded in so far. It starts at -1 so that position 0 animates the first time
     * it is displayed.
     */
    private int mLastPosition = -1;


    private TranslateAnimation slideUp = null;
    private TranslateAnimation slideDown = null;
    private ScaleAnimation scale = null;

    /**
     * Passes topics to ArrayAdapter, which sets the row count, and also keeps them in the static
     * topic list that the click handlers read by position.
     */
    public OpiniaoAdapter(Activity context, ArrayList<TopicModel> topics) {
        super(context, R.layout.opiniao_model, topics);
        this.context = context;
        this.topic = topics;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        //Animation slideDown
        slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        slideDown.setDuration(600);

        //Animation slideUp
        slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideUp.setDuration(600);


        //Animation fade
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(600);

        AnimationSet animationS1 = new AnimationSet(false);
        animationS1.addAnimation(fadeIn);

        AnimationSet animationS2 = new AnimationSet(false);
        animationS2.addAnimation(fadeIn);
        animationS2.addAnimation(slideDown);

        //Animation scale
        scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
        scale.setFillAfter(true);
        scale.setDuration(500);

        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.opiniao_model, null, true);


        poolBox = (LinearLayout) rowView.findViewById(R.id.pool_box);
        likeBar = (LinearLayout) rowView.findViewById(R.id.like_filled_bar);
        dislikeBar = (LinearLayout) rowView.findViewById(R.id.dislike_filled_bar);
        likePercentageTv = (TextView) rowView.findViewById(R.id.like_percentage);
        dislikePercentageTv = (TextView) rowView.findViewById(R.id.dislike_percentage);
        descriptionTv = (TextView) rowView.findViewById(R.id.topic);
        likeBtn = (TextView) rowView.findViewById(R.id.like_btn);
        dislikeBtn = (TextView) rowView.findViewById(R.id.dislike_btn);
        likeBarIcon = (TextView) rowView.findViewById(R.id.like_bar_icon);
        dislikeBarIcon = (TextView) rowView.findViewById(R.id.dislike_bar_icon);
        // These locals capture this row's buttons. The static likeBtn and dislikeBtn are
        // overwritten by each later getView, so the click handlers must use these copies rather
        // than the statics.
        final TextView rowLikeBtn = likeBtn, rowDislikeBtn = dislikeBtn;

        likeBtn.setTypeface(OpiniaoActivity.miFont);
        dislikeBtn.setTypeface(OpiniaoActivity.miFont);

        likeBarIcon.setTypeface(OpiniaoActivity.miFont);
        dislikeBarIcon.setTypeface(OpiniaoActivity.miFont);


        // The description is parsed as HTML, so any markup in it is rendered rather than shown as
        // literal text.
        descriptionTv.setText(Html.fromHtml(topic.get(pos).getDescription()));

        likeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String topicId = topic.get(pos).getTopicId();
                OpiniaoActivity.spinner.setVisibility(View.VISIBLE);

                //disable like and dislike buttons during POST
                rowLikeBtn.setClickable(false);
                rowDislikeBtn.setClickable(false);

                String token = OpiniaoActivity.phoneId;
                System.out.println("service: " + "Topic_putLike" + "\n" +
                        "topicID: " + topicId);

                VoteService vote = new VoteService();
                vote.PostVote("Topic_putLike", topicId, token, pos, context);

            }
        });

        dislikeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpiniaoActivity.spinner.setVisibility(View.VISIBLE);

                //disable like and dislike buttons during POST
                rowLikeBtn.setClickable(false);
                rowDislikeBtn.setClickable(false);

                String topicId = topic.get(pos).getTopicId();
                String token = OpiniaoActivity.phoneId;

                VoteService vote = new VoteService();
                vote.PostVote("Topic_putDislike", topicId, token, pos, context);

            }
        });

        System.out.println("topic: " + topic.get(pos).getTopicId() + "\n" +
                "voted: " + topic.get(pos).getVotted() + "\n" +
                "----------");

        //check if device has already voted
        if (topic.get(pos).getVotted().equals("like")) {

            // Each branch sets colours, poll box visibility and clickability together. The voted
            // button turns orange and stops taking clicks, while the other stays clickable so the
            // vote can be changed. Any value other than "like" or "dislike" leaves both buttons
            // grey and clickable and hides the poll box.
            likeBtn.setTextColor(Color.parseColor("#F7971D"));
            dislikeBtn.setTextColor(Color.parseColor("#AAAAAA"));

            poolBox.setVisibility(View.VISIBLE);

            likeBtn.setClickable(false);
            dislikeBtn.setClickable(true);

        } else if (topic.get(pos).getVotted().equals("dislike")) {

            likeBtn.setTextColor(Color.parseColor("#AAAAAA"));
            dislikeBtn.setTextColor(Color.parseColor("#F7971D"));
            poolBox.setVisibility(View.VISIBLE);

            likeBtn.setClickable(true);
            dislikeBtn.setClickable(false);

        } else {

            likeBtn.setTextColor(Color.parseColor("#AAAAAA"));
            dislikeBtn.setTextColor(Color.parseColor("#AAAAAA"));

            poolBox.setVisibility(View.GONE);

            likeBtn.setClickable(true);
            dislikeBtn.setClickable(true);

        }

        try {

            // Counts arrive as strings and are parsed here. total is a float, so the divisions
            // keep fractions: 3 likes and 1 dislike give total 4, likePercentage 75 and
            // dislikePercentage 25.
            int itemLikes = Integer.valueOf(topic.get(pos).getLikeValue());
            int itemDislikes = Integer.valueOf(topic.get(pos).getDislikeValue());

            total = itemLikes + itemDislikes;
            likePercentage = (Integer.valueOf(topic.get(pos).getLikeValue()) / total) * 100;
            dislikePercentage = (Integer.valueOf(topic.get(pos).getDislikeValue()) / total) * 100;

        } catch (ArithmeticException dbz) {

            likePercentage = 0;
            dislikePercentage = 0;

        }

        // The rounded percentages become layout weights, so the two bars share the spare width in
        // their ratio, 75 to 25 in the example above. The labels below show the same rounded
        // numbers.
        likeBar.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, // width
                        LinearLayout.LayoutParams.WRAP_CONTENT, // height
                        Math.round(likePercentage) // weight
                ));

        dislikeBar.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, // width
                        LinearLayout.LayoutParams.WRAP_CONTENT, // height
                        Math.round(dislikePercentage) // weight
                ));

        likePercentageTv.setText(Math.round(likePercentage) + "%");
        dislikePercentageTv.setText(Math.round(dislikePercentage) + "%");

        // Rows fade in only when shown at a higher position than any shown before, so scrolling
        // down animates new rows and scrolling back up does not. After rows 0 to 5 have appeared,
        // showing row 3 again skips the fade.
        if (pos > mLastPosition) {
            rowView.startAnimation(fadeIn);
            mLastPosition = pos;
        }
        return rowView;
    }

    /**
     * Refreshes a row already on screen without rebuilding it. The adapter position minus the
     * first visible position gives the child index in the grid: position 7 with row 5 first
     * visible is child 2. Rows off screen give null and are left alone. On a hit it reassigns the
     * static views to that row; for a like, it also plays the activity's slideDownIn animation on
     * the poll box before showing it.
     */
    private static void updateView(int pos) {
        int firstVisiblePosition = OpiniaoActivity.grid.getFirstVisiblePosition();

        View v = OpiniaoActivity.grid.getChildAt(pos - firstVisiblePosition);

        if (v != null) {

            poolBox = (LinearLayout) v.findViewById(R.id.pool_box);
            likeBtn = (TextView) v.findViewById(R.id.like_btn);
            dislikeBtn = (TextView) v.findViewById(R.id.dislike_btn);

            //check if device has already voted
            if (topic.get(pos).getVotted().equals("like")) {

                likeBtn.setTextColor(Color.parseColor("#F7971D"));
                dislikeBtn.setTextColor(Color.parseColor("#AAAAAA"));
                poolBox.startAnimation(OpiniaoActivity.slideDownIn);
                poolBox.setVisibility(View.VISIBLE);

            } else if (topic.get(pos).getVotted().equals("dislike")) {

                likeBtn.setTextColor(Color.parseColor("#AAAAAA"));
                dislikeBtn.setTextColor(Color.parseColor("#F7971D"));
                poolBox.setVisibility(View.VISIBLE);

            } else {

                likeBtn.setTextColor(Color.parseColor("#AAAAAA"));
                dislikeBtn.setTextColor(Color.parseColor("#AAAAAA"));
                poolBox.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Starts a PostService post with the device id and with the activity stored statically by the
     * most recently constructed adapter.
     */
    public static void voteSuccessful(int position) {

        PostService post = new PostService();
        post.Post("", OpiniaoActivity.phoneId, true, context);

    }
}
