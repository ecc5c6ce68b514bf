/*
 * Robolectric tests for CongressoActivity, the micro app screen reached from the home side menu
 * entry "Congresso 2027". Each test runs against a StubServer that setUp starts and tearDown
 * stops. open() launches the home screen, builds the activity from the menu's intent and waits for
 * the title, leaving screen and controller set for the test. The map field is set only inside the
 * getMapAsync callback, so it can be read only after AppDriver.idle(). Two tests also check the
 * screen with the server down: one before any data loads, one after recreating the activity.
 */
package com.dalrotor.microapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CongressoActivityTest {

    private StubServer server;
    private Activity screen;
    private ActivityController<CongressoActivity> controller;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the home screen's side menu entry, named by the micro app's title, to the loaded screen. */
    private void open() {
        Activity home = AppDriver.launch();
        // setup() takes the activity through create, start and resume, so its views exist once it
        // returns. The intent is the one the menu entry would start, with the same extras.
        controller = Robolectric.buildActivity(CongressoActivity.class, AppDriver.menu(home, "Congresso 2027")).setup();
        screen = controller.get();
        final TextView title = (TextView) screen.findViewById(R.id.microapp_title);
        // The title is filled only once the micro app's data has arrived, so waiting on it keeps
        // later lookups from seeing an empty screen.
        assertTrue(AppDriver.waitFor(() -> "Congresso 2027".equals(title.getText().toString())));
    }

    @Test
    public void menuEntryShowsHeadersMarkersDocumentsAndLiveStream() {
        open();
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.header_viewpager)).getAdapter().getCount());

        // the camera frames the first location; a tap on the second location's marker moves to it
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        // Lets the map callback run; without this step map would still be null on the next line.
        AppDriver.idle();
        // A tolerance of 1e-4 degrees accepts any camera target within about 11 m of the first
        // location's latitude, 38.7436.
        assertEquals(38.7436, map.getCameraPosition().target.latitude, 1e-4);
        // The projection turns the second location into pixels inside the map view, so the tap
        // below lands on that marker rather than on empty map.
        Point second = map.getProjection().toScreenLocation(new LatLng(38.7451, -9.1588));
        tap(fragment.getView(), second);
        assertEquals(38.7451, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(-9.1588, map.getCameraPosition().target.longitude, 1e-4);

        final RecyclerView documents = (RecyclerView) screen.findViewById(R.id.media_pager);
        assertTrue(AppDriver.waitFor(() -> documents.getChildCount() == 2));
        assertTrue(AppDriver.texts(documents).containsAll(java.util.Arrays.asList("Programa", "Moções")));
        // Child 1 is the card whose document is the mocoes PDF, as the expected url below shows;
        // the click goes to its main_container.
        documents.getChildAt(1).findViewById(R.id.main_container).performClick();
        Intent document = AppDriver.nextStarted(screen);
        assertEquals(LiveActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://app.example/microapp/mocoes/issue.pdf",
                document.getStringExtra("url"));

        View live = screen.findViewById(R.id.live_btn);
        assertEquals(View.VISIBLE, live.getVisibility());
        live.performClick();
        Intent stream = AppDriver.nextStarted(screen);
        assertEquals(LiveActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("http://app.example/live/congresso.html", stream.getStringExtra("url"));

        // a later load of another micro app frames that one's first location
        CongressoActivity.setData(new Gson().fromJson("{\"Microapp_getAll\":[{\"title\":\"Congresso 2029\",\"headers\":[],"
                + "\"locations\":[{\"lat\":\"41.1496\",\"lng\":\"-8.6109\"}],\"content\":{\"files\":[]}}]}",
                DataModel.MicroAppList.class), CongressoActivity.imgUrls, CongressoActivity.documentsArray);
        // No idle runs between setData and this check, so setData must move the shown map's camera
        // at once. 41.1496 is the new list's only location, replacing the 38.7436 framed before;
        // the static imgUrls and documentsArray are passed back unchanged.
        assertEquals(41.1496, map.getCameraPosition().target.latitude, 1e-4);
    }

    @Test
    public void closeAndMapTapsBeforeTheMicroAppLoadsOnlyMoveThePanels() throws Exception {
        Activity home = AppDriver.launch();
        Intent intent = AppDriver.menu(home, "Congresso 2027");
        // The intent was taken while the server was up; taking the server down only now means the
        // activity itself cannot load the micro app.
        AppDriver.serverDown();
        CongressoActivity.markersArray.clear(); // no micro app loaded yet in this run of the app
        screen = Robolectric.buildActivity(CongressoActivity.class, intent).setup().get();
        screen.findViewById(R.id.close_btn).performClick();
        AppDriver.idle();
        View header = screen.findViewById(R.id.header_container);
        // A tap at (10, 10) on the map with no markers loaded; after it, the header must stay
        // hidden.
        tap(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map).getView(), new Point(10, 10));
        assertEquals(View.GONE, header.getVisibility());
        // A second close click shows the header again, so close toggles the panel.
        screen.findViewById(R.id.close_btn).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    private static void tap(View view, Point at) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point, with metaState 0; the coordinates are
        // relative to the given view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        AppDriver.idle();
    }

    @Test
    public void headerImageTapOpensTheGalleryOnThatImage() throws Exception {
        open();
        ViewPager header = (ViewPager) screen.findViewById(R.id.header_viewpager);
        // Passing false skips the page animation, so after idle the pager rests on page 1.
        header.setCurrentItem(1, false);
        AppDriver.idle();
        currentHeaderImage().performClick();
        Intent intent = AppDriver.nextStarted(screen);
        assertEquals(2, intent.getStringArrayListExtra("imgList").size());
        Activity gallery = AppDriver.start(intent);
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.infinite_pager)).getCurrentItem());

        // turned while offline, the restored header page still opens the gallery on its image
        AppDriver.serverDown();
        // recreate() rebuilds the activity as a rotation would. With the server down the header
        // cannot be fetched again, so the restored page must come from state the activity kept.
        screen = controller.recreate().get();
        AppDriver.idle();
        currentHeaderImage().performClick();
        intent = AppDriver.nextStarted(screen);
        assertEquals(2, intent.getStringArrayListExtra("imgList").size());
        assertEquals(1, intent.getIntExtra("position", 0));
    }

    private View currentHeaderImage() {
        ViewPager header = (ViewPager) screen.findViewById(R.id.header_viewpager);
        View page = null;
        for (int i = 0; i < header.getChildCount(); i++) {
            // The pager lays pages side by side and scrolls to the current one, whose left edge
            // then equals scrollX. With pages W pixels wide, page 1 has left W and scrollX is W.
            // Child order need not follow page order, so the loop index is not used as the page
            // number.
            if (header.getChildAt(i).getLeft() == header.getScrollX()) {
                page = header.getChildAt(i);
            }
        }
        return page.findViewById(R.id.image);
    }
}
