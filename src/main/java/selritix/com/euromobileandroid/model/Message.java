/*
 * Immutable view of one push's data Bundle, read once in the constructor; a null Bundle reads like
 * an empty one.
 */
package selritix.com.euromobileandroid.model;

import android.os.Bundle;

import selritix.com.euromobileandroid.enums.PushType;

/**
 * A push message read from the push data. Missing keys read as empty strings.
 */
public class Message {
    private final String pushId;
    private final String message;
    private final String url;
    private final String mediaUrl;
    private final PushType pushType;

    public Message(Bundle data) {
        // An empty Bundle here lets each lookup below take its default instead of throwing
        // NullPointerException.
        Bundle bundle = data != null ? data : new Bundle();
        pushId = bundle.getString("pushId", "");
        message = bundle.getString("message", "");
        url = bundle.getString("url", "");
        mediaUrl = bundle.getString("mediaUrl", "");
        // No default is given here: a missing pushType reaches fromString as null, which matches
        // no name and so gives Text.
        pushType = PushType.fromString(bundle.getString("pushType"));
    }

    public String getPushId() {
        return pushId;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public PushType getPushType() {
        return pushType;
    }
}
