/*
 * Holds a list of routes, each with an overview_polyline whose points field keeps the path as one
 * encoded string.
 */
package com.lorrozo.app.model.maps;

import java.util.List;

public class DirectionApiResponse {

    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {

        private Polyline overview_polyline;

        public Polyline getOverview_polyline() {
            return overview_polyline;
        }
    }

    public static class Polyline {

        private String points;

        public String getPoints() {
            return points;
        }
    }
}
