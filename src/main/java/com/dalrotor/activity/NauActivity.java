/*
 * Reads the id and type from the extras and searches CannonData's category lists for the item
 * matching both. When one is found, it fills the title, the HTML description and the image. The
 * title extra is shown only when nothing matches. A child fragment is then chosen by comparing
 * type with localized category strings, and it receives the id and the final title. Any other type
 * hides the container.
 */
package com.dalrotor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Detail of one card: extras "productId" and "type" (one of the category strings, such as
 * R.string.services or R.string.places) and an optional "title". Title, image and description come
 * from the CannonData item with that id and type. A service also shows its contact form
 * (SampleFourFragment), a place the list of its nearby photos (SampleTwoFragment).
 */
public class NauActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nau);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so callers must always supply
        // them.
        String productId = extras.getString("productId");
        String type = extras.getString("type", "");
        String title = extras.getString("title", "");

        // The type string doubles as the action bar title, so it is the localized category name.
        getSupportActionBar().setTitle(type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView titleTv = (TextView) findViewById(R.id.nau_title);
        TextView descriptionTv = (TextView) findViewById(R.id.nau_description);
        ImageView image = (ImageView) findViewById(R.id.nau_image);

        CoursesModel item = findItem(productId, type);
        if (item != null) {
            // The item's title overrides the extra, and this title is the one passed to the
            // fragment.
            title = item.getTitle();
            // Html.fromHtml renders the markup stored in the description.
            descriptionTv.setText(Html.fromHtml(item.getDescription()));
            ImageLoader.getInstance().displayImage(item.getCourseImgUrl(), image);
        }
        titleTv.setText(title);

        Fragment fragment = null;
        // type must equal the string for the current locale. A type written in another language
        // gets no fragment.
        if (type.equals(getString(R.string.services))) {
            fragment = new SampleFourFragment();
        } else if (type.equals(getString(R.string.places))) {
            fragment = new SampleTwoFragment();
        }
        if (fragment != null) {
            Bundle args = new Bundle();
            args.putString("productId", productId);
            args.putString("title", title);
            fragment.setArguments(args);
            // replace swaps out any fragment the system restored into the container when the
            // activity is recreated.
            getSupportFragmentManager().beginTransaction().replace(R.id.nau_fragment_container, fragment).commit();
        } else {
            findViewById(R.id.nau_fragment_container).setVisibility(View.GONE);
        }
    }

    private static CoursesModel findItem(String productId, String type) {
        // Searched in this order: services, places, news, events, youtube, issues, photobooth. The
        // first item matching both id and type wins, and every list must be non-null.
        List<ArrayList<CoursesModel>> arrays = Arrays.asList(CannonData.servicesArray, CannonData.placeArray,
                CannonData.newsArray, CannonData.eventArray, CannonData.youtubeArray, CannonData.issuesArray,
                CannonData.photoboothArray);
        for (ArrayList<CoursesModel> array : arrays) {
            for (CoursesModel item : array) {
                // An item with the right id but a different type is passed over.
                if (item.getCourseId().equals(productId) && item.getType().equals(type)) {
                    return item;
                }
            }
        }
        return null;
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
