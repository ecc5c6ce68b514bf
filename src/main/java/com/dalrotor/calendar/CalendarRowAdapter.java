/*
 * Builds one list row per calendar event, filling the title and the HTML-rendered description from
 * the EventDate at that position and deciding whether to show a day number. Rows work together
 * through CalendarActivity.circleDate, whose text each row reads and some rows overwrite, so the
 * result depends on the order in which rows are built. The last row also reads CalendarActivity's
 * tabletSize, orientation, density and screenHeight to size its bottom padding. The events list is
 * static, so each new adapter replaces the list that every instance and getCount read.
 */
package com.dalrotor.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.uecplp.R;

import java.util.ArrayList;
import java.util.List;
import com.dalrotor.utils.DimensionUtils;

public class CalendarRowAdapter extends ArrayAdapter<EventDate> {
	Context mContext;
	int layoutResourceId;
	/**
	 * Static and reassigned by each constructor, so all adapters share the most recently passed
	 * list.
	 */
	public static List<EventDate> events = new ArrayList<EventDate>();

	public static TextView rowTitle;
	public static TextView nextDate;
	public static TextView rowDescription;

	private LinearLayout topPadding;
	public static RelativeLayout line;

	public CalendarRowAdapter(Context mContext, int layoutResourceId, List<EventDate> events) {
		super(mContext, layoutResourceId, events);
		// Passing the list to super and storing it here gives ArrayAdapter and getView the same
		// list object.
		CalendarRowAdapter.events = events;
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// mContext must be an Activity, or this cast throws ClassCastException.
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		// A fresh row is inflated on every call because convertView is never reused.
		View listItem = inflater.inflate(layoutResourceId, parent, false);
		TextView rowTitle = (TextView) listItem.findViewById(R.id.slide_event_title);

		// line and nextDate are static, so after each call they point at the views of the row
		// built last.
		line = (RelativeLayout) listItem.findViewById(R.id.line);
		TextView rowDescription = (TextView) listItem.findViewById(R.id.slide_event_description);
		rowTitle.setText(events.get(position).getEvent().getTitle());
		nextDate = (TextView) listItem.findViewById(R.id.slide_next_date);
		rowDescription.setText(Html.fromHtml(events.get(position).getEvent().getDescription()));
		
		// circleDate must hold an integer, or parseInt throws NumberFormatException. When the
		// row's day equals circleDate, the day label is hidden.
		if (Integer.parseInt(CalendarActivity.circleDate.getText().toString()) != events.get(position).getDate().getDay()) {
			// Only rows at position 2 or later are compared with the previous row. If the previous
			// row falls on the same day, this row hides its day label.
			if ((position - 1) > 0) {
				if (events.get(position - 1).getDate().getDay() == events.get(position).getDate().getDay()) {
					nextDate.setVisibility(View.GONE);
				} else if (events.get(position - 1).getDate().getDay() == events.get(position).getDate().getDay()) {
					CalendarActivity.circleDate.setText(String.valueOf(events.get(position).getDate().getDay()));
					nextDate.setVisibility(View.VISIBLE);
				}
			}
		} else {
			nextDate.setVisibility(View.GONE);
		}

		// This block runs after the checks above and overrides them. Row 0 always hides its label,
		// sets circleDate to its own day and gives the title a zero margin. Every other row gets
		// its day as label text and a 50 px top margin.
		if (position == 0) {
			nextDate.setVisibility(View.GONE);
			CalendarActivity.circleDate.setText(String.valueOf(events.get(position).getDate().getDay()));
			LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			lastTxtParams.setMargins(0, 0, 0, 0);
			rowTitle.setLayoutParams(lastTxtParams);
		} else {
			nextDate.setText(String.valueOf(events.get(position).getDate().getDay()));
			LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lastTxtParams.setMargins(0, 50, 0, 0);
			rowTitle.setLayoutParams(lastTxtParams);
		}

		// The last row gets bottom padding so it can scroll further. On a tablet in landscape the
		// 300 dp value applies, since every density branch below requires portrait. For example, a
		// phone with density 2.0 and screenHeight 1920 gets 1920 / 8 = 240 px.
		if (position == getCount() - 1) {
			if (CalendarActivity.tabletSize) {
				if (CalendarActivity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					rowDescription.setPadding(0, 0, 0, DimensionUtils.dpToPx(300, mContext));
				}

				if (CalendarActivity.density < 0.76 && CalendarActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 15);
				} else if (CalendarActivity.density >= 0.75 && CalendarActivity.density < 1.0 && CalendarActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 13);
				} else if (CalendarActivity.density >= 1.0 && CalendarActivity.density < 1.5 && CalendarActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 4);
				} else if (CalendarActivity.density >= 1.5 && CalendarActivity.density < 2.0 && CalendarActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 9);
				} else if (CalendarActivity.density >= 2.0 && CalendarActivity.density < 3.0 && CalendarActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 7);
				} else if (CalendarActivity.density >= 3.0 && CalendarActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 5);
				}
			}
			if (!CalendarActivity.tabletSize) {
				System.out.println("density: "+CalendarActivity.density);
				if (CalendarActivity.density < 0.76) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 15);
				} else if (CalendarActivity.density >= 0.75 && CalendarActivity.density < 1.0) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 13);
				} else if (CalendarActivity.density >= 1.0 && CalendarActivity.density < 1.5) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 13);
				} else if (CalendarActivity.density >= 1.5 && CalendarActivity.density < 2.0) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 9);
				} else if (CalendarActivity.density >= 2.0 && CalendarActivity.density < 3.0) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 8);
				} else if (CalendarActivity.density >= 3.0) {
					rowDescription.setPadding(0, 0, 0, CalendarActivity.screenHeight / 10);
				}
			}
		} else {
			// Rows other than the last show the line and clear any padding.
			line.setVisibility(View.VISIBLE);
			rowDescription.setPadding(0, 0, 0, 0);

		}

		return listItem;
	}

	@Override
	public int getCount() {
		// Reads the shared static list, so the count follows whichever list was assigned last.
		return events.size();
	}

}
