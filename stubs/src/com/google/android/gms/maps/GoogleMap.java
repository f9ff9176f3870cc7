// Stand-in for Google Play services maps' GoogleMap (a renderer): draws nothing, keeps its markers and camera and fires its marker click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private int nextMarkerId;
    private LatLng cameraTarget;
    private float cameraZoom;
    private boolean buildingsEnabled = true;
    private OnMarkerClickListener onMarkerClickListener;

    public GoogleMap() {
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (nextMarkerId++), options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** Stand-in only: the markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Stand-in only: where the camera points. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** Stand-in only: the camera zoom. */
    public float getCameraZoom() {
        return cameraZoom;
    }

    /**
     * Stand-in only: a tap on a marker. The listener runs first; unless it returns true, the map's default
     * handling shows the info window and centres the camera on the marker.
     */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
            cameraTarget = marker.getPosition();
        }
    }
}
