// Stand-in for the Facebook SDK's GraphRequest (Facebook's Graph server can't be had here): a "me"
// request answers, on the main thread, the fields asked for in "fields" that the current account
// holds: id, first_name, last_name, email, and picture, which is empty (the stand-in has no photo).
// Without an account the answer is null.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = me();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        if (accessToken == null) {
            return null;
        }
        JSONObject me = new JSONObject();
        Bundle profile = accessToken.getProfile();
        try {
            for (String field : parameters.getString("fields", "id").split(",")) {
                field = field.trim();
                if (field.equals("picture")) {
                    me.put(field, new JSONObject());
                } else if (profile.containsKey(field)) {
                    me.put(field, profile.getString(field));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
