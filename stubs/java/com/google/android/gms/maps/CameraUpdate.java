// Stand-in for the Google Maps Android API (Play services) class com.google.android.gms.maps.CameraUpdate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move made by CameraUpdateFactory. GoogleMap applies it to its current camera position.
 */
public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    /** A full camera position. */
    CameraUpdate(CameraPosition position) {
        this(position, null, Float.NaN, null, 0, 0, 0);
    }

    /** A new target; a NaN zoom keeps the current zoom. */
    CameraUpdate(LatLng target, float zoom) {
        this(null, target, zoom, null, 0, 0, 0);
    }

    /** Fits bounds into a width x height pixel box, padding pixels inside each edge. */
    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this(null, null, Float.NaN, bounds, width, height, padding);
    }

    private CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds,
                         int width, int height, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /** The camera position after this update, from the current one; density is the screen's. */
    CameraPosition apply(CameraPosition current, float density) {
        if (position != null) {
            return position;
        }
        if (target != null) {
            float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
            return new CameraPosition(target, newZoom, current.tilt, current.bearing);
        }
        // The zoom at which the bounds' larger side, in the projection's pixels, fills the box.
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double boxWidth = Math.max(1, width - 2 * padding);
        double boxHeight = Math.max(1, height - 2 * padding);
        double pixelsPerDegree = Math.min(
                lngSpan > 0 ? boxWidth / lngSpan : Double.POSITIVE_INFINITY,
                latSpan > 0 ? boxHeight / latSpan : Double.POSITIVE_INFINITY);
        float newZoom = Float.isInfinite((float) pixelsPerDegree)
                ? GoogleMap.MAX_ZOOM
                : (float) Projection.zoomFor(pixelsPerDegree, density);
        return new CameraPosition(bounds.getCenter(), newZoom, 0, 0);
    }
}
