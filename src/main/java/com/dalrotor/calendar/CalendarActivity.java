/*
 * Shows a month calendar above a list of events and keeps the two in step. onCreate parses each
 * event's start date from CannonData, marks those days on the calendar, and picks a start day from
 * the intent, DataHolder or the first event. Date taps, month swipes and list scrolling each lead
 * into filterEventsByDay, filterEventsByMonth or filterDatesAfter. Those methods prune
 * fEventDateList, rebuild the adapter over it and redraw the calendar decorators. eventDateList
 * keeps every parsed event and is copied into fEventDateList before each filter, because the
 * filters only remove entries. Much of the shared state, including the calendar widget and the
 * current date, sits in static fields.
 */
package com.dalrotor.calendar;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotor.asyncs.CannonData;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.dalrotor.utils.DimensionUtils;

public class CalendarActivity extends AppCompatActivity {
    private RelativeLayout header;
    private View view;

    public CalendarRowAdapter adapter;
    private Context context;
    public static TextView monthDate, circleDate;
    private Calendar gCalendar;
    private SimpleDateFormat simpleDateFormat;
    /**
     * One CalendarDay per event whose start date parsed, in dataArray order, so a day appears once
     * for each event on it. hasDate and filterDatesAfter read this list.
     */
    private ArrayList<CalendarDay> gDates = new ArrayList<>();
    private ArrayList<CalendarDay> fDates = new ArrayList<>();
    private ArrayList<ObjectModel> dataArray = new ArrayList<>();
    /**
     * Every event with a parsed date, paired with its day. It is built once in onCreate and only
     * read afterwards, so it is the source that each filter copies from.
     */
    private List<EventDate> eventDateList = new ArrayList<>();
    public static ListView eventList;
    /**
     * Working list handed to each new CalendarRowAdapter. The filters remove entries from it in
     * place, so callers replace it with a fresh copy of eventDateList before filtering again.
     */
    List<EventDate> fEventDateList = new ArrayList<>();

    public static Animation fadeIn, fadeOut;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    private CalendarDay gCalendarDay;
    private int rowLayoutId;
    public static double density;

    public static MaterialCalendarView materialCalendarView;
    /**
     * mLastFirstVisibleItem holds the list's top row index from the previous scroll callback;
     * comparing it with the new index gives the scroll direction.
     */
    public static int orientation, sFirstVisibleItem, mLastFirstVisibleItem;
    public static boolean isLandscape = false, tabletSize, phone = false;
    /**
     * currentDate is the day the list is anchored to, and a tap on a day without events falls back
     * to it.
     */
    public static CalendarDay day, maxMonth, currentDate;
    public static RelativeLayout line;
    public static int paddingHeight;
    private LinearLayout secondPanel;
    public static Configuration config;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        secondPanel = (LinearLayout) findViewById(R.id.second_panel);
        context = this;
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        header = (RelativeLayout) findViewById(R.id.header_one);

