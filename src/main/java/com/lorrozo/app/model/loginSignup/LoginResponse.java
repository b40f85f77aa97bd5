/*
 * Result of the login call: a success flag, a message shown on refusal, and the user's profile.
 */
package com.lorrozo.app.model.loginSignup;

public class LoginResponse {

    private boolean success;
    private String msg;
    private LoginData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public LoginData getData() {
        return data;
    }

    /**
     * Extends UserData, so type, userId and routeId come from the parent while this class adds
     * school, names, email and phone; LoginActivity stores each of them.
     */
    public static class LoginData extends SignUpResponse.UserData {

        private String schoolId;
        private String firstName;
        private String lastName;
        private String email;
        private String phoneNumber;

        public String getSchoolId() {
            return schoolId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
