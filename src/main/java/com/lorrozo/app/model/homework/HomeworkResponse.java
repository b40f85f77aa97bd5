/*
 * Its data list goes straight into the adapter and is later posted back by sendMsg.
 */
package com.lorrozo.app.model.homework;

import java.util.List;

public class HomeworkResponse {

    private boolean success;
    private String msg;
    private List<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }
}
