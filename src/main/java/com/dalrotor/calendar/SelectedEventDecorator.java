/*
 * Marks one calendar day: the calendar asks shouldDecorate about each day and, for the one day
 * equal to the stored date, calls decorate to add a text appearance span.
 */
package com.dalrotor.calendar;

import android.content.Context;
import android.text.style.TextAppearanceSpan;

import com.dalrotor.uecplp.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Decorate the selected day with the selected date text appearance
 */
public class SelectedEventDecorator implements DayViewDecorator {

    private Context context;
    private final CalendarDay date;
    private int color;

    public SelectedEventDecorator(Context context, CalendarDay date, int color) {
        this.date = date;
        this.context = context;
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The stored date is the receiver of equals, so only a day equal to it matches, and a null
        // day gives false.
        return date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Only color values 0 and 1 add a span, and both add the same selected-date appearance;
        // any other value leaves the day undecorated.
        if (color == 0) {
            view.addSpan(new TextAppearanceSpan(context, R.style.TextAppearance_SelectedDate));
        }
        if (color == 1) {
            view.addSpan(new TextAppearanceSpan(context, R.style.TextAppearance_SelectedDate));
        }
    }


}
