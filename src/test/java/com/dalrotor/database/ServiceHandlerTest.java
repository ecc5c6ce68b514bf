/*
 * Calls ServiceHandler.makeServiceCall directly, without Robolectric: once against the stub server
 * and once with nothing listening. tearDown stops a server only if one was started and clears the
 * http proxy system properties.
 */
package com.dalrotor.database;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrotor.AppDriver;
import com.dalrotor.stub.StubServer;

import org.junit.After;
import org.junit.Test;

import java.net.URLEncoder;

public class ServiceHandlerTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // System properties live for the whole JVM, so proxy settings are cleared to keep them
        // from reaching later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void getReturnsTheServiceAnswer() throws Exception {
        server = AppDriver.startServer();
        // The query is JSON, URL-encoded into the q parameter; the answer must start with the same
        // service name followed by an array of objects.
        String body = new ServiceHandler().makeServiceCall("http://app.example/admin/services/?q="
                + URLEncoder.encode("{\"News_getForDevice\":{\"amount\":0}}", "UTF-8"), ServiceHandler.GET);
        assertTrue(body, body.startsWith("{\"News_getForDevice\":[{"));
    }

    @Test
    public void nullWhenNothingListens() throws Exception {
        AppDriver.serverDown();
        // Port 1 on localhost has nothing listening, and a failed connection must give null rather
        // than throw.
        assertNull(new ServiceHandler().makeServiceCall("http://127.0.0.1:1/?q=%7B%7D", ServiceHandler.GET));
    }
}
