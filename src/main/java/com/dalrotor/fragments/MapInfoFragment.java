/*
 * Inflates the same info-list layout as AtividadeFragment and exposes its ListView through a
 * static field; rows appear only when other code sets an adapter on it.
 */
package com.dalrotor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrotor.adapter.MapInfoListAdapter;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class MapInfoFragment extends Fragment {
    public static MapInfoListAdapter adapter;

    // titles and descriptions for list
    public static ArrayList<String> titleArray = new ArrayList<String>();
    public static ArrayList<String> descriptionArray = new ArrayList<String>();

    private String jsonStr, url;
    private Context c;

    // listview
    public static ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_info, container,
                false);

        // Overwritten on each onCreateView, so the static list always points at the newest
        // instance's view.
        list = (ListView) rootView.findViewById(R.id.info_list);

        return rootView;
    }

}
