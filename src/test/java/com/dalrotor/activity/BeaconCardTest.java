/*
 * Drives the home screen's beacon cards by feeding ranged beacons through AppDriver.range and
 * reading the texts in the notification container. setUp reports Bluetooth LE as present before
 * launching, then drains the activities started while loading, so each test's nextStarted sees
 * only its own clicks. tearDown closes the screen and resets DataHolder's shared state before
 * stopping the server. Every expectation here follows two consecutive scans of the same beacon.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrotor.AppDriver;
import com.dalrotor.calendar.CalendarActivity;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.RangeNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeaconCardTest {

    private StubServer server;
    private Activity home;
    private LinearLayout cards;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Set before launch, so the app starts with Bluetooth LE reported as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        home = AppDriver.launch();
        // The loop body is empty because getNextStartedActivity removes each intent it returns;
        // the loop ends once the queue is empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop anything started while loading
        }
        cards = (LinearLayout) home.findViewById(R.id.notification_container);
    }

    @After
    public void tearDown() {
        AppDriver.close(home);
        DataHolder.resetAll();
        server.stop();
    }

    private List<String> cardTexts() {
        return AppDriver.texts(cards);
    }

    @Test
    public void nearestKnownBeaconShowsItsCardWhichOpensItsNewsAndCloses() throws Exception {
        // Minor 1 has the smaller third value in both scans (0.8, then 0.7, against 3.5), and
        // exactly its card is expected: close label, place and message.
        AppDriver.range(new IBeacon(1, 2, 3.5), new IBeacon(1, 1, 0.8));
        AppDriver.range(new IBeacon(1, 1, 0.7));
        assertEquals(Arrays.asList("X", "Entrada do congresso", "Bem-vindo ao Congresso Nacional!"), cardTexts());
        // Two scans with minor 2 add a second card, which is checked by count only.
        AppDriver.range(new IBeacon(1, 2, 0.5));
        AppDriver.range(new IBeacon(1, 2, 0.5));
        assertEquals(2, cards.getChildCount());

        // Child 0 is minor 1's card: clicking it starts NewsDetail with that card's news and
        // removes the card, so only minor 2's texts remain.
        cards.getChildAt(0).findViewById(R.id.click_container).performClick();
        Intent news = AppDriver.nextStarted(home);
        assertEquals(NewsDetail.class.getName(), news.getComponent().getClassName());
        assertEquals("Congresso Nacional marcado", news.getStringExtra("title"));
        assertEquals(Arrays.asList("X", "Auditório", "Veja o programa do congresso."), cardTexts());

        // The close button removes the last card and starts no screen.
        cards.getChildAt(0).findViewById(R.id.close_btn).performClick();
        assertEquals(0, cards.getChildCount());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aCardShowsOncePerRunUnknownBeaconsShowNoneAndAtMostTwoStay() throws Exception {
        AppDriver.range(new IBeacon(1, 1, 1.0));
        AppDriver.range(new IBeacon(1, 1, 1.0));
        AppDriver.range(new IBeacon(1, 1, 1.0));
        // An empty scan after three scans of minor 1 still leaves exactly one card, so repeated
        // scans do not add duplicates.
        AppDriver.range();
        assertEquals(1, cards.getChildCount());
        // Major 9, minor 9 is not a known beacon, so two scans of it add no card.
        AppDriver.range(new IBeacon(9, 9, 1.0));
        AppDriver.range(new IBeacon(9, 9, 1.0));
        assertEquals(1, cards.getChildCount());
        // Minors 2 and 3 each get two scans while minor 1's card is up; only their two cards
        // remain, in that order, so the oldest card is the one dropped.
        for (int minor = 2; minor <= 3; minor++) {
            AppDriver.range(new IBeacon(1, minor, 1.0));
            AppDriver.range(new IBeacon(1, minor, 1.0));
        }
        assertEquals(Arrays.asList("X", "Auditório", "Veja o programa do congresso.",
                "X", "Sala de imprensa", "Veja o discurso de encerramento."), cardTexts());
    }

    @Test
    public void eventCardOpensTheCalendarAndVideoCardTheVideoOverTheNews() throws Exception {
        AppDriver.range(new IBeacon(1, 2, 1.0));
        AppDriver.range(new IBeacon(1, 2, 1.0));
        AppDriver.range(new IBeacon(1, 3, 1.0));
        AppDriver.range(new IBeacon(1, 3, 1.0));
        // Minor 2's card is the event card and minor 3's the video card, going by what each click
        // starts below.
        View event = cards.getChildAt(0);
        View video = cards.getChildAt(1);

        event.findViewById(R.id.click_container).performClick();
        Intent calendar = AppDriver.nextStarted(home);
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar is started with an empty date extra.
        assertEquals("", calendar.getStringExtra("date"));

        video.findViewById(R.id.click_container).performClick();
        // the video starts last, so it shows over the news detail
        Intent player = AppDriver.nextStarted(home);
        assertEquals(NewsDetail.class.getName(), AppDriver.nextStarted(home).getComponent().getClassName());
        // Starts the queued player intent as a real activity so its content texts can be read.
        Activity youtube = AppDriver.start(player);
        assertEquals(Arrays.asList("YouTube video Yt1AbCdEf9", "Sala de imprensa", "Veja o discurso de encerramento."),
                AppDriver.texts(youtube.findViewById(android.R.id.content)));
        AppDriver.close(youtube);
        // Both clicks removed their cards.
        assertEquals(0, cards.getChildCount());
    }

    /** The beacon library reports each scan on a worker thread of its own (reported slip: the cards were
     * built and added there, and none showed). */
    @Test
    public void scansReportedOnTheLibrarysWorkerThreadShowTheirCards() throws Exception {
        // Reads the private rangeNotifier the app registered on the IBeaconManager singleton, so
        // scans can be reported from a thread other than the main one.
        Field field = IBeaconManager.class.getDeclaredField("rangeNotifier");
        field.setAccessible(true);
        final RangeNotifier notifier = (RangeNotifier) field.get(IBeaconManager.getInstanceForApplication(home));
        for (int minor = 1; minor <= 3; minor++) {
            final IBeacon beacon = new IBeacon(1, minor, 1.0);
            for (int scan = 0; scan < 2; scan++) {
                // Each scan is a fresh list holding one beacon, reported with a null region.
                Thread worker = new Thread(() -> notifier.didRangeBeaconsInRegion(new ArrayList<IBeacon>(Arrays.asList(beacon)), null));
                worker.start();
                // join waits for the callback to return, then AppDriver.idle lets the main thread
                // catch up before the next scan.
                worker.join();
                AppDriver.idle();
            }
        }
        // Three minors with two scans each leave the last two cards, as in the once-per-run test.
        assertEquals(Arrays.asList("X", "Auditório", "Veja o programa do congresso.",
                "X", "Sala de imprensa", "Veja o discurso de encerramento."), cardTexts());
    }
}
