/*
 * Sends push broadcasts to the app the way GCM delivers them and checks both the notification
 * posted and where tapping it leads. push() clears the notification manager, sends an ordered
 * RECEIVE broadcast carrying the message and an optional payload, idles, and requires exactly one
 * new notification. tap() starts the notification's saved content intent, follows it to the home
 * screen and keeps the home in opened. tearDown closes every opened activity before resetting
 * DataHolder and stopping the server. Payloads are app-scheme links or video URLs; a push without
 * a payload must open only the home screen.
 */
package com.dalrotor.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.dalrotor.AppDriver;
import com.dalrotor.activity.BigCoverActivity;
import com.dalrotor.activity.NewsDetail;
import com.dalrotor.activity.WebViewActivity;
import com.dalrotor.activity.YoutubeActivity;
import com.dalrotor.calendar.CalendarActivity;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {

    private StubServer server;
    /**
     * Every activity a test opens is added here, so tearDown can close it.
     */
    private final List<Activity> opened = new ArrayList<Activity>();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // the device's notification sound, which the receiver plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        for (Activity activity : opened) {
            AppDriver.close(activity);
        }
        DataHolder.resetAll();
        server.stop();
    }

    /** Delivers a push as Android does and returns the notification it posted. */
    private static Notification push(String message, String payload) {
        Context app = RuntimeEnvironment.getApplication();
        // The RECEIVE action with the app's package as category is what GCM uses to address this
        // app's receiver.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.dalrotor.uecplp")
                .putExtra("message", message);
        if (payload != null) {
            intent.putExtra("payload", payload);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes the size check count only this push; Notification objects returned
        // earlier still hold their own content intents.
        manager.cancelAll();
        app.sendOrderedBroadcast(intent, null);
        AppDriver.idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Each push must post exactly one notification.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** Taps the notification: the launcher loads and opens the home screen; returns the home. */
    private Activity tap(Notification notification) {
        // getSavedIntent gives the intent the PendingIntent wraps; starting it is what a tap does,
        // and follow then gives the home it starts.
        Activity startup = AppDriver.start(shadowOf(notification.contentIntent).getSavedIntent());
        Activity home = AppDriver.follow(startup);
        opened.add(home);
        return home;
    }

    @Test
    public void newsPushShowsItsTextAndItsTapOpensTheNewsOnlyOnce() {
        Notification notification = push("Congresso marcado", "dalrotor-povolivre://News/11");
        assertEquals("Congresso marcado", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Activity home = tap(notification);
        // The home goes on to the news detail for item 11 without any click.
        Activity detail = AppDriver.follow(home);
        opened.add(detail);
        assertTrue(detail instanceof NewsDetail);
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).toString(),
                AppDriver.texts(detail.getWindow().getDecorView()).contains("Congresso Nacional marcado"));

        Activity again = AppDriver.launch();
        opened.add(again);
        // A later launch starts nothing, so the push's target opens only once.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void eachNotificationKeepsItsOwnTargetWhenLaterPushesArrive() {
        Notification news = push("Congresso marcado", "dalrotor-povolivre://News/11");
        // A routed push and then a plain one arrive after the news push; tapping the plain one
        // must open nothing beyond the home.
        push("Abra", "dalrotor-povolivre://Issues/2");
        assertNull(shadowOf(tap(push("Bom dia", null))).getNextStartedActivity());
        // The first notification, tapped last, must still open its news item, so later pushes do
        // not overwrite the target it carries.
        Activity detail = AppDriver.follow(tap(news));
        opened.add(detail);
        assertTrue(detail instanceof NewsDetail);
    }

    @Test
    public void eachRoutedPushOpensItsTargetAndAPlainMessageOnlyTheHome() {
        // Each row: the payload, the class that must open, and a text that screen must show, or
        // null to skip the text check.
        Object[][] pushes = {
            {"dalrotor-povolivre://Issues/2", BigCoverActivity.class, "Povo Livre 2"},
            {"dalrotor-povolivre://Event/62", CalendarActivity.class, null},
            {"http://www.youtube.com/watch?v=Yt2GhIjKl8", YoutubeActivity.class, "YouTube video Yt2GhIjKl8"},
            {"http://videos.sapo.pt/Zx81kPq3", WebViewActivity.class, null},
        };
        for (Object[] p : pushes) {
            Activity home = tap(push("Abra", (String) p[0]));
            Activity target = AppDriver.follow(home);
            opened.add(target);
            // The payload is the failure message, so a mismatch names the push that went wrong.
            assertEquals(p[0].toString(), p[1], target.getClass());
            if (p[2] != null) {
                List<String> texts = AppDriver.texts(target.getWindow().getDecorView());
                assertTrue(texts.toString(), texts.contains(p[2]));
            }
            if (target instanceof CalendarActivity) {
                MaterialCalendarView calendar = (MaterialCalendarView) target.findViewById(R.id.calendarView);
                // The Event/62 push must also select its event's day.
                assertEquals(CalendarDay.from(2027, 1, 14), calendar.getSelectedDate());
            }
        }
        // The last target opened is the video page; the URL it loads must be built around the id
        // in the push link, Zx81kPq3.
        WebView page = (WebView) opened.get(opened.size() - 1).findViewById(R.id.webview_page);
        assertEquals("http://rd3.videos.sapo.pt/playhtml?file=http://rd3.videos.sapo.pt/Zx81kPq3/mov/24",
                shadowOf(page).getLastLoadedUrl());

        Notification plain = push("Bom dia", null);
        assertEquals("Bom dia", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A push without a payload keeps its text and its tap opens only the home screen.
        assertNull(shadowOf(tap(plain)).getNextStartedActivity());
    }
}
