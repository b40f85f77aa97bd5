/*
 * Holds a success flag and a list of routes, each a name and a list of points.
 */
package com.lorrozo.app.model.maps;

import java.util.List;

public class BusRouteResponse {

    private boolean success;
    private List<Route> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Route> getData() {
        return data;
    }

    /**
     * Shares its simple name with DirectionApiResponse.Route in the same package, so code using
     * both must qualify which one it means.
     */
    public static class Route {

        private String routeName;
        private List<Point> locations;

        public String getRouteName() {
            return routeName;
        }

        public List<Point> getLocations() {
            return locations;
        }
    }

    /**
     * Each point pairs a latitude and a longitude with a stand flag; this class only carries the
     * values.
     */
    public static class Point {

        private double latitude;
        private double longitude;
        private boolean stand;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public boolean isStand() {
            return stand;
        }
    }
}
