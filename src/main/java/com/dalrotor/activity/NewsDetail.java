/*
 * Shows one news or event item. Its title, description, image URL, type, date and link come from
 * the launching intent's extras, or, when there are none, from the static fields of DataHolder if
 * its type is "News". The link picks the header. A link with the first marker tested shows the
 * image, and tapping it opens an embedded web player. A link containing "youtube" shows the
 * YouTube player fragment. Any other link shows only the image. The YouTube callbacks and
 * onActivityResult finish the player setup started in onCreate and read the videoUrl set there,
 * and the description is rendered as HTML in a WebView.
 */
package com.dalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NewsDetail extends ActionBarActivity implements YouTubePlayer.OnInitializedListener{

	private TextView titleTv;
	private TextView dateTv;
	private TextView descriptionTv;
	private String title;
	private String description;
	private String type;
	private String date;
	private String url;
	private ImageView newsImg;
	//for the imageLoader universalLoaderApi
	private DisplayImageOptions options;
	/**
	 * Static reference to the running instance, set in onCreate; the video WebView's error handler
	 * uses it as the context for its toast.
	 */
	public static Context c;
	private ActionBar ab; 
	private LinearLayout titleHeader;
	private WebView webviewVideo;
	private String link = "";

	private YouTubePlayerFragment youTubePlayerFragment;
	private String videoUrl;
	private RelativeLayout limitShadow;
	private RelativeLayout headerContainer;
	
	/**
	 * Request code handed to the YouTube recovery dialog; onActivityResult compares against it to
	 * decide whether to retry initialization.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		c = this;

		// A boolean resource decides whether this screen is locked to portrait.
		if (c.getResources().getBoolean(R.bool.portrait_only)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		Bundle extras = getIntent().getExtras();
		if (extras != null ) {
		     title = extras.getString("title", "");
		     description = extras.getString("description", "");  
		     url = extras.getString("newsImgUrl", "");
		     type = extras.getString("type", "");
		     date = extras.getString("date", "");
		     link = extras.getString("link", "");
		     
		     if(date == null) {
		    	 date = "";
		     }		     
		} else {
		    // Fields are copied from DataHolder only when its type is "News"; the copy happens
		    // before resetAll is called, so the values are already held in this activity's fields.
		    if(DataHolder.type.equals("News")) {
		    	title = DataHolder.title;
		    	description = DataHolder.description;
		    	url = DataHolder.newsImgUrl;
		    	type = DataHolder.type;
		    	date = DataHolder.date;
		    	link = DataHolder.link;
		    	DataHolder.resetAll();
		    }
		}
		ab.setTitle(type);
		headerContainer = (RelativeLayout)findViewById(R.id.header_container);
		limitShadow = (RelativeLayout)findViewById(R.id.limit_shadow);
		titleHeader = (LinearLayout)findViewById(R.id.title_header);
		newsImg = (ImageView)findViewById(R.id.news_detail_img);
		titleTv = (TextView)findViewById(R.id.news_detail_title);
		dateTv = (TextView)findViewById(R.id.news_detail_date);
		titleTv.setText(c.getResources().getString(R.string.news));
		titleTv.setTypeface(NauRecyclerActivity.fontProxima);
		
		webviewVideo = (WebView)findViewById(R.id.webview); 
		youTubePlayerFragment = (YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.youtubeplayerfragment);
		
		// Both video views start hidden and the image starts INVISIBLE, so it still takes its
		// layout space; the branch chosen by the link then reveals only what it needs.
		webviewVideo.setVisibility(View.GONE);
		youTubePlayerFragment.getView().setVisibility(View.GONE);
		
		newsImg.setVisibility(View.INVISIBLE);
		limitShadow.setVisibility(View.VISIBLE);
		
		System.out.println("LINK: " + link);
		if(link.contains("sapo")) {
			newsImg.setVisibility(View.VISIBLE);
			
			// The image loads asynchronously with the shared options from NauRecyclerActivity;
			// both listener callbacks are empty, so nothing reacts to load progress.
			ImageLoader.getInstance().displayImage(url, newsImg, NauRecyclerActivity.options, new SimpleImageLoadingListener() {
			    @Override
			    public void onLoadingStarted(String imageUri, View view) {

			    }

			    @Override
			    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			    }   
			});
			
			try {
				if(url.length() < 1) {
					newsImg.setVisibility(View.GONE);
				} else {
					newsImg.setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {
				newsImg.setVisibility(View.GONE);
			}
			
		} else if(link.contains("youtube")) {
			// The part after the first dash is used as the video id, for example a link
			// "youtube-abc123" splits into ["youtube", "abc123"] and videoUrl becomes "abc123".
			String[] linkParts = link.split("-");
			videoUrl = linkParts[1];
			// In video mode the shadow is removed and the header is set to full width,
			// wrap-content height and zero margins so the player sits flush.
			limitShadow.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			headerContainer.setLayoutParams(params);
			
			youTubePlayerFragment.getView().setVisibility(View.VISIBLE);
			
			try {
				// Initialization is asynchronous: the outcome arrives in onInitializationSuccess
				// or onInitializationFailure, which is why videoUrl must already be set above.
				youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
			} catch(IllegalStateException e) {
				youTubePlayerFragment.getView().setVisibility(View.GONE);
				Toast.makeText(this, String.format("There was an error initializing the YouTubePlayer (%1$s)", e.getMessage()), Toast.LENGTH_LONG).show();
			}
		} else {
			newsImg.setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(url, newsImg, NauRecyclerActivity.options, new SimpleImageLoadingListener() {
			    @Override
			    public void onLoadingStarted(String imageUri, View view) {

			    }

			    @Override
			    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			    }   
			});
		}
		
		// This runs after every branch, so it sets the final image visibility: an empty url hides
		// the image and any other shows it, even in the YouTube branch where it started INVISIBLE;
		// a null url throws and is treated as hidden.
		try {
			if(url.length() < 1) {
				newsImg.setVisibility(View.GONE);
			} else {
				newsImg.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException e) {
			newsImg.setVisibility(View.GONE);
		}
		
		titleTv.setText(title);
		//-> GET ONLY THE FIRST 10 CHARACTERS OF THE DATE SO INSTEAD 2014-08-09 20:48:30 THEN IS GONNA BE ONLY 2014-08-09
		if(date != null) {
			// Only dates longer than ten characters are shown, cut to the first ten; a date of
			// exactly ten characters such as "2014-08-09" hides the date view.
			if(date.length() > 10) {
				dateTv.setVisibility(View.VISIBLE);
				dateTv.setText(date.substring(0, 10));
			} else {
				dateTv.setVisibility(View.GONE);
			}
		}
		
		options = new DisplayImageOptions.Builder()  
		.cacheInMemory(true)  
		.cacheOnDisk(true)  
		.build();

		try {
			// A null title throws on length() and is handled the same way as an empty one, by
			// hiding the title view.
			if(title.length() < 1) {
				titleTv.setVisibility(View.GONE);
			} else {
				titleTv.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException e) {
			titleTv.setVisibility(View.GONE);
		}
		
		WebView webviewDescription = (WebView)findViewById(R.id.news_detail_description);
		webviewDescription.getSettings().setJavaScriptEnabled(true);
		// The description is loaded as an HTML string with JavaScript enabled and an empty base
		// URL.
		webviewDescription.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");

		newsImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps do something only for links with the first marker; the custom client loads
				// followed links inside the same WebView instead of handing them to another app,
				// and shows a toast on a load error.
				if(link.contains("sapo")) {
					webviewVideo.setVisibility(View.VISIBLE);
					
					WebSettings webSettings = webviewVideo.getSettings();
					webSettings.setJavaScriptEnabled(true);
					
					webviewVideo.setWebViewClient(new WebViewClient() {
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
						
						@Override
						public void onPageFinished(WebView view, String url) {
						}
						
						@Override
						public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
							Toast.makeText(c, c.getResources().getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
						}
					});

					// As in the YouTube branch, the second dash-separated piece of the link is the
					// id inserted into the player page URL.
					String[] linkParts = link.split("-");
					
					webviewVideo.loadUrl("http://rd3.videos.sapo.pt/playhtml?file=http://rd3.videos.sapo.pt/"+linkParts[1]+"/mov/24");
					System.out.println("http://rd3.videos.sapo.pt/playhtml?file=http://rd3.videos.sapo.pt/"+linkParts[1]+"/mov/24");
				}
			}
		});
	}
	
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Every menu item, including the home/up button, closes the screen before the call is
    	// passed to the superclass.
    	finish();
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// Recoverable errors show the library's dialog, whose result returns to onActivityResult
		// with RECOVERY_DIALOG_REQUEST; other errors only show a toast.
		if (errorReason.isUserRecoverableError()) {
	        errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
	    } else {
	        String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
	        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
	    }
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// When the player restored its own state the video is not cued again; otherwise cueVideo
		// loads the video without starting playback.
		if (!wasRestored) {
	        player.cueVideo(videoUrl);
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the request code is checked, so initialization is retried whatever result code the
	    // recovery dialog returned.
	    if (requestCode == RECOVERY_DIALOG_REQUEST) {
	        // Retry initialization if user performed a recovery action
	        getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
	    }
	}

	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
	    return (YouTubePlayerView) findViewById(R.id.youtubeplayerfragment);
	}
	
}
