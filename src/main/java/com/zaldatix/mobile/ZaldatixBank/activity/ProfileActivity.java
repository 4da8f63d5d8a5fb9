/*
 * Shows the profile screen by placing a ProfileFragment for the current participant in the
 * container, together with the optional ORIGIN extra, which is null when absent.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.ProfileFragment;

public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        String origin = null;
        if (getIntent() != null) {
            origin = getIntent().getStringExtra("ORIGIN");
        }

        // replace keeps a single profile fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ProfileFragment.newInstance(ZaldatixApplication.getParticipant(), origin), "ProfileFragment")
                .commit();
    }



}
