package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.CheckDepositFragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.viewmodel.CheckDepositViewModel;
import com.zaldatix.mobile.ZaldatixBank.viewmodel.CheckDepositViewModelFactory;

/**
 * Deposits a check by photo into the product in EXTRA_PRODUCT: the amount and tax year, the check
 * images (CheckDepositFragment, CheckReviewFragment) and the completed deposit
 * (CheckCompleteFragment). The fragments share the deposit view model built here for the product.
 */
public class CheckDepositActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_deposit);
        setTitle(R.string.check_deposit_title);

        // The product is read from the extra on every creation, including recreation.
        DerivedProduct product = StringTools.fromJson(getIntent().getStringExtra("EXTRA_PRODUCT"), DerivedProduct.class);
        // The result is dropped. The call creates the activity-scoped view model now, so the
        // fragments get this same instance, built for the product. After recreation the existing
        // instance is returned and the factory is not used.
        new ViewModelProvider(this, new CheckDepositViewModelFactory(product)).get(CheckDepositViewModel.class);

        // The first screen is added only on first creation; after recreation the fragment manager
        // restores the current screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new CheckDepositFragment(), "CheckDepositFragment")
                    .commit();
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }
}
