/*
 * Checks that SocialCardsAdapter fully resets a recycled row when it binds a post from another
 * source. Three posts with different sources and times are bound one after another into the same
 * row, as a ListView does when it reuses views. shown() encodes the visibility of the comments,
 * likes and share boxes as a three-character string of "+" and "-". A fourth post without a source
 * is then bound and clicked, and must start NewsDetail.
 */
package com.dalrotor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrotor.activity.NewsDetail;
import com.dalrotor.model.Post;
import com.dalrotor.uecplp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SocialCardsAdapterTest {

    /**
     * Every counter is filled, so any box that ends up hidden is hidden because of the source, not
     * because its value is missing; the description repeats the source.
     */
    private static Post post(String source, String time) {
        Post post = new Post();
        post.setSource(source);
        post.setPublishedTime(time);
        post.setTitle("t");
        post.setDescription(source);
        post.setComments("1");
        post.setLikes("2");
        post.setShare("3");
        post.setRetweet("4");
        post.setFavorite("5");
        return post;
    }

    /**
     * Reads the boxes in the order comments, likes, share: "-+-", for example, means only likes is
     * visible.
     */
    private static String shown(View row) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.comments, R.id.likes, R.id.share}) {
            out.append(row.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-");
        }
        return out.toString();
    }

    /** A list hands a card back for another post: it shows that post's boxes and time only. */
    @Test
    public void recycledCardShowsOnlyTheNewPostsCountersAndTime() {
        // A plain Activity is enough as the adapter's context and as the starter of the detail
        // screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Post> posts = new ArrayList<Post>();
        posts.add(post("facebook", "1797422400"));
        // This time cannot be parsed, so the row must hide its time.
        posts.add(post("youtube", "not a time"));
        posts.add(post("twitter", "1797508800"));
        SocialCardsAdapter adapter = new SocialCardsAdapter(activity, posts);
        LinearLayout parent = new LinearLayout(activity);

        View row = adapter.getView(0, null, parent);
        assertEquals("+++", shown(row));
        // Passing the row back must return the same view, so the following asserts test a reused
        // row, not a new one.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("-+-", shown(row));
        // The time box was visible for the facebook post; a youtube post with a bad time must hide
        // it again.
        assertEquals(View.GONE, row.findViewById(R.id.card_time).getVisibility());

        adapter.getView(2, row, parent);
        // Twitter shows likes and share but not comments.
        assertEquals("-++", shown(row));
        // For twitter the likes box shows the favorite count, "5", not the likes count, "2".
        assertEquals("5", ((TextView) row.findViewById(R.id.likes_text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.card_time).getVisibility());

        // a post without a source (a photo booth's) opens as a news detail
        posts.add(post(null, null));
        // The description is set after the add; the adapter shares this list and reads it when
        // getView is called.
        posts.get(3).setDescription("Moldura");
        adapter.getView(3, row, parent).findViewById(R.id.card_view).performClick();
        // The shadow records the intent the click started, so its component names the screen that
        // would open.
        assertEquals(NewsDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
