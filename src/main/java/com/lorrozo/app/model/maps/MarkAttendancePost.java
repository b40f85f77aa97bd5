/*
 * Setter-only holder pairing a user id and a route id with a list of Attendance entries.
 */
package com.lorrozo.app.model.maps;

import java.util.List;

public class MarkAttendancePost {

    private String userId;
    private String routeId;
    private List<Attendance> attendance;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setAttendance(List<Attendance> attendance) {
        this.attendance = attendance;
    }
}
