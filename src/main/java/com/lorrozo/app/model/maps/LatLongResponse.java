/*
 * Holds a success flag and one BusData of latitude, longitude and arrived flag, all primitives, so
 * unset fields stay 0 and false.
 */
package com.lorrozo.app.model.maps;

public class LatLongResponse {

    private boolean success;
    private BusData data;

    public boolean isSuccess() {
        return success;
    }

    public BusData getData() {
        return data;
    }

    public static class BusData {

        private double latitude;
        private double longitude;
        private boolean arrived;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public boolean isArrived() {
            return arrived;
        }
    }
}
