package com.beldevex.mastercard.crypto;

import android.util.Base64;

public class CryptoUtil {

    // Encrypted bytes travel in the request JSON as one line of Base64
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
