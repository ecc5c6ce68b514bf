/*
 * Tests the launcher start, which must end on NauRecyclerActivity with one home row per content
 * kind and one row per issue type. The rows are read from the product container, counting only
 * ProductsModel children. After one online start, a second start with the server down must rebuild
 * the same rows from cached content. With the server down and no earlier load, the home opens with
 * no rows. tearDown closes the home only if the test got far enough to launch it.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dalrotor.AppDriver;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private StubServer server;
    /**
     * Set by each test; stays null if a test fails before launching, which tearDown checks.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        if (home != null) {
            AppDriver.close(home);
        }
        server.stop();
    }

    private static List<String> rowTitles(Activity home) {
        // Only ProductsModel children count as rows; any other child of the container is skipped.
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.product_container);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof ProductsModel) {
                titles.add(((ProductsModel) rows.getChildAt(i)).getProductTitleTv().getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void launcherLoadsAndOpensHomeWithARowPerKind() {
        home = AppDriver.launch();
        assertTrue(home instanceof NauRecyclerActivity);
        List<String> titles = rowTitles(home);
        // Each of the six kinds must have a row titled with its string resource.
        for (int kind : new int[] {R.string.news, R.string.places, R.string.services, R.string.youtube_tag,
                R.string.photo_booth, R.string.events}) {
            assertTrue(titles + " lacks " + home.getString(kind), titles.contains(home.getString(kind)));
        }
        // issues come in one row per issue type
        assertTrue(titles.contains("Jornal") && titles.contains("Suplemento"));
        // The news row comes before all others.
        assertEquals(home.getString(R.string.news), titles.get(0));
    }

    @Test
    public void withTheServerDownAStartShowsTheCachedContent() throws Exception {
        home = AppDriver.launch();
        List<String> first = rowTitles(home);
        // The online home is closed before the server goes down, so the second launch starts over
        // and can only use what the first load cached.
        AppDriver.close(home);
        AppDriver.serverDown();
        home = AppDriver.launch();
        assertTrue(home instanceof NauRecyclerActivity);
        // Six kinds plus the two issue types, Jornal and Suplemento, give eight rows.
        assertEquals(8, first.size());
        assertEquals(first, rowTitles(home));
    }

    @Test
    public void withNoServerAndNoCacheTheHomeOpensEmpty() throws Exception {
        // The server is down before any launch in this test, so the home has no load of its own to
        // fall back on.
        AppDriver.serverDown();
        home = AppDriver.launch();
        assertTrue(home instanceof NauRecyclerActivity);
        // The container must have no children at all, not merely no ProductsModel rows.
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.product_container)).getChildCount());
    }
}
