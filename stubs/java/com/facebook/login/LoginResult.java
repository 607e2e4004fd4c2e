// Stand-in for the Facebook SDK's LoginResult: a login that succeeded. Its account is the current
// AccessToken, which the callers read.
package com.facebook.login;

public class LoginResult {

    LoginResult() {
    }
}
