/*
 * Extends SecurePreferences so that typed reads of longs and ints fall back to the caller's
 * default when the parent read throws ClassCastException. The three constructors only pass their
 * arguments through to the parent.
 */
package com.obvevex.markafoni.util;

import android.content.Context;

import com.securepreferences.SecurePreferences;
import com.tozny.crypto.android.AesCbcWithIntegrity;

public class SecurePreferencesOverlay extends SecurePreferences {
    public SecurePreferencesOverlay(Context context) {
        super(context);
    }

    public SecurePreferencesOverlay(Context context, String password, String sharedPrefFilename) {
        super(context, password, sharedPrefFilename);
    }

    public SecurePreferencesOverlay(Context context, AesCbcWithIntegrity.SecretKeys encryptionKey, String sharedPrefFilename) {
        super(context, encryptionKey, sharedPrefFilename);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        // Only ClassCastException is absorbed, and any other exception still propagates. The
        // stored entry is left untouched; the caller simply gets its own default back.
        try {
            return super.getLong(key, defaultValue);
        } catch (ClassCastException cce) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            return super.getInt(key, defaultValue);
        } catch (ClassCastException cce) {
            return defaultValue;
        }
    }
}
