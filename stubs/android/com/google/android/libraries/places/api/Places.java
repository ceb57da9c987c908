// Stand-in for Google Places (com.google.android.libraries.places.api.Places), a Google service that
// is not rebuilt here: it only records that the app initialised it.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
