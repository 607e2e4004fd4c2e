// Stand-in for the Facebook SDK's FacebookSdk (Facebook's servers can't be had here): the stand-in
// needs no app id and no set-up, so initialising it does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
