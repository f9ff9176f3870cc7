/*
 * Static helpers for simple alert dialogs, for hiding the soft keyboard and for loading product
 * images through the application's Picasso instance at a size chosen for the image type.
 * getResizedImage takes the first URL of a list, or loads a placeholder drawable.
 * getResizedImageUrl then either appends fixed size parameters to demandware URLs or, for other
 * hosts, rewrites the path with a width from screenResize chosen by device width.
 */
package com.obvevex.markafoni.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.util.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.EnumMap;
import java.util.List;

public final class ViewManager {
    private static final String DEMANDWARE = "demandware";
    private static final int MEDIUM_SCREEN_MIN_WIDTH = 600;
    private static final int BIG_SCREEN_MIN_WIDTH = 1000;
    /**
     * Widths for each image type, in the order big, medium and small screen. getImageWidth indexes
     * this by screen band.
     */
    private static EnumMap<ImageSizeType, Integer[]> screenResize = new EnumMap<>(ImageSizeType.class);

    static {
        screenResize.put(ImageSizeType.DETAIL, new Integer[]{960, 480, 320});
        screenResize.put(ImageSizeType.LIST, new Integer[]{480, 320, 240});
        screenResize.put(ImageSizeType.THUMB, new Integer[]{240, 160, 160});
    }


    /**
     * Generic dialog function
     */
    public static void showSimpleDialog(Activity activity, String header, final String message) {
        showSimpleDialog(activity, header, message, null);
    }

    /**
     * Shows Simple Dialog
     */
    public static void showSimpleDialog(Activity activity, String header, final String message, final DialogInterface.OnDismissListener listener) {

        // A null or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (header != null) {
            builder.setTitle(header);
        }

        builder.setMessage(message);
        // The dialog is not cancelable, so only the single button closes it. That button has no
        // click listener and just dismisses, and the optional listener runs on that dismissal.
        builder.setCancelable(false);
        builder.setPositiveButton("TAMAM", null);

        AlertDialog confDialog = builder.create();
        if (listener != null) {
            confDialog.setOnDismissListener(listener);
        }
        confDialog.show();
    }


    /**
     * hiding the keyboard
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void getResizedImage(List<String> imageUrls, ImageView imageView, ImageSizeType imageSizeType) {
        // A null or empty list, or a null first entry, loads the no-image drawable instead of a
        // URL.
        if (imageUrls != null && !imageUrls.isEmpty() && imageUrls.get(0) != null) {
            getResizedImage(imageUrls.get(0), imageView, imageSizeType);
        } else {
            MarkafoniApplication.getInstance().getPicasso()
                    .load(R.drawable.re_no_image)
                    .into(imageView);
        }
    }


    public static void getResizedImage(String imageUrl, ImageView view, ImageSizeType imageSizeType) {
        String url = getResizedImageUrl(imageUrl, imageSizeType);
        MarkafoniApplication.getInstance().getPicasso()
                .load(url)
                .into(view);
    }


    private static String getResizedImageUrl(String url, ImageSizeType type) {
        // FULL returns the URL unchanged, and url must be non-null for the other types.
        if (type == ImageSizeType.FULL) {
            return url;
        }

        String resizedUrl = null;
        int width = 0;

        // For demandware URLs a "?sfrm=jpg" suffix is removed and fixed width, height and cut-mode
        // parameters are appended. A type with no case here yields null.
        if (url.contains(DEMANDWARE)) {

            switch (type) {
                case DETAIL:
                    resizedUrl = url.replace("?sfrm=jpg", "") + "?sw=660&sh=918&sm=cut";
                    break;
                case LIST:
                    resizedUrl = url.replace("?sfrm=jpg", "") + "?sw=420&sh=630&sm=cut";
                    break;
                case THUMB:
                    resizedUrl = url.replace("?sfrm=jpg", "") + "?sw=240&sh=300&sm=cut";
                    break;
                default:
                    break;
            }

        } else {

            width = getImageWidth(type);

            try {
                resizedUrl = convertImageUrl(url, width);
            } catch (MalformedURLException e) {
                // An unparsable URL falls back to the original.
                resizedUrl = url;
            }
        }
        return resizedUrl;
    }

    private static int getImageWidth(ImageSizeType type) {
        int deviceWidth = MarkafoniApplication.getInstance().getDeviceWidth();
        boolean big, medium, small;
        big = Utils.between(deviceWidth, BIG_SCREEN_MIN_WIDTH, 10000);
        medium = Utils.between(deviceWidth, MEDIUM_SCREEN_MIN_WIDTH, BIG_SCREEN_MIN_WIDTH);
        small = Utils.between(deviceWidth, 0, MEDIUM_SCREEN_MIN_WIDTH);

        // If none of the three band checks is true, index stays 0, the big-screen entry.
        int index = 0;

        if (big) {
            index = 0;
        } else if (medium) {
            index = 1;
        } else if (small) {
            index = 2;
        }

        // Example: a device width that falls in the medium band, with type LIST, gives LIST[1] =
        // 320.
        return screenResize.get(type)[index];
    }

    private static String convertImageUrl(String imageUrl, int width) throws MalformedURLException {

        // Example: a path /img/a.jpg with width 320 becomes mnresize/320/-/img/a.jpg on the same
        // scheme and host. The port and query string are not carried over because only protocol,
        // host and path are used. The path's leading slash is stripped so the joined path has no
        // double slash.
        String scaleImgFunc = "mnresize/" + width + "/-";

        URL url = new URL(imageUrl);
        Uri.Builder builder = new Uri
                .Builder()
                .scheme(url.getProtocol())
                .authority(url.getHost())
                .appendEncodedPath(scaleImgFunc)
                .appendEncodedPath((url.getPath().startsWith("/")) ? url.getPath().substring(1) : url.getPath());
        return builder.build().toString();


    }

}
