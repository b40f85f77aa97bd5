/*
 * Setter-only holder of one route id and nothing else.
 */
package com.lorrozo.app.model.maps;

public class LatLongPost {

    private String routeId;

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
