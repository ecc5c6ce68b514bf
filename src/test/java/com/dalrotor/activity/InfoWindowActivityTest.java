/*
 * Starts the two info-window activities of a map point directly, with the extras the host passes:
 * title, a snippet containing markup, the point in a Bundle under positionArgs, and an 8 by 8 logo
 * bitmap. The first test expects the title, the snippet with its markup removed, the image from
 * imageUrl at 48 by 32, and a map centred on the point at zoom 15. It also expects the poi button
 * to recentre the map after the camera has moved away. The second test checks only that the newer
 * window stays open with a ViewPager.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two info-window screens of a map point, started directly by the host. */
@RunWith(RobolectricTestRunner.class)
public class InfoWindowActivityTest {

    private static final LatLng POINT = new LatLng(38.7139, -9.1394);
    private StubServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        home = AppDriver.launch();
    }

    @After
    public void tearDown() {
        AppDriver.close(home);
        server.stop();
    }

    /**
     * LatLng is parcelable, so it goes into a Bundle, and that Bundle is itself the positionArgs
     * extra.
     */
    private Intent point(Class<?> screen) {
        Bundle position = new Bundle();
        position.putParcelable("position", POINT);
        return new Intent(home, screen).putExtra("title", "Sede Nacional").putExtra("snippet", "<b>Rua</b> de São Caetano")
                .putExtra("positionArgs", position).putExtra("logo", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void infoWindowShowsThePointItsImageAndItsButtonRecentresTheMap() {
        final FragmentActivity window = (FragmentActivity) AppDriver.start(point(InfoWindowActivity.class)
                .putExtra("imageUrl", "http://app.example/images/place1.png"));
        assertEquals("Sede Nacional", ((TextView) window.findViewById(R.id.title_full)).getText().toString());
        // The image arrives after the screen starts, so its size is polled until it is 48 by 32.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Bitmap image = ((BitmapDrawable) ((ImageView) window.findViewById(R.id.iwImage_full)).getDrawable()).getBitmap();
                return image.getWidth() == 48 && image.getHeight() == 32;
            }
        }));
        assertEquals("Rua de São Caetano", ((TextView) window.findViewById(R.id.snippet_full)).getText().toString());
        // The one-element array lets the anonymous callback hand out the map; AppDriver.idle lets
        // the callback run before map[0] is read.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) window.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap m) {
                map[0] = m;
            }
        });
        AppDriver.idle();
        assertEquals(POINT, map[0].getCameraPosition().target);
        assertEquals(15f, map[0].getCameraPosition().zoom, 0f);

        // Moves the camera elsewhere at zoom 10, so the button press must bring the target back to
        // POINT.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.15, -8.61), 10f));
        window.findViewById(R.id.poiBtn).performClick();
        assertEquals(POINT, map[0].getCameraPosition().target);
    }

    @Test
    public void newInfoWindowOpensOnItsPager() {
        Activity window = AppDriver.start(point(InfoWindowNewActivity.class));
        assertFalse(window.isFinishing());
        assertTrue(window.findViewById(R.id.pager) instanceof ViewPager);
    }
}
