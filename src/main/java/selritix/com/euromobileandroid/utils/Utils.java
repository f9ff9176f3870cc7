package selritix.com.euromobileandroid.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Utils {

    /**
     * The application's label as the system shows it, or defaultText when it cannot be read.
     */
    public static String getAppLabel(Context context, String defaultText) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            return context.getPackageManager().getApplicationLabel(info).toString();
        } catch (Exception e) {
            return defaultText;
        }
    }
}
