package com.dalrotor.model;

import java.util.List;

/**
 * One active photo booth, as Gson reads it from the PhotoBooth_getActive answer. The field names
 * are the JSON keys.
 */
public class PhotoBooth {

    private String photobooth_id;
    private String description;
    private String image;
    private String created_at;
    private String source;

    public String getPhotobooth_id() {
        return photobooth_id;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getSource() {
        return source;
    }

    /**
     * The whole answer: {"PhotoBooth_getActive":[...]}.
     */
    public static class PhotoBoothList {

        private List<PhotoBooth> PhotoBooth_getActive;

        public List<PhotoBooth> getPhotoBooth_getActive() {
            return PhotoBooth_getActive;
        }
    }
}
