/*
 * Inflates the info layout and publishes its description text view through a static field, so
 * other code can fill in the text of the most recently created instance.
 */
package com.dalrotor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrotor.adapter.MapInfoListAdapter;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class InfoFragment extends Fragment {
    public static MapInfoListAdapter adapter;

    // titles and descriptions for list
    public static ArrayList<String> titleArray = new ArrayList<String>();
    public static ArrayList<String> descriptionArray = new ArrayList<String>();

    private String jsonStr, url;
    private Context c;

    // description text
    public static TextView description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container,
                false);

        // Each onCreateView replaces the static reference, so text set before this runs, or after
        // a newer instance is created, lands on a different view or none.
        description = (TextView) rootView.findViewById(R.id.description);

        return rootView;
    }

}
