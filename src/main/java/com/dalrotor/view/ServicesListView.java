/*
 * ArrayAdapter for service rows that takes its row count from serviceTitle. Each row shows the
 * title and the bitmap at the same index, using NauRecyclerActivity's fontProxima typeface.
 * serviceDescription is stored but getView never reads it.
 */
package com.dalrotor.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class ServicesListView extends ArrayAdapter<String> {

    private final Activity context;
    public ArrayList<String> serviceTitle = new ArrayList<>();
    public ArrayList<String> serviceDescription = new ArrayList<>();
    public ArrayList<Bitmap> serviceImage = new ArrayList<>();

    public ServicesListView(Activity context, ArrayList<String> serviceTitle, ArrayList<String> serviceDescription, ArrayList<Bitmap> serviceImage) {
        super(context, R.layout.services_listview, serviceTitle);

        this.context = context;
        this.serviceTitle = serviceTitle;
        this.serviceDescription = serviceDescription;
        this.serviceImage = serviceImage;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a fresh row and ignores the recycled view, as in CustomList.
        View rowView= inflater.inflate(R.layout.services_listview, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.serviceTitle);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.serviceImage);
        txtTitle.setText(serviceTitle.get(position));
        txtTitle.setTypeface(NauRecyclerActivity.fontProxima);
        // Missing images do not stop the row from showing. With 3 titles and 2 bitmaps, the third
        // row gets its title, and the lookup throws IndexOutOfBoundsException, which is caught, so
        // the image view keeps its layout default. The NullPointerException catch covers a null
        // list or a missing image view.
        try {
             imageView.setImageBitmap((serviceImage.get(position)));
        } catch (NullPointerException npe) {
            System.out.println("null");
        } catch (IndexOutOfBoundsException iofe) {
            System.out.println("out of bounds");
        }

        return rowView;
    }
}
