package com.dalrotor.utils;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One point of interest on the map: a cluster item with its poi id, title, type ("1" for a
 * deputy, other values for places), marker logo, deputy id and image URL.
 */
public class MyItem implements ClusterItem {
    private final LatLng mPosition;
    private final String id;
    private final String title;
    private final String type;
    private final Bitmap logo;
    private final String deputadoId;
    private final String imageUrl;
    /**
     * Used as the marker snippet. No constructor argument carries a description, so it stays
     * null and markers show none.
     */
    private String description;

    public MyItem(double lat, double lng, String id, String title, String type, Bitmap logo, String deputadoId, String imageUrl) {
        mPosition = new LatLng(lat, lng);
        this.id = id;
        this.title = title;
        this.type = type;
        this.logo = logo;
        this.deputadoId = deputadoId;
        this.imageUrl = imageUrl;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getDeputadoId() {
        return deputadoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
