/*
 * One student's attendance entry, with setters only: name, userId and an isPresent int, carried
 * inside MarkAttendancePost.
 */
package com.lorrozo.app.model.maps;

public class Attendance {

    private String name;
    private String userId;
    private int isPresent;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsPresent(int isPresent) {
        this.isPresent = isPresent;
    }
}
