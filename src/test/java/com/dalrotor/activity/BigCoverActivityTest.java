/*
 * Exercises the issue cover screen of the magazine section. The screen is opened from the home
 * screen's Jornal row, from the side menu, or with no extras. The tests narrow its list with the
 * filter dialog, download an issue while watching the progress ring, read it through a PDF viewer
 * intent, cancel a download and remove an issue. The static helpers find home rows by title, tap
 * menu entries, put a downloaded issue in place by copying stubs/data/issue.pdf to its path, and
 * press the filter and remove dialogs; DownloadedMagazinesActivityTest reuses several of them. The
 * list is read from BigCoverActivity's static recList, so it shows whichever cover was created
 * last.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.microapp.OptionsFilterModel;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BigCoverActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home screen's title row titled title; its card list is the next child. */
    static ProductsModel title(Activity home, String title) {
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.product_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i);
            // Only ProductsModel children are title rows; the card-list containers between them
            // are skipped.
            if (v instanceof ProductsModel && ((ProductsModel) v).getProductTitleTv().getText().toString().equals(title)) {
                return (ProductsModel) v;
            }
        }
        // Throwing here fails the test with the missing title, instead of with a null error
        // further on.
        throw new AssertionError("no row " + title);
    }

    static RecyclerView row(Activity home, String title) {
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.product_container);
        // The card list's container comes right after its title row, and its RecyclerView is that
        // container's first child; for example, a title at index 2 puts the container at index 3.
        return (RecyclerView) ((ViewGroup) rows.getChildAt(rows.indexOfChild(title(home, title)) + 1)).getChildAt(0);
    }

    /** Taps the side-menu entry titled title and follows the screen it opens. */
    static Activity menu(Activity home, String title) {
        ListView list = (ListView) home.findViewById(R.id.menu1);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(title)) {
                // Clicks with a null view, position i and id i; the 400 ms of looper time lets any
                // work the click delayed run before AppDriver.follow reads the started screen.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                return AppDriver.follow(home);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Opens the cover of the first "Jornal" issue (Povo Livre 1) through the row's "see all". */
    static BigCoverActivity seeAllJornal(Activity home) {
        title(home, "Jornal").getSeeAllBtn().performClick();
        return (BigCoverActivity) AppDriver.follow(home);
    }

    /** The downloaded file of an issue, "<files>/magazines/" + the part after "povolivre/". */
    static File issueFile(Activity a, String folder) {
        return new File(a.getFilesDir(), "magazines/" + folder + "/issue.pdf");
    }

    static File downloaded(Activity a, String folder) throws Exception {
        File f = issueFile(a, folder);
        // mkdirs runs first because Files.copy does not create parent folders; without
        // REPLACE_EXISTING the copy throws if the file exists, so a folder can be placed again
        // only after its file is removed.
        f.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File("stubs/data/issue.pdf").toPath(), f.toPath());
        return f;
    }

    static String button(Activity cover) {
        return ((TextView) cover.findViewById(R.id.action_btn_text)).getText().toString();
    }

    static void filter(BigCoverActivity cover, String choice) {
        cover.findViewById(R.id.filter).performClick();
        // The filter button shows an OptionsFilterModel dialog, taken as the latest dialog, and
        // its optionsList is read directly.
        OptionsFilterModel dialog = (OptionsFilterModel) ShadowDialog.getLatestDialog();
        ListView options = dialog.optionsList;
        // Every option equal to choice is clicked; an unknown choice clicks nothing and shows up
        // only in the asserts that follow.
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemAtPosition(i).equals(choice)) {
                options.performItemClick(null, i, i);
            }
        }
        AppDriver.idle();
    }

    static void confirmRemove(BigCoverActivity cover) {
        // sample_btn is the remove button, visible only while the issue is on the device; it asks
        // for confirmation, which the positive button gives.
        cover.findViewById(R.id.sample_btn).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void issueCardOpensItsCoverAndTheFilterNarrowsToDownloaded() throws Exception {
        Activity home = AppDriver.launch();
        // Folder 2026-11 is in place before the cover opens, so the downloaded filter keeps one of
        // the two issues.
        downloaded(home, "2026-11");
        RecyclerView jornal = row(home, "Jornal");
        // Child 1 of the Jornal row is the second issue, Povo Livre 2, which is not on the device,
        // so the button offers download.
        jornal.getChildAt(1).findViewById(R.id.card_view).performClick();
        BigCoverActivity cover = (BigCoverActivity) AppDriver.follow(home);
        assertEquals("Povo Livre 2", ((TextView) cover.findViewById(R.id.issue_title)).getText().toString());
        assertEquals("Dezembro 2026", ((TextView) cover.findViewById(R.id.issue_subtitle)).getText().toString());
        assertEquals("Edição de dezembro.", ((TextView) cover.findViewById(R.id.issue_description)).getText().toString().trim());
        assertEquals(cover.getString(R.string.download), button(cover));
        assertEquals(2, BigCoverActivity.recList.getAdapter().getItemCount());

        // "Já descarregados" leaves one item; the idle before reading child 0 lets the
        // RecyclerView lay out the new rows.
        filter(cover, "Já descarregados");
        assertEquals(1, BigCoverActivity.recList.getAdapter().getItemCount());
        AppDriver.idle();
        assertEquals("Povo Livre 1", ((TextView) BigCoverActivity.recList.getChildAt(0).findViewById(R.id.course_title)).getText().toString());
        filter(cover, "Todos");
        assertEquals(2, BigCoverActivity.recList.getAdapter().getItemCount());
    }

    /** Rebinding the covers leaves no frame listener behind, and each cover is 0.74 as wide as high. */
    @Test
    public void reboundCoversKeepTheirWidthAndLeaveNoFrameListeners() throws Exception {
        seeAllJornal(AppDriver.launch());
        View cover = BigCoverActivity.recList.getChildAt(0).findViewById(R.id.course_img);
        // Reads the tree observer's private pre-draw listener list and counts it with its own size
        // method, so listeners added on each bind and never removed would show as growth.
        Field field = android.view.ViewTreeObserver.class.getDeclaredField("mOnPreDrawListeners");
        field.setAccessible(true);
        Object listeners = field.get(cover.getViewTreeObserver());
        java.lang.reflect.Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        int before = (Integer) size.invoke(listeners);
        // Three rebinds; the count afterwards must equal the count before them.
        for (int i = 0; i < 3; i++) {
            BigCoverActivity.recList.getAdapter().notifyDataSetChanged();
            AppDriver.idle();
        }
        assertEquals(before, size.invoke(listeners));
        // For example, a measured height of 300 gives a width of (int) 222.0 = 222.
        assertEquals((int) (cover.getMeasuredHeight() * 0.74), cover.getLayoutParams().width);
    }

    @Test
    public void downloadFillsTheRingThenTheIssueReadsInThePdfReader() throws Exception {
        BigCoverActivity cover = seeAllJornal(AppDriver.launch());
        assertEquals("Povo Livre 1", ((TextView) cover.findViewById(R.id.issue_title)).getText().toString());
        // The first press starts the download: the button turns to cancel and the meter shows.
        cover.findViewById(R.id.action_btn).performClick();
        assertEquals(cover.getString(R.string.cancel), button(cover));
        assertEquals(View.VISIBLE, cover.findViewById(R.id.meter).getVisibility());

        File file = issueFile(cover, "2026-11");
        // The download counts as done once the issue file exists and its .part file is gone; its
        // length is then compared with the source file.
        assertTrue(AppDriver.waitFor(() -> file.isFile() && !new File(file + ".part").exists()));
        AppDriver.idle();
        // The meter's progress is read from its private firstValue field and is expected to reach
        // 100.
        Field value = cover.findViewById(R.id.meter).getClass().getDeclaredField("firstValue");
        value.setAccessible(true);
        assertEquals(100, value.getInt(cover.findViewById(R.id.meter)));
        assertEquals(new File("stubs/data/issue.pdf").length(), file.length());
        // The button and meter states are checked only after a second of main-looper time has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(cover.getString(R.string.read), button(cover));
        assertEquals(View.GONE, cover.findViewById(R.id.meter).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.sample_btn).getVisibility());

        cover.findViewById(R.id.action_btn).performClick();
        // On a downloaded issue the same button asks for a viewer, through ACTION_VIEW, for the
        // file's URI typed as application/pdf.
        Intent pdf = shadowOf(cover).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(Uri.fromFile(file), pdf.getData());
    }

    @Test
    public void cancelDuringADownloadStopsItAndLeavesNoFile() throws Exception {
        BigCoverActivity cover = seeAllJornal(AppDriver.launch());
        cover.findViewById(R.id.action_btn).performClick();
        // A second press straight after the first cancels the download.
        cover.findViewById(R.id.action_btn).performClick();
        assertEquals(cover.getString(R.string.download), button(cover));
        File file = issueFile(cover, "2026-11");
        // Waits for the .part file to go, then lets real time and looper time both pass, so late
        // work cannot leave either file behind.
        assertTrue(AppDriver.waitFor(() -> !new File(file + ".part").exists()));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(file.exists() || new File(file + ".part").exists());
        assertEquals(cover.getString(R.string.download), button(cover));
        assertEquals(View.GONE, cover.findViewById(R.id.meter).getVisibility());
    }

    @Test
    public void removeAsksThenDeletesTheIssueAndOffersDownloadAgain() throws Exception {
        Activity home = AppDriver.launch();
        // The file is in place before the cover opens, so the cover starts in the read state.
        File file = downloaded(home, "2026-11");
        BigCoverActivity cover = seeAllJornal(home);
        assertEquals(cover.getString(R.string.read), button(cover));
        confirmRemove(cover);
        assertFalse(file.exists());
        assertEquals(cover.getString(R.string.download), button(cover));
        assertEquals(View.GONE, cover.findViewById(R.id.sample_btn).getVisibility());
    }

    /** Remove acts on the issue shown when a filter rebinds the list (setIssuesAdapter and
     * IssueRecyclerAdapter's bind), and the menu entry (course id "0") opens the first issue
     * whichever issue the last visit opened. */
    @Test
    public void removeActsOnTheShownIssueAndTheMenuOpensTheFirst() throws Exception {
        Activity home = AppDriver.launch();
        File first = downloaded(home, "2026-11");
        File second = downloaded(home, "2026-12");
        BigCoverActivity cover = seeAllJornal(home);
        // With the downloaded filter on, remove must delete the shown first issue, 2026-11, and
        // keep 2026-12.
        filter(cover, "Já descarregados");
        confirmRemove(cover);
        assertFalse(first.exists());
        assertTrue(second.exists());

        downloaded(home, "2026-11");
        BigCoverActivity.recList.getChildAt(1).findViewById(R.id.card_view).performClick();
        filter(cover, "Todos");
        confirmRemove(cover);
        assertFalse(second.exists());
        assertTrue(first.exists());
        cover.finish();

        // Opening and leaving the second issue from the home row makes it the last one visited;
        // the menu entry must still open Povo Livre 1.
        row(home, "Jornal").getChildAt(1).findViewById(R.id.card_view).performClick();
        AppDriver.follow(home).finish();
        cover = (BigCoverActivity) menu(home, home.getString(R.string.povo_livre));
        assertEquals("Povo Livre 1", ((TextView) cover.findViewById(R.id.issue_title)).getText().toString());
    }

    /** Started with no extras and no issue held in DataHolder (none, or a news push's), the cover shows the
     * first issue (reported slip: a crash). */
    @Test
    public void startedWithoutExtrasOrAHeldIssueShowsTheFirstIssue() {
        Activity home = AppDriver.launch();
        // Runs once with null and once with "News" held in DataHolder.type; resetAll afterwards
        // keeps this static state from reaching other tests.
        for (String held : new String[] {null, "News"}) {
            DataHolder.type = held;
            Activity cover = AppDriver.start(new Intent(home, BigCoverActivity.class));
            assertEquals("Povo Livre 1", ((TextView) cover.findViewById(R.id.issue_title)).getText().toString());
            AppDriver.close(cover);
        }
        DataHolder.resetAll();
    }
}
