package com.dalrotor.ibeacon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalrotor.AppDriver;
import com.dalrotor.activity.StartupActivity;
import com.dalrotor.stub.StubServer;
import com.radiusnetworks.ibeacon.IBeacon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeaconDetactorServiceTest {

    private StubServer server;
    private final List<Activity> homes = new ArrayList<Activity>();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @After
    public void tearDown() {
        for (Activity home : homes) {
            AppDriver.close(home);
        }
        server.stop();
    }

    /** Launches the app and runs the beacon service that its home screen starts. */
    private void launchWithService() {
        Activity home = AppDriver.launch();
        homes.add(home);
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(BeaconDetactorService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BeaconDetactorService.class, started).create().startCommand(0, 1);
        AppDriver.idle();
    }

    @Test
    public void serviceStartedByHomePostsAKnownBeaconsMessageOnceEvenAfterAReload() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        launchWithService();
        for (int scan = 0; scan < 4; scan++) {
            AppDriver.range(new IBeacon(1, 1, 0.6), new IBeacon(1, 2, 2.0));
        }
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bem-vindo ao Congresso Nacional!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(StartupActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // the user dismisses it; a later start loads the beacons again: the same message is not posted twice
        manager.cancelAll();
        launchWithService();
        for (int scan = 0; scan < 3; scan++) {
            AppDriver.range(new IBeacon(1, 1, 0.6));
        }
        assertEquals(0, shadowOf(manager).size());
    }
}
