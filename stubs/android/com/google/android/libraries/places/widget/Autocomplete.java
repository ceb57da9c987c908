// Stand-in for Google Places' Autocomplete (com.google.android.libraries.places.widget.Autocomplete):
// IntentBuilder makes the intent for the stand-in AutocompleteActivity, and getPlaceFromIntent /
// getStatusFromIntent read its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    static final String EXTRA_HINT = "places.hint";
    static final String EXTRA_FIELDS = "places.fields";
    static final String EXTRA_PLACE = "places.place";
    static final String EXTRA_STATUS = "places.status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {

        private final ArrayList<String> fields = new ArrayList<>();
        private String hint;

        /**
         * The mode is ignored in this stub, unlike the Places SDK, which uses it to choose an
         * overlay or full-screen search screen; only the field names are kept.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            for (Place.Field field : fields) {
                this.fields.add(field.name());
            }
        }

        public IntentBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        // The stand-in server's place list is of one country; the country is not sent.
        public IntentBuilder setCountry(String country) {
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra(EXTRA_HINT, hint);
            intent.putStringArrayListExtra(EXTRA_FIELDS, fields);
            return intent;
        }
    }
}
