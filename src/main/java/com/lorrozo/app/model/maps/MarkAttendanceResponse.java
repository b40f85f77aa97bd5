/*
 * Holds only a success flag, with no message or data.
 */
package com.lorrozo.app.model.maps;

public class MarkAttendanceResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
