package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest, only the "me" request: it answers, on the main looper,
 * with the requested fields of the test account whose token it is given, else with an error and no
 * object (as the real Graph API does without a valid token).
 */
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

    /**
     * Returns nothing here; the SDK gives back a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        JSONObject me = null;
        String error = "An active access token must be used to query information about the current user.";
        JSONObject account = FacebookSdk.getTestAccount();
        if (accessToken != null && account != null && accessToken.getUserId().equals(account.optString("id"))) {
            me = new JSONObject();
            error = null;
            try {
                for (String field : parameters.getString("fields", "id,name").split(",")) {
                    if (!account.isNull(field)) {
                        me.put(field, account.get(field));
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.toString());
            }
        }
        final JSONObject object = me;
        final GraphResponse response = new GraphResponse(me, error);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, response);
            }
        });
    }
}
