package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionsFragment;

/**
 * "View my contributions": one section per product with its contribution actions
 * (ContributionsFragment). The optional boolean extra "viewAllContributions" sends an MSA product
 * straight to its contributions.
 */
public class ContributionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributions);
        setTitle(R.string.more_contributions);

        // Only on first creation. After recreation the fragment manager restores the fragment;
        // replacing it here would swap in a fresh one and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new ContributionsFragment(), ContributionsFragment.Companion.getTag())
                    .commit();
        }
    }
}
