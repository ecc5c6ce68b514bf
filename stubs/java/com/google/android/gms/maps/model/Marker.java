// Stand-in for the Google Maps Android API (Play services) class com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

import android.graphics.Point;

import java.util.List;

/**
 * A marker on a GoogleMap. It belongs to the map's marker list until remove() or the map's clear()
 * takes it off. Markers are compared by identity, as each one stands for one marker on the map.
 */
public final class Marker {

    /** Size of the default pin, in dp, for a marker added without an icon. */
    private static final float DEFAULT_ICON_WIDTH_DP = 24f;
    private static final float DEFAULT_ICON_HEIGHT_DP = 40f;

    private final List<Marker> map;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;

    /** Stand-in constructor: GoogleMap.addMarker passes the options and its own marker list. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Stand-in hook, not in the real API: whether a tap at screen point tap falls on this marker's
     * icon when its position is drawn at anchorOnScreen. GoogleMap uses it to find tapped markers.
     */
    public boolean isHit(Point anchorOnScreen, Point tap, float density) {
        float width;
        float height;
        if (icon != null && icon.bitmap != null) {
            width = icon.bitmap.getWidth();
            height = icon.bitmap.getHeight();
        } else {
            width = DEFAULT_ICON_WIDTH_DP * density;
            height = DEFAULT_ICON_HEIGHT_DP * density;
        }
        float left = anchorOnScreen.x - anchorU * width;
        float top = anchorOnScreen.y - anchorV * height;
        return tap.x >= left && tap.x <= left + width && tap.y >= top && tap.y <= top + height;
    }
}
