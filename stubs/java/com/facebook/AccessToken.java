// Stand-in for the Facebook SDK's AccessToken: the account that the user typed on the stand-in
// login screen (com.facebook.login.FacebookLoginActivity), current until the next login.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String userId;
    private final String firstName;
    private final String lastName;
    private final String email;

    public AccessToken(String userId, String firstName, String lastName, String email) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    String getUserId() {
        return userId;
    }

    String getFirstName() {
        return firstName;
    }

    String getLastName() {
        return lastName;
    }

    String getEmail() {
        return email;
    }
}
