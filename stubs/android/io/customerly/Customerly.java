// Stand-in for the Customerly support-chat SDK (io.customerly.Customerly), a support-chat service that is not
// rebuilt here: configure records the app id and colour, openSupport opens the plain SupportActivity,
// logoutUser forgets the chat user (the stand-in's preferences) and calls back.
package io.customerly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Customerly {

    static final String PREFERENCES = "io.customerly";
    static final String EXTRA_COLOR = "io.customerly.color";

    private static Application application;
    private static String appId;
    private static int color;
    private static boolean verboseLogging;

    private Customerly() {
    }

    public static void configure(Application app, String id, int primaryColor) {
        application = app;
        appId = id;
        color = primaryColor;
        log("configured " + appId);
    }

    public static void setVerboseLogging(boolean verbose) {
        verboseLogging = verbose;
    }

    public static void openSupport(Activity activity) {
        log("opening support for " + appId);
        Intent intent = new Intent(activity, SupportActivity.class);
        intent.putExtra(EXTRA_COLOR, color);
        activity.startActivity(intent);
    }

    public static void logoutUser(Callback callback) {
        if (application != null) {
            application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
        }
        log("user logged out");
        callback.invoke();
    }

    private static void log(String message) {
        if (verboseLogging) {
            Log.d("Customerly", message);
        }
    }
}
