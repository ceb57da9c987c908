// Stand-in for Google Places' AutocompleteActivityMode
// (com.google.android.libraries.places.widget.model), with the mode the app names.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY
}
