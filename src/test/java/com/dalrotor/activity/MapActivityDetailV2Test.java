package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.fragments.AtividadeFragment;
import com.dalrotor.fragments.InfoFragment;
import com.dalrotor.fragments.MapInfoFragment;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The map of offices and MPs, opened from the home screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityDetailV2Test {

    private static final LatLng LISBOA_MP = new LatLng(38.7223, -9.1393);
    private static final LatLng COIMBRA = new LatLng(40.2033, -8.4103);
    private static final LatLng FARO = new LatLng(37.0194, -7.9304);
    private static final LatLng BRAGANCA = new LatLng(41.8061, -6.7567);

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        MapActivityDetailV2.poiListAdapter = null;
        MapActivityDetailV2.deputadoId = null;
        MapActivityDetailV2.MyItemsList.clear();
        MapActivityDetailV2.contactList.clear();
        MapActivityDetailV2.contactIcons.clear();
    }

    @Test
    public void mapOpensAtTheStartPointWithEveryPoiOnTheMap() throws Exception {
        MapActivityDetailV2 map = openMap();
        assertEquals(39.5, map.mMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-8.05, map.mMap.getCameraPosition().target.longitude, 1e-9);
        assertEquals(6f, map.mMap.getCameraPosition().zoom, 0f);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mMap.getMapType());
        // each point is a marker with its icon where it stands: tapping it opens it
        tapOnceDrawn(map, LISBOA_MP, "Maria Santos");
        // back on the map after another app, the markers are still there
        new Instrumentation().callActivityOnPause(map);
        new Instrumentation().callActivityOnResume(map);
        tap(map, FARO);
        assertEquals("Distrital de Faro", previewTitle(map));

        // zoomed out, the points gather in clusters; tapping one zooms in on its points
        map.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(map.mMap.getCameraPosition().target, 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the clusters are computed on another thread: tap one once it is drawn (until then the
        // points' own markers are still there, and a tap on one would open that point)
        for (int i = 0; i < 200 && map.mMap.getCameraPosition().zoom == 3; i++) {
            pause();
            settle();
            for (Marker cluster : clusterMarkers(map)) {
                if (map.mMap.getCameraPosition().zoom == 3) {
                    tap(map, cluster.getPosition());
                }
            }
        }
        assertTrue(map.mMap.getCameraPosition().zoom > 3);
        assertEquals("Distrital de Faro", previewTitle(map));
    }

    @Test
    public void poiListSearchTypeFilterAndSatellite() {
        final MapActivityDetailV2 map = openMap();
        Menu menu = ((Toolbar) map.findViewById(R.id.action_bar)).getMenu();
        menu.performIdentifierAction(R.id.poiList, 0);
        settle();
        assertTrue(map.findViewById(R.id.menu1).isShown());
        assertEquals(7, listTitles(map).size());
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                settle();
                return ((ImageView) map.findViewById(R.id.poi_icon)).getDrawable() != null;
            }
        }));

        MenuItem search = menu.findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("concelhia", false);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                settle();
                return listTitles(map).equals(Arrays.asList("Concelhia de Coimbra", "Concelhia de Braga"));
            }
        }));
        // the map keeps only the points found: Faro's marker is gone
        tap(map, FARO);
        assertEquals("", previewTitle(map));

        menu.performIdentifierAction(R.id.filterPoi, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem destrital = null;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals("Destrital")) {
                destrital = popup.getMenu().getItem(i);
            }
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(destrital);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                settle();
                return listTitles(map).equals(Arrays.asList(
                        "Distrital de Faro", "Distrital de Aveiro", "Distrital de Bragança"));
            }
        }));

        menu.performIdentifierAction(R.id.satelliteMode, 0);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mMap.getMapType());
        assertFalse(menu.findItem(R.id.satelliteMode).isVisible());
        assertTrue(menu.findItem(R.id.mapMode).isVisible());
        menu.performIdentifierAction(R.id.mapMode, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mMap.getMapType());
        assertTrue(menu.findItem(R.id.satelliteMode).isVisible());
    }

    /**
     * The info and activity tabs are those of the tapped MP (reported slip: a stale deputadoId),
     * also when the map was left, the last time, on a place; an activity entry without fields
     * (Requerimentos) does not stop the load.
     */
    @Test
    public void mpTappedOnTheMapShowsThatMpsInfoAndActivity() {
        MapActivityDetailV2 before = openMap();
        tapOnceDrawn(before, FARO, "Distrital de Faro");
        before.onBackPressed();
        before.onBackPressed();
        assertTrue(before.isFinishing());
        MapActivityDetailV2.poiListAdapter = null;
        final MapActivityDetailV2 map = openMap((Activity) NauRecyclerActivity.c);
        tapOnceDrawn(map, LISBOA_MP, "Maria Santos");
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                settle();
                return rows(MapInfoFragment.list).size() == 3 && rows(AtividadeFragment.list).size() == 2
                        && AppDriver.texts(map.findViewById(R.id.map_pager)).contains("Assuntos Constitucionais Saúde");
            }
        }));
        assertTrue(rows(MapInfoFragment.list).containsAll(Arrays.asList("Círculo eleitoral", "Comissões", "Legislaturas")));
        assertTrue(rows(AtividadeFragment.list).containsAll(Arrays.asList("Intervenções", "Requerimentos")));
        assertFalse(AppDriver.texts(map.findViewById(R.id.map_pager)).contains("Economia"));
    }

    /** A place chosen in the list shows its detail in the device language, loaded once. */
    @Test
    public void placeChosenInTheListShowsItsDescriptionAndContacts() {
        MapActivityDetailV2 map = openMap();
        ((Toolbar) map.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.poiList, 0);
        settle();
        ListView list = (ListView) map.findViewById(R.id.menu1);
        int row = listTitles(map).indexOf("Concelhia de Coimbra");
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Concelhia de Coimbra", previewTitle(map));
        waitForDescription("Coimbra local office, open to all members.");
        assertTrue(MapActivityDetailV2.contactList.contains("coimbra@party.example"));
        assertTrue(MapActivityDetailV2.contactList.contains("09:30 - 18:00"));
        assertEquals(1, Collections.frequency(server.calls(), "Poi_getDetail"));
    }

    /** A place without a description shows none, neither crashing nor keeping the last one (reported slip). */
    @Test
    public void detailShowsOnlyTheTappedPlacesDescription() {
        MapActivityDetailV2 map = openMap();
        tapOnceDrawn(map, BRAGANCA, "Distrital de Bragança");
        waitForDetailOf("braganca@party.example");
        assertEquals("", InfoFragment.description.getText().toString());

        tap(map, COIMBRA);
        waitForDescription("Coimbra local office, open to all members.");
        tap(map, BRAGANCA);
        waitForDetailOf("braganca@party.example");
        assertEquals("", InfoFragment.description.getText().toString());
    }

    /** Offline, the map shows the points of its last load, and tapping one says it cannot connect. */
    @Test
    public void offlineTheMapShowsItsLastLoadAndATapSaysItCannotConnect() throws Exception {
        MapActivityDetailV2 before = openMap();
        before.onBackPressed();
        AppDriver.serverDown();
        MapActivityDetailV2.poiListAdapter = null;
        MapActivityDetailV2 map = openMap((Activity) NauRecyclerActivity.c);
        assertEquals(7, MapActivityDetailV2.poiListAdapter.getCount());
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) {
            pause();
            settle();
            tap(map, FARO);
        }
        assertEquals(map.getString(R.string.unable_to_connect), ShadowToast.getTextOfLatestToast());
        assertEquals("", previewTitle(map));
    }

    /** Offline, a point of the last load whose icon does not load shows with the app's icon (reported slip: a
     * crash while loading the points). */
    @Test
    public void aPointWhoseIconDoesNotLoadShowsWithTheAppsIcon() throws Exception {
        Activity home = AppDriver.launch();
        java.io.OutputStream cache = home.openFileOutput("map.txt", 0);
        cache.write(("{\"Poi_getPoisWithIcons\":[{\"poi_id\":\"8\",\"poi_type_id\":\"2\",\"title\":\"Concelhia de Évora\","
                + "\"lat\":\"38.5714\",\"lng\":\"-7.9135\",\"icon\":\"http://app.example/images/icon-evora.png\","
                + "\"image\":\"\",\"deputado_id\":\"\"}]}").getBytes("UTF-8"));
        cache.close();
        AppDriver.serverDown();
        openMap(home);
        assertEquals("Concelhia de Évora", MapActivityDetailV2.MyItemsList.get(0).getTitle());
        assertNotNull(MapActivityDetailV2.MyItemsList.get(0).getLogo());
    }

    /** Home screen, then the map as the side menu's maps entry starts it, on Wi-Fi. */
    private static MapActivityDetailV2 openMap() {
        Activity home = AppDriver.launch();
        AppDriver.wifiOn();
        return openMap(home);
    }

    private static MapActivityDetailV2 openMap(Activity home) {
        MapActivityDetailV2 map = (MapActivityDetailV2) AppDriver.start(new Intent(home, MapActivityDetailV2.class));
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MapActivityDetailV2.poiListAdapter != null;
            }
        }));
        settle();
        return map;
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run, so delayed work, layout and drawing happen. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The cluster markers the map's cluster manager has drawn. */
    private static List<Marker> clusterMarkers(MapActivityDetailV2 map) throws Exception {
        Field manager = MapActivityDetailV2.class.getDeclaredField("mClusterManager");
        manager.setAccessible(true);
        return new ArrayList<Marker>(((ClusterManager<?>) manager.get(map)).getClusterMarkerCollection().getMarkers());
    }

    /** A finger tap on the map view, on the icon of the marker at that point. */
    private static void tap(MapActivityDetailV2 map, LatLng at) {
        View view = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        Point p = map.mMap.getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
    }

    /** Taps the point once its marker is drawn (the markers come in after the list). */
    private static void tapOnceDrawn(MapActivityDetailV2 map, LatLng at, String title) {
        for (int i = 0; i < 200 && !previewTitle(map).equals(title); i++) {
            pause();
            settle();
            tap(map, at);
        }
        assertEquals(title, previewTitle(map));
    }

    /** The row titles of a tab's list. */
    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return titles;
    }

    private static String previewTitle(MapActivityDetailV2 map) {
        return ((TextView) map.findViewById(R.id.previewTitle)).getText().toString();
    }

    private static List<String> listTitles(MapActivityDetailV2 map) {
        return AppDriver.texts(map.findViewById(R.id.menu1));
    }

    /** Waits until the detail with this email has loaded and its answer has been shown. */
    private static void waitForDetailOf(final String email) {
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MapActivityDetailV2.contactList.contains(email);
            }
        }));
        for (int i = 0; i < 5; i++) {
            pause();
            settle();
        }
    }

    private static void waitForDescription(final String text) {
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return InfoFragment.description.getText().toString().equals(text);
            }
        }));
    }
}
