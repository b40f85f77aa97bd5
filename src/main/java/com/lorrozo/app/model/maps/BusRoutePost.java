/*
 * Setter-only holder of one user id for a bus route request.
 */
package com.lorrozo.app.model.maps;

public class BusRoutePost {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
