/*
 * Tests the home screen's QR button. The button must start the ZBar scanner for a result; each
 * test feeds a scanner result back to the home and reads which screens the home starts, or which
 * toast it shows. setUp marks the camera feature as present before the home is launched, then
 * drains every launch the home made while loading. This draining lets scan() return only the
 * screens caused by that one result.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalrotor.AppDriver;
import com.dalrotor.scanner.ZBarScannerActivity;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private StubServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The feature is set before the home is created, so the home is built with a camera
        // reported.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        home = AppDriver.launch();
        // The loop body is empty because each getNextStartedActivity call removes one intent;
        // looping until null empties the queue.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop anything started while loading
        }
    }

    @After
    public void tearDown() {
        AppDriver.close(home);
        server.stop();
    }

    /** Taps the QR button and returns the scanner's result: the screens the home then starts. */
    private List<Intent> scan(int resultCode, Intent data) {
        home.findViewById(R.id.scanner_btn).performClick();
        // Taking the intent from the for-result queue also proves the scanner was started for a
        // result; the assert then checks its target class.
        Intent scanner = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ZBarScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // Drops the scanner launch from the plain started queue as well, so the list built below
        // holds only screens started after the result.
        shadowOf(home).getNextStartedActivity();
        // Delivers the code and data to the home's result handling as if the scanner had just
        // finished.
        shadowOf(home).receiveResult(scanner, resultCode, data);
        AppDriver.idle();
        List<Intent> started = new ArrayList<Intent>();
        // Each intent is inserted at the front, so the list is in the reverse of the order the
        // queue hands them out.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }

    private List<Intent> scan(String code) {
        // The scanned text travels in the SCAN_RESULT extra of an OK result.
        return scan(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    private static String describe(Intent intent, String... extras) {
        // replaceAll removes everything up to the last dot, so ".activity.NewsDetail" or
        // "com.dalrotor.activity.NewsDetail" both become "NewsDetail"; each requested extra then
        // follows as key=value, and an absent extra prints as null.
        StringBuilder s = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String key : extras) {
            s.append(' ').append(key).append('=').append(intent.getStringExtra(key));
        }
        return s.toString();
    }

    @Test
    public void scannedIssueCodeOpensThatIssue() {
        // The issue number after the path picks the issue, here "Povo Livre 2".
        List<Intent> started = scan("dalrotor-povolivre://Issues/2");
        assertEquals(1, started.size());
        Activity issue = AppDriver.start(started.get(0));
        assertEquals("Povo Livre 2", ((android.widget.TextView) issue.findViewById(R.id.issue_title)).getText().toString());
        AppDriver.close(issue);
        // an issue the list no longer has opens the first issue, not the one opened last (reported slip)
        issue = AppDriver.start(scan("dalrotor-povolivre://Issues/99").get(0));
        assertEquals("Povo Livre 1", ((android.widget.TextView) issue.findViewById(R.id.issue_title)).getText().toString());
        AppDriver.close(issue);
    }

    @Test
    public void newsEventAndVideoCodesOpenTheirItemAndOtherTextIsInvalid() {
        assertEquals("NewsDetail title=Entrevista em vídeo", describe(scan("dalrotor-povolivre://Notícias/12").get(0), "title"));
        List<Intent> event = scan("dalrotor-povolivre://Event/61");
        assertEquals("NewsDetail title=Congresso Nacional", describe(event.get(0), "title"));
        // Event 62 opens the player with the bare video id and the event title, whereas a Vídeos
        // code below passes the full watch URL and no title is checked.
        List<Intent> eventVideo = scan("dalrotor-povolivre://Event/62");
        assertEquals("YoutubeActivity url=Yt2GhIjKl8 title=Jantar de militantes", describe(eventVideo.get(0), "url", "title"));
        List<Intent> video = scan("dalrotor-povolivre://Vídeos/42");
        assertEquals(1, video.size());
        assertEquals("YoutubeActivity url=http://www.youtube.com/watch?v=Yt2GhIjKl8", describe(video.get(0), "url"));

        // A web link, plain text and the app scheme without an id must all start nothing and show
        // the invalid-code toast; resetting first makes the latest toast belong to this scan.
        for (String other : new String[] {"http://www.party.example/qr", "Bom dia", "dalrotor-povolivre://Issues"}) {
            ShadowToast.reset();
            assertEquals(0, scan(other).size());
            assertEquals(other, "Código QR inválido", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // A cancelled scan starts nothing and shows the scanner's ERROR_INFO text as the toast.
        assertEquals(0, scan(Activity.RESULT_CANCELED, new Intent().putExtra("ERROR_INFO", "Câmara ocupada")).size());
        assertEquals("Câmara ocupada", ShadowToast.getTextOfLatestToast());
    }
}
