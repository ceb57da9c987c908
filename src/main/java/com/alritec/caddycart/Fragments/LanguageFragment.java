/*
 * Shows two switches, English and Thai, that act as a pair: turning one on or off moves the other
 * to the opposite state. The initial state comes from the saved language, and each listener that
 * makes a change calls changeLocale and then stores the new language name through
 * Shared_Preferences. changeLocale pushes the locale into the app's resources and restarts
 * MainActivity in a fresh task, so every screen is rebuilt with the new strings.
 */
package com.alritec.caddycart.Fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.R;

import java.util.Locale;

public class LanguageFragment extends Fragment {

    TextView languageSelectionTextView, englishTextView, thaiTextView;
    SwitchCompat englishToggle, thaiToggle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_language, container, false);

        languageSelectionTextView = (TextView) view.findViewById(R.id.languageSelectionTextView);
        englishTextView = (TextView) view.findViewById(R.id.englishTextView);
        thaiTextView = (TextView) view.findViewById(R.id.thaiTextView);

        englishToggle = (SwitchCompat) view.findViewById(R.id.englishOptionToggle);
        thaiToggle = (SwitchCompat) view.findViewById(R.id.thaiOptionToggle);

        Typeface muli_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");

        languageSelectionTextView.setTypeface(muli_regular);
        englishTextView.setTypeface(muli_regular);
        thaiTextView.setTypeface(muli_regular);

        // Only the exact value "English" selects English; any other stored value checks the Thai
        // switch.
        if (Shared_Preferences.getLanguage(getContext()).equals("English")) {

            // These setChecked calls run before the listeners are attached, so opening the screen
            // never triggers a locale change or a restart.
            englishToggle.setChecked(true);
            thaiToggle.setChecked(false);
        } else {

            englishToggle.setChecked(false);
            thaiToggle.setChecked(true);
        }

        englishToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Example: the user turns English off. The else branch turns Thai on, which fires
                // the Thai listener; that listener sees English already off and does nothing.
                // Control returns here, which applies Thai and saves "Thai".
                if (englishToggle.isChecked()) {
                    if (thaiToggle.isChecked()) {

                        thaiToggle.setChecked(false);
                        changeLocale(new Locale("en"));
                        Shared_Preferences.saveLanguage(getContext(), "English");
                    }
                } else {

                    thaiToggle.setChecked(true);
                    changeLocale(new Locale("th"));
                    Shared_Preferences.saveLanguage(getContext(), "Thai");
                }
            }
        });

        thaiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Mirror of the English listener, with the two languages swapped.
                if (thaiToggle.isChecked()) {
                    if (englishToggle.isChecked()) {

                        englishToggle.setChecked(false);
                        changeLocale(new Locale("th"));
                        Shared_Preferences.saveLanguage(getContext(), "Thai");
                    }
                } else {

                    englishToggle.setChecked(true);
                    changeLocale(new Locale("en"));
                    Shared_Preferences.saveLanguage(getContext(), "English");
                }
            }
        });

        return view;
    }

    /**
     * Edits the Configuration held by the resources in place. It sets the locale and the JVM
     * default locale, and the layout direction on API 17 and above. It then applies the change
     * with updateConfiguration.
     */
    public void changeLocale(Locale locale) {

        Configuration configuration = getContext().getResources().getConfiguration();

        configuration.locale = locale;

        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(configuration.locale);
        }

        getContext().getResources().updateConfiguration(configuration, getContext().getResources().getDisplayMetrics());

        Intent refresh = new Intent(getContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity, so no screen keeps
        // text inflated under the old locale.
        refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(refresh);
    }
}
