package com.dalrotor.utils;

import android.content.Context;

public class DimensionUtils {

    /**
     * Converts density-independent pixels to pixels for the screen of the given context, rounded
     * to the nearest pixel. For example, 250 dp on a density of 3.0 gives 750 px.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
