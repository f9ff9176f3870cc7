/*
 * Robolectric tests of push messages and deep links, run against StubServer. push feeds an Intent
 * straight into the app's GCM listener service. notification then polls the NotificationManager
 * shadow for the resulting notification, and reported checks the status reports the app sent back
 * to the stub server. Deep links start at DeepLinkManager, which hands the link on to another
 * screen; open and follow() step through that chain one screen at a time. The last test shows that
 * links needing a user stop at the home screen's login dialog until the user logs in.
 */
package com.obvevex.markafoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.obvevex.markafoni.activity.BasketActivity;
import com.obvevex.markafoni.activity.DeepLinkManager;
import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.MainActivity;
import com.obvevex.markafoni.activity.MyOrdersActivity;
import com.obvevex.markafoni.activity.OrderDetailActivity;
import com.obvevex.markafoni.activity.ProductDetailActivity;
import com.obvevex.markafoni.service.MarkafoniGcmListenerService;
import com.obvevex.markafoni.service.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import selritix.com.euromobileandroid.activity.PopupActivity;
import stubserver.StubServer;

/** Jobs 32-33: push registration, notifications and the push popup; deep links. */
public class PushDeepLinkJobsTest extends JobTestBase {

    /** Delivers a push to the app's listener service as the push service does, with an Intent carrying its data. */
    static Intent push(String pushId, String message, String url) {
        // The extras mimic a push payload: pushId is what the app reports back, and message
        // becomes the notification text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkafoniGcmListenerService.class)
                .putExtra("from", "sender").putExtra("pushId", pushId).putExtra("message", message);
        // A url extra is added only when given; without one, the notification opens MainActivity,
        // as job32 checks.
        if (url != null) {
            intent.putExtra("url", url);
        }
        // Robolectric does not run services by itself, so the service is created and its start
        // command is run here, in this thread.
        Robolectric.buildService(MarkafoniGcmListenerService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    static boolean reported(String pushId, String status) {
        // Scans every report the stub server received; a push can have several reports, e.g.
        // "received" and later "read", so both pushId and status must match.
        for (JsonObject r : StubServer.pushReports()) {
            if (pushId.equals(r.get("pushId").getAsString()) && status.equals(r.get("status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The notification shown, once it carries this text. */
    static Notification notification(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls the notification with id 12. Both pushes in job32 are read from that id, so the
        // second one is expected to replace the first, and the text check tells them apart.
        waitFor(() -> shadowOf(manager).getNotification(12) != null
                && text.equals(shadowOf(manager).getNotification(12).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        return shadowOf(manager).getNotification(12);
    }

    @Test
    public void job32_pushTokenIsRegisteredAndPushesBecomeNotificationsThatOpenTheirLink() throws Exception {
        launch();
        // Launching only records that RegistrationIntentService was started; the test takes that
        // Intent and runs the service by hand on the next line.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        waitFor(() -> !StubServer.pushTokens().isEmpty());
        // The token the stub server received must equal the InstanceID token for the sender id
        // "YOUR_GCM_SENDER_ID".
        assertEquals(InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken("YOUR_GCM_SENDER_ID", "GCM", null),
                StubServer.pushTokens().get(0));

        push("p1", "Yeni sezon ürünleri geldi", null);
        Notification plain = notification("Yeni sezon ürünleri geldi");
        assertEquals(MainActivity.class.getName(), shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
        // Showing the notification is followed by a "received" report for its pushId.
        waitFor(() -> reported("p1", "received"));

        push("p2", "Oxford Gömlek indirimde", "markafoni://product/1005");
        PendingIntent link = notification("Oxford Gömlek indirimde").contentIntent;
        waitFor(() -> reported("p2", "received"));
        // Sending the notification's PendingIntent starts DeepLinkManager, which starts the
        // product screen; follow() is called once for each of these two screens.
        link.send();
        Activity deepLink = follow();
        assertTrue(deepLink instanceof DeepLinkManager);
        Activity product = follow();
        assertTrue(product instanceof ProductDetailActivity);
        waitFor(() -> texts(product).contains("Corvo Oxford Gömlek"));
    }

    @Test
    public void pushPopupOpensTheMessageUrlAndReportsItRead() {
        String url = StubServer.start() + "/pages/faq";
        Intent intent = new Intent().putExtra("pushId", "p3").putExtra("message", "Sorularınız mı var?").putExtra("url", url);
        Activity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        assertTrue(texts(popup).contains("Sorularınız mı var?"));
        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        // The tap both opens the url as ACTION_VIEW and finishes the popup, and then a "read"
        // report goes to the stub server.
        assertTrue(popup.isFinishing());
        waitFor(() -> reported("p3", "read"));
    }

    /** Opens a link as the system does: DeepLinkManager, then the screen it hands the link to. */
    static Activity open(String link) {
        // setup() runs DeepLinkManager through its start; the screen it hands the link to is
        // picked up by follow().
        Robolectric.buildActivity(DeepLinkManager.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return follow();
    }

    @Test
    public void job33_deepLinksOpenTheirScreensBehindTheLoginGate() {
        // No user is logged in yet, so the basket link lands on the home screen, and its login
        // dialog appears first.
        Activity home = open("markafoni://sepet");
        assertTrue(home instanceof HomepageActivity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin) != null);
        Dialog login = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.etLoginEmail)).setText("deneme@shop.example");
        ((TextView) login.findViewById(R.id.etLoginPassword)).setText("Deneme123");
        login.findViewById(R.id.btnLogin).performClick();
        // After login the basket screen opens, so the link is followed once login succeeds rather
        // than dropped.
        assertTrue(follow() instanceof BasketActivity);

        open("markafoni://orders");
        assertTrue(follow() instanceof MyOrdersActivity);

        // Takes the newest order on the stub server; the list must not be empty, or get(size() -
        // 1) throws.
        String no = StubServer.orders().get(StubServer.orders().size() - 1).get("order_no").getAsString();
        open("markafoni://siparisdetay/" + no);
        Activity detail = follow();
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor(() -> texts(detail).contains("SİPARİŞ NO: " + no));

        Activity campaign = open("markafoni://campaign/camp-ayakkabi");
        waitFor(() -> texts(campaign).contains("Deri Babet"));

        // The search term keeps its non-ASCII letter in the link and still finds the product.
        Activity search = open("markafoni://arama/gömlek");
        waitFor(() -> texts(search).contains("Oxford Gömlek"));

        Activity product = open("markafoni://product/1004");
        assertTrue(product instanceof ProductDetailActivity);
        waitFor(() -> texts(product).contains("Passo Deri Babet"));
    }
}
