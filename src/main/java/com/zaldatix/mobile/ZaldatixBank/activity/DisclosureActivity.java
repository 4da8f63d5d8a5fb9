package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Shows the account disclosures, opened from the disclosures link of the account overview.
 */
public class DisclosureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity loads no data and adds no fragment; the layout alone decides what is
        // shown.
        setContentView(R.layout.activity_disclosure);
        setTitle(R.string.disclosures_title);
    }
}
