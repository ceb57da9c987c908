// Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest), a sign-in service that
// is not rebuilt here: newMeRequest(...).executeAsync() answers, on the main thread, the stand-in
// profile from com/facebook/profile.json with the fields asked for in the "fields" parameter
// ("email" only when the sign-in was given the email permission).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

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
        final JSONObject me = new JSONObject();
        try {
            JSONObject profile = readProfile();
            String fields = parameters.getString("fields", "id,name");
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("email") && !accessToken.getPermissions().contains("email")) {
                    continue;
                }
                if (profile.has(field)) {
                    me.put(field, profile.get(field));
                }
            }
        } catch (Exception e) {
            // A missing or unreadable profile throws here, from executeAsync itself, unlike the
            // Facebook SDK, which reports a failed request to the callback through the
            // GraphResponse's error.
            throw new FacebookException(e.toString());
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private static JSONObject readProfile() throws Exception {
        InputStream in = GraphRequest.class.getResourceAsStream("/com/facebook/profile.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8"));
    }
}
