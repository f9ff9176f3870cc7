/*
 * Obtains a GCM registration token on the IntentService worker thread and hands it to
 * sendRegistrationToServer. That method saves the token in client preferences, then registers it
 * with the push manager and with the analytics manager. If getting the token throws, the failure
 * is only logged and none of these steps runs.
 */
package com.obvevex.markafoni.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.obvevex.markafoni.MarkafoniApplication;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "MarkafoniApp";
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        // The name passed to IntentService names its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on network access, which is why it runs here in onHandleIntent
            // rather than on the main thread.
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.i(TAG, "GCM Registration Token received");
            sendRegistrationToServer(token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }

    }

    private void sendRegistrationToServer(String token) {
        MarkafoniApplication.getClientPreferences().setGcmToken(token);
        MarkafoniApplication.getEuroMobileManager().subscribe(token);
        MarkafoniApplication.getAnalyticsManager().registerGCMTokenToSeltanor(token);

    }


    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
