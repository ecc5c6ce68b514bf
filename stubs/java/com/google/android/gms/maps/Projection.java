// Stand-in for the Google Maps Android API (Play services) class com.google.android.gms.maps.Projection.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen pixels to and from LatLng for the camera at the time GoogleMap.getProjection was called.
 * The mapping is linear (no Mercator stretch): at zoom z one degree is density * 256 * 2^z / 360
 * pixels both ways, and the camera target sits at the centre of the view inside the map padding.
 * Tilt and bearing are ignored.
 */
public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double centreX;
    private final double centreY;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera, int width, int height,
               int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.centreX = paddingLeft + (width - paddingLeft - paddingRight) / 2.0;
        this.centreY = paddingTop + (height - paddingTop - paddingBottom) / 2.0;
        this.pixelsPerDegree = pixelsPerDegree(camera.zoom, density);
    }

    static double pixelsPerDegree(float zoom, float density) {
        return density * 256.0 * Math.pow(2.0, zoom) / 360.0;
    }

    /** The zoom at which one degree is pixelsPerDegree pixels. */
    static double zoomFor(double pixelsPerDegree, float density) {
        return Math.log(pixelsPerDegree * 360.0 / (density * 256.0)) / Math.log(2.0);
    }

    public Point toScreenLocation(LatLng location) {
        double dLng = location.longitude - camera.target.longitude;
        if (dLng > 180.0) {
            dLng -= 360.0;
        } else if (dLng < -180.0) {
            dLng += 360.0;
        }
        double dLat = location.latitude - camera.target.latitude;
        return new Point((int) Math.round(centreX + dLng * pixelsPerDegree),
                (int) Math.round(centreY - dLat * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - (point.y - centreY) / pixelsPerDegree,
                camera.target.longitude + (point.x - centreX) / pixelsPerDegree);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        if (width / pixelsPerDegree >= 360.0) {
            // The view shows the whole width of the world.
            southwest = new LatLng(southwest.latitude, -180.0);
            northeast = new LatLng(northeast.latitude, Math.nextDown(180.0));
        }
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
