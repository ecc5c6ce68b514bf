/*
 * Checks the downloads screen reached from the home screen's side menu. With only folder 2026-12
 * placed on the device, its list has exactly one row, titled Povo Livre 2, and that row's last
 * button starts an ACTION_VIEW for the file. It reuses BigCoverActivityTest's helpers to place the
 * file and follow the menu entry.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadedMagazinesActivityTest {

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
    public void downloadsMenuListsTheIssuesOnTheDeviceAndReadOpensOne() throws Exception {
        Activity home = AppDriver.launch();
        File file = BigCoverActivityTest.downloaded(home, "2026-12");
        Activity downloads = BigCoverActivityTest.menu(home, home.getString(R.string.downloads));
        ListView list = (ListView) downloads.findViewById(R.id.downloaded_list);
        assertEquals(1, list.getCount());
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("Povo Livre 2", ((TextView) row.findViewById(R.id.magazine_title)).getText().toString());
        ViewGroup holder = (ViewGroup) row.findViewById(R.id.btn_holder);
        // The read button is taken to be the last child of the row's button holder.
        holder.getChildAt(holder.getChildCount() - 1).performClick();
        // The viewer intent is looked for on the application's shadow, not the downloads
        // activity's.
        Intent pdf = shadowOf(downloads.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(Uri.fromFile(file), pdf.getData());
    }
}
