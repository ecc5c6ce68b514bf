/*
 * Lists points of interest, each with an icon loaded by Universal Image Loader and a title, and
 * offers two filters over them: a case-insensitive substring match on the title and an exact
 * case-insensitive match on the type. Filtering replaces the static items list that getCount,
 * getView and getByPosition read, and records it in filteredArray. It then calls setUpClusterer on
 * MapActivityDetailV2 and refreshes that activity's static list adapter. Both filters search a
 * snapshot taken on the first filtering call rather than the current filtered list.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.activity.MapActivityDetailV2;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.MyItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends ArrayAdapter<MyItem> implements Filterable {

    private TextView titleTv;
    private ImageView icon;
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<String> menuLogo = new ArrayList<>();

    /**
     * items is static and the constructor overwrites it, so every instance and the static
     * accessors see the list of the newest adapter or the latest filter result.
     */
    public static List<MyItem> items = new ArrayList<>();
    public static List<MyItem> filteredItems = new ArrayList<>();

    /**
     * Copy of items made on the first filter call of this instance and shared by both filters.
     * Only the items present at that moment can ever be returned by a later filter.
     */
    private List<MyItem> mOriginalValues; // Original Values
    public static List<MyItem> filteredArray = new ArrayList<>();
    private final Activity context;
    private View rowView;

    public PoiListAdapter(Activity context, ArrayList<MyItem> items) {

        super(context, R.layout.poi_list_model, items);
        this.context = context;
        this.items = items;

    }


    public MyItem getByPosition(int position){
        return items.get(position);
    }


    /**
     * Counts items rather than the list given to ArrayAdapter. After filtering, the row count
     * follows the filtered list while the superclass list stays whole.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        rowView = inflater.inflate(R.layout.poi_list_model, null, true);
        titleTv = (TextView) rowView.findViewById(R.id.poi_title);
        icon = (ImageView) rowView.findViewById(R.id.poi_icon);

        ImageLoader.getInstance().displayImage(
                items.get(pos).getImageUrl(), icon, NauRecyclerActivity.options, new SimpleImageLoadingListener() {
                });

        titleTv.setText(items.get(pos).getTitle());


        return rowView;
    }


    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread after performFiltering has finished on a worker thread, so
                // swapping the list and updating views happen where views may be touched.
                items = (List<MyItem>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values

                System.out.println("Items: " + items.size());

                // filteredArray exposes the result to other classes. It is the same list object as
                // items, not a copy.
                filteredArray = items;

                ((MapActivityDetailV2) MapActivityDetailV2.c).setUpClusterer("2");
                MapActivityDetailV2.poiListAdapter.notifyDataSetChanged();

            }

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<MyItem> filteredList = new ArrayList<>();

                // Because the snapshot is taken only once, narrowing a query and then widening it
                // works: filtering "ca" after "caf" searches the full snapshot again, not the
                // "caf" results.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(items); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns filteredList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // A null or empty constraint returns the snapshot object itself, so items
                    // becomes that list.
                    results.values = mOriginalValues;

                } else {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        MyItem data = mOriginalValues.get(i);
                        // Substring test on lowercased text: the constraint "park" matches both
                        // "Central Park" and "Parking".
                        if (data.getTitle().toLowerCase().contains(constraint.toString())) {
                            filteredList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }
        };
        return filter;
    }


    /**
     * Same flow as getFilter, but keeps the items whose type equals the constraint once both are
     * lowercased.
     */
    public Filter getFilterCat() {

        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                items = (List<MyItem>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values

                System.out.println("Items: " + items.size());

                filteredArray = items;

                ((MapActivityDetailV2) MapActivityDetailV2.c).setUpClusterer("2");
                MapActivityDetailV2.poiListAdapter.notifyDataSetChanged();

            }

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<MyItem> filteredList = new ArrayList<>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(items); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else filters by type and returns filteredList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;

                } else {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        MyItem data = mOriginalValues.get(i);
                        // Uses equality rather than a substring test: the constraint "museum"
                        // keeps type "Museum" but not "Museums".
                        if (data.getType().toLowerCase().equals(constraint.toString())) {
                            filteredList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }
        };
        return filter;
    }


}
