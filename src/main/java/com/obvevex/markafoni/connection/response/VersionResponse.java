package com.obvevex.markafoni.connection.response;

/**
 * Version settings of one platform inside the configuration custom object.
 */
public class VersionResponse {
    private String version;
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
