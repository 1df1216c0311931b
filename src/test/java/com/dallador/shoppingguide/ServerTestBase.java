/*
 * Base for Robolectric UI tests that talk to a local ApiServer. A server starts before each test
 * and publishes its base URL through the api.base.url system property, then stops after the test.
 * Subclasses poll async results with waitUntil and check visibility with shown.
 */
package com.dallador.shoppingguide;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most about five seconds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Idling runs the callbacks posted to the main looper, so responses handed to the UI
            // thread get applied between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A final idle and check lets a condition met during the last sleep still pass; otherwise
        // the test fails here.
        assertTrue(condition.getAsBoolean());
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
