/*
 * Request body of the login call, holding the trimmed email and the password as typed.
 */
package com.lorrozo.app.model.loginSignup;

public class LoginPost {

    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
