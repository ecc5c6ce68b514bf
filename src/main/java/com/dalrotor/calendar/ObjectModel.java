package com.dalrotor.calendar;

/**
 * One event as CannonData reads it from Event_getActive. from and to keep the server's
 * "yyyy-MM-dd HH:mm:ss" text; the calendar parses the date part of from.
 */
public class ObjectModel {

    private int eventsId;
    private String title;
    private String description;
    private String image;
    private String from;
    private String to;

    public ObjectModel() {

    }

    public void setEventsId(int eventsId) {
        this.eventsId = eventsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
