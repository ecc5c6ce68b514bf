/*
 * ArrayAdapter for menu rows, each showing the string from webList and the drawable resource from
 * imageList at the same position, in NauRecyclerActivity's fontProxima typeface.
 */
package com.dalrotor.view;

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

public class CustomList extends ArrayAdapter<String> {

    private final Activity context;
    public ArrayList<String> webList = new ArrayList<>();
    public ArrayList<Integer> imageList = new ArrayList<>();

    /**
     * webList goes to the superclass, so the row count follows its size; imageList needs at least
     * as many entries, or getView throws IndexOutOfBoundsException.
     */
    public CustomList(Activity context, ArrayList<String> webList, ArrayList<Integer> imageList) {
        super(context, R.layout.menu_listview, webList);

        this.context = context;
        this.webList = webList;
        this.imageList = imageList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored; with a
        // null parent the attach flag has no effect.
        View rowView= inflater.inflate(R.layout.menu_listview, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.menuListView);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.listIcon);
        txtTitle.setText(webList.get(position));
        txtTitle.setTypeface(NauRecyclerActivity.fontProxima);

        imageView.setImageResource(imageList.get(position));
        return rowView;
    }
}
