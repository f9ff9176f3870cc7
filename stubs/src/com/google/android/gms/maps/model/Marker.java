// Stand-in for Google Play services maps' Marker: a marker kept by the stand-in GoogleMap (id and title).
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final String title;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.title = options.getTitle();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void showInfoWindow() {
    }
}
