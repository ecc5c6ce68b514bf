// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayer): the player contract.
package com.google.android.youtube.player;

/** A video player handed out by a {@link Provider} once it is initialised. */
public interface YouTubePlayer {

	/** Loads the video with this id, ready to play, without starting it. */
	void cueVideo(String videoId);

	/** Something that can be initialised to give a player (a player view or fragment). */
	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	/** Told whether initialising a provider gave a player. */
	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}
}
