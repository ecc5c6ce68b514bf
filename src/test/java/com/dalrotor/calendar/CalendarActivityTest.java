/*
 * Exercises CalendarActivity through each way into it: the events row's "see all" button, the side
 * menu, an event card and a push left in DataHolder. It reads the activity's static fields
 * (materialCalendarView, circleDate, eventList, mLastFirstVisibleItem) and CannonData.dataArray,
 * the loaded events, directly. The helpers walk the view tree: find collects views of a class
 * depth-first, arrow picks the month arrows, dayView finds the visible day cell for a date, and
 * spans checks its text spans. click and tap let the main looper run 500 ms after each click, so
 * the calendar's updates land before the next assert. CalendarDay months count from zero, as day()
 * shows.
 */
package com.dalrotor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalrotor.AppDriver;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // The push test sets DataHolder's static fields; they are cleared so later tests start
        // without a pending push.
        DataHolder.resetAll();
        server.stop();
    }

    @Test
    public void seeAllOpensOnTheFirstEventsMonthWithItsMarksAndEvents() {
        Activity home = AppDriver.launch();
        eventsRow(home).getSeeAllBtn().performClick();
        CalendarActivity cal = (CalendarActivity) AppDriver.follow(home);
        // The expected month comes from the first loaded event's start text, so the test follows
        // whatever data the server returns.
        CalendarDay first = day(CannonData.dataArray.get(0).getFrom());
        assertMonth(first);
        assertEquals(first, CalendarActivity.materialCalendarView.getSelectedDate());
        assertEquals(String.valueOf(first.getDay()), CalendarActivity.circleDate.getText().toString());
        // the selected day's events and the later ones of its month (not those of its month next year)
        assertEquals(Arrays.asList("Congresso Nacional", "Jantar do congresso", "Conselho Nacional", "Encontro autárquico"), titles());
        // eventList's first two texts are the first event's title and description.
        assertEquals(Arrays.asList("Congresso Nacional", "Dois dias de debate em Lisboa."), AppDriver.texts(CalendarActivity.eventList).subList(0, 2));
        // DotSpan marks days that have events: the 27th has one, the 26th has none.
        assertTrue(spans(first, DotSpan.class) && spans(CalendarDay.from(2027, 0, 27), DotSpan.class));
        assertFalse(spans(CalendarDay.from(2027, 0, 26), DotSpan.class));
        // back to today's month: today is marked, and that month has no events
        CalendarDay today = CalendarDay.today();
        // Clicks "previous" once for each month between today and the first event: (year
        // difference) * 12 + month difference, e.g. today in month 10 and the event in month 0 of
        // the next year gives 12 + 0 - 10 = 2 clicks. If the event's month is before today's, the
        // count is negative and the loop does not run.
        for (int i = 0; i < (first.getYear() - today.getYear()) * 12 + first.getMonth() - today.getMonth(); i++) {
            click(arrow(0));
        }
        assertMonth(today);
        // Today is marked by a TextAppearanceSpan, not by a dot.
        assertTrue(spans(today, TextAppearanceSpan.class));
        assertEquals(Arrays.asList(), titles());
    }

    @Test
    public void menuEntrySelectsDaysAndChangesMonths() {
        Activity home = AppDriver.launch();
        ListView menu = (ListView) home.findViewById(R.id.menu1);
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i).toString().equals(home.getString(R.string.events))) {
                // Unlike the other tests, the row's view is passed as null; only the position and
                // id identify the row.
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        CalendarActivity cal = (CalendarActivity) AppDriver.follow(home);
        // Tapping a day with events shows that day's number in circleDate and its events plus the
        // later ones of the month.
        tap(CalendarDay.from(2027, 0, 27));
        assertEquals("27", CalendarActivity.circleDate.getText().toString());
        assertEquals(Arrays.asList("Conselho Nacional", "Encontro autárquico"), titles());
        // Moving to the next month selects that month's event day (the 14th), not the 1st.
        click(arrow(1));
        assertMonth(CalendarDay.from(2027, 1, 1));
        assertEquals(CalendarDay.from(2027, 1, 14), CalendarActivity.materialCalendarView.getSelectedDate());
        assertEquals(Arrays.asList("Jantar de militantes"), titles());
        // a day without events keeps the month's event day and its list
        tap(CalendarDay.from(2027, 1, 3));
        // The selection stays on the 14th, so the tap on the 3rd is not taken up.
        assertEquals(CalendarDay.from(2027, 1, 14), CalendarActivity.materialCalendarView.getSelectedDate());
        assertEquals(Arrays.asList("Jantar de militantes"), titles());
    }

    @Test
    public void eventCardOpensOnItsDateAndOtherYearsStayApart() {
        Activity home = AppDriver.launch();
        // card() searches the card strip placed just after the events row for the card with this
        // title.
        View card = card(home, "Congresso Nacional 2028");
        card.findViewById(R.id.card_view).performClick();
        CalendarActivity cal = (CalendarActivity) AppDriver.follow(home);
        CalendarDay day = CalendarDay.from(2028, 0, 20);
        assertMonth(day);
        assertEquals(day, CalendarActivity.materialCalendarView.getSelectedDate());
        List<String> only2028 = Arrays.asList("Congresso Nacional 2028");
        // The list holds only the 2028 event: its title and description and nothing more.
        assertEquals(Arrays.asList("Congresso Nacional 2028", "Congresso do ano seguinte."), AppDriver.texts(CalendarActivity.eventList));
        click(arrow(1));
        // Forward then back reloads the same month; the list must again hold only the 2028 event,
        // not the one of the same month in 2027.
        click(arrow(0));
        assertEquals(only2028, titles());
        // the 27th has an event in 2027 only
        tap(CalendarDay.from(2028, 0, 27));
        // The 27th has no event in 2028, so the selection stays on the event's day.
        assertEquals(day, CalendarActivity.materialCalendarView.getSelectedDate());
        assertEquals(only2028, titles());
    }

    @Test
    public void pushedEventOpensTheCalendarOnItsDate() {
        // what GcmBroadcastReceiver.sendStartup leaves for an "Event/62" push, whose tap starts the launcher
        DataHolder.type = "Events";
        // With gcm set and id "62", the launch goes straight to the calendar, on the date of event
        // 62.
        DataHolder.gcm = true;
        DataHolder.id = "62";
        Activity home = AppDriver.launch();
        CalendarActivity cal = (CalendarActivity) AppDriver.follow(home);
        assertMonth(CalendarDay.from(2027, 1, 14));
        assertEquals(CalendarDay.from(2027, 1, 14), CalendarActivity.materialCalendarView.getSelectedDate());
        assertEquals(Arrays.asList("Jantar de militantes"), titles());
    }

    @Test
    public void secondLoadAndSecondVisitStartAfresh() {
        Activity home = AppDriver.launch();
        eventsRow(home).getSeeAllBtn().performClick();
        CalendarActivity cal = (CalendarActivity) AppDriver.follow(home);
        // setSelection scrolls the list; idle lets the scroll callback record the first visible
        // row.
        CalendarActivity.eventList.setSelection(2);
        AppDriver.idle();
        // mLastFirstVisibleItem is static, so it outlives the activity unless a new visit resets
        // it.
        assertEquals(2, CalendarActivity.mLastFirstVisibleItem);
        cal.onBackPressed();
        home = AppDriver.launch();
        eventsRow(home).getSeeAllBtn().performClick();
        AppDriver.follow(home);
        // After a second load the count is still 6, so events are not appended a second time.
        assertEquals(6, CannonData.dataArray.size());
        // The selection and the list start from the first event again, not from the previous
        // visit's scroll position.
        assertEquals(CalendarDay.from(2027, 0, 20), CalendarActivity.materialCalendarView.getSelectedDate());
        assertEquals(4, titles().size());
    }

    @Test
    public void withNoEventsItOpensOnTodayWithAnEmptyList() {
        Activity home = AppDriver.launch();
        // The events are cleared after the home has loaded them and before the calendar opens, so
        // the calendar sees an empty list and must fall back to today.
        CannonData.dataArray.clear();
        eventsRow(home).getSeeAllBtn().performClick();
        AppDriver.follow(home);
        assertMonth(CalendarDay.today());
        assertEquals(String.valueOf(CalendarDay.today().getDay()), CalendarActivity.circleDate.getText().toString());
        assertEquals(Arrays.asList(), titles());
    }

    private static ProductsModel eventsRow(Activity home) {
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.product_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row matches when it is a ProductsModel whose title equals the events string; an
            // AssertionError is thrown if no row does.
            if (row instanceof ProductsModel && ((ProductsModel) row).getProductTitleTv().getText().toString().equals(home.getString(R.string.events))) {
                return (ProductsModel) row;
            }
        }
        throw new AssertionError("no events row");
    }

    private static View card(Activity home, String title) {
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.product_container);
        // The card strip is taken to be the view right after the events row in the container.
        RecyclerView cards = (RecyclerView) rows.getChildAt(rows.indexOfChild(eventsRow(home)) + 1);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and laid out before the attached children are
            // searched, since a RecyclerView only holds views for items on screen; the first child
            // whose texts contain the title is returned.
            cards.scrollToPosition(i);
            AppDriver.idle();
            for (int k = 0; k < cards.getChildCount(); k++) {
                if (AppDriver.texts(cards.getChildAt(k)).contains(title)) {
                    return cards.getChildAt(k);
                }
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static CalendarDay day(String text) {
        // Only the first ten characters are read and split on "-" into year, month and day; the
        // month is lowered by one because CalendarDay months count from zero, so "01" becomes 0.
        String[] p = text.substring(0, 10).split("-");
        return CalendarDay.from(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
    }

    private static void assertMonth(CalendarDay day) {
        CalendarDay shown = CalendarActivity.materialCalendarView.getCurrentDate();
        // Compares year and month only, as text such as "2027-1", so the day shown does not
        // matter.
        assertEquals(day.getYear() + "-" + day.getMonth(), shown.getYear() + "-" + shown.getMonth());
    }

    /** The calendar's arrow buttons: 0 the previous month, 1 the next. */
    private static View arrow(int which) {
        // Depth-first order is relied on to put the previous-month arrow first and the next-month
        // arrow second.
        List<View> found = new ArrayList<View>();
        find(CalendarActivity.materialCalendarView, ImageView.class, found);
        return found.get(which);
    }

    private static void tap(CalendarDay date) {
        click(dayView(date));
    }

    private static void click(View view) {
        view.performClick();
        // Runs 500 ms of main-looper time so the month change or selection the click starts has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The titles of the events the list holds. */
    private static List<String> titles() {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < CalendarActivity.eventList.getAdapter().getCount(); i++) {
            // Each adapter item is cast to EventDate; another item type would throw
            // ClassCastException.
            out.add(((EventDate) CalendarActivity.eventList.getAdapter().getItem(i)).getEvent().getTitle());
        }
        return out;
    }

    private static boolean spans(CalendarDay date, Class<?> kind) {
        CharSequence text = dayView(date).getText();
        // False when the day's text is a plain String without spans.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), kind).length > 0;
    }

    private static CheckedTextView dayView(CalendarDay date) {
        List<View> found = new ArrayList<View>();
        find(CalendarActivity.materialCalendarView, CheckedTextView.class, found);
        for (View v : found) {
            try {
                // getMethod only finds public methods, so every CheckedTextView found must have a
                // public getDate, or the lookup throws.
                java.lang.reflect.Method getDate = v.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                // Only a shown view counts, so a cell for the same date on a page that is not
                // visible is skipped.
                if (v.isShown() && date.equals(getDate.invoke(v))) {
                    return (CheckedTextView) v;
                }
            } catch (Exception e) {
                // Any reflection failure ends the search with an IllegalStateException instead of
                // moving on to the next view.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no day " + date);
    }

    private static void find(View view, Class<?> kind, List<View> out) {
        // Visits a view before its children, so views are collected in pre-order.
        if (kind.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), kind, out);
            }
        }
    }
}
