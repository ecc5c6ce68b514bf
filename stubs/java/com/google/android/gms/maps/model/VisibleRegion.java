// Stand-in for the Google Maps Android API (Play services) class com.google.android.gms.maps.model.VisibleRegion.
package com.google.android.gms.maps.model;

/** The part of the map the view shows, as the smallest rectangle around it. */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
