/*
 * Hosts a PreferencesFragment in its container and reports false from isBottomNavEnabled for this
 * screen.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.PreferencesFragment;

public class PreferencesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so none is duplicated.
        if (savedInstanceState == null) {

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.preferences_container, new PreferencesFragment())
                    .commit();
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }
}
