/*
 * Read-only result shape; Gson fills success, msg and data from matching JSON keys and leaves any
 * missing key false or null.
 */
package com.lorrozo.app.model.timeline;

import java.util.ArrayList;

public class TimeLineResponse {

    private boolean success;
    private String msg;
    private ArrayList<TimeLIneData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<TimeLIneData> getData() {
        return data;
    }
}
