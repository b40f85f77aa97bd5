/*
 * Holder for sign-up with first and last name, email, password and phone number. Unlike the login
 * body it has getters as well as setters, so a caller can read back what it filled in.
 */
package com.lorrozo.app.model.loginSignup;

public class SignUpPost {

    private String firstName;
    private String lastName;
    private String email;
    /**
     * The class checks nothing, so empty or null values stay as given.
     */
    private String password;
    private String phoneNumber;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
