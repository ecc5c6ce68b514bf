package com.dalrotor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrotor.adapter.TestMenuListViewAdapter;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

/**
 * Nearby photos of a place (argument "productId"): one row per photo. Tapping a photo opens
 * ViewPagerActivty, which reads the photos from the static lists below.
 */
public class SampleTwoFragment extends Fragment {

    public static ArrayList<String> arrayUrl = new ArrayList<String>();
    public static ArrayList<String> arrayTitle = new ArrayList<String>();
    public static ArrayList<String> arrayAuthor = new ArrayList<String>();

    private ArrayList<String> url = new ArrayList<String>();
    private ArrayList<String> title = new ArrayList<String>();
    private ArrayList<String> author = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sample_two, container, false);

        String placeId = getArguments().getString("productId");
        for (CoursesModel place : CannonData.placeArray) {
            if (place.getCourseId().equals(placeId)) {
                url = new ArrayList<String>(place.getNearbyImagesArray());
                title = new ArrayList<String>(place.getNearbyImagesTitleArray());
                author = new ArrayList<String>(place.getNearbyImagesOwnerArray());
                break;
            }
        }

        ListView list = (ListView) rootView.findViewById(R.id.nearby_list);
        list.setAdapter(new TestMenuListViewAdapter(getActivity(), title, url));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The photo viewer reads the statics, so they hold the photos of the place on screen.
        arrayUrl = url;
        arrayTitle = title;
        arrayAuthor = author;
    }
}
