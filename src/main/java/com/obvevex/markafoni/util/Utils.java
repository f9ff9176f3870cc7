package com.obvevex.markafoni.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.activity.UserAgreementPrivacyIncActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Shared helpers for sizes, prices, dates, phone numbers, text styling and height animations.
 * Prices are shown with a decimal comma and " TL", e.g. 129.9 as "129,90 TL"; dates come from the
 * server as "MM/dd/yyyy" and are shown in Turkish.
 */
public final class Utils {

    private static final Locale TURKISH = new Locale("tr", "TR");
    private static final String SERVER_DATE_FORMAT = "MM/dd/yyyy";
    private static final long ANIMATION_DURATION = 300;

    private Utils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static float getPixelScaleFactor(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Manufacturer and model, e.g. "samsung SM-N920C".
     */
    public static String deviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * True for min <= value < max.
     */
    public static boolean between(int value, int min, int max) {
        return value >= min && value < max;
    }

    public static String join(Object[] items, String separator) {
        return StringUtils.join(items, separator);
    }

    public static String formatDoublePrice(double price) {
        return String.format(Locale.US, "%.2f", price).replace(".", ",") + " TL";
    }

    /**
     * A price given as text with a decimal point, e.g. "99.90" becomes "99,90 TL".
     */
    public static String formatPrice(String price) {
        return formatDoublePrice(Double.parseDouble(price));
    }

    public static Calendar convertToDateFromString(String format, String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(format, Locale.ENGLISH).parse(date));
        return calendar;
    }

    /**
     * E.g. "15 Mart Salı".
     */
    public static String convertToFormattedStringFromDate(Context context, Calendar date) {
        return new SimpleDateFormat("d MMMM EEEE", TURKISH).format(date.getTime());
    }

    /**
     * A server date as "15.03.2016". Text that is not a server date is returned as it is.
     */
    public static String formatShortDate(Context context, String date) {
        return reformatServerDate(date, "dd.MM.yyyy");
    }

    /**
     * A server date as "15 Mart". Text that is not a server date is returned as it is.
     */
    public static String formatShortDateForMonth(Context context, String date) {
        return reformatServerDate(date, "d MMMM");
    }

    private static String reformatServerDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, TURKISH).format(convertToDateFromString(SERVER_DATE_FORMAT, date).getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Time left as "2 gün 03:04:05", or "03:04:05" under a day; the clock part in the medium font.
     */
    public static SpannableStringBuilder formatTimeForCampaign(Context context, long seconds) {
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
        String text = days > 0 ? days + " gün " + time : time;
        return setCustomBoldFontToText(context, text, R.string.roboto_medium, text.length() - time.length(), text.length());
    }

    /**
     * Sets the font whose asset path the string resource fontResId holds on text[start, end).
     */
    public static SpannableStringBuilder setCustomBoldFontToText(Context context, String text, int fontResId, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new FontSpan(FontUtils.fromAsset(context, context.getString(fontResId))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The HTML as text whose links open inside the app, on the web page screen titled with the
     * link's text.
     */
    public static SpannableStringBuilder clickableRedirectionLink(final Context context, String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            final String title = text.subSequence(start, end).toString();
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle extras = new Bundle();
                    extras.putString("url", link.getURL());
                    extras.putString("title", title);
                    NavigationHelper.getInstance().startActivity(context, UserAgreementPrivacyIncActivity.class, extras);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Ten digits of a mobile number in the "(532)123 4567" template; fewer digits give the
     * template's beginning, e.g. "(532)12".
     */
    public static String formatNumber(String number, boolean withLeadingZero, boolean withCountryCode) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            if (i == 0) {
                builder.append('(');
            } else if (i == 3) {
                builder.append(')');
            } else if (i == 6) {
                builder.append(' ');
            }
            builder.append(number.charAt(i));
        }
        if (withLeadingZero) {
            builder.insert(0, '0');
        }
        if (withCountryCode) {
            builder.insert(0, "+90 ");
        }
        return builder.toString();
    }

    public static PhoneTemplateTextWatcher getPhoneFormatTextWatcher(EditText editText) {
        return new PhoneTemplateTextWatcher();
    }

    /**
     * Shows the view and grows it from nothing to its full height.
     */
    public static Animation expand(final View view) {
        int parentWidth = ((View) view.getParent()).getWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * Shrinks the view to nothing, then hides it (GONE).
     */
    public static Animation collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * Draws its text in the given typeface.
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
