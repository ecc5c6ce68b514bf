/*
 * Robolectric test of the FullScreenViewPager gallery, opened from an album card in the multimedia
 * grid. It checks three things: the pager and the thumbnail strip below it keep in step, a
 * recreated gallery restores the page fragment, and the close button finishes the activity. The
 * grid must first show all eight cards before the album is looked up by title.
 */
package com.dalrotor.microapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A 1000dp-tall window lets the GridView lay out all eight cards, so getChildCount reaches 8 and
 * child indexes match adapter positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FullScreenViewPagerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void albumGalleryPagesWithItsStripAndCloses() {
        Activity home = AppDriver.launch();
        Activity library = AppDriver.start(AppDriver.menu(home, home.getString(R.string.multimedia_name)));
        final GridView grid = (GridView) library.findViewById(R.id.list);
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 8));
        int album = 0;
        // The album's position is not fixed, so the cards are searched by title.
        while (!"Congresso em fotos".equals(((DataModel) grid.getAdapter().getItem(album)).getTitle())) {
            album++;
        }
        // The child index equals the adapter position only because every card is on screen and the
        // first visible position is 0.
        grid.getChildAt(album).performClick();
        Intent intent = AppDriver.nextStarted(library);
        // Built through a controller rather than AppDriver.start so the same gallery can be
        // recreated later.
        ActivityController<FullScreenViewPager> controller = Robolectric.buildActivity(FullScreenViewPager.class, intent).setup();
        AppDriver.idle();
        Activity gallery = controller.get();

        ViewPager pager = (ViewPager) gallery.findViewById(R.id.infinite_pager);
        RecyclerView strip = (RecyclerView) gallery.findViewById(R.id.media_pager);
        LinearLayoutManager layout = (LinearLayoutManager) strip.getLayoutManager();
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
        assertTrue(layout.findLastCompletelyVisibleItemPosition() < 5);

        // paging to the last image brings its thumbnail into the strip
        pager.setCurrentItem(5);
        // Two seconds of main-looper time let the pager's smooth scroll and the strip's follow-up
        // scroll finish before the positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, layout.findLastCompletelyVisibleItemPosition());

        // a thumbnail tap shows its image
        int shown = layout.findFirstCompletelyVisibleItemPosition();
        layout.findViewByPosition(shown).findViewById(R.id.image).performClick();
        AppDriver.idle();
        assertEquals(shown, pager.getCurrentItem());

        // turned, the gallery comes back with that page's image
        gallery = controller.recreate().get();
        AppDriver.idle();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so the restored fragment for the shown page is found by that tag.
        Fragment page = ((FragmentActivity) gallery).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.infinite_pager + ":" + shown);
        // The restored fragment's url must be the image at the same index in the intent's imgList.
        assertEquals(intent.getStringArrayListExtra("imgList").get(shown), ((FullScreenViewPager.FullScreenViewPagerFragment) page).url);

        gallery.findViewById(R.id.close_fullscreen).performClick();
        assertTrue(gallery.isFinishing());
    }
}
