/*
 * Robolectric tests of MultimediaActivity, the grid of multimedia cards reached from the home side
 * menu, run against a StubServer. open() waits until all eight cards are laid out. The helpers map
 * a card's type id to its first adapter position and an adapter position to a visible child, then
 * click it and read the intent it starts. The tests cover dates and labels on the cards, the
 * viewer each card type opens, the filter dialog, audio play and pause, and failures while the
 * server is down.
 */
package com.dalrotor.microapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MultimediaActivityTest {

    private StubServer server;
    private Activity screen;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the home screen's side menu to the loaded multimedia grid. */
    private void open() {
        Activity home = AppDriver.launch();
        Intent intent = AppDriver.menu(home, home.getString(R.string.multimedia_name));
        screen = AppDriver.start(intent);
        grid = (GridView) screen.findViewById(R.id.list);
        // The 1000dp window from @Config is what lets all eight cards be children at once.
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 8));
    }

    private DataModel item(int position) {
        return (DataModel) grid.getAdapter().getItem(position);
    }

    private int first(String type) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (item(i).getMultimediaTypeId().equals(type)) {
                return i;
            }
        }
        throw new AssertionError("no card of type " + type);
    }

    private View card(int position) {
        // Children exist only for visible positions. Position 5 with first visible position 2 is
        // child 3.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private void click(int position) {
        card(position).findViewById(R.id.card_view).performClick();
        AppDriver.idle();
    }

    private Intent tap(int position) {
        click(position);
        return AppDriver.nextStarted(screen);
    }

    @Test
    public void menuShowsEveryItemAsACardWithItsDate() {
        open();
        String shown = AppDriver.texts(grid).toString();
        // dateStart is in seconds, so it is parsed and multiplied by 1000 for milliseconds. For
        // example, "1500000000" becomes 1500000000000 before formatting. hh is the 12-hour clock
        // in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy, hh:mm");
        for (int i = 0; i < 8; i++) {
            assertTrue(shown, shown.contains(format.format(Long.valueOf(item(i).getDateStart()) * 1000)));
        }
        assertTrue(shown, shown.contains("HINO") && shown.contains("DISCURSO RÁDIO"));
        assertTrue(shown, shown.contains(screen.getString(R.string.file_pdf)));
        // each card keeps its 180dp height in the grid
        assertTrue(card(0).getHeight() >= 180 * screen.getResources().getDisplayMetrics().density);
    }

    @Test
    public void albumBookAndVintageOpenTheirViewers() {
        open();
        // Type "1" is the album card in this data. Its gallery intent must list the album's photo
        // filenames in their order.
        int album = first("1");
        Intent photos = tap(album);
        assertEquals(FullScreenViewPager.class.getName(), photos.getComponent().getClassName());
        ArrayList<String> files = new ArrayList<String>();
        for (DataModel photo : item(album).getPhotos()) {
            files.add(photo.getFilename());
        }
        assertEquals(files, photos.getStringArrayListExtra("imgList"));

        int book = first("3");
        Intent live = tap(book);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + item(book).getFilename(), live.getStringExtra("url"));

        int vintage = first("4");
        Intent one = tap(vintage);
        assertEquals(FullScreenViewPager.class.getName(), one.getComponent().getClassName());
        assertEquals(Arrays.asList(item(vintage).getFilename()), one.getStringArrayListExtra("imgList"));
    }

    @Test
    public void filterKeepsTheChosenKindsAndAudioCardsLeaveTheScreensVideoHidden() {
        open();
        // a choice in a dialog that is then cancelled is dropped
        screen.findViewById(R.id.filter).performClick();
        AppDriver.idle();
        // Albuns is ticked only in a dialog that is then cancelled. If that choice were kept,
        // album cards would also pass the filter below.
        check((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.options_list), "Albuns");
        ShadowDialog.getLatestDialog().cancel();

        // in a window too short for the options they scroll; each row shows its own label and choice
        RuntimeEnvironment.setQualifiers("h120dp");
        screen.findViewById(R.id.filter).performClick();
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.options_list);
        check(options, "Livros");
        check(options, "Hinos & Discursos");
        check(options, "Vintage");
        check(options, "Livros");
        check(options, "Vintage");
        // The ticks run Livros on, Hinos & Discursos on, Vintage on, then Livros off and Vintage
        // off. Only Hinos & Discursos stays chosen, so the grid keeps just the two type "5" cards.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 2));

        assertEquals("5", item(0).getMultimediaTypeId());
        assertEquals("5", item(1).getMultimediaTypeId());
        // Filtered down to audio cards, the screen's videoView stays GONE.
        assertEquals(View.GONE, ((MultimediaActivity) screen).videoView.getVisibility());
    }

    private static void check(ListView options, String label) {
        // The label's index in the adapter is the row it must scroll to.
        int at = ((ArrayAdapter<String>) options.getAdapter()).getPosition(label);
        options.smoothScrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rows are recycled while scrolling. Checking the label catches a row that still shows
        // another option's text before its box is clicked.
        CheckBox box = (CheckBox) options.getChildAt(at - options.getFirstVisiblePosition()).findViewById(R.id.text);
        assertEquals(label, box.getText().toString());
        box.performClick();
    }

    @Test
    public void audioCardPlaysThenPausesThenPlaysAgain() {
        // a call in a state that does not allow it fails, as it throws on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // Both player hooks are set before open(), so they apply to the players the adapter
        // creates later.
        open();
        int audio = first("5");
        MultimediaCardsAdapter adapter = (MultimediaCardsAdapter) grid.getAdapter();

        click(audio);
        assertEquals(screen.getString(R.string.pause), icon(audio));
        // The icon text switches to the pause string while playing and back to the music string
        // when paused. Because invalid-state calls throw, each of the three taps must call the
        // player in a valid order.
        assertTrue(adapter.mp.isPlaying());

        click(audio);
        assertEquals(screen.getString(R.string.music), icon(audio));
        assertTrue(!adapter.mp.isPlaying());

        click(audio);
        assertEquals(screen.getString(R.string.pause), icon(audio));
        assertTrue(adapter.mp.isPlaying());
    }

    private String icon(int position) {
        return ((TextView) card(position).findViewById(R.id.music_icon)).getText().toString();
    }

    @Test
    public void offlineTapShowsAToastAndFailedLoadOffersRetry() throws Exception {
        open();
        AppDriver.serverDown();
        // With the server down, tapping an album card shows the connection toast.
        click(first("1"));
        assertEquals("Não foi possível estabelecer uma ligação", ShadowToast.getTextOfLatestToast());

        // A new MultimediaActivity started with the server down cannot load. Its error arrives
        // asynchronously, so the test waits for the alert before reading its message.
        Activity again = AppDriver.start(new Intent(screen, MultimediaActivity.class));
        assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Unable to connect", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the failed load the grid's adapter stays empty.
        assertEquals(0, ((GridView) again.findViewById(R.id.list)).getAdapter().getCount());
    }
}
