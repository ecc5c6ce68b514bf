package com.dalrotor.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * An event together with the calendar day it starts on. Equality is identity, so the calendar's
 * lists remove and find exactly the entries they were built from.
 */
public class EventDate {

    private ObjectModel event;
    private CalendarDay date;

    public EventDate() {

    }

    public ObjectModel getEvent() {
        return event;
    }

    public void setEvent(ObjectModel event) {
        this.event = event;
    }

    public CalendarDay getDate() {
        return date;
    }

    public void setDate(CalendarDay date) {
        this.date = date;
    }
}
