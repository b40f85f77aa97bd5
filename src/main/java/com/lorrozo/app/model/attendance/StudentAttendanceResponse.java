/*
 * Holds a success flag, a message and a list of AttendanceResponse day entries, each a day with
 * its isPresent value.
 */
package com.lorrozo.app.model.attendance;

import java.util.List;

public class StudentAttendanceResponse {

    private boolean success;
    private String msg;
    private List<AttendanceResponse> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<AttendanceResponse> getData() {
        return data;
    }
}
