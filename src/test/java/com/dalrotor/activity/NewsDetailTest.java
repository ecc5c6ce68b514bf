/*
 * Opens news cards from the home screen's news row, against a stub server that each test starts
 * fresh, and checks the news detail screen. One test checks the title, date, image and the HTML
 * description handed to a `WebView`. The other checks that a video link on one article plays in
 * the page's `WebView` after an image click, while a YouTube link opens a screen naming the video
 * id.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the home screen as an argument, so one test can open several details from the same
     * home.
     */
    private static Activity open(Activity home, String title) {
        AppDriver.card(home, home.getString(R.string.news), title).performClick();
        return AppDriver.follow(home);
    }

    @Test
    public void newsCardShowsTitleDateImageAndDescription() {
        Activity detail = open(AppDriver.launch(), "Novas propostas para a educação");
        assertEquals("Novas propostas para a educação", ((TextView) detail.findViewById(R.id.news_detail_title)).getText().toString());
        assertEquals("2026-12-01", ((TextView) detail.findViewById(R.id.news_detail_date)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_img).getVisibility());
        WebView description = (WebView) detail.findViewById(R.id.news_detail_description);
        // Robolectric's `WebView` renders nothing, so the test compares the data last passed to
        // `loadDataWithBaseURL`, as the shadow recorded it.
        assertEquals("<p>Foram apresentadas cinco propostas.</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void sapoLinkPlaysInTheWebViewAndYoutubeLinkCuesTheVideo() {
        Activity home = AppDriver.launch();
        Activity sapo = open(home, "Congresso Nacional marcado");
        WebView video = (WebView) sapo.findViewById(R.id.webview);
        // The video `WebView` stays hidden until the article image is clicked.
        assertEquals(View.GONE, video.getVisibility());
        sapo.findViewById(R.id.news_detail_img).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        // The check is on the URL last loaded into the `WebView`; nothing is played.
        assertEquals("http://rd3.videos.sapo.pt/playhtml?file=http://rd3.videos.sapo.pt/Zx81kPq3/mov/24", shadowOf(video).getLastLoadedUrl());

        Activity youtube = open(home, "Entrevista em vídeo");
        // The YouTube screen is checked only through a text naming the video id, searched across
        // the whole window.
        assertTrue(AppDriver.texts(youtube.getWindow().getDecorView()).contains("YouTube video Yt1AbCdEf9"));
    }
}
