// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeInitializationResult): why a player could not start.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why initialising a player failed. The stand-in player needs no installed service, so its only
 * failure is a missing developer key, which the user cannot fix.
 */
public enum YouTubeInitializationResult {
	DEVELOPER_KEY_INVALID;

	/** True when the user could fix the failure (for example by installing something); never so here. */
	public boolean isUserRecoverableError() {
		return false;
	}

	/**
	 * A dialog explaining the failure. A recoverable failure would start its fix for requestCode;
	 * this one is not recoverable, so the dialog only informs.
	 */
	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("The YouTube player could not start (" + name() + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
