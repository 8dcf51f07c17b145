package com.talnevo.assamese;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the API server from stubs/ on this test's data for each test, on one free loopback port
 * that the api.base.url property hands to ApiClient.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        // The property is chosen once per JVM and then kept, because ApiClient builds its client
        // from the first value it sees. Later tests reuse the same port.
        String url = System.getProperty("api.base.url");
        if (url == null) {
            // Port 0 asks the system for a free port. The socket is closed again before the server
            // binds that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + socket.getLocalPort() + "/";
            }
            System.setProperty("api.base.url", url);
        }
        // A fresh server for each test, so changes such as removed favourites do not carry over
        // into the next test.
        server = new ApiServer(URI.create(url).getPort(), "src/test/resources/data.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // Idling the main looper delivers the Retrofit callbacks that were posted to it.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails if the condition still does not hold once the wait is over.
        assertTrue(condition.getAsBoolean());
    }
}
