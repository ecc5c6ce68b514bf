/*
 * Takes the video source from the extras, or from DataHolder.link after which DataHolder is
 * cleared, and reduces it to a video id. It shows the title and the HTML description, then
 * initializes the player view with this activity as its listener. The id is kept in a field
 * because the player only becomes available in onInitializationSuccess, which cues the video.
 */
package com.dalrotor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays one YouTube video with its title and description. The extras "url", "title" and
 * "description" say what to play; "url" is either a bare video id or a YouTube address. Without
 * extras (a push notification) the video id comes from DataHolder.link.
 */
public class YoutubeActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String url;
        String title = "";
        String description = "";
        // getExtras is null when the intent has no extras, and that case falls back to DataHolder.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys default to "", not null.
            url = extras.getString("url", "");
            title = extras.getString("title", "");
            description = extras.getString("description", "");
        } else {
            url = DataHolder.link;
            // DataHolder is cleared after reading so the push target is not reused by a later
            // screen.
            DataHolder.resetAll();
        }
        // The id must be set before initialize, because the success callback reads it.
        videoId = videoId(url);

        ((TextView) findViewById(R.id.youtube_title)).setText(title);
        ((TextView) findViewById(R.id.youtube_description)).setText(Html.fromHtml(description));

        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
        // Initialization is asynchronous, and its result arrives through this activity's two
        // callbacks.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    /**
     * "abc123", "https://www.youtube.com/watch?v=abc123&t=5", "https://youtu.be/abc123" and
     * "https://www.youtube.com/embed/abc123" all give "abc123".
     */
    private static String videoId(String url) {
        if (url == null) {
            // A null source gives an empty id.
            return "";
        }
        String id = url;
        int v = url.indexOf("v=");
        if (v >= 0) {
            id = url.substring(v + 2);
        } else if (url.contains("/")) {
            id = url.substring(url.lastIndexOf('/') + 1);
        }
        // The id is cut at the first '&', then at any '?', then at any '#'. For example,
        // "abc123&t=5" becomes "abc123".
        for (char end : new char[]{'&', '?', '#'}) {
            int i = id.indexOf(end);
            if (i >= 0) {
                id = id.substring(0, i);
            }
        }
        return id;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // wasRestored means the player brought back its own state, and cueing again would reset
        // it.
        if (!wasRestored) {
            // cueVideo loads the video without starting playback.
            player.cueVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // The failure is shown by the reason's name, and the screen stays open.
        String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
