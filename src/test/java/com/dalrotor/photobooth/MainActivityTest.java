/*
 * Robolectric test of the photo booth MainActivity, opened from the home menu. Frames appear in
 * both a pager and a list. Tapping a list item pages the pager to that frame and moves the check
 * mark to it. The static frameBitmap is filled once Picasso delivers the chosen frame's image,
 * even when that image must be loaded again.
 */
package com.dalrotor.photobooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
     * A frame counts as selected when its row's selected view is VISIBLE.
     */
    private static boolean marked(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void framesShowInPagerAndListAndSelectingOnePagesToIt() {
        Activity booth = AppDriver.openFromMenu(AppDriver.launch(), R.string.photo_booth);
        assertTrue(booth instanceof MainActivity);
        ViewPager pager = (ViewPager) booth.findViewById(R.id.frames_pager);
        RecyclerView list = (RecyclerView) booth.findViewById(R.id.frames_list);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
        // frame id, and the check mark on the selected (first) frame
        assertEquals("[51, ok]", AppDriver.texts(list.getChildAt(0)).toString());
        assertEquals("[52]", AppDriver.texts(list.getChildAt(1)).toString());

        // The image tap must both page the pager to 1 and move the mark from row 0 to row 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performClick();
        AppDriver.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(marked(list, 1));
        assertTrue(!marked(list, 0));

        // a frame whose image is not loaded yet is still the chosen frame once its image comes
        Picasso.with(booth).invalidate(MainActivity.framesArray.get(0).getLink());
        // The cache entry for frame 0 was invalidated and frameBitmap cleared, so the tap below
        // must trigger a fresh load to fill it.
        MainActivity.frameBitmap = null;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        // Picasso holds a Target only weakly. Collecting here checks that the pending load's
        // target is still referenced elsewhere, so the bitmap still arrives.
        System.gc();
        assertTrue(AppDriver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // Picasso delivers in batches
            return MainActivity.frameBitmap != null;
        }));
    }
}
