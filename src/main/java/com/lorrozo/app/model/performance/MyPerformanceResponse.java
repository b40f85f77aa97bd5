/*
 * Holds a success flag, a message and a list of MyPerfData weekly scores.
 */
package com.lorrozo.app.model.performance;

import java.util.List;

public class MyPerformanceResponse {

    private boolean success;
    private String msg;
    private List<MyPerfData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyPerfData> getData() {
        return data;
    }
}
