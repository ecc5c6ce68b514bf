/*
 * Shows the organ names from GetPsdInfo in a list. When one is tapped, it slides in a detail panel
 * with that name and its HTML description and hides the list until the close button is pressed.
 * GetPsdInfo keeps names and descriptions in two lists matched by index, which the click handler
 * relies on. populateList is static and uses the static activity and list set in onCreateView, so
 * it must run after the view is created.
 */
package com.dalrotor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrotor.adapter.OneFragmentListAdapter;
import com.dalrotor.asyncs.GetPsdInfo;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class OneFragment extends Fragment {
    /**
     * Static, set in onCreateView; populateList uses it as the adapter's context.
     */
    public static Activity c;
    private static OneFragmentListAdapter adapter;
    // view selected
    private TextView title, description;
    private RelativeLayout closeBtn;

    private static ListView list;
    private LinearLayout detailLayout;
    private ScrollView scrollView;

    private Animation slideUpIn, slideDownOut;

    public OneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container,
                false);

        // init activity
        c = getActivity();

        slideUpIn = AnimationUtils.loadAnimation(c, R.anim.slide_up_in);
        slideDownOut = AnimationUtils.loadAnimation(c, R.anim.slide_down_out);

        list = (ListView) rootView.findViewById(R.id.orgaos_nacionais_list);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.detail_layout);

        // header and description views
        title = (TextView) rootView.findViewById(R.id.title);
        description = (TextView) rootView.findViewById(R.id.description);
        closeBtn = (RelativeLayout) rootView.findViewById(R.id.close_btn);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the panel before its slide-out starts, then shows the list again.
                detailLayout.setVisibility(View.GONE);
                detailLayout.startAnimation(slideDownOut);
                list.setVisibility(View.VISIBLE);

            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Matching is by row text, not position, so the description is found even if the
                // shown order differs from GetPsdInfo.organArray.
                String keyword = list.getItemAtPosition(position).toString();
                // Resets the panel's scroll so a new description starts at its top rather than
                // where the previous one was left.
                scrollView.scrollTo(0, 0);
                System.out.println(keyword);
                // The loop has no break: with duplicate names every match is applied in turn, and
                // the last one's description is what stays shown.
                for (int i = 0; i < GetPsdInfo.organArray.size(); i++) {
                    if (keyword.equals(GetPsdInfo.organArray.get(i))) {
                        list.setVisibility(View.GONE);
                        title.setText(keyword);
                        // descriptionArray is read at the matched name's index, so it must be at
                        // least as long as organArray.
                        description.setText(Html
                                .fromHtml(GetPsdInfo.descriptionArray
                                        .get(i)));

                        detailLayout.startAnimation(slideUpIn);
                        detailLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        return rootView;
    }

    // populate list with organs data
    public static void populateList() {

        // arrays
        ArrayList<String> array = new ArrayList<String>();

        // populate with orgaos
        for (String organ : GetPsdInfo.organArray) {
            array.add(organ);
        }
        // The adapter gets a new list copied from organArray, so later changes to organArray show
        // only after populateList runs again.
        adapter = new OneFragmentListAdapter(c, array);

        // Needs onCreateView to have set the static list first; a newer instance's onCreateView
        // points this at its own list.
        list.setAdapter(adapter);
    }

}
