package com.dalrotor.microapp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the micro app and multimedia services. The top level class is one multimedia item
 * (album, book, audio or vintage); an album's photos are items of the same shape. The nested
 * classes map the Microapp_getAll and Multimedia_getAll answers.
 */
public class DataModel {

    @SerializedName("multimedia_type_id")
    private String multimediaTypeId;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("filename")
    private String filename;
    /**
     * Epoch seconds as text.
     */
    @SerializedName("date_start")
    private String dateStart;
    @SerializedName("photos")
    private List<DataModel> photos;
    /**
     * Client side state of an audio item; transient so Gson neither reads nor writes it.
     */
    private transient boolean playing;

    public String getMultimediaTypeId() {
        return multimediaTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFilename() {
        return filename;
    }

    public String getDateStart() {
        return dateStart;
    }

    public List<DataModel> getPhotos() {
        return photos;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Whole answer of {"Microapp_getAll":{}}.
     */
    public static class MicroAppList {

        @SerializedName("Microapp_getAll")
        private List<Microapp> microapp;

        public List<Microapp> getMicroapp() {
            return microapp;
        }
    }

    /**
     * One micro app: its header images, map locations, documents and live stream.
     */
    public static class Microapp {

        @SerializedName("title")
        private String title;
        @SerializedName("livestream")
        private String livestream;
        @SerializedName("headers")
        private List<Header> headers;
        @SerializedName("locations")
        private List<Locations> locations;
        @SerializedName("content")
        private Content content;

        public String getTitle() {
            return title;
        }

        public String getLivestream() {
            return livestream;
        }

        public List<Header> getHeaders() {
            return headers;
        }

        public List<Locations> getLocations() {
            return locations;
        }

        public Content getContent() {
            return content;
        }
    }

    public static class Header {

        @SerializedName("language_items")
        private List<LanguageItem> languageItems;

        public List<LanguageItem> getLanguageItems() {
            return languageItems;
        }
    }

    public static class LanguageItem {

        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }
    }

    public static class Locations {

        @SerializedName("lat")
        private String lat;
        @SerializedName("lng")
        private String lng;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class Content {

        @SerializedName("files")
        private List<Files> files;

        public List<Files> getFiles() {
            return files;
        }
    }

    /**
     * A document of the micro app: thumbnail, title and the file opened in the docs viewer.
     */
    public static class Files {

        @SerializedName("title")
        private String title;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("filename")
        private String filename;

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getFilename() {
            return filename;
        }
    }

    /**
     * Whole answer of {"Multimedia_getAll":{}}.
     */
    public static class Multimedia {

        @SerializedName("Multimedia_getAll")
        private DataModelList dataModelList;

        public DataModelList getDataModelList() {
            return dataModelList;
        }
    }

    /**
     * The four multimedia kinds, each a list of items.
     */
    public static class DataModelList {

        @SerializedName("albums")
        private List<DataModel> albums;
        @SerializedName("books")
        private List<DataModel> books;
        @SerializedName("audio")
        private List<DataModel> audio;
        @SerializedName("vintage")
        private List<DataModel> vintage;

        public List<DataModel> getAlbums() {
            return albums;
        }

        public List<DataModel> getBooks() {
            return books;
        }

        public List<DataModel> getAudio() {
            return audio;
        }

        public List<DataModel> getVintage() {
            return vintage;
        }
    }
}
