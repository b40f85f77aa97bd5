/*
 * Holds only a success flag and a message, as the homework submit call returns.
 */
package com.lorrozo.app.model;

public class GenericResponse {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
