/*
 * Holds a success flag and a StopData: a students flag and a list of StudentData, whose isPresent
 * setter lets a caller mark each one.
 */
package com.lorrozo.app.model.maps;

import java.util.List;

public class SendBusLocationResponse {

    private boolean success;
    private StopData data;

    public boolean isSuccess() {
        return success;
    }

    public StopData getData() {
        return data;
    }

    public static class StopData {

        private boolean students;
        private List<StudentData> data;

        public boolean isStudents() {
            return students;
        }

        public List<StudentData> getData() {
            return data;
        }
    }
}
