/*
 * Exercises the home screen. It covers the banner pager and its timer, header pages rebuilt from
 * saved arguments, each product row's first card and "see all" button, event card dates, the side
 * menu, and the banner timer's lifetime. `setUp` starts a stub server, launches home and drains
 * every activity started while loading, so that `started` reports only what a test's own clicks
 * start. `tearDown` closes home and stops the server. Several tests write static fields directly
 * (on `NauRecyclerActivity`, `CannonData` and the slide fragments) to put the screen into a given
 * state before acting.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.adapter.HeaderSlideFragment;
import com.dalrotor.adapter.HeaderViewPagerSlideFragment;
import com.dalrotor.adapter.RecyclerAdapter;
import com.dalrotor.adapter.ScreenSlideFragment;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.calendar.CalendarActivity;
import com.dalrotor.microapp.CongressoActivity;
import com.dalrotor.microapp.MultimediaActivity;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.model.HeaderModel;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.photobooth.MainActivity;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NauRecyclerActivityTest {

    private StubServer server;
    /**
     * The one home screen every test works on; `started` reads the activities that it launched.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        home = AppDriver.launch();
        // `getNextStartedActivity` removes one queued start per call, so this empty loop empties
        // the queue.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop anything started while loading
        }
    }

    @After
    public void tearDown() {
        // Guards against `setUp` having failed before `home` was assigned.
        if (home != null) {
            AppDriver.close(home);
        }
        server.stop();
    }

    /** The screen a click started: "Class extra=value ..." for the given extras. */
    private String started(String... extras) {
        Intent next = AppDriver.nextStarted(home);
        assertNotNull("nothing started", next);
        // Keeps only the simple class name. The regex drops everything up to the last dot, so
        // ".activity.WebViewActivity" becomes "WebViewActivity".
        StringBuilder s = new StringBuilder(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String key : extras) {
            // `getStringExtra` returns null for an absent key, which is appended as "null". That
            // is why the expected strings contain entries such as "productId=null".
            s.append(' ').append(key).append('=').append(next.getStringExtra(key));
        }
        return s.toString();
    }

    @Test
    public void bannerMovesEverySevenSecondsWrapsToTheFirstAndOpensEachLink() {
        final HeaderModel header = (HeaderModel) home.findViewById(R.id.header_pager);
        // The stub data yields three banners, at pager items 0 to 2.
        assertEquals(3, header.getAdapter().getCount());
        // the timer has just shown the last banner: its next tick shows the first one
        header.setCurrentItem(2, false);
        // Setting the static counter to the banner count, while item 2 is showing, leaves the
        // timer at its wrap point.
        NauRecyclerActivity.page = 3;
        long from = System.currentTimeMillis();
        assertTrue(AppDriver.waitFor(() -> header.getCurrentItem() == 0));
        // Item 0 must appear within 7.5 seconds: one seven-second period plus half a second of
        // margin.
        assertTrue(System.currentTimeMillis() - from < 7500);

        header.setCurrentItem(1, false);
        // With item 1 current, `ViewPager`'s default offscreen limit of one keeps pages 0, 1 and 2
        // all laid out, so the loop below reaches every banner.
        AppDriver.idle();
        List<String> opened = new ArrayList<String>();
        // The loop walks child views, not adapter positions, and the child order need not match.
        // The checks therefore use `contains`, plus a size check that each of the three children
        // started one screen.
        for (int i = 0; i < header.getChildCount(); i++) {
            ((ViewGroup) header.getChildAt(i)).getChildAt(0).performClick();
            opened.add(started("url", "productId", "type"));
        }
        assertTrue(opened.toString(), opened.contains("WebViewActivity url=http://www.party.example/congresso productId=null type=null"));
        assertTrue(opened.toString(), opened.contains("BigCoverActivity url=null productId=2 type=Issues"));
        assertTrue(opened.toString(), opened.contains("CongressoActivity url=null productId=null type=null"));
        assertEquals(3, opened.size());
    }

    /** Two banners that share an image (as parsed: equal strings, not the same one) open their
     * own links: the one with an issue link opens the issue, the one without a link nothing. */
    @Test
    public void bannersThatShareAnImageOpenTheirOwnLinks() {
        // Adds a fourth banner, appending to all four parallel lists so that index 3 describes one
        // banner: banner 1's image, id 4 and an empty link. `new String` gives an equal but
        // distinct instance of the image string.
        CannonData.headerPhoneImg.add(new String(CannonData.headerPhoneImg.get(1)));
        CannonData.headerTabletImg.add(CannonData.headerTabletImg.get(1));
        CannonData.headerId.add("4");
        CannonData.headerLink.add("");
        HeaderModel header = (HeaderModel) home.findViewById(R.id.header_pager);
        // Without this notification the adapter would still report three pages.
        header.getAdapter().notifyDataSetChanged();
        // Making item 2 current lays out pages 1 to 3, which includes both banners that share an
        // image.
        header.setCurrentItem(2, false);
        AppDriver.idle();
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < header.getChildCount(); i++) {
            ((ViewGroup) header.getChildAt(i)).getChildAt(0).performClick();
            // `peek` leaves the queue untouched, so a click that started nothing is recorded as
            // "nothing" instead of failing in `started`, which asserts non-null.
            opened.add(shadowOf(home).peekNextStartedActivity() == null ? "nothing" : started("productId"));
        }
        // Sorting removes the dependence on child order before the list is compared as one string.
        java.util.Collections.sort(opened);
        assertEquals("[BigCoverActivity productId=2, CongressoActivity productId=null, nothing]", opened.toString());
    }

    /** A header page rebuilt by the framework (after the process was killed: the empty constructor
     * and the saved arguments) shows its image and opens its own link, and so does a page whose view
     * is built again after another page was made. */
    @Test
    public void rebuiltHeaderPagesShowTheirImageAndOpenTheirOwnLink() {
        FragmentManager fm = ((FragmentActivity) home).getSupportFragmentManager();
        // The static position is 0 while the page is constructed and 2 before its view is built.
        // Even so, the click must open the web page link, not another banner's.
        ScreenSlideFragment.position = 0;
        ScreenSlideFragment screen = new ScreenSlideFragment(CannonData.headerPhoneImg.get(0));
        ScreenSlideFragment.position = 2;
        // Add, detach and attach, each committed at once, destroy and rebuild the page's view
        // synchronously. `getView` below is therefore the rebuilt view.
        fm.beginTransaction().add(android.R.id.content, screen).commitNow();
        fm.beginTransaction().detach(screen).commitNow();
        fm.beginTransaction().attach(screen).commitNow();
        ((ViewGroup) screen.getView()).getChildAt(0).performClick();
        assertEquals("WebViewActivity url=http://www.party.example/congresso", started("url"));

        HeaderViewPagerSlideFragment.position = 0;
        String url = CannonData.headerPhoneImg.get(1);
        // Both header page kinds are built with banner 1's image and then recreated from their
        // arguments alone.
        for (Fragment page : new Fragment[] {new HeaderSlideFragment(url), new HeaderViewPagerSlideFragment(url)}) {
            // Writing the argument bundle to a `Parcel` and reading it back mimics a process
            // restart. Only what the page put into its arguments survives, and
            // `Fragment.instantiate` uses the empty constructor.
            Parcel saved = Parcel.obtain();
            saved.writeBundle(page.getArguments());
            // Rewinds the parcel so that `readBundle` starts at the written bundle.
            saved.setDataPosition(0);
            Fragment restored = Fragment.instantiate(home, page.getClass().getName(), saved.readBundle());
            fm.beginTransaction().add(android.R.id.content, restored).commitNow();
            final ImageView image = (ImageView) ((ViewGroup) restored.getView()).getChildAt(0);
            // Waits for the image to load before clicking, since the click is made on the loaded
            // image view.
            assertTrue(AppDriver.waitFor(() -> image.getDrawable() != null));
            image.performClick();
        }
        assertEquals("BigCoverActivity productId=2", started("productId"));
    }

    @Test
    public void eachRowsFirstCardOpensItsDetailAndSeeAllItsList() {
        // The container's children alternate: a `ProductsModel` title bar, then that row's card
        // list. The list is either a `RecyclerView` itself or a group whose first child is one.
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.product_container);
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (!(rows.getChildAt(i) instanceof ProductsModel)) {
                continue;
            }
            ProductsModel row = (ProductsModel) rows.getChildAt(i);
            // Relies on each list sitting directly after its title bar.
            View list = rows.getChildAt(i + 1);
            RecyclerView cards = (RecyclerView) (list instanceof RecyclerView ? list : ((ViewGroup) list).getChildAt(0));
            // `findViewHolderForAdapterPosition` returns null for a card not laid out, so this
            // requires card 0 of every row to be on screen.
            cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
            opened.add(row.getProductTitleTv().getText() + ": " + started("productId", "type", "productType", "date", "url"));
            row.getSeeAllBtn().performClick();
            opened.add(row.getProductTitleTv().getText() + " all: " + started("productId", "type", "productType", "date"));
        }
        // Order follows the container's rows. The Eventos "see all" passes an empty date, printed
        // as "date=" with nothing after it, while other absent extras print "null".
        String[] expected = {
            "Notícias: NewsDetail productId=12 type=Notícias productType=null date=2026-12-12 18:00:00 url=null",
            "Notícias all: ProductsActivity productId=null type=Notícias productType=null date=null",
            "Locais: NauActivity productId=31 type=Locais productType=null date=null url=null",
            "Locais all: ProductsActivity productId=null type=Locais productType=null date=null",
            "Serviços: NauActivity productId=21 type=Serviços productType=null date=null url=null",
            "Serviços all: ProductsActivity productId=null type=Serviços productType=null date=null",
            "Vídeos: YoutubeActivity productId=null type=null productType=null date=null url=http://www.youtube.com/watch?v=Yt1AbCdEf9",
            "Vídeos all: ProductsActivity productId=null type=Vídeos productType=null date=null",
            "Photo Booth: NewsDetail productId=51 type=Photo Booth productType=null date=2026-12-08 10:00:00 url=null",
            "Photo Booth all: SocialMediaActivity productId=null type=null productType=null date=null",
            "Eventos: CalendarActivity productId=null type=null productType=null date=2027-01-20 20:00:00 url=null",
            "Eventos all: CalendarActivity productId=null type=null productType=null date=",
            "Suplemento: BigCoverActivity productId=3 type=Edições productType=Suplemento date=null url=null",
            "Suplemento all: BigCoverActivity productId=-1 type=Edições productType=Suplemento date=null",
            "Jornal: BigCoverActivity productId=1 type=Edições productType=Jornal date=null url=null",
            "Jornal all: BigCoverActivity productId=-1 type=Edições productType=Jornal date=null",
        };
        // List equality also fails if a row was added, dropped or moved.
        assertEquals(java.util.Arrays.asList(expected), opened);
    }

    /** An event card without a date, bound first or after a dated one, shows no day, month or date
     * and still opens the calendar. */
    @Test
    public void eventCardWithoutADateShowsNoDayOrMonth() {
        List<CoursesModel> events = new ArrayList<CoursesModel>();
        // Dates are given in the order null, dated, empty. Because they are bound in this order
        // into one holder, a value left over from the dated card would show up on the third.
        for (String date : new String[] {null, "2027-01-20 20:00:00", ""}) {
            CoursesModel event = new CoursesModel(home);
            event.setType(home.getString(R.string.events));
            event.setTitle("Evento");
            event.setDescription("");
            event.setSmallDescription("");
            event.setPublishDate(date);
            events.add(event);
        }
        RecyclerAdapter adapter = new RecyclerAdapter(home, events);
        // A single holder is rebound for every event, as `RecyclerView` recycling would do.
        RecyclerAdapter.ListAdapterHolder card = adapter.onCreateViewHolder(new LinearLayout(home), 0);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < events.size(); i++) {
            adapter.onBindViewHolder(card, i);
            View v = card.itemView;
            // Each entry is day, space, month, space, date. A card with all three fields empty
            // gives just two spaces.
            shown.add(((TextView) v.findViewById(R.id.day_text_two)).getText() + " " + ((TextView) v.findViewById(R.id.month_text_two)).getText()
                    + " " + ((TextView) v.findViewById(R.id.course_date)).getText());
        }
        // The dated card shows the day number, the month name and the date without its time. Both
        // undated cards show nothing.
        assertEquals(Arrays.asList("  ", "20 Janeiro 2027-01-20", "  "), shown);
        // The holder is bound to the last, empty-dated event, so the calendar opens with an empty
        // date extra.
        card.itemView.findViewById(R.id.card_view).performClick();
        assertEquals("CalendarActivity date=", started("date"));
    }

    @Test
    public void menuButtonShowsTheMenuAndEachEntryOpensItsScreen() {
        ListView menu = (ListView) home.findViewById(R.id.menu1);
        View button = home.findViewById(R.id.menuBtn);
        // The menu starts hidden, and each press of the button toggles it.
        assertTrue(!menu.isShown());
        button.performClick();
        assertTrue(menu.isShown());
        button.performClick();
        assertTrue(!menu.isShown());

        // Each row gives the entry label, the activity class it must start, an extra key (or null
        // for no extra check) and that extra's expected value.
        Object[][] entries = {
            {"Congresso 2027", CongressoActivity.class, null, null},
            {"Photo Booth", MainActivity.class, "photobooth", "photobooth"},
            {"Notícias", ProductsActivity.class, "type", "Notícias"},
            {"Vídeos", ProductsActivity.class, "type", "Vídeos"},
            {"Eventos", CalendarActivity.class, "date", ""},
            {"Estrutura", MapActivityDetailV2.class, null, null},
            {"Povo Livre", BigCoverActivity.class, "productId", "-1"},
            {"Website", WebViewActivity.class, "url", "http://app.example/website"},
            {"Redes Sociais", SocialMediaActivity.class, null, null},
            {"Downloads", DownloadedMagazinesActivity.class, null, null},
            {"Opinião Pública", OpiniaoActivity.class, null, null},
            {"Multimédia", MultimediaActivity.class, null, null},
            {"Estatutos", InfoActivity.class, "url", "http://www.party.example/estatutos"},
            {"O Partido", TabActivity.class, null, null},
            {"Termos e Condições", InfoActivity.class, "url", "http://app.example/info"},
        };
        assertEquals(entries.length, menu.getCount());
        for (int i = 0; i < entries.length; i++) {
            // Labels are compared by position, so the table's order must match the menu's order.
            assertEquals(entries[i][0], menu.getItemAtPosition(i));
            // The menu is reopened before each item click, because each click closes it, as
            // checked below.
            button.performClick();
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            assertTrue(!menu.isShown());
            // The item click schedules the start on a delay. Advancing the main looper's clock 350
            // ms lets it run, so `nextStarted` has an intent to return.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
            Intent next = AppDriver.nextStarted(home);
            // Full class names are compared because the targets live in several packages.
            assertEquals(entries[i][0].toString(), ((Class<?>) entries[i][1]).getName(), next.getComponent().getClassName());
            if (entries[i][2] != null) {
                assertEquals(entries[i][3], next.getStringExtra((String) entries[i][2]));
            }
        }
    }

    /** The new banner timer threads since before. */
    private static List<Thread> timersSince(java.util.Set<Thread> before) {
        // Collects threads that were absent from the snapshot and whose names start with "Timer-",
        // the prefix `java.util.Timer` gives its thread.
        List<Thread> timers = new ArrayList<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    /** A destroyed home screen stops its banner timer (reported slip: it ran on and kept the screen), and the
     * next home screen starts its own. */
    @Test
    public void aDestroyedHomeStopsItsBannerTimerAndTheNextStartsItsOwn() throws Exception {
        // Clears the static flag so that the next home screen starts a timer of its own.
        NauRecyclerActivity.timerIsRunning = false; // as in a new process
        // Snapshot of the live threads, so that only threads started by the new screen are
        // counted.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<NauRecyclerActivity> first = Robolectric.buildActivity(NauRecyclerActivity.class).setup();
        List<Thread> timers = timersSince(before);
        // Exactly one new timer thread: a second one would mean two timers drive the banner.
        assertEquals(1, timers.size());
        first.pause().stop().destroy();
        // The join is bounded at two seconds, so a timer that keeps running fails the assertion
        // below instead of hanging the test.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());

        before = Thread.getAllStackTraces().keySet();
        Activity second = Robolectric.buildActivity(NauRecyclerActivity.class).setup().get();
        // A new snapshot is taken, so this count excludes any thread left by the first screen.
        assertEquals(1, timersSince(before).size());
        AppDriver.close(second);
    }
}
