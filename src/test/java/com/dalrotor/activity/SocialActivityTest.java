/*
 * Tests SocialActivity, the grid of social-network tiles, when it is launched straight from an
 * intent. With the server up, the grid loads four tiles and the connection-error view stays
 * hidden. A tile's background carries its network colour, and clicking it opens the network's page
 * in WebViewActivity. With the server down, the error view shows and the grid never gets an
 * adapter.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The social network tiles, started directly by the host. */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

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

    @Test
    public void activeNetworksShowAsColouredTilesAndATileOpensItsPage() {
        Activity social = AppDriver.start(new Intent(home, SocialActivity.class));
        final GridView grid = (GridView) social.findViewById(R.id.social_grid);
        // Loading is asynchronous; the check waits until the adapter exists and holds exactly four
        // tiles.
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4));
        assertEquals(View.GONE, social.findViewById(R.id.social_connection_error).getVisibility());
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("twitter", ((TextView) tile.findViewById(R.id.logo)).getText().toString());
        // The cast requires the background to be a plain ColorDrawable, and its colour must match
        // this exact ARGB value.
        assertEquals(0xFF55ACEE, ((ColorDrawable) tile.findViewById(R.id.background).getBackground()).getColor());
        tile.findViewById(R.id.background).performClick();

        Activity page = AppDriver.follow(social);
        assertTrue(page instanceof WebViewActivity);
        // The page screen must have loaded the tile's address into its WebView.
        assertEquals("http://www.twitter.example/povolivre", shadowOf((WebView) page.findViewById(R.id.webview_page)).getLastLoadedUrl());
    }

    @Test
    public void withTheServerDownTheConnectionErrorShows() throws Exception {
        // The server is taken down before the screen starts, so its first and only load fails.
        AppDriver.serverDown();
        final Activity social = AppDriver.start(new Intent(home, SocialActivity.class));
        assertTrue(AppDriver.waitFor(() -> social.findViewById(R.id.social_connection_error).getVisibility() == View.VISIBLE));
        assertEquals(null, ((GridView) social.findViewById(R.id.social_grid)).getAdapter());
    }
}
