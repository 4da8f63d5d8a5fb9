package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionsCalculatorFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionsFragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionCalculatorViewModel;
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionCalculatorViewModelFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * Contributions overview. With the product in EXTRA_PRODUCT it shows that product's contribution
 * limits and calculator (ContributionsCalculatorFragment, whose view model is built here for the
 * product); without one, the contributions of every product (ContributionsFragment).
 */
public class ContributionsOverviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributions);
        setTitle(R.string.more_contributions);

        String productJson = getIntent().getStringExtra("EXTRA_PRODUCT");
        // A missing or blank extra means no product, and the screen falls back to the
        // contributions of every product.
        DerivedProduct product = StringUtils.isNotBlank(productJson)
                ? StringTools.fromJson(productJson, DerivedProduct.class) : null;

        // This also runs on recreation. ViewModelProvider then returns the view model already kept
        // for this activity and does not build a new one.
        if (product != null) {
            // The calculator fragment takes the activity's view model, so it is created here with
            // the product it works on.
            new ViewModelProvider(this, new ContributionCalculatorViewModelFactory(product))
                    .get(ContributionCalculatorViewModel.class);
        }

        // Fragments are added only on first creation; afterwards the fragment manager restores
        // whichever one was shown.
        if (savedInstanceState == null) {
            if (product != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new ContributionsCalculatorFragment(), ContributionsCalculatorFragment.Companion.getLogTag())
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new ContributionsFragment(), ContributionsFragment.Companion.getTag())
                        .commit();
            }
        }
    }
}
