/*
 * Builds the request URL from the encoded zone and product code, reads the body over
 * HttpURLConnection on a new background thread, and parses it as a JSON array. Any exception on
 * the way, whether an encoding error, a non-200 status or unparsable JSON, is caught and kept as
 * text in the response. Success or failure is decided on the worker thread, and the callback then
 * runs through a Handler on the context's main looper.
 */
package com.seltanor.android.api;

import android.content.Context;
import android.os.Handler;

import com.obvevex.markafoni.BuildConfig;
import com.seltanor.android.SeltanorResponse;
import com.seltanor.android.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the recommendations of one zone for one product. executeAsync reads them on its own thread
 * and answers on the main thread: success with a non-empty array, fail otherwise.
 */
public class SeltanorTargetRequest {
    private static final String TARGET_URL = "https://api.seltanor.example/seltanor/target";

    private final Context context;
    private final String zoneId;
    private final String productCode;

    public SeltanorTargetRequest(Context context, String zoneId, String productCode) {
        this.context = context;
        this.zoneId = zoneId;
        this.productCode = productCode;
    }

    public void executeAsync(final SeltanorTargetCallback callback) {
        // Created on the calling thread but bound to the main looper, so the callback runs there
        // whichever thread calls executeAsync.
        final Handler mainHandler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray array = null;
                String error = null;
                try {
                    // Both parameters are URL-encoded as UTF-8, so spaces or ampersands in a code
                    // can't break the query.
                    array = new JSONArray(get(BuildConfig.url(TARGET_URL) + "?zoneId=" + URLEncoder.encode(zoneId, "UTF-8")
                            + "&productCode=" + URLEncoder.encode(productCode, "UTF-8")));
                } catch (Exception e) {
                    error = e.toString();
                }
                final SeltanorResponse response = new SeltanorResponse(array, error);
                // A parsed but empty array counts as a failure too; fail then gets a non-null
                // empty array with a null error.
                final boolean found = array != null && array.length() > 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found) {
                            callback.success(response);
                        } else {
                            callback.fail(response);
                        }
                    }
                });
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any other status becomes an exception, e.g. a 404 ends up as the error text
            // "java.lang.Exception: HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs after a full read and after a thrown status error alike, releasing the
            // connection either way.
            connection.disconnect();
        }
    }
}
