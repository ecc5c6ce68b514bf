package com.dalrotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dalrotor.AppDriver;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.stub.StubServer;
import com.dalrotor.uecplp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherLoadsAndOpensHomeWithARowPerKind() {
        Activity home = AppDriver.launch();
        assertTrue(home instanceof NauRecyclerActivity);
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.product_container);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof ProductsModel) {
                titles.add(((ProductsModel) rows.getChildAt(i)).getProductTitleTv().getText().toString());
            }
        }
        for (int kind : new int[] {R.string.news, R.string.places, R.string.services, R.string.youtube_tag,
                R.string.photo_booth, R.string.events}) {
            assertTrue(titles + " lacks " + home.getString(kind), titles.contains(home.getString(kind)));
        }
        // issues come in one row per issue type
        assertTrue(titles.contains("Jornal") && titles.contains("Suplemento"));
        assertEquals(home.getString(R.string.news), titles.get(0));
    }
}
