/*
 * Holds a debug flag set to false, and debugLog discards every message.
 */
package selritix.com.euromobileandroid.utils;

import android.support.annotation.NonNull;

public class EuroLogger
{
    public static final boolean DEBUG = false;
    
    public static void debugLog(@NonNull final String message) {
    }
}
