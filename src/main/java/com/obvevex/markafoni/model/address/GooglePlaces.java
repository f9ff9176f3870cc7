/*
 * The nested classes mirror the Places reply level by level, so a caller reaches the coordinates
 * by calling getResult, getGeometry and getLocation in turn. Any level absent from the reply is
 * left null, so each step of that chain can return null.
 */
package com.obvevex.markafoni.model.address;

/**
 * Google Places details reply: {"result": {"geometry": {"location": {"lat", "lng"}}}, "status"}.
 */
public class GooglePlaces {

    public static class Root {
        private Result result;
        private String status;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    /**
     * Latitude and longitude are primitives, so a value absent from the reply reads as 0.0.
     */
    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
