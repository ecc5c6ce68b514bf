package com.dalrotor.microapp;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of the full screen gallery's thumbnail strip. The caller sets the horizontal
 * orientation itself; wrap_content sizing comes from the RecyclerView's auto measure.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
