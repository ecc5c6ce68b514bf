/*
 * Opens the web page screens and the video screen from the side menu, from a home card and from
 * push fields left in DataHolder. setUp starts the stub server; tearDown resets DataHolder's
 * static fields and stops the server, while each test launches its own home. menu() clicks the
 * side menu row whose text matches the given string resource, lets the main looper run 400 ms, and
 * returns the activity AppDriver.follow gives for the home.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The web page screens and the video screen, from the home screen's side menu, cards and pushes. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // DataHolder's fields are static and outlive the test, so the values set by
        // pushedVideoIsCuedFromDataHolder are cleared here.
        DataHolder.resetAll();
        server.stop();
    }

    private static Activity menu(Activity home, int entry) {
        ListView menu = (ListView) home.findViewById(R.id.menu1);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getItemAtPosition(i).toString().equals(home.getString(entry))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // Gives a start that is posted after the click 400 ms of main-looper time to run before
        // follow is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return AppDriver.follow(home);
    }

    @Test
    public void websiteAndTermsMenuEntriesLoadTheirPages() {
        Activity home = AppDriver.launch();
        // Both menu calls use the same home, so its menu must still respond after the first screen
        // has been opened.
        Activity website = menu(home, R.string.website);
        assertTrue(website instanceof WebViewActivity);
        // The page loaded must be exactly the URL kept in the website_url resource; terms is
        // checked the same way against info_url.
        assertEquals(home.getString(R.string.website_url), shadowOf((WebView) website.findViewById(R.id.webview_page)).getLastLoadedUrl());
        Activity terms = menu(home, R.string.terms);
        assertTrue(terms instanceof InfoActivity);
        assertEquals(home.getString(R.string.info_url), shadowOf((WebView) terms.findViewById(R.id.webview_page)).getLastLoadedUrl());
    }

    @Test
    public void videoCardCuesItsVideoWithTitleAndDescription() {
        Activity home = AppDriver.launch();
        // The card is found by its tag text and title on the home screen, then clicked.
        AppDriver.card(home, home.getString(R.string.youtube_tag), "Discurso de encerramento").performClick();
        Activity video = AppDriver.follow(home);
        assertTrue(AppDriver.texts(video.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "YouTube video Yt1AbCdEf9", "Discurso de encerramento", "O discurso de encerramento do congresso.")));
    }

    @Test
    public void pushedVideoIsCuedFromDataHolder() {
        // Sets the fields a Youtube push leaves before the launch, so the launch itself goes on to
        // the video screen without any click.
        DataHolder.gcm = true;
        DataHolder.type = "Youtube";
        DataHolder.link = "http://www.youtube.com/watch?v=Yt2GhIjKl8";
        Activity video = AppDriver.follow(AppDriver.launch());
        assertTrue(video instanceof YoutubeActivity);
        // The screen must show the id taken from the link's v= parameter, Yt2GhIjKl8.
        assertTrue(AppDriver.texts(video.getWindow().getDecorView()).contains("YouTube video Yt2GhIjKl8"));
    }
}
