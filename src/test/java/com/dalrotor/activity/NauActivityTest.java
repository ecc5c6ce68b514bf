/*
 * Drives the service and place detail screens end to end under Robolectric, against a stub server
 * that each test starts fresh and stops afterwards. `open` launches the home screen, clicks a card
 * in a row chosen by its title resource, and follows the activity that click started. `fillForm`
 * types every contact field and presses send. The service tests then check either the mail the
 * stub recorded or, with the server down, the failure toast. The place test goes from a nearby
 * photo row into the photo pager and pages back to the first photo.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NauActivityTest {

    /**
     * Replaced in every `setUp`, so the mails read back in a test are only those sent during that
     * test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs `@After` even when an assertion failed, so the stub is stopped after every
        // test.
        server.stop();
    }

    /**
     * `row` is a string resource id whose text is the home row's title, and `title` is the card's
     * text. The result is whatever activity the card click started, as found by
     * `AppDriver.follow`.
     */
    private static Activity open(int row, String title) {
        Activity home = AppDriver.launch();
        AppDriver.card(home, home.getString(row), title).performClick();
        return AppDriver.follow(home);
    }

    /**
     * Types fixed values into all four fields before pressing send, so the mail assertions can
     * compare each field with what was typed here. The send finishes later, which is why callers
     * poll with `waitFor` afterwards.
     */
    private static Activity fillForm(Activity detail) {
        ((EditText) detail.findViewById(R.id.form_name)).setText("Maria Lopes");
        ((EditText) detail.findViewById(R.id.form_email)).setText("maria@mail.example");
        ((EditText) detail.findViewById(R.id.form_date)).setText("2027-01-05");
        ((EditText) detail.findViewById(R.id.form_message)).setText("Quero pagar as quotas.");
        detail.findViewById(R.id.form_send).performClick();
        return detail;
    }

    @Test
    public void serviceDetailShowsTheServiceAndSendsItsContactForm() {
        final Activity detail = open(R.string.services, "Gabinete de Estudos");
        // Collects text from the whole root view, so the title and the description are found
        // wherever they sit in the layout.
        List<String> texts = AppDriver.texts(detail.findViewById(R.id.nau_title).getRootView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Gabinete de Estudos", "Pedidos de estudos e dados.")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nau_image).getVisibility());

        fillForm(detail);
        // Polls until the latest toast is the success text. This ordering is what makes the mail
        // read below see the finished send.
        assertTrue(AppDriver.waitFor(() -> detail.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
        // `get(0)` relies on this being the only mail sent in the test. Each field below is
        // checked against what `fillForm` typed, and `service_id` against the id the stub gave
        // this card.
        JsonObject mail = server.mails().get(0);
        assertEquals("22", mail.get("service_id").getAsString());
        assertEquals("Maria Lopes", mail.get("name").getAsString());
        assertEquals("maria@mail.example", mail.get("contact").getAsString());
        assertEquals("2027-01-05", mail.get("date").getAsString());
        assertEquals("Quero pagar as quotas.", mail.get("comments").getAsString());
    }

    @Test
    public void contactFormShowsTheFailureWhenTheServerDoesNotAnswer() throws Exception {
        final Activity detail = open(R.string.services, "Gabinete de Estudos");
        // The server goes down only after the detail screen has loaded, so only the form send
        // meets the failure.
        AppDriver.serverDown();
        fillForm(detail);
        assertTrue(AppDriver.waitFor(() -> detail.getString(R.string.send_failure).equals(ShadowToast.getTextOfLatestToast())));
        // After the failure the progress spinner must be hidden again, not left showing.
        assertEquals(View.GONE, detail.findViewById(R.id.form_spinner).getVisibility());
    }

    @Test
    public void placeDetailListsItsNearbyPhotosAndThePagerShowsTheirTitleAndAuthor() {
        Activity detail = open(R.string.places, "Sede Nacional");
        assertEquals("Sede Nacional", ((TextView) detail.findViewById(R.id.nau_title)).getText().toString());
        ListView photos = (ListView) detail.findViewById(R.id.nearby_list);
        assertEquals(2, photos.getAdapter().getCount());
        // Builds row 1 straight from the adapter, so the check does not depend on which rows the
        // `ListView` has laid out.
        View row = photos.getAdapter().getView(1, null, photos);
        assertEquals("Basílica", ((TextView) row.findViewById(R.id.menuTitle)).getText().toString());
        // Clicking the second photo's logo opens the pager at that photo, which is why the first
        // title checked is that photo's.
        row.findViewById(R.id.menu_logo).performClick();

        Activity pager = AppDriver.follow(detail);
        TextView title = (TextView) pager.findViewById(R.id.photo_title);
        TextView author = (TextView) pager.findViewById(R.id.photo_author);
        assertEquals("Basílica", title.getText().toString());
        // `endsWith` is used because the author text carries more text before the name.
        assertTrue(author.getText().toString().endsWith("Rui Costa"));
        ((ViewPager) pager.findViewById(R.id.header_pager)).setCurrentItem(0);
        // Runs pending main-looper work so that the page change reaches the title and author
        // views. Those views were fetched once before the swipe and are expected to be updated in
        // place.
        AppDriver.idle();
        assertEquals("Jardim da Estrela", title.getText().toString());
        assertTrue(author.getText().toString().endsWith("Ana Silva"));
    }
}
