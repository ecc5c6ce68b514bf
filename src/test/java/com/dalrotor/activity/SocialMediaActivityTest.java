/*
 * Tests the merged social feed, shown in a MultiColumnListView, and the photo booth see-all
 * screen, which reuses the same activity. The helpers wait for the adapter to reach a given count
 * and find a post's card by its description among the laid-out columns. Refreshes call the
 * activity's refresh listener and then advance the main looper. The tests point the app's HTTP
 * requests at a server through the http.proxyPort system property, and set it back to the stub
 * server's port afterwards.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrotor.AppDriver;
import com.dalrotor.model.Post;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.social.MultiColumnListView;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SocialMediaActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MultiColumnListView cards(final Activity feed, final int count) {
        // Waits until the adapter holds exactly count posts and fails the test if that never
        // happens.
        final MultiColumnListView grid = (MultiColumnListView) feed.findViewById(R.id.list);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == count;
            }
        }));
        return grid;
    }

    /** The card view of the post at this position of the list. */
    private static View card(MultiColumnListView grid, int position) {
        // Finds the laid-out card of the post at this position: the list's first child holds one
        // LinearLayout per column, and every row of every column is searched for the post's
        // description. Exactly one match is required, so two posts with the same description would
        // fail here.
        Post post = (Post) grid.getAdapter().getItem(position);
        List<View> found = new ArrayList<View>();
        LinearLayout columns = (LinearLayout) grid.getChildAt(0);
        for (int c = 0; c < columns.getChildCount(); c++) {
            LinearLayout column = (LinearLayout) columns.getChildAt(c);
            for (int r = 0; r < column.getChildCount(); r++) {
                View row = column.getChildAt(r);
                if (AppDriver.texts(row).contains(post.getDescription())) {
                    found.add(row);
                }
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void refresh(Activity feed) {
        ((SwipeRefreshLayout.OnRefreshListener) feed).onRefresh();
        // Advances the main looper 300 ms so that posted and delayed refresh work runs before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void feedShowsEveryNetworkNewestFirstAndOpensPosts() {
        Activity feed = AppDriver.openFromMenu(AppDriver.launch(), R.string.social);
        final MultiColumnListView grid = cards(feed, 6);
        List<String> sources = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            sources.add(((Post) grid.getAdapter().getItem(i)).getSource());
        }
        // Newest first, with one post from each of the six networks in this order.
        assertEquals("[twitter, facebook, googlePlus, youtube, pinterest, instagram]", sources.toString());
        List<String> facebook = AppDriver.texts(card(grid, 1));
        // The expected time uses the same pattern in the JVM's default time zone, so the card's
        // formatted time matches on any machine; hh is the 12-hour clock.
        String time = new java.text.SimpleDateFormat("dd-MM-yyyy, hh:mm").format(1797422400000L);
        assertEquals("[facebook, Inscrições abertas para o congresso., " + time + ", 18, 120, 12]",
                facebook.toString());
        // The card image loads asynchronously; the wait ends only once a bitmap has been set.
        final ImageView image = (ImageView) card(grid, 1).findViewById(R.id.card_img);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() instanceof BitmapDrawable;
            }
        }));
        assertTrue(AppDriver.texts(card(grid, 3)).contains("youtube"));

        // A YouTube card starts the player directly, so the intent is read from the queue instead
        // of followed, and its url extra must be the full watch address.
        card(grid, 3).findViewById(R.id.card_view).performClick();
        Intent video = shadowOf(feed).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.youtube.com/watch?v=Yt1AbCdEf9", video.getStringExtra("url"));

        // A Facebook card opens NewsDetail, which must pass the post text to its WebView through
        // loadDataWithBaseURL.
        card(grid, 1).findViewById(R.id.card_view).performClick();
        Activity detail = AppDriver.follow(feed);
        assertTrue(detail instanceof NewsDetail);
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("Congresso"));
        WebView text = (WebView) detail.findViewById(R.id.news_detail_description);
        assertEquals("Inscrições abertas para o congresso.", shadowOf(text).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void refreshWithServerDownShowsNoDataAndRefreshReloads() throws Exception {
        Activity feed = AppDriver.openFromMenu(AppDriver.launch(), R.string.social);
        cards(feed, 6);
        View noData = feed.findViewById(R.id.no_data);
        assertEquals(View.GONE, noData.getVisibility());

        AppDriver.serverDown();
        // With the server down, a refresh must empty the list to zero cards and then show the
        // no-data view.
        refresh(feed);
        cards(feed, 0);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        }));

        // Pointing the requests back at the stub server makes the next refresh reload all six
        // posts and hide the no-data view again.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        refresh(feed);
        cards(feed, 6);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void postsWithoutImageOrCountsObjectsAreAllShown() throws Exception {
        Activity feed = AppDriver.openFromMenu(AppDriver.launch(), R.string.social);
        cards(feed, 6);
        // Both posts are unusual: the Twitter post has no image and a null counts value, and the
        // Facebook post has an empty title, an image name and counts as a plain string. Both must
        // still appear as cards.
        final byte[] reply = ("{\"Posts_getPosts\": {\"Twitter\": [{\"id\": \"t9\", \"published_time\": \"1797508800\","
                + " \"name\": \"Povo Livre\", \"description\": \"Sem imagem.\", \"counts\": null}],"
                + " \"Facebook\": [{\"id\": \"f9\", \"published_time\": \"1797422400\", \"name\": \"Povo Livre\","
                + " \"title\": \"\", \"description\": \"Imagem em texto.\", \"image\": \"photo1.png\", \"counts\": \"12\"}]}}")
                .getBytes("UTF-8");
        // Port 0 lets the system choose a free port on the loopback address, which is read back
        // below.
        com.sun.net.httpserver.HttpServer posts = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same 200 reply, with its exact byte length as the content length.
        posts.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        posts.start();
        try {
            System.setProperty("http.proxyPort", String.valueOf(posts.getAddress().getPort()));
            refresh(feed);
            MultiColumnListView grid = cards(feed, 2);
            assertTrue(AppDriver.texts(grid).containsAll(java.util.Arrays.asList("Sem imagem.", "Imagem em texto.")));
            assertEquals(View.GONE, feed.findViewById(R.id.no_data).getVisibility());
        } finally {
            posts.stop(0);
            // the feed's posts are kept for the next feed screen: load the stand-in's again
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            refresh(feed);
        }
        // After the restoring refresh in finally, the feed must be back to the six stub posts.
        cards(feed, 6);
    }

    @Test
    public void photoBoothSeeAllShowsTheBoothsAsCards() {
        Activity home = AppDriver.launch();
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.product_container);
        // Clicks the see-all button of the row titled with the photo booth string; rows that are
        // not ProductsModel views are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof ProductsModel
                    && ((ProductsModel) row).getProductTitleTv().getText().toString().equals(home.getString(R.string.photo_booth))) {
                ((ProductsModel) row).getSeeAllBtn().performClick();
            }
        }
        Activity feed = AppDriver.follow(home);
        assertTrue(feed instanceof SocialMediaActivity);
        // The booth screen is a SocialMediaActivity showing two booth cards, checked by their
        // texts.
        MultiColumnListView grid = cards(feed, 2);
        List<String> shown = AppDriver.texts(grid);
        assertTrue(shown.toString(), shown.contains("Moldura do congresso") && shown.contains("Moldura de Natal"));
    }
}
