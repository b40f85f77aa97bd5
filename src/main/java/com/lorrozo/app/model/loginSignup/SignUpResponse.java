/*
 * Holds a success flag and a UserData, with no message field.
 */
package com.lorrozo.app.model.loginSignup;

import java.util.List;

public class SignUpResponse {

    private boolean success;
    private UserData data;

    public boolean isSuccess() {
        return success;
    }

    public UserData getData() {
        return data;
    }

    /**
     * Base of LoginResponse.LoginData, holding the fields both results share: user type, user id
     * and a list of route ids, of which login keeps only the first.
     */
    public static class UserData {

        private int type;
        private String userId;
        private List<String> routeId;

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public List<String> getRouteId() {
            return routeId;
        }
    }
}
