package com.obvevex.markafoni.model.address;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A Bukoli pickup point as the bukoli_coordinates service sends it. lastMapPosition is set by the
 * app (the map centre of the search) and is not part of the JSON.
 */
public class BukoliLocation {
    public String jetonPointCode;
    public String jetonPointName;
    public String address;
    public String cityName;
    public String boroughName;
    public String neighborhoodName;
    public double latitude;
    public double longitude;
    public boolean isLocker;
    /**
     * Distance from the search centre in kilometres; null when the service sent none.
     */
    public Double distance;
    /**
     * One entry per day of the week, Monday first.
     */
    public List<WorkingHour> workingHours;
    public transient LatLng lastMapPosition;

    public double getDistanceAsMeters() {
        return distance * 1000;
    }

    public static class WorkingHour {
        public boolean isWorking;
        public String startHour;
        public String endHour;
    }
}