        // Read from a resource bool, so the value follows the resource qualifiers of the device.
        tabletSize = context.getResources().getBoolean(R.bool.isTablet);

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        // Devices whose resources set portrait_only are locked to portrait and flagged as a phone.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            phone = true;
        }
        // Entry transition; onOptionsItemSelected and onBackPressed play the reverse pair on exit.
        overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out);
        rowLayoutId = R.layout.row_model;

        density = getScreenDensity();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        orientation = getScreenOrientation();

        System.out.println("orientation " + orientation);

        if (tabletSize) DimensionUtils.dpToPx(220, this);
        else DimensionUtils.dpToPx(400, this);

        screenHeight = height;
        DimensionUtils.dpToPx(48, this);

        getScreenOrientation();
        if (!tabletSize) {
            getWindowManager().getDefaultDisplay().getHeight();
            secondPanel.getLayoutParams();
        }

        String eventsString;
        // Event data is read from CannonData's static fields rather than from the intent, and
        // dataArray replaces the empty list the field started with.
        eventsString = CannonData.eventsString;
        dataArray = CannonData.dataArray;

        eventList = (ListView) findViewById(R.id.event_list);
        eventList.setDivider(null);
        eventList.setDividerHeight(0);

        List<CalendarDay> dates = new ArrayList<>();
        CharSequence[] weekdayslabel = {"s", "m", "t", "w", "t", "f", "s"};

        materialCalendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        materialCalendarView.setTopbarVisible(true);
        materialCalendarView.setTitleMonths(R.array.custom_months);
        materialCalendarView.setWeekDayLabels(R.array.custom_weekdays);
        // Tiles split half the display height across nine rows and the full width across eight
        // columns. With integer division on a 1080x1920 display, that is 1920/2/9 = 106 px high
        // and 1080/8 = 135 px wide.
        materialCalendarView.setTileHeight(height / 2 / 9);
        materialCalendarView.setTileWidth(width / 8);

        // Today is selected first. filterEventsByDay below reads the widget's selection, so this
        // selection sets the day its first filter starts from.
        gCalendar = Calendar.getInstance();
        materialCalendarView.setCurrentDate(gCalendar.getTime());
        materialCalendarView.setSelectedDate(gCalendar.getTime());

        // A date in the intent wins. DataHolder is read only when the intent carries no extras at
        // all, and it is reset afterwards so that date is used once.
        String selectedDate = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            selectedDate = extras.getString("date", "");
        else if (DataHolder.date != null) {
            selectedDate = DataHolder.date;
            DataHolder.resetAll();
        }
        day = null;

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        circleDate = (TextView) findViewById(R.id.date_circle);

        // Only the leading yyyy-MM-dd part of getFrom() must parse, since DateFormat.parse(String)
        // may stop before the end of the text. An event that fails to parse is logged and left out
        // of every list.
        for (ObjectModel event : dataArray) {
            EventDate newEvent = new EventDate();
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                gCalendar.setTime(simpleDateFormat.parse(event.getFrom()));
                gCalendarDay = CalendarDay.from(gCalendar);
                gDates.add(gCalendarDay);
                newEvent.setEvent(event);
                newEvent.setDate(gCalendarDay);
                eventDateList.add(newEvent);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The start date is the first event in dataArray order, not necessarily the earliest; with
        // no parsable event date it is today.
        currentDate = gDates.isEmpty() ? CalendarDay.today() : gDates.get(0);

        // Every event day starts dark; later calls to filterDatesAfter split the days into dark
        // and grey.
        EventDecorator decorator = new EventDecorator(Color.parseColor("#041E37"), gDates, context);
        materialCalendarView.addDecorators(decorator);
        circleDate.setText(String.valueOf(currentDate.getDay()));
        // The copy is needed because filterEventsByDay removes entries from it.
        fEventDateList = new ArrayList<>(eventDateList);

        // Today is still the widget's selection here, so the filter keeps events on today plus
        // events after today that fall in currentDate's month, then splits the decorations around
        // currentDate.
        if (day == null) {
            day = currentDate;
            filterEventsByDay(currentDate);
            SelectedEventDecorator selectedDecorator = new SelectedEventDecorator(context, currentDate, 0);
            materialCalendarView.addDecorator(selectedDecorator);
        } else {
            filterEventsByDay(day);
            SelectedEventDecorator selectedDecorator = new SelectedEventDecorator(context, day, 0);
            materialCalendarView.addDecorator(selectedDecorator);
        }

        // A month swipe restarts from the full event list and resets the scroll tracker, so the
        // month filter never works on a list already narrowed to a day.
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                fEventDateList = new ArrayList<>(eventDateList);
                mLastFirstVisibleItem = 0;
                filterEventsByMonth(date);
            }
        });

        // A passed-in date moves both the shown month and the selection to it. If it cannot be
        // parsed, day keeps the value it was given above.
        if (selectedDate.length() > 0) {
            try {
                gCalendar.setTime(simpleDateFormat.parse(selectedDate));
                day = CalendarDay.from(gCalendar);
                materialCalendarView.setCurrentDate(day);
                materialCalendarView.setSelectedDate(day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SelectedEventDecorator selectedDecorator = new SelectedEventDecorator(context, day, 0);
            materialCalendarView.addDecorator(selectedDecorator);
        } else {
            // Without a passed date, day records the month the widget shows before the widget
            // jumps to currentDate.
            day = materialCalendarView.getCurrentDate();
            materialCalendarView.setCurrentDate(currentDate);
            materialCalendarView.setSelectedDate(currentDate);
        }

        // The tap listener is attached only after the start selection is set above. On a day
        // without events the selection is moved back before filterEventsByDay runs, because that
        // method reads the widget's selected date rather than the day of its argument.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                if (!hasDate(date)) {
                    materialCalendarView.setSelectedDate(currentDate);
                    fEventDateList = new ArrayList<>(eventDateList);
                    filterEventsByDay(currentDate);
                    materialCalendarView.addDecorators(new SelectedEventDecorator(context, currentDate, 1));
                } else {
                    // On a day with events the widget already holds the tapped date as its
                    // selection, so the filter starts from it.
                    currentDate = date;
                    circleDate.setText(String.valueOf(date.getDay()));
                    fEventDateList = new ArrayList<>(eventDateList);
                    filterEventsByDay(date);
                    materialCalendarView.addDecorator(new SelectedEventDecorator(context, date, 0));
                }
            }
        });

        mLastFirstVisibleItem = 0;
        eventList.setFooterDividersEnabled(false);
        eventList.setHeaderDividersEnabled(false);

        // The adapter wraps fEventDateList, the same list the filters prune.
        adapter = new CalendarRowAdapter(context, rowLayoutId, fEventDateList);
        eventList.setAdapter(adapter);
        // Keeps the calendar selection in sync with the topmost visible event while scrolling
        eventList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                sFirstVisibleItem = firstVisibleItem;
                // Scrolling down (the top index grew) follows the new top row. Rows are read from
                // CalendarRowAdapter.events by list position, and the selection moves when the
                // row's date differs from it.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                        circleDate.setText(String.valueOf(CalendarRowAdapter.events.get(firstVisibleItem).getDate().getDay()));
                        // filterDatesAfter runs only when the top row's day differs from the
                        // selection, so scrolling through one day's events does not redraw the
                        // decorators.
                        if (!materialCalendarView.getSelectedDate().equals(CalendarRowAdapter.events.get(firstVisibleItem).getDate())) {
                            materialCalendarView.setSelectedDate(CalendarRowAdapter.events.get(firstVisibleItem).getDate());
                            filterDatesAfter(CalendarRowAdapter.events.get(firstVisibleItem).getDate());
                        }
                    System.out.println("DATES materialCalendarView.getSelectedDate() " + materialCalendarView.getSelectedDate());
                    System.out.println("DATES CalendarRowAdapter.events.get(firstVisibleItem).getDate() " + CalendarRowAdapter.events.get(firstVisibleItem).getDate());
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    // Reaching row 0 from row 1 uses row 0, and any other upward move the new top
                    // row; that branch swallows IndexOutOfBoundsException.
                    if (firstVisibleItem == 0 && mLastFirstVisibleItem == 1) {
                            circleDate.setText(String.valueOf(CalendarRowAdapter.events.get(0).getDate().getDay()));
                            if (!materialCalendarView.getSelectedDate().equals(CalendarRowAdapter.events.get(0).getDate())) {
                                materialCalendarView.setSelectedDate(CalendarRowAdapter.events.get(0).getDate());
                                filterDatesAfter(CalendarRowAdapter.events.get(0).getDate());
                            }
                        System.out.println("DATES materialCalendarView.getSelectedDate() " + materialCalendarView.getSelectedDate());
                        System.out.println("DATES CalendarRowAdapter.events.get(0).getDate() " + CalendarRowAdapter.events.get(0).getDate());
                    }
                    else {
                        try {
                                circleDate.setText(String.valueOf(CalendarRowAdapter.events.get(firstVisibleItem).getDate().getDay()));
                                if (!materialCalendarView.getSelectedDate().equals(CalendarRowAdapter.events.get(firstVisibleItem).getDate())) {
                                    materialCalendarView.setSelectedDate(CalendarRowAdapter.events.get(firstVisibleItem).getDate());
                                    filterDatesAfter(CalendarRowAdapter.events.get(firstVisibleItem).getDate());
                                }

                            System.out.println("DATES materialCalendarView.getSelectedDate() " + materialCalendarView.getSelectedDate());
                            System.out.println("DATES CalendarRowAdapter.events.get(firstVisibleItem).getDate() " + CalendarRowAdapter.events.get(firstVisibleItem).getDate());
                        } catch (IndexOutOfBoundsException e) {}
                    }
                }
                // Recorded last, so the next callback compares against this position; an unchanged
                // position takes neither branch.
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
        // Final pass over whatever the widget now has selected: the passed-in date or currentDate.
        // A selection without events falls back to currentDate, with 1 as the decorator's third
        // argument, as in the tap listener.
        CalendarDay d = materialCalendarView.getSelectedDate();

        if (!hasDate(d)) {
            materialCalendarView.setSelectedDate(currentDate);
            filterEventsByDay(currentDate);
            materialCalendarView.addDecorators(new SelectedEventDecorator(context, currentDate, 1));
        } else {
            currentDate = d;
            circleDate.setText(String.valueOf(d.getDay()));
            fEventDateList = new ArrayList<>(eventDateList);
            filterEventsByDay(d);
            materialCalendarView.addDecorator(new SelectedEventDecorator(context, d, 0));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave isLandscape as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            Toast.makeText(this, "LANDSCAPE", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
    }

    /**
     * Compares the day, month and year of the date with each entry of gDates and scans the whole
     * list even after a match. An empty gDates gives false, so every tap is then handled as a day
     * without events.
     */
    private boolean hasDate(CalendarDay date) {
        boolean has = false;
        for (CalendarDay dt : gDates)
            if (date.getDay() == dt.getDay() && date.getMonth() == dt.getMonth() && date.getYear() == dt.getYear()) has = true;
        return has;
    }

    /**
     * Maps a zero-based month index to its Portuguese name, 0 to Janeiro and 11 to Dezembro; any
     * other value gives an empty string.
     */
    public static String getMonth(int month) {
        String monthName = "";
        switch (month) {
            case 0:
                monthName = "Janeiro";
                break;
            case 1:
                monthName = "Fevereiro";
                break;
            case 2:
                monthName = "Março";
                break;
            case 3:
                monthName = "Abril";
                break;
            case 4:
                monthName = "Maio";
                break;
            case 5:
                monthName = "Junho";
                break;
            case 6:
                monthName = "Julho";
                break;
            case 7:
                monthName = "Agosto";
                break;
            case 8:
                monthName = "Setembro";
                break;
            case 9:
                monthName = "Outubro";
                break;
            case 10:
                monthName = "Novembro";
                break;
            case 11:
                monthName = "Dezembro";
                break;
        }
        return monthName;
    }

    /**
     * Splits eventDateList by whether fEvents contains each entry, tested by equals. Dates of
     * contained events are drawn dark and the rest grey. removeDecorators clears everything first,
     * including any selected-day decorator, and only the today decorator is added back. Returns
     * the dark dates, one per contained event.
     */
    private List<CalendarDay> filterDates(List<EventDate> fEvents) {
        List<CalendarDay> filteredPostDates = new ArrayList<>(), filteredPrevDates = new ArrayList<>();

        gCalendar = Calendar.getInstance();
        for (EventDate eventDateGlobal : eventDateList) {
            if (fEvents.contains(eventDateGlobal)) {
                filteredPostDates.add(eventDateGlobal.getDate());
            } else
                filteredPrevDates.add(eventDateGlobal.getDate());
        }
        materialCalendarView.removeDecorators();

        EventDecorator postDecorator = new EventDecorator(Color.parseColor("#041E37"), filteredPostDates, context);
        EventDecorator prevDecorator = new EventDecorator(Color.parseColor("#888888"), filteredPrevDates, context);

        materialCalendarView.addDecorators(postDecorator, prevDecorator, new TodayDayDecorator());
        return filteredPostDates;
    }

    // Event dates after the given day are drawn dark, the others grey
    private List<CalendarDay> filterDatesAfter(CalendarDay date) {
        List<CalendarDay> filteredPostDates = new ArrayList<>(), filteredPrevDates = new ArrayList<>();

        gCalendar = Calendar.getInstance();
        for (CalendarDay dt : gDates) {
            // isBefore is strict, so the given day itself goes grey. With date 10 March and events
            // on 5, 10 and 20 March, only 20 March is dark.
            if (date.isBefore(dt))
                filteredPostDates.add(dt);
            else filteredPrevDates.add(dt);
        }
        // Clearing also drops selected-day decorators added elsewhere, which is why the selected
        // decorator for date is added back below.
        materialCalendarView.removeDecorators();
        EventDecorator postDecorator = new EventDecorator(Color.parseColor("#041E37"), filteredPostDates, context);
        EventDecorator prevDecorator = new EventDecorator(Color.parseColor("#888888"), filteredPrevDates, context);

        materialCalendarView.addDecorators(postDecorator, prevDecorator, new TodayDayDecorator(), new SelectedEventDecorator(context, date, 0));
        return filteredPostDates;
    }

    /**
     * Precondition: fEventDateList should start as a full copy of eventDateList, because this
     * method only removes from it. While the widget has no selection nothing happens, not even the
     * decoration refresh. The parameter hides the static currentDate.
     */
    private void filterEventsByDay(CalendarDay currentDate) {
        if (materialCalendarView.getSelectedDate() != null) {
            for (EventDate eventDate : eventDateList) {
                // && binds tighter than ||, so an event is kept when it falls after the calendar's
                // selected date and in the same month and year as the argument, or exactly on the
                // selected date. The argument supplies only the month and year; the day comes from
                // the widget's selection.
                if (eventDate.getDate().isAfter(materialCalendarView.getSelectedDate()) && currentDate.getMonth() == eventDate.getDate().getMonth() && currentDate.getYear() == eventDate.getDate().getYear() || eventDate.getDate().equals(materialCalendarView.getSelectedDate())) {
                    // The adapter is rebuilt on every pass of the loop, so the list view ends up
                    // with an adapter over the fully pruned list. An empty eventDateList leaves
                    // the adapter as it was.
                    eventList.setAdapter(null);
                    adapter = null;
                    adapter = new CalendarRowAdapter(context, rowLayoutId, fEventDateList);
                    adapter.notifyDataSetChanged();
                    eventList.setAdapter(adapter);
                } else {
                    eventList.setAdapter(null);
                    adapter = null;
                    // remove drops the first entry equal to this event. With 10 March selected and
                    // a March argument, events on 1 March and 2 April are removed here, while
                    // events on 10 and 15 March stay.
                    fEventDateList.remove(eventDate);
                    adapter = new CalendarRowAdapter(context, rowLayoutId, fEventDateList);
                    adapter.notifyDataSetChanged();
                    eventList.setAdapter(adapter);
                }
            }
            // Decorations are split around the argument, not around the widget's selected date.
            filterDatesAfter(currentDate);
        }
    }

    /**
     * Keeps only the events in the month and year of the given day and removes the rest from
     * fEventDateList. It then selects the first remaining event and makes it currentDate. The same
     * precondition on fEventDateList holds as for filterEventsByDay, and the month listener
     * supplies the fresh copy.
     */
    private void filterEventsByMonth(CalendarDay currentDate) {
        for (EventDate eventDate : eventDateList) {
            if (currentDate.getMonth() == eventDate.getDate().getMonth() && currentDate.getYear() == eventDate.getDate().getYear()) {
                eventList.setAdapter(null);
                adapter = null;
                adapter = new CalendarRowAdapter(context, rowLayoutId, fEventDateList);
                adapter.notifyDataSetChanged();
                eventList.setAdapter(adapter);
            } else {
                eventList.setAdapter(null);
                adapter = null;
                fEventDateList.remove(eventDate);
                adapter = new CalendarRowAdapter(context, rowLayoutId, fEventDateList);
                adapter.notifyDataSetChanged();
                eventList.setAdapter(adapter);
            }
        }
        // filterDatesAfter runs before the get(0) calls. In a month with no events the decorations
        // are still refreshed, and the exception leaves the selection unchanged.
        try {
            filterDatesAfter(currentDate);
            // The first remaining entry follows dataArray order, so it need not be the month's
            // earliest event.
            materialCalendarView.setSelectedDate(fEventDateList.get(0).getDate());
            CalendarActivity.currentDate = fEventDateList.get(0).getDate();
            SelectedEventDecorator selectedDecorator = new SelectedEventDecorator(context, fEventDateList.get(0).getDate(), 0);
            materialCalendarView.addDecorator(selectedDecorator);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Display height in pixels, set once in onCreate.
     */
    public static int screenHeight;

    /**
     * Marks one day, today until setDate changes it, with the black selected-date text style. As
     * an inner class it styles through the activity's context, so it works only once onCreate has
     * assigned context.
     */
    public class DatesDecorator implements DayViewDecorator {
        private Drawable drawable;
        private CalendarDay date = CalendarDay.today();

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return date != null && day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.TextAppearance_SelectedDateBlack));
        }

        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }
    }

    /**
     * The date is captured when the decorator is created. filterDatesAfter builds a new one on each
     * call, which keeps the today marker current.
     */
    public class TodayDayDecorator implements DayViewDecorator {

        private CalendarDay date = CalendarDay.today();
        /**
         * Loaded at construction through the activity's context, so instances can be created only
         * after onCreate has assigned context.
         */
        private Drawable drawable = context.getResources().getDrawable(R.drawable.circular_radius_today);

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return date != null && day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.TextAppearance_SelectedTodayDate));
            view.setBackgroundDrawable(drawable);
        }

        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the activity with the reverse of the entry transition. Every item,
        // including that one, is still passed on to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Also writes the static orientation field, so each call refreshes it.
     */
    public int getScreenOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        context.getResources().getConfiguration();
        // Portrait when the display is taller than it is wide, so a square display counts as
        // landscape.
        if (width < height) orientation = Configuration.ORIENTATION_PORTRAIT;
        else orientation = Configuration.ORIENTATION_LANDSCAPE;
        return orientation;
    }

    /**
     * Returns the display's dp-to-pixel scale factor, which is the density in dpi divided by 160;
     * a 480 dpi screen gives 3.0.
     */
    public double getScreenDensity() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.density;
    }

    @Override
    public void onBackPressed() {
        // Plays the same exit transition as the up button in onOptionsItemSelected.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
        finish();
    }
}
