/*
 * One weekly performance entry; the score is a String while the week is an int.
 */
package com.lorrozo.app.model.performance;

public class MyPerfData {

    private String score;
    private int week;

    public String getScore() {
        return score;
    }

    public int getWeek() {
        return week;
    }
}
