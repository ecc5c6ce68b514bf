package com.dalrotor.photobooth;

/**
 * A photo booth frame: its id, the link of its image and whether it is the chosen frame.
 * selected is local state, not sent by the server.
 */
public class Frame {

    private String photobooth_frame_id;
    private String link;
    private transient boolean selected;

    public Frame() {

    }

    public String getPhotobooth_frame_id() {
        return photobooth_frame_id;
    }

    public void setPhotobooth_frame_id(String photobooth_frame_id) {
        this.photobooth_frame_id = photobooth_frame_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
