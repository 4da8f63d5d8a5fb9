package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.AddDependentFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.DependentsFragment;

/**
 * Container activity for the family members (dependents) screens. It opens on the list
 * (DependentsFragment), or, when started with EXTRA_NAVIGATE_TO_INNER_FRAGMENT "AddDependentFrgmt"
 * (adding a dependent while ordering a debit card), straight on AddDependentFragment for the
 * product in EXTRA_PRODUCT; saving there finishes this activity with RESULT_OK.
 */
public class DependentsActivity extends BaseActivity {

    private static final String EXTRA_NAVIGATE_TO_INNER_FRAGMENT = "EXTRA_NAVIGATE_TO_INNER_FRAGMENT";
    private static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";
    private static final String ADD_DEPENDENT_TAG = "AddDependentFrgmt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dependents);
        setTitle(R.string.dependents_title);

        // After recreation the fragment manager restores the shown fragment, so nothing is added
        // here.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment;
        String tag;
        // Only this exact value opens the add screen, and it is also used as that fragment's tag;
        // a missing or any other value opens the list.
        if (ADD_DEPENDENT_TAG.equals(getIntent().getStringExtra(EXTRA_NAVIGATE_TO_INNER_FRAGMENT))) {
            fragment = new AddDependentFragment();
            Bundle args = new Bundle();
            // The product is passed on as its unparsed JSON string, or as null when the extra is
            // missing.
            args.putString("ARG_PRODUCT", getIntent().getStringExtra(EXTRA_PRODUCT));
            fragment.setArguments(args);
            tag = ADD_DEPENDENT_TAG;
        } else {
            fragment = new DependentsFragment();
            tag = "DependentsFragment";
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit();
    }
}
