/*
 * Shows title and HTML-description pairs, inflating a fresh row for each position and taking the
 * row count from titleList.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class MapInfoListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    public ArrayList<String> titleList = new ArrayList<String>();
    public ArrayList<String> descriptionList = new ArrayList<String>();

    /**
     * descriptionList needs an entry for every title index, since each row reads the same index
     * from both lists.
     */
    public MapInfoListAdapter(Activity context, ArrayList<String> titleList, ArrayList<String> descriptionList) {
        super(context, R.layout.menu_contacts, titleList);
        this.context = context;
        this.titleList = titleList;
        this.descriptionList = descriptionList;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.info_list_model, null, true);

        final TextView txtTitle = (TextView) rowView.findViewById(R.id.title_tv);
        txtTitle.setText(titleList.get(position));

        TextView txtDescription = (TextView) rowView.findViewById(R.id.description_tv);
        // Parsed as HTML, so markup in the description becomes styled text instead of being shown
        // literally.
        txtDescription.setText(Html.fromHtml(descriptionList.get(position)));
        return rowView;
    }
}
