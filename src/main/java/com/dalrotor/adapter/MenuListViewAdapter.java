/*
 * Builds menu rows from parallel title and icon lists, inflating each row anew with its title in
 * NauRecyclerActivity's shared font and its icon from the resource id at the same index.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class MenuListViewAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private ArrayList<String> title = new ArrayList<String>();
    private ArrayList<Integer> menuLogo = new ArrayList<Integer>();

    /**
     * The row count comes from title, so menuLogo needs an entry for each title index.
     */
    public MenuListViewAdapter(Activity context, ArrayList<String> title, ArrayList<Integer> menuLogo) {
        super(context, R.layout.menu_list_model, title);
        this.context = context;
        this.title = title;
        this.menuLogo = menuLogo;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.menu_list_model, null, true);

        final TextView txtTitle = (TextView) rowView.findViewById(R.id.menuTitle);
        txtTitle.setText(title.get(position));
        // fontProxima is static and read when each row is built, so it must be loaded before the
        // menu first renders.
        txtTitle.setTypeface(NauRecyclerActivity.fontProxima);

        ImageView logo = (ImageView) rowView.findViewById(R.id.menu_logo);
        // Each entry must be a drawable resource id.
        logo.setImageResource(menuLogo.get(position));
        return rowView;
    }
}
