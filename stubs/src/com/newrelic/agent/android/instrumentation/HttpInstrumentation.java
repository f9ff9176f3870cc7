// Stand-in for New Relic's HttpInstrumentation (com.newrelic.agent.android): returns the URLConnection it is given.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
