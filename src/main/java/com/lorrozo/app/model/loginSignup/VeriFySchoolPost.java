/*
 * Setter-only holder of a single school id.
 */
package com.lorrozo.app.model.loginSignup;

public class VeriFySchoolPost {

    private String schoolId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
