/*
 * Builds the rows of a menu list. Each row pairs a title with a logo string drawn in the shared
 * icon font from NauRecyclerActivity, and both values come from the same position in two parallel
 * lists.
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

public class NewMenuListViewAdapter extends ArrayAdapter<String> {

    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<String> menuLogo = new ArrayList<>();
    private final Activity context;

    public NewMenuListViewAdapter(Activity context, ArrayList<String> title, ArrayList<String> logo) {
        super(context, R.layout.new_menu_list_model, title);
        this.context = context;
        // title and logo are parallel lists. Row n reads element n from each, and the row count
        // comes from title, so logo must be at least as long as title or getView throws an index
        // error.
        this.title = title;
        this.menuLogo = logo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.new_menu_list_model, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.menuTitle);
        txtTitle.setText(title.get(position));

        TextView logo = (TextView) rowView.findViewById(R.id.menu_logo);
        logo.setTypeface(NauRecyclerActivity.miFont);
        logo.setText(menuLogo.get(position));
        return rowView;
    }
}
