package com.mivorio.dev712252.app781562;

import org.junit.After;
import org.junit.Before;

/**
 * Serves the sample feed on 127.0.0.1 around each test, as the start does.
 */
public abstract class FeedServerTest {
    protected FeedServer server;

    @Before
    public void serve() throws Exception {
        // serve also points the JVM's http proxy at this server, so the app's plain-http requests
        // reach it.
        server = StartApp.serve(StartApp.SAMPLE_FEED);
    }

    @After
    public void stop() {
        server.stop();
    }
}
