/*
 * Binds course, event and other content items to card rows and filters them by product type. The
 * item list lives in a static field that the constructor replaces and that getCount, getView and
 * getByPosition all read, so every instance shares it and the filter's published result becomes
 * what is shown. Event items get a day-and-month badge built from the publish date; other items
 * show the image and the plain date text. The first filtering run snapshots the current items, and
 * every later run filters that snapshot.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CardsAdapter extends ArrayAdapter<CoursesModel> implements Filterable{
	
	private final Activity context;
	/**
	 * Static: a second adapter's constructor or any filter result swaps the list under every
	 * instance.
	 */
	public static List<CoursesModel> items = new ArrayList<CoursesModel>();
	/**
	 * Snapshot taken on the first filtering run; null until then.
	 */
	List<CoursesModel> mOriginalValues;
	List<CoursesModel> myData;
	private TextView courseTitleTv;
	private TextView courseDescriptionTv;
	private TextView courseDateTv;
	private TextView courseDayTv;
	private TextView courseMonthTv;
	private TextView courseHourTv;
	private RelativeLayout dateContainer;
	private ImageView courseImage;
	private DisplayImageOptions options;

	/**
	 * Month abbreviations indexed 0 to 11, looked up with the date's month number minus one.
	 */
	private String[] months = {"JAN", "FEV", "MAR", "ABR", "MAI", "JUN", "JUL", "AGO", "SET", "OUT", "NOV", "DEZ"};

	public CardsAdapter(Activity context, ArrayList<CoursesModel> courses) {
		super(context, R.layout.cards_model_two , courses);
		this.context = context;
		items = courses;
	}
	
	/**
	 * Reads the current, possibly filtered, list, so positions match what the list view shows.
	 */
	public CoursesModel getByPosition(int position) {
	    return items.get(position);
	}

	@Override
    public int getCount() {
        return items.size();
    }

	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call; the recycled view passed in is not used.
		View rowView = inflater.inflate(R.layout.cards_model_two, null, true);
		try {
            courseTitleTv = (TextView) rowView.findViewById(R.id.card_course_title);
            courseDescriptionTv = (TextView) rowView.findViewById(R.id.card_course_description);
            courseDateTv = (TextView) rowView.findViewById(R.id.course_date);
            courseDayTv = (TextView) rowView.findViewById(R.id.day_text);
            courseMonthTv = (TextView) rowView.findViewById(R.id.month_text);
            courseHourTv = (TextView) rowView.findViewById(R.id.hour_text);
            courseImage = (ImageView) rowView.findViewById(R.id.course_img);
            dateContainer = (RelativeLayout) rowView.findViewById(R.id.date_container);

            courseTitleTv.setText(items.get(position).getTitle());
            courseDescriptionTv.setText(Html.fromHtml(items.get(position).getSmallDescription()));

            // Both branches give the title two lines and the description at most four; only the
            // description's visibility differs.
            if (items.get(position).getSmallDescription().length() > 0) {
                courseTitleTv.setLines(2);
                courseDescriptionTv.setVisibility(View.VISIBLE);
                courseDescriptionTv.setMaxLines(4);
            } else {
                courseTitleTv.setLines(2);
                courseDescriptionTv.setVisibility(View.GONE);
                courseDescriptionTv.setMaxLines(4);
            }

            // Keeps the first ten characters, the yyyy-MM-dd part. Services, places and issues have
            // no date: the date text then stays empty.
            String date = "";
            try {
                date = items.get(position).getPublishDate().substring(0, 10);
                courseDateTv.setText(date);
            } catch (IndexOutOfBoundsException | NullPointerException ignore) {

            }


            courseImage = (ImageView) rowView.findViewById(R.id.course_img);

            // Items whose type equals the events string resource get the date badge; any other
            // type shows the date as plain text next to the image.
            if (!items.get(position).getType().equals(context.getResources().getString(R.string.events))) {
                courseImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(items.get(position).getCourseImgUrl(), courseImage, NauRecyclerActivity.options, new SimpleImageLoadingListener(){});
                courseDateTv.setVisibility(View.VISIBLE);
                dateContainer.setVisibility(View.GONE);
            } else {
                courseTitleTv.setMaxLines(2);
                courseDescriptionTv.setMaxLines(1);
                ImageLoader.getInstance().displayImage(items.get(position).getCourseImgUrl(), courseImage, NauRecyclerActivity.options, new SimpleImageLoadingListener(){});
                courseDateTv.setVisibility(View.GONE);
                dateContainer.setVisibility(View.VISIBLE);
                // Example: a date of "2015-03-07" splits into "2015", "03", "07", giving day "07"
                // and months[3 - 1], "MAR". When the date stayed empty, the split has one part,
                // index 2 throws, and the outer catch returns the row as filled so far.
                String[] splitedDate = date.split("-");
                courseDayTv.setText(splitedDate[2]);
                courseMonthTv.setText(months[Integer.valueOf(splitedDate[1]) - 1]);
                courseHourTv.setVisibility(View.GONE);
            }

            options = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(100)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

				  /* ------------ SET TAG ------------ */
            // So we can know which courseImage to change.
            courseImage.setTag(position);
        } catch (IndexOutOfBoundsException ignored) {

        }
		return rowView;

	}

	@Override
    public Filter getFilter() {
    Filter filter = new Filter() {
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the static list every instance reads; after an empty constraint it is the
            // snapshot list object itself.
            items = (List<CoursesModel>) results.values; // has  the filtered values
            notifyDataSetChanged();  // notifies the data with new filtered values
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
            List<CoursesModel> filteredList = new ArrayList<CoursesModel>();

            // The snapshot is taken once per adapter, so later changes to items are not seen by
            // this adapter's filter.
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<CoursesModel>(items); // saves the original data in mOriginalValues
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
                results.values = mOriginalValues;
            } else {
                // Matching is case-insensitive: the constraint and each product type are
                // lowercased, then tested with contains, so "mag" matches a product type
                // "Magazine".
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < mOriginalValues.size(); i++) {
                    CoursesModel data = mOriginalValues.get(i);
                    for (int j = 0; j < data.getProductTypeArray().size(); j++) {
                        String product = data.getProductTypeArray().get(j).toLowerCase();
                        if (product.contains(constraint.toString())) {
                            // An item is added once, at its first matching product type.
                            filteredList.add(data);
                            break;
                        }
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
