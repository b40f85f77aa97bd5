/*
 * One homework subject: id, name, icon address, message and check flag. Only message and check
 * have setters, so those are the parts that can change before the list is posted back.
 */
package com.lorrozo.app.model.homework;

public class Data {

    private String subjectId;
    private String name;
    private String iconUrl;
    private String message;
    private boolean check;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
