/*
 * Tests ServicesActivity when it is launched straight from an intent rather than through the home
 * rows. The list loads asynchronously, so every check first polls until exactly two services are
 * shown. One test opens a service's detail, which must include the contact form. The other shows
 * that, once a first load has run, a later start with the server down still lists the services.
 * setUp clears SampleFourFragment's static field, so no earlier test's contact form carries over.
 */
package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services list, started directly by the host. */
@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {

    private StubServer server;
    /**
     * The launched home serves as the Context for the intents and is closed after each test.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        home = AppDriver.launch();
        // As on a fresh start: no contact form has been opened yet.
        SampleFourFragment.c = null;
    }

    @After
    public void tearDown() {
        AppDriver.close(home);
        server.stop();
    }

    private Activity services() {
        return AppDriver.start(new Intent(home, ServicesActivity.class));
    }

    private static ListView loaded(Activity services) {
        final ListView list = (ListView) services.findViewById(R.id.services_list);
        // The adapter is set only once loading ends; waitFor polls the condition, and the assert
        // fails the test if it never holds.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        return list;
    }

    @Test
    public void servicesAreListedAndOneOpensItsDetailWithTheContactForm() {
        Activity services = services();
        ListView list = loaded(services);
        // The row is built from the adapter with a null convertView, so its texts come straight
        // from the service data.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Gabinete de Estudos", ((TextView) row.findViewById(R.id.service_title)).getText().toString());
        // trim removes surrounding whitespace, so only the description text itself is compared.
        assertEquals("Pedidos de estudos e dados.", ((TextView) row.findViewById(R.id.news_description)).getText().toString().trim());
        // The click goes to the row's image view, which is what opens the detail.
        row.findViewById(R.id.service_image).performClick();

        Activity detail = AppDriver.follow(services);
        assertTrue(detail instanceof NauActivity);
        assertEquals("Gabinete de Estudos", ((TextView) detail.findViewById(R.id.nau_title)).getText().toString());
        // A visible send button shows that the detail carries the contact form.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.form_send).getVisibility());
    }

    @Test
    public void withTheServerDownTheListComesFromTheLastLoad() throws Exception {
        Activity online = services();
        // This first online load is what the offline start below reads its list from.
        loaded(online);
        AppDriver.close(online);
        AppDriver.serverDown();
        ListView list = loaded(services());
        // The first item's toString gives the service title.
        assertEquals("Gabinete de Apoio ao Militante", list.getItemAtPosition(0).toString());
    }
}
