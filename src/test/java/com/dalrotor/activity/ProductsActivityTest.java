/*
 * Robolectric tests for the "see all" screen that a home row opens. Each test reads the card
 * titles from the grid's adapter and taps a card. It then checks which detail screen opens and
 * what that screen shows. A fresh stub server is started before each test and stopped after it, so
 * every test loads the same content. The filter tests narrow the grid in one of two ways, through
 * the popup menu or through the adapter's filter, and let the main looper run before reading the
 * grid again.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.adapter.CardsAdapter;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {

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
     * Launches the home, clicks the see-all button of the row whose title matches the given string
     * resource, and returns the screen the home started in answer, as AppDriver.follow hands it
     * over; row is a resource id, not a position.
     */
    private static Activity seeAll(int row) {
        Activity home = AppDriver.launch();
        AppDriver.seeAll(home, home.getString(row)).performClick();
        return AppDriver.follow(home);
    }

    private static GridView grid(Activity products) {
        return (GridView) products.findViewById(R.id.courses_grid);
    }

    /** The titles of the grid's cards, as the grid's adapter draws them. */
    private static List<String> titles(GridView grid) {
        // Each card is built fresh with a null convertView, so the titles come from the adapter's
        // data rather than from whatever the grid has laid out on screen.
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.card_course_title)).getText().toString());
        }
        return out;
    }

    private static Activity tap(Activity products, int position) {
        GridView grid = grid(products);
        // The freshly built view is passed as the clicked view and the position doubles as the
        // item id; the click reaches the grid's item listener, and follow returns the screen that
        // listener started.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return AppDriver.follow(products);
    }

    @Test
    public void seeAllOfNewsShowsTheNewsAndOpensTheTappedOne() {
        Activity products = seeAll(R.string.news);
        assertEquals(Arrays.asList("Entrevista em vídeo", "Congresso Nacional marcado", "Novas propostas para a educação"),
                titles(grid(products)));
        // Position 2 is the third title asserted just above, so the detail must show that same
        // title.
        Activity detail = tap(products, 2);
        assertTrue(detail instanceof NewsDetail);
        assertEquals("Novas propostas para a educação", ((TextView) detail.findViewById(R.id.news_detail_title)).getText().toString());
    }

    @Test
    public void videoOpensThePlayer() {
        Activity products = seeAll(R.string.youtube_tag);
        assertEquals(Arrays.asList("Discurso de encerramento", "Tempo de antena"), titles(grid(products)));
        Activity video = tap(products, 1);
        // The class name is the failure message, so a wrong screen is named in the report.
        assertTrue(video.getClass().getName(), video instanceof YoutubeActivity);
        assertTrue(AppDriver.texts(video.getWindow().getDecorView()).contains("YouTube video Yt2GhIjKl8"));
    }

    @Test
    public void servicesWithoutDateShowWithTheirImagesAndOpenTheirDetail() {
        Activity products = seeAll(R.string.services);
        GridView grid = grid(products);
        assertEquals(Arrays.asList("Gabinete de Apoio ao Militante", "Gabinete de Estudos"), titles(grid));
        // 0 is View.VISIBLE: the second service's image is shown.
        assertEquals(0, grid.getAdapter().getView(1, null, grid).findViewById(R.id.course_img).getVisibility());
        Activity detail = tap(products, 1);
        assertTrue(detail instanceof NauActivity);
        assertEquals("Gabinete de Estudos", ((TextView) detail.findViewById(R.id.nau_title)).getText().toString());
    }

    @Test
    public void filterOffersAllAndTheTypesNarrowsTheGridAndATapOpensTheShownItem() {
        Activity products = seeAll(R.string.places);
        assertEquals(Arrays.asList("Sede Nacional", "Sede Distrital do Porto"), titles(grid(products)));
        // Clicking the filter button shows a popup, which ShadowPopupMenu records as the latest
        // popup menu.
        products.findViewById(R.id.filter).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem distrital = null;
        List<String> offered = new ArrayList<String>();
        // Collects every offered title in menu order and keeps the "Distrital" item for the click
        // below.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            offered.add(popup.getMenu().getItem(i).getTitle().toString());
            if (offered.get(i).equals("Distrital")) {
                distrital = popup.getMenu().getItem(i);
            }
        }
        // "all" first, then each type once, and nothing else
        assertEquals("Todos", offered.get(0));
        // Sorting happens only after the first title is checked; a sorted list of exactly three
        // titles proves that each type appears once and nothing else is offered.
        Collections.sort(offered);
        assertEquals(Arrays.asList("Distrital", "Sede", "Todos"), offered);
        // Calls the popup's listener directly with the chosen item, and idle lets the filter's
        // results reach the grid before the titles are read.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(distrital);
        AppDriver.idle();
        assertEquals(Arrays.asList("Sede Distrital do Porto"), titles(grid(products)));
        // After filtering, position 0 is the only card, so the tap must open the filtered place
        // and not the first place of the full list.
        Activity detail = tap(products, 0);
        assertEquals("Sede Distrital do Porto", ((TextView) detail.findViewById(R.id.nau_title)).getText().toString());
    }

    /** A place whose two types both hold the chosen text shows once. */
    @Test
    public void filterShowsAPlaceOfTwoMatchingTypesOnce() {
        Activity home = AppDriver.launch();
        // Gives the second loaded place an extra type after the home has loaded but before the
        // see-all screen builds its grid from the same static list.
        CannonData.placeArray.get(1).getProductTypeArray().add("Sede Distrital");
        AppDriver.seeAll(home, home.getString(R.string.places)).performClick();
        Activity products = AppDriver.follow(home);
        ((CardsAdapter) grid(products).getAdapter()).getFilter().filter("Distrital");
        // Filtering publishes its results asynchronously, so the looper must run before the grid
        // is read.
        AppDriver.idle();
        assertEquals(Arrays.asList("Sede Distrital do Porto"), titles(grid(products)));
    }
}
