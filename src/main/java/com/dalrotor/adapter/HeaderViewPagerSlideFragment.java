/*
 * One page of the header banner pager: it shows the banner image for its URL and reacts to taps on
 * it. The page's index in CannonData.headerPhoneImg is stored in the arguments at construction,
 * and a tap selects the matching entry of CannonData.headerLink. A non-empty link is built into a
 * "Header tapped" analytics event passed to NauRecyclerActivity.t; then links with the magazine's
 * in-app scheme open BigCoverActivity for issue ids or CongressoActivity, and any other link goes
 * to WebViewActivity.
 */
package com.dalrotor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.dalrotor.activity.BigCoverActivity;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.WebViewActivity;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.microapp.CongressoActivity;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class HeaderViewPagerSlideFragment extends Fragment {

	String url;
	String mTime;
	Bitmap imageResourceId;
	private Context context;
	/**
	 * Static, so one value is shared by every header page; a tap overwrites it with that page's
	 * index.
	 */
	public static int position;
	DisplayImageOptions options;


	/**
	 * Used when the framework recreates the fragment; url then comes back from the arguments.
	 */
	public HeaderViewPagerSlideFragment() {  }

	@SuppressLint("ValidFragment")
	public HeaderViewPagerSlideFragment(String imgUrl) {
		url = imgUrl;
		// Also kept in the arguments, which the framework hands back when it recreates the page.
		Bundle args = new Bundle();
		args.putString("url", imgUrl);
		// The page's own index: the pager hands in the list's own string, so banners that share an
		// image keep their own links.
		for(int i = 0; i < CannonData.headerPhoneImg.size(); i++) {
			if(CannonData.headerPhoneImg.get(i) == imgUrl) {
				// If the same string object sits at several indices, the last one wins; with no
				// match, no "position" key is stored.
				args.putInt("position", i);
			}
		}
		setArguments(args);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		// The Issues intent is started from this context rather than from getActivity().
		context = NauRecyclerActivity.c;
		url = getArguments() != null ? getArguments().getString("url") : url;

		// Retains the fragment instance across configuration changes; set only on first creation.
		if (savedInstanceState == null) {
			setRetainInstance(true);
		}

		final ImageView image = new ImageView(getActivity());
		// Define ImageView's layout
		ImageLoader.getInstance().displayImage(url, image, options, new SimpleImageLoadingListener(){});
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setAdjustViewBounds(false);
		image.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Replaces the params set just above, so the image fills the page and is centred.
		image.setLayoutParams(params);
		RelativeLayout layout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params1);
		layout.setBackgroundColor(Color.parseColor("#00000000"));
		layout.addView(image);
		// Tagged with the shared static position as it stands when the view is built, not the
		// page's own index.
		image.setTag(position);
		// add Onclick Listener to headerPager
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The static position is shared by all pages, and a page without its index in the
				// arguments leaves the previous value.
				position = getArguments() != null ? getArguments().getInt("position", position) : position;
				// An empty link makes the tap do nothing; headerLink needs an entry at this index
				// or get throws.
				if(CannonData.headerLink.get(position).length() > 0) {
                   NauRecyclerActivity.t.send(new HitBuilders.EventBuilder()
                            .setCategory("Header")
                            .setAction("Header tapped")
                            .setLabel(CannonData.headerLink.get(position))
                            .build());

					// In-app links use the "dalrotor-<magazine>://" scheme; anything else opens in the web view
					if (CannonData.headerLink.get(position).contains("dalrotor-" + NauRecyclerActivity.c.getResources().getString(R.string.magazine_name) + "://")) {
						// Strips the scheme prefix, for example "dalrotor-<name>://Issues/42"
						// becomes "Issues/42" and then "42".
						String id = CannonData.headerLink.get(position).replace("dalrotor-" + context.getResources().getString(R.string.magazine_name) + "://", "");
						if (id.contains("Issues/")) {
							id = id.replace("Issues/", "");
							Intent intent = new Intent(context, BigCoverActivity.class);
							intent.putExtra("productId", id);
							intent.putExtra("type", "Issues");
							context.startActivity(intent);
						} else if (id.contains("congresso") || id.contains("microapp")) {
							Intent intent = new Intent(getContext(), CongressoActivity.class);
							startActivity(intent);
						}
					} else {
						// Links without the in-app scheme, such as plain web addresses, are passed
						// to WebViewActivity.startWithUrl.
						WebViewActivity.startWithUrl(NauRecyclerActivity.c, CannonData.headerLink.get(position));
					}

				}
			}
		});

		return layout;
	}

}
