package com.obvevex.markafoni.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvevex.markafoni.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the font files in assets/fonts, each loaded once. The font string resources
 * (open_sans, open_sans_bold, roboto_medium) hold asset paths such as "fonts/opensans.ttf".
 */
public final class FontUtils {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private FontUtils() {
    }

    /**
     * A font by its file name in assets/fonts, e.g. "opensans_semi_light.ttf".
     */
    public static Typeface getTypeFace(Context context, String fontFileName) {
        return fromAsset(context, "fonts/" + fontFileName);
    }

    /**
     * Sets the font at the given asset path, as held by the font string resources.
     */
    public static void setTypeFace(TextView textView, String assetPath) {
        textView.setTypeface(fromAsset(textView.getContext(), assetPath));
    }

    /**
     * Typed views take the bold font when their XML sets android:textStyle="bold", else the
     * regular one.
     */
    public static void setTypeface(AttributeSet attrs, TextView textView) {
        int style = attrs == null ? Typeface.NORMAL : attrs.getAttributeIntValue(ANDROID_NS, "textStyle", Typeface.NORMAL);
        Context context = textView.getContext();
        String assetPath = context.getString((style & Typeface.BOLD) != 0 ? R.string.open_sans_bold : R.string.open_sans);
        textView.setTypeface(fromAsset(context, assetPath));
    }

    static synchronized Typeface fromAsset(Context context, String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
