// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayerFragment): a fragment whose view is a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment holding one {@link YouTubePlayerView}. It can be initialised before its view exists;
 * the listener is then called once the view is made.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

	private YouTubePlayerView playerView;
	private String pendingKey;
	private YouTubePlayer.OnInitializedListener pendingListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		playerView = new YouTubePlayerView(getActivity());
		if (pendingListener != null) {
			YouTubePlayer.OnInitializedListener listener = pendingListener;
			pendingListener = null;
			playerView.initialize(pendingKey, listener, this);
		}
		return playerView;
	}

	@Override
	public void onDestroyView() {
		playerView = null;
		super.onDestroyView();
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		if (playerView == null) {
			pendingKey = developerKey;
			pendingListener = listener;
		} else {
			playerView.initialize(developerKey, listener, this);
		}
	}
}
