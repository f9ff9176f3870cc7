/*
 * Singleton that shows numbered pins for BukoliLocation items on a GoogleMap, keeps a record per
 * marker id, and passes the tapped location to an OnMarkerSelected callback. resume, or init which
 * calls it, must run before any pin is drawn, because getPin reads the context, font and scale it
 * sets. setGoogleMap must run before addMarker. Pins are drawn from drawable resources with the
 * row number on top and cached as PNG files in the app cache directory, keyed by label, selection
 * and locker flag; clearPinCache removes those files.
 */
package com.obvevex.markafoni.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.model.address.BukoliLocation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BukoliMapManager {

    /**
     * Created lazily on the first getInstance call; after that, all callers share its map,
     * markers, selection and callback.
     */
    private static BukoliMapManager instance;
    private static final LatLng MAP_START_POINT = new LatLng(41.0136, 28.9550);

    private Activity mActivity;
    private Context context;
    private GoogleMap map;
    private boolean mapInitialized;
    private boolean initialized;
    /**
     * This stays 1 until resume sets it to the screen height divided by 1920; a screen 1280 pixels
     * high gives about 0.667.
     */
    private float pinScale = 1;
    private Typeface numbersFont;
    /**
     * Keyed by Marker.getId() so that click events can be mapped back to their location; it is
     * null until the first addMarker.
     */
    private Map<String, MarkerObject> markers;
    private MarkerObject lastSelectedMarkerObject;
    public interface OnMarkerSelected {
        void onMarkerSelected(BukoliLocation locationData);
    }

    private OnMarkerSelected callback;

    private BukoliMapManager() {
    }

    public static BukoliMapManager getInstance() {
        if (instance == null) {
            instance = new BukoliMapManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        resume(activity);
    }

    public void setOnLocationSelectedHandler(OnMarkerSelected onLocationSelectedHandler) {
        this.callback = onLocationSelectedHandler;
    }

    public void setPosition(Double latitude, Double longtitude) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longtitude), 12));
        }
    }

    /**
     * addMarker calls map.addMarker directly, so this must run first; it also installs the click
     * listener that drives selection.
     */
    public void setGoogleMap(GoogleMap gmap) {
        map = gmap;
        map.setBuildingsEnabled(false);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MAP_START_POINT, 12)); // İstanbul merkez koordinatları
        map.setOnMarkerClickListener(markerClickListener);
        mapInitialized = true;
    }

    /**
     * Redrawing every marker as unselected reads or writes a cached pin file for each one.
     */
    private void clearSelectedMarkers() {
        if (markers != null) {
            for (String markerId : markers.keySet()) {
                markers.get(markerId).setSelected(false);
            }
        }
    }

    public void cleanMarkers() {
        if(markers != null) {
            markers.clear();
        }
        if(map != null) {
            map.clear();
        }
        System.gc();
    }

    /**
     * Builds an unselected pin labelled with no, places it at the location with jetonPointName as
     * its title, and records it under the new marker's id. Any exception is caught here, so a
     * failed pin leaves no record.
     */
    public void addMarker(BukoliLocation location, int no) {
        try {
            Bitmap pinBitmap = getPin(Integer.toString(no), false, pinScale, location.isLocker);

            BitmapDescriptor bmd = BitmapDescriptorFactory.fromBitmap(pinBitmap);
            Marker mk = map.addMarker(new MarkerOptions()
                    .icon(bmd)
                    .position(new LatLng(location.latitude, location.longitude))
                    .title(location.jetonPointName));
            MarkerObject mo = new MarkerObject();
            mo.rowNo = no;
            mo.locationData = location;
            mo.marker = mk;
            if (markers == null) {
                markers = new HashMap<String, MarkerObject>();
            }
            markers.put(mk.getId(), mo);
            pinBitmap.recycle();
            System.gc();
        }catch (Exception e){}
    }

    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The selection is updated before the callback, so getSelectedMarker already returns
            // the tapped marker inside the handler.
            selectMarker(marker.getId());
            marker.showInfoWindow();
            MarkerObject selectedMarker = getMarker(marker.getId());
            if(callback != null && selectedMarker != null) {
                callback.onMarkerSelected(selectedMarker.locationData);
            }
            // Returning true consumes the click, so the map skips its default camera move and info
            // window; the showInfoWindow call above opens it explicitly.
            return true;
        }
    };

    /**
     * Links a map Marker to its location and row number. setSelected redraws the icon in the
     * selected or normal colour, and selected stays null until the first setSelected call.
     */
    private class MarkerObject {
        Marker marker;
        BukoliLocation locationData;
        int rowNo;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            Bitmap pinBitmap = getPin(Integer.toString(rowNo), selected, pinScale, locationData.isLocker);
            BitmapDescriptor bmd = BitmapDescriptorFactory.fromBitmap(pinBitmap);
            marker.setIcon(bmd);
            this.selected = selected;

        }

        private Boolean selected;
    }

    public void clearPinCache(Context context) {

        File cacheDir = context.getCacheDir();
        // Only files with the bukoli_icon prefix that getPin writes are removed, so the next
        // getPin call draws those pins afresh.
        for (File tempFile : cacheDir.listFiles()) {
            if (tempFile.getName().toLowerCase().startsWith("bukoli_icon")) {
                tempFile.delete();
            }
        }
    }

    /**
     * Returns the pin image for a label, a selection state and a locker flag. It reads a cached
     * PNG when one exists and otherwise draws and caches a new one. For label 7, selected and
     * locker, the cache file is bukoli_icon_7_selected_locker.png. Selected pins are green for
     * both kinds; unselected pins are pink, or blue for lockers.
     */
    private Bitmap getPin(final String pinText, boolean selected, float scaleSize, boolean isLocker) {


        Bitmap pinBitmap;


        final String pinPath =
                this.context.getCacheDir() + File.separator +
                        "bukoli_icon_" + pinText +
                        (selected ? "_selected" : "") +
                        (isLocker ? "_locker" : "") + ".png";

        File pinIcon = new File(pinPath);
        Bitmap outputBitmap = null;

        if (pinIcon.exists()) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            outputBitmap = BitmapFactoryInstrumentation.decodeFile(pinPath, options);
        } else {

            if (!isLocker) {
                if (selected)
                    pinBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.bukoli_map_pin_green);
                else
                    pinBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.bukoli_map_pin_pink);
            } else {
                if(selected)
                    pinBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.bukoli_map_pin_green);
                else
                    pinBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.bukoli_map_pin_blue);
            }

            // The top-left 85 by 135 pixel region of the drawable is scaled. With pinScale 0.667
            // the pin becomes 56 by 90, and scaleWidth is 56/85, about 0.659, because of the int
            // truncation.
            final int width = 85;
            final int height = 135;
            final int newWidth = (int) (width * scaleSize);
            final int newHeight = (int) (height * scaleSize);
            final float scaleWidth = ((float) newWidth) / width;
            final float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            outputBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Bitmap resizedBitmap = Bitmap.createBitmap(
                    pinBitmap, 0, 0, width, height, matrix, true);

            final Canvas canvas = new Canvas(outputBitmap);
            // The source and destination rectangles are equal, so this copies the resized pin
            // unchanged into the mutable outputBitmap that the label is drawn on.
            canvas.drawBitmap(resizedBitmap, new Rect(0, 0, newWidth, newHeight), new Rect(0, 0, newWidth, newHeight), null);

            if (pinText != null) {
                final Paint textPaint = new Paint();
                textPaint.setTypeface(numbersFont);
                textPaint.setColor(Color.WHITE);
                float scale = context.getResources().getDisplayMetrics().density;
                // The text size is ten density-independent pixels: on a screen with density 3 it
                // is 30 pixels.
                textPaint.setTextSize((int) (10 * scale));
                final Rect boundsRect = new Rect();
                textPaint.getTextBounds(pinText, 0, pinText.length(), boundsRect);
                // Centers the label and shifts it up and left by 3 scaled pixels. For a 56 by 90
                // pin with 20 by 22 text bounds, x is (56-20)/2 = 18 minus 2, giving 16, and y is
                // (90-22)/2 = 34 minus 2, giving 32, which is used as the text baseline.
                final int texX = (int) (((newWidth - boundsRect.width()) / 2) - (3 * scaleSize));
                final int texY = (int) (((newHeight - boundsRect.height()) / 2) - (3 * scaleSize));
                canvas.drawText(pinText, texX, texY, textPaint);
            }
            FileOutputStream out = null;
            boolean pinCreated = false;
            try {
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored; encoding to memory first
                // lets the file be written in one call.
                outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // createNewFile returns false when the file already exists, and then nothing is
                // written. pinCreated records that this call created the file, so a failed write
                // deletes it.
                if (pinIcon.createNewFile()) {
                    pinCreated = true;
                    out = new FileOutputStream(pinIcon);
                    out.write(bos.toByteArray());
                }
            } catch (Exception e) {
                if (pinCreated) {
                    pinIcon.delete();
                }
                ErrorManager.logException("ClientHandleException", e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ignore) {
                    return outputBitmap;
                }

            }

        }
        return outputBitmap;
    }

    public MarkerObject getSelectedMarker() {
        return  lastSelectedMarkerObject;
    }

    private MarkerObject getMarker(String markerId){
        return markers == null ? null : markers.get(markerId);
    }

    /**
     * Every marker's selection is cleared first, so at most one pin shows as selected.
     */
    private void selectMarker(String markerId){
        clearSelectedMarkers();

        this.lastSelectedMarkerObject = getMarker(markerId);
        if(this.lastSelectedMarkerObject != null) {
            getMarker(markerId).setSelected(true);
        }
    }

    /**
     * The application context is kept instead of the activity. pinScale comes from the display
     * height, and the font is loaded from the asset path named by a string resource.
     */
    public void resume(Activity activity) {
        mActivity = activity;
        this.context = mActivity.getApplicationContext();
        numbersFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.open_sans));
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pinScale = ((float)metrics.heightPixels) / 1920.0f;
        initialized = true;
    }

    /**
     * After pause, pins can only be drawn after another resume, because context is null; markers
     * and the map stay in place.
     */
    public void  pause() {
        mActivity = null;
        context = null;
        initialized = false;
    }

    public void destroy(){
        cleanMarkers();
        lastSelectedMarkerObject = null;
        map = null;
        callback = null;
    }

    public boolean isInitialized() {
        return initialized;
    }
    public boolean isMapInitialized() { return mapInitialized; }
}
