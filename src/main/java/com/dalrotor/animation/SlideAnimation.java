package com.dalrotor.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animations for the map's sliding POI list and its overlay. Each call returns a new instance,
 * so a running animation is never shared between views.
 */
public class SlideAnimation {

    private static final long DURATION = 300;

    /**
     * Moves the view in from its own width to the left into place.
     */
    public static Animation slideRight() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * Moves the view out of place by its own width to the left.
     */
    public static Animation slideLeft() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation fadeIn() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation fadeOut() {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
