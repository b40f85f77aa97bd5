/*
 * One timeline entry holding place, punchBy and time, all read-only Strings.
 */
package com.lorrozo.app.model.timeline;

public class TimeLIneData {

    private String place;
    private String punchBy;
    private String time;

    public String getPlace() {
        return place;
    }

    public String getPunchBy() {
        return punchBy;
    }

    public String getTime() {
        return time;
    }
}
