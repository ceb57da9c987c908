package com.alritec.caddycart.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Custom_Adapters.RVAdapterSettings;
import com.alritec.caddycart.Fragments.LogInFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Started with no extras. With nobody signed in it shows LogInFragment; otherwise it lists the
 * settings (log out, contact us, language), whose rows open their screens through showFragment.
 */
public class AccountActivity extends AppCompatActivity implements LogInFragment.OnFragmentInteractionListener {

    public Toolbar toolbar;
    public TextView titleTextView;
    RecyclerView recyclerView;
    RVAdapterSettings adapter;
    List<String> settingsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        toolbar = (Toolbar) findViewById(R.id.accountToolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.accountTitleTextView);
        recyclerView = (RecyclerView) findViewById(R.id.settingsRecyclerView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setTitleText(getString(R.string.accountTitle));

        if (Shared_Preferences.getCurrentCustomer(this) == null) {
            // Nobody is signed in: the login screen fills the container. CustomerCalls closes
            // this activity once a sign-in succeeds.
            recyclerView.setVisibility(View.GONE);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.accountFrameContainer, new LogInFragment()).commit();
            }
        } else {
            // The rows are matched against these same string resources when tapped.
            settingsList.add(getString(R.string.logout2));
            settingsList.add(getString(R.string.contactUs));
            settingsList.add(getString(R.string.languagePreferences));

            adapter = new RVAdapterSettings(settingsList, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }

        final FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Back from a settings screen shows the settings list again.
                if (fm.getBackStackEntryCount() == 0 && adapter != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    setTitleText(getString(R.string.accountTitle));
                }
            }
        });
    }

    public void showFragment(Fragment fragment) {
        // The settings list shares the container, so it is hidden while another screen is shown.
        recyclerView.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.accountFrameContainer, fragment, fragment.getClass().getName());
        // Adding to the back stack so the transaction can be reversed with back
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
