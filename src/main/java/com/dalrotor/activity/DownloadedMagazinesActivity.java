/*
 * Walks CannonData's issue lists by index and keeps only the issues that Magazine reports as
 * downloaded. The kept fields are collected into six parallel lists for MagazineMainAdapter. Every
 * CannonData list read here must be at least as long as issueId. Pressing Up closes the screen.
 */
package com.dalrotor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.adapter.MagazineMainAdapter;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.Magazine;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

/**
 * Lists the issues of CannonData that are downloaded on this device, each with a Read button.
 */
public class DownloadedMagazinesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_magazines);
        getSupportActionBar().setTitle(R.string.downloads);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The six lists stay parallel: index i of each list describes the same issue.
        ArrayList<String> title = new ArrayList<String>();
        ArrayList<String> subtitle = new ArrayList<String>();
        ArrayList<String> description = new ArrayList<String>();
        ArrayList<String> thumbUrl = new ArrayList<String>();
        ArrayList<String> filepath = new ArrayList<String>();
        ArrayList<String> id = new ArrayList<String>();

        // The issue's file lives under "<magazine name>/", as MagazineMainAdapter expects.
        String folder = DalroTorApplication.getMagazineName(this) + "/";
        for (int i = 0; i < CannonData.issueId.size(); i++) {
            // split treats folder as a regex. For example, "…/Mag/issue1.pdf" with folder "Mag/"
            // gives ["…/", "issue1.pdf"], and sFile[1] is the name relative to the folder.
            String[] sFile = CannonData.issueFilename.get(i).split(folder);
            // A filename without the folder segment has no relative name, so the issue is left
            // out.
            if (sFile.length < 2) {
                continue;
            }
            // Magazine gets the relative name, and its isDownloaded result decides whether the
            // issue is listed.
            Magazine magazine = new Magazine(sFile[1], CannonData.issueTitle.get(i), CannonData.issueSubtitle.get(i),
                    CannonData.issueId.get(i), "", this);
            if (magazine.isDownloaded()) {
                title.add(CannonData.issueTitle.get(i));
                subtitle.add(CannonData.issueSubtitle.get(i));
                description.add(CannonData.issueSmallDescription.get(i));
                thumbUrl.add(CannonData.issueThumbnail.get(i));
                // The full filename is stored here, not the relative part used for the check.
                filepath.add(CannonData.issueFilename.get(i));
                id.add(CannonData.issueId.get(i));
            }
        }

        ListView list = (ListView) findViewById(R.id.downloaded_list);
        list.setAdapter(new MagazineMainAdapter(this, title, subtitle, description, thumbUrl, filepath, id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
