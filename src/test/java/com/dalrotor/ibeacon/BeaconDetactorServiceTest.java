/*
 * Runs the beacon detector service the way the home screen starts it, then feeds it ranging
 * results through AppDriver.range and checks notifications and the home's notification cards.
 * setUp starts the stub server and reports Bluetooth LE as present; tearDown closes every launched
 * home. launchWithService takes the service intent the home started, builds the service from it,
 * runs create and one start command, and idles. The first test checks that each beacon message is
 * posted only once, even after a reload; the second that after ten seconds the service stops
 * itself and the shown home screen shows later messages as cards.
 */
package com.dalrotor.ibeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.LinearLayout;

import com.dalrotor.AppDriver;
import com.dalrotor.activity.NewsDetail;
import com.dalrotor.activity.StartupActivity;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.radiusnetworks.ibeacon.IBeacon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeaconDetactorServiceTest {

    private StubServer server;
    /**
     * Every launched home is kept here so tearDown can close it.
     */
    private final List<Activity> homes = new ArrayList<Activity>();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The package manager reports FEATURE_BLUETOOTH_LE, so code that checks for it finds
        // Bluetooth LE present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @After
    public void tearDown() {
        for (Activity home : homes) {
            AppDriver.close(home);
        }
        server.stop();
    }

    /** Launches the app and runs the beacon service that its home screen starts, as Android would. */
    private ServiceController<BeaconDetactorService> launchWithService() {
        Activity home = AppDriver.launch();
        homes.add(home);
        // The home must have started the beacon service; the shadow records that start instead of
        // running it.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(BeaconDetactorService.class.getName(), started.getComponent().getClassName());
        // startCommand passes flags 0 and start id 1, as a first start would.
        ServiceController<BeaconDetactorService> service = Robolectric.buildService(BeaconDetactorService.class, started).create().startCommand(0, 1);
        AppDriver.idle();
        return service;
    }

    @Test
    public void serviceStartedByHomePostsAKnownBeaconsMessageOnceEvenAfterAReload() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        launchWithService();
        for (int scan = 0; scan < 4; scan++) {
            // Each scan sees beacon 1/1 at 0.6 and beacon 1/2 at 2.0; after four scans only one
            // notification exists, the welcome message, so the beacon at 2.0 posts nothing.
            AppDriver.range(new IBeacon(1, 1, 0.6), new IBeacon(1, 2, 2.0));
        }
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bem-vindo ao Congresso Nacional!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(StartupActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // the user dismisses it; a later start loads the beacons again: the same message is not posted twice
        manager.cancelAll();
        // A new home and a new service load the beacons again; the welcome message must not be
        // posted a second time.
        launchWithService();
        for (int scan = 0; scan < 3; scan++) {
            AppDriver.range(new IBeacon(1, 1, 0.6));
        }
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void serviceScansForTenSecondsThenTheShownHomeScreenTakesTheBeaconsBack() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<BeaconDetactorService> service = launchWithService();
        LinearLayout cards = (LinearLayout) homes.get(0).findViewById(R.id.notification_container);
        for (int scan = 0; scan < 3; scan++) {
            // Beacon 1/2 at 0.6 gives the programme message as a notification while the service is
            // scanning; no card is added yet.
            AppDriver.range(new IBeacon(1, 2, 0.6));
        }
        assertEquals("Veja o programa do congresso.",
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0, cards.getChildCount());

        // the scan ends: the service stops itself, and Android destroys it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The test destroys the service itself, as Android would after a self-stop.
        service.destroy();
        AppDriver.idle();
        for (int scan = 0; scan < 3; scan++) {
            AppDriver.range(new IBeacon(1, 1, 0.6));
        }
        // With the service gone, the welcome message arrives as a card on the home screen instead
        // of a notification.
        assertEquals(Arrays.asList("X", "Entrada do congresso", "Bem-vindo ao Congresso Nacional!"), AppDriver.texts(cards));
        // Only the earlier programme notification remains; the welcome message posted none.
        assertEquals(1, shadowOf(manager).size());
        cards.getChildAt(0).findViewById(R.id.click_container).performClick();
        // Clicking the card must start NewsDetail from the home.
        assertEquals(NewsDetail.class.getName(), AppDriver.nextStarted(homes.get(0)).getComponent().getClassName());
    }
}
