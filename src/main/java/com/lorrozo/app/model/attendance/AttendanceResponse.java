/*
 * One day's attendance entry; the constructor sets only the day, leaving isPresent at 0.
 */
package com.lorrozo.app.model.attendance;

public class AttendanceResponse {

    private String day;
    private int isPresent;

    public AttendanceResponse(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public int getIsPresent() {
        return isPresent;
    }
}
