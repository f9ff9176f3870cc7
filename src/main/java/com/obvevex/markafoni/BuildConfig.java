package com.obvevex.markafoni;

/**
 * Build settings. HOST is the one setting that points every outside host the code names at another machine:
 * when the system property "markafoni.host" is set (e.g. http://127.0.0.1:8080), {@link #url(String)} keeps a
 * given URL's path and query and swaps its scheme and host for it; unset, the given URLs stay as they are.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_MODE = false;
    public static final String APPLICATION_ID = "com.obvevex.markafoni";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String HOST_PROPERTY = "markafoni.host";

    private BuildConfig() {
    }

    public static String url(String given) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return given;
        }
        int schemeEnd = given.indexOf("://");
        int pathStart = given.indexOf('/', schemeEnd + 3);
        return host + (pathStart < 0 ? "" : given.substring(pathStart));
    }
}
