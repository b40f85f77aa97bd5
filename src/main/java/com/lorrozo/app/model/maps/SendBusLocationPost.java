/*
 * Setter-only holder of a position for a route and user. Latitude and longitude are strings here,
 * unlike the doubles in LatLongResponse, so callers convert before setting them.
 */
package com.lorrozo.app.model.maps;

public class SendBusLocationPost {

    private String latitude;
    private String longitude;
    private String routeId;
    private String userId;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
