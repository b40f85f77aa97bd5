/*
 * Two-string request body; when Gson serializes it, the field names date and studentId become the
 * JSON keys.
 */
package com.lorrozo.app.model.timeline;

public class TimeLinePost {

    private String date;
    private String studentId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
