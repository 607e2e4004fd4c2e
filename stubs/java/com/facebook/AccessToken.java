// Stand-in for the Facebook SDK's AccessToken: the account that the user typed on the stand-in
// login screen (com.facebook.login.FacebookLoginActivity), current until the next login. Its
// profile holds the typed values under their Graph field names.
package com.facebook;

import android.os.Bundle;

public class AccessToken {

    private static AccessToken current;

    private final Bundle profile;

    public AccessToken(Bundle profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    Bundle getProfile() {
        return profile;
    }
}
