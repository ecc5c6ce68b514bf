/*
 * Tests the public-opinion screen reached through the home screen's side menu. It covers the topic
 * cards in a grid, like and dislike votes that the stub server records per device token, and the
 * connection failures with pull-to-refresh recovery. `openFromMenu` finds the entry by its label,
 * clicks it, advances the main looper past the delayed start and follows the new screen. `row` and
 * `voted` poll the grid until a position shows the expected topic or its result box, because the
 * grid fills and reloads later. Rows are fetched again after every reload instead of reusing older
 * views.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpiniaoActivityTest {

    /**
     * Reassigned in the server-down test, so `tearDown` stops the restarted stub.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the home screen, the side menu's public-opinion entry (its click posts the start 350 ms later). */
    private static Activity openFromMenu(Activity home) {
        ListView menu = (ListView) home.findViewById(R.id.menu1);
        int entry = -1;
        // Scans every entry; if the label appeared more than once, the last match would be used.
        for (int i = 0; i < menu.getCount(); i++) {
            if (home.getString(R.string.public_opinion).equals(menu.getItemAtPosition(i))) {
                entry = i;
            }
        }
        assertTrue("no public-opinion entry in the menu", entry >= 0);
        // The entry index serves as both position and id for the click.
        menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Activity screen = AppDriver.follow(home);
        assertTrue(screen instanceof OpiniaoActivity);
        return screen;
    }

    private static View row(final Activity screen, final int pos, final String text) {
        // Polls until the topic text at `pos`, with surrounding whitespace trimmed, equals `text`.
        // It then returns the child now at that position.
        final GridView grid = (GridView) screen.findViewById(R.id.topics_grid);
        assertTrue(text, AppDriver.waitFor(() -> text.equals(
                ((TextView) grid.getChildAt(pos).findViewById(R.id.topic)).getText().toString().trim())));
        return grid.getChildAt(pos);
    }

    /** Waits until the row at pos shows its result box (the list reloaded after a vote). */
    private static View voted(Activity screen, final int pos) {
        final GridView grid = (GridView) screen.findViewById(R.id.topics_grid);
        // The result box is shown only for a topic this device has voted on, so its appearance
        // marks the reload after a vote.
        assertTrue(AppDriver.waitFor(() -> grid.getChildAt(pos).findViewById(R.id.pool_box).isShown()));
        return grid.getChildAt(pos);
    }

    private static TextView view(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void menuEntryShowsTheTopicsAsCards() {
        Activity screen = openFromMenu(AppDriver.launch());
        View first = row(screen, 0, "Concorda com a redução do IRS?");
        row(screen, 1, "Deve haver mais debates nas escolas?");
        // The grid holds three topics, even though only the first two are checked by text.
        assertEquals(3, ((GridView) screen.findViewById(R.id.topics_grid)).getCount());
        assertTrue(view(first, R.id.like_btn).isShown() && view(first, R.id.dislike_btn).isShown());
        // no vote yet from this device: no result bars
        assertFalse(first.findViewById(R.id.pool_box).isShown());
        // Once the topics are loaded, neither the spinner nor the pull-to-refresh indicator may
        // still show.
        assertFalse(screen.findViewById(R.id.spinner).isShown());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void likeAndDislikeAreRecordedAndTheVotedRowShowsThem() {
        Activity screen = openFromMenu(AppDriver.launch());
        // The device token the stub server keys votes by; `server.topics` reads that device's view
        // of the topics.
        String token = StartupActivity.regid;
        View first = row(screen, 0, "Concorda com a redução do IRS?");
        View second = row(screen, 1, "Deve haver mais debates nas escolas?");

        view(first, R.id.like_btn).performClick();
        // while the vote is sent, the tapped row waits; the other row does not
        assertFalse(view(first, R.id.like_btn).isClickable() || view(first, R.id.dislike_btn).isClickable());
        assertTrue(view(second, R.id.like_btn).isClickable() && view(second, R.id.dislike_btn).isClickable());
        // Polls the server's record until the first topic carries a "like" vote from this token.
        assertTrue(AppDriver.waitFor(() -> "like".equals(server.topics(token).get(0).getAsJsonObject().get("vote").getAsString())));
        assertEquals(13, server.topics(token).get(0).getAsJsonObject().get("likes").getAsInt());
        // Fetched again because the list reloads after the vote and replaces its row views.
        first = voted(screen, 0);
        assertEquals("81%", view(first, R.id.like_percentage).getText().toString());
        assertEquals("19%", view(first, R.id.dislike_percentage).getText().toString());
        // The chosen button takes this highlight color and stays unclickable, so the row cannot be
        // voted twice.
        assertEquals(Color.parseColor("#F7971D"), view(first, R.id.like_btn).getCurrentTextColor());
        assertFalse(view(first, R.id.like_btn).isClickable());

        // The second row is fetched again as well, since the earlier view belongs to the list
        // before the reload.
        second = row(screen, 1, "Deve haver mais debates nas escolas?");
        view(second, R.id.dislike_btn).performClick();
        assertFalse(view(second, R.id.like_btn).isClickable() || view(second, R.id.dislike_btn).isClickable());
        second = voted(screen, 1);
        // Read after `voted` returns, so the server has already recorded the dislike.
        JsonObject topic = server.topics(token).get(1).getAsJsonObject();
        assertEquals("dislike", topic.get("vote").getAsString());
        assertEquals(6, topic.get("dislikes").getAsInt());
        assertEquals("55%", view(second, R.id.dislike_percentage).getText().toString());
        assertFalse(view(second, R.id.dislike_btn).isClickable());
    }

    @Test
    public void serverDownShowsUnableToConnectAndPullToRefreshReloads() throws Exception {
        Activity home = AppDriver.launch();
        // The server is down before the screen opens, so its first topic load fails.
        AppDriver.serverDown();
        Activity screen = openFromMenu(home);
        assertTrue(AppDriver.waitFor(() -> "Unable to connect...".equals(ShadowToast.getTextOfLatestToast())));
        // After the failure the spinner and the refresh indicator are both cleared.
        assertFalse(screen.findViewById(R.id.spinner).isShown());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());

        server.stop();
        // A new stub replaces the stopped one before the refresh.
        server = AppDriver.startServer();
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        // Runs main-looper work posted during the next 250 ms, so the reload can proceed before
        // `row` starts polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        View first = row(screen, 0, "Concorda com a redução do IRS?");

        // With the server down again, a failed vote is reported by an alert dialog titled "Unable
        // to connect" instead of a toast.
        AppDriver.serverDown();
        view(first, R.id.like_btn).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Unable to connect", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
