/*
 * One student in a returned list. Id and name are read-only, while isPresent and score have
 * setters so a caller can fill them in before the list is posted back.
 */
package com.lorrozo.app.model.maps;

public class StudentData {

    private String studentId;
    private String studentName;
    private int isPresent;
    private int score;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(int isPresent) {
        this.isPresent = isPresent;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
