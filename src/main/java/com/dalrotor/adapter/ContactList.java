/*
 * Adapts two index-aligned string lists into contact rows: each row shows a label in the
 * fontProxima typeface and an icon string drawn with the nauFont typeface, both static on
 * NauRecyclerActivity. The row count comes from textList through the superclass, so imageList must
 * be at least as long.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class ContactList extends ArrayAdapter<String> {

    public ArrayList<String> textList = new ArrayList<String>();
    public ArrayList<String> imageList = new ArrayList<String>();
    private final Activity context;

    public ContactList(Activity context, ArrayList<String> textList, ArrayList<String> imageList) {
        super(context, R.layout.menu_contacts, textList);
        this.context = context;
        this.textList = textList;
        this.imageList = imageList;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated for every position; the recycled view argument is not used.
        View rowView = inflater.inflate(R.layout.menu_contacts, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.contactsTextListView);
        txtTitle.setTypeface(NauRecyclerActivity.fontProxima);
        txtTitle.setText(textList.get(position));

        TextView txtIcon = (TextView) rowView.findViewById(R.id.contactIcons);
        txtIcon.setTypeface(NauRecyclerActivity.nauFont);
        txtIcon.setText(imageList.get(position));

        return rowView;
    }
}
