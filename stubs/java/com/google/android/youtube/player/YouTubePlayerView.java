// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayerView): a player view that shows the cued video's id instead of playing it.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The player's screen. There is no video renderer: once initialised, the view gives a player that
 * keeps the cued video id and shows it as text.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	private final TextView screen;
	private Player player;

	public YouTubePlayerView(Context context) {
		this(context, null);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		screen = new TextView(context);
		screen.setTextColor(Color.WHITE);
		screen.setGravity(Gravity.CENTER);
		int padding = (int) (48 * getResources().getDisplayMetrics().density);
		screen.setPadding(padding / 3, padding, padding / 3, padding);
		addView(screen, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		initialize(developerKey, listener, this);
	}

	/** Initialises on behalf of provider (this view, or the fragment that holds it). */
	void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener, YouTubePlayer.Provider provider) {
		if (developerKey == null || developerKey.length() == 0) {
			listener.onInitializationFailure(provider, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
			return;
		}
		if (player == null) {
			player = new Player(screen);
		}
		listener.onInitializationSuccess(provider, player, false);
	}

	/** The player of one view: it keeps the cued video id and shows it. */
	static class Player implements YouTubePlayer {
		private final TextView screen;
		String cuedVideoId;

		Player(TextView screen) {
			this.screen = screen;
		}

		@Override
		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
			screen.setText("YouTube video " + videoId);
		}
	}
}
