/*
 * Displays a PayeesFragment, tagged PayeesFragment, in R.id.container; the replace runs on every
 * onCreate, including recreation, and adds no back-stack entry.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.PayeesFragment;

/**
 * Container activity for the PayeesFragment.
 */

public class PayeesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payees);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new PayeesFragment(), "PayeesFragment")
                .commit();
    }
}
