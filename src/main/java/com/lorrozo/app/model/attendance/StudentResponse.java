/*
 * Holds a success flag, a message and the students as StudentData, whose isPresent and score
 * setters let a caller fill them in.
 */
package com.lorrozo.app.model.attendance;

import java.util.List;
import com.lorrozo.app.model.maps.StudentData;

public class StudentResponse {

    private boolean success;
    private String msg;
    private List<StudentData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<StudentData> getData() {
        return data;
    }
}
