/*
 * Lazily created singleton that posts push events to the report service: a token subscription, or
 * a received or read report keyed by push id. Each public call builds a small JSON body and hands
 * it to ConnectionManager.post on a fresh thread, so callers never block and learn nothing of the
 * outcome beyond a debug log.
 */
package selritix.com.euromobileandroid;

import org.json.JSONObject;

import com.obvevex.markafoni.BuildConfig;

import selritix.com.euromobileandroid.connection.ConnectionManager;
import selritix.com.euromobileandroid.model.Message;
import selritix.com.euromobileandroid.utils.EuroLogger;

/**
 * Sends the push token and the received/read reports to the push-report service, each on its own thread.
 */
public class EuroMobileManager {
    private static final String SUBSCRIBE_URL = "https://push.euromobile.example/euromobile/subscribe";
    private static final String REPORT_URL = "https://push.euromobile.example/euromobile/report";

    private static EuroMobileManager instance;

    private EuroMobileManager() {
    }

    public static synchronized EuroMobileManager getInstance() {
        if (instance == null) {
            instance = new EuroMobileManager();
        }
        return instance;
    }

    public void subscribe(String token) {
        send(SUBSCRIBE_URL, "token", token, null);
    }

    public void reportReceived(String pushId) {
        send(REPORT_URL, "pushId", pushId, "received");
    }

    public void reportRead(Message message) {
        send(REPORT_URL, "pushId", message.getPushId(), "read");
    }

    /**
     * status is null only for subscribe, so its body carries just the token, while reports add a
     * status field. For example, reportReceived with id p1 sends pushId p1 with status received.
     */
    private void send(final String url, final String key, final String value, final String status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put(key, value);
                    if (status != null) {
                        body.put("status", status);
                    }
                    int code = ConnectionManager.getInstance().post(BuildConfig.url(url), body.toString());
                    EuroLogger.debugLog(url + " -> " + code);
                } catch (Exception e) {
                    // Nothing is retried: a failed post shows only as -1 in the log above, and any
                    // exception thrown while building the body or the address is logged here.
                    EuroLogger.debugLog(url + " failed: " + e);
                }
            }
        }).start();
    }
}
