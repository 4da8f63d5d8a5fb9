package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.BeneficiariesFragment;

/**
 * Container activity for the beneficiary screens: the list (BeneficiariesFragment), then the
 * view and edit screens, which share the activity's BeneficiariesViewModel.
 */
public class BeneficiariesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiaries);
        setTitle(R.string.main_tile_label_beneficiaries);

        // This runs only on first creation. After recreation the fragment manager restores the
        // list, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new BeneficiariesFragment(), BeneficiariesFragment.Companion.getTAG())
                    .commit();
        }
    }
}
