package com.dalrotor.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalrotor.activity.BigCoverActivity;
import com.dalrotor.model.Magazine;
import com.dalrotor.service.DownloadMagazineService;

/**
 * Removal of downloaded issues.
 */
public class MagazineManager {

    /**
     * Stops a running download of the issue, if any, and deletes its files.
     */
    public static void removeDownloadedMagazine(Context context, Magazine magazine) {
        DownloadMagazineService.cancel(magazine);
        magazine.clearMagazineDir();
    }

    /**
     * Asks for confirmation with the given title and message. On yes the files are
     * removed, and the issue screen's button, if that screen asked, goes back to Download.
     */
    public static void alertRemoveContent(final Context context, String title, String message, final Magazine magazine) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeDownloadedMagazine(context, magazine);
                        if (context instanceof BigCoverActivity) {
                            // The screen's selected magazine becomes the one just removed, and its
                            // button follows it.
                            BigCoverActivity.magazine = magazine;
                            BigCoverActivity.setButtonSet(magazine);
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
