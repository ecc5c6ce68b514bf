/*
 * Drives the "Our party" screen through the home screen's side menu, against a stub server that
 * setUp starts before launching the home activity and that tearDown stops after closing it.
 * openOurParty clicks the menu row whose text equals the our_party string, lets the main looper
 * run 400 ms, and returns whatever AppDriver.follow gives for the home. The first test checks the
 * tab titles, the national organs list, its detail panel and the three web pages in the pager. The
 * second takes the server down first and expects a toast and an empty list.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** "Our party", from the home screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    private StubServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The server is started before the launch, so requests made while the home screen starts
        // find it running.
        server = AppDriver.startServer();
        home = AppDriver.launch();
    }

    @After
    public void tearDown() {
        // The home is closed while the server is still up; the server is stopped last.
        AppDriver.close(home);
        server.stop();
    }

    private Activity openOurParty() {
        ListView menu = (ListView) home.findViewById(R.id.menu1);
        // The loop has no break, so every row whose text matches is clicked; if none matches,
        // nothing is clicked and follow is still called.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getItemAtPosition(i).toString().equals(home.getString(R.string.our_party))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // Runs main-looper tasks due within the next 400 ms, so a start that the menu posts with a
        // delay has happened before follow looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return AppDriver.follow(home);
    }

    @Test
    public void ourPartyListsTheNationalOrgansShowsOneAndClosesIt() {
        Activity tab = openOurParty();
        List<String> texts = AppDriver.texts(tab.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Órgãos Nacionais", "Estruturas Regionais",
                "Estruturas Autónomas", "Parlamento Europeu")));
        final ListView list = (ListView) tab.findViewById(R.id.orgaos_nacionais_list);
        // The list fills asynchronously from the server, so this polls until an adapter exists and
        // holds 4 rows; checking for null first avoids calling getCount before the adapter is set.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        assertEquals("Secretário-Geral", list.getItemAtPosition(1).toString());

        // Clicking row 1 swaps the list for the detail panel, filled from that row's entry.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        View detail = tab.findViewById(R.id.detail_layout);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Secretário-Geral", ((TextView) tab.findViewById(R.id.title)).getText().toString());
        assertEquals("João Pereira", ((TextView) tab.findViewById(R.id.description)).getText().toString());

        // The close button must undo the swap: the detail is hidden again and the list is shown.
        tab.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        ViewPager pager = (ViewPager) tab.findViewById(R.id.tab_pager);
        List<String> pages = new ArrayList<String>();
        // Only pages the pager currently holds as children are read, so the count of 3 also
        // depends on how many pages it has built.
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView page = (WebView) pager.getChildAt(i).findViewById(R.id.webview);
            if (page != null) {
                // Each page's HTML is what its WebView last received through loadDataWithBaseURL,
                // as recorded by its shadow.
                pages.add(shadowOf(page).getLastLoadDataWithBaseURL().data);
            }
        }
        assertEquals(3, pages.size());
        // The bodies are joined into one string, so this checks that each link appears on some
        // page, not which page holds it.
        assertTrue(pages.toString(), pages.toString().contains("region-a.example")
                && pages.toString().contains("youth.example") && pages.toString().contains("psdeuropa.org"));
    }

    @Test
    public void ourPartyWithTheServerDownSaysItCannotConnect() throws Exception {
        // The server goes down after the home has loaded but before the tab is opened, so only the
        // tab's own request fails.
        AppDriver.serverDown();
        Activity tab = openOurParty();
        assertTrue(AppDriver.waitFor(() -> "Unable to connect...".equals(ShadowToast.getTextOfLatestToast())));
        // ListView.getCount is 0 both with an empty adapter and with none, so either outcome
        // passes.
        assertEquals(0, ((ListView) tab.findViewById(R.id.orgaos_nacionais_list)).getCount());
    }
}
