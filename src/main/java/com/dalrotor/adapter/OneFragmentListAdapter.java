package com.dalrotor.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One plain text row per string; getItem returns the string itself.
 */
public class OneFragmentListAdapter extends ArrayAdapter<String> {

    public OneFragmentListAdapter(Activity context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
