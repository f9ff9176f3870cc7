/*
 * Handles incoming push messages. onMessageReceived wraps the data Bundle in a Message, shows a
 * notification through generateNotification, and then reports the push id as received. Image
 * pushes fetch their bitmap from the media URL through ConnectionManager before the notification
 * is built; other pushes are shown only when they carry message text. generateNotification picks
 * the activity that a tap opens and posts under a fixed id, so a new push replaces the previous
 * notification. Exceptions thrown while building the notification are caught and printed, so the
 * received report after it still runs.
 */
package com.obvevex.markafoni.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.DeepLinkManager;
import com.obvevex.markafoni.activity.MainActivity;
import com.obvevex.markafoni.util.AppcentLogger;

import selritix.com.euromobileandroid.connection.ConnectionManager;
import selritix.com.euromobileandroid.enums.PushType;
import selritix.com.euromobileandroid.model.Message;
import selritix.com.euromobileandroid.utils.Utils;

public class MarkafoniGcmListenerService extends GcmListenerService {


    @Override
    public void onMessageReceived(String from, Bundle data) {

        Message pushMessage = new Message(data);
        AppcentLogger.debugLog("New push : " + pushMessage.getMessage());
        if (pushMessage.getPushType() == PushType.Image) {

            generateNotification(getApplicationContext(), pushMessage, data, ConnectionManager.getInstance().getBitmap(pushMessage.getMediaUrl()));

        } else if (!TextUtils.isEmpty(pushMessage.getMessage())) {
            generateNotification(getApplicationContext(), pushMessage, data, null);
        }

        // This runs for every push, including text pushes with an empty message that showed
        // nothing.
        MarkafoniApplication.getEuroMobileManager().reportReceived(pushMessage.getPushId());
    }

    private void generateNotification(Context mContext, Message notification, Bundle data, Bitmap bitmap) {
        try {
            Intent intent;
            // A non-empty URL routes the tap to DeepLinkManager with the URL as intent data;
            // otherwise MainActivity opens.
            if (notification.getUrl() != null && !notification.getUrl().isEmpty()) {
                intent = new Intent(mContext, DeepLinkManager.class);
                intent.setData(Uri.parse(notification.getUrl()));
            } else {
                intent = new Intent(mContext, MainActivity.class);
            }

            if (data != null) {
                // The whole push Bundle travels as extras, so the opened activity can read the
                // original payload.
                intent.putExtras(data);
            }

            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // With CLEAR_TOP and SINGLE_TOP, an already running instance of the target is brought
            // forward and the activities above it are finished, instead of a new copy being
            // stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent has
            // its extras replaced by this push's data.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Posting again with id 12 replaces the visible notification rather than adding
            // another one.
            final int NOTIFICATION_ID = 12;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.ic_launcher)
                    .setLights(0xFF00FF, 1000, 1000).setAutoCancel(true).setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setContentIntent(contentIntent);
            mBuilder.setContentTitle(Utils.getAppLabel(getApplicationContext(), ""));

            if (PushType.Image.equals(notification.getPushType())) {
                RemoteViews bigView = null;
                // An image push without text gets a layout with no text view and a fixed prompt as
                // its collapsed text.
                if (TextUtils.isEmpty(notification.getMessage())) {
                    bigView = new RemoteViews(getPackageName(), R.layout.custom_notification_only_image);
                    mBuilder.setContentText("Detaylar i\u00e7in a\u015fa\u011f\u0131 kayd\u0131r\u0131n!");
                } else {
                    bigView = new RemoteViews(getPackageName(), R.layout.custom_notification);
                    bigView.setTextViewText(R.id.textView, notification.getMessage());
                    mBuilder.setContentText(notification.getMessage());
                }

                bigView.setImageViewBitmap(R.id.imageView, bitmap);
                mBuilder.setCustomBigContentView(bigView);
            } else {
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()));
                mBuilder.setContentText(notification.getMessage());
            }
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
