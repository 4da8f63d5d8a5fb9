/*
 * Chooses once, on first creation, which list fragment to add. It parses the product extra as a
 * DerivedProduct and reads the contribution flag, which defaults to false. The plan-year list is
 * used only for a notional product whose notional detail has both an effective and an expiration
 * date. Every other case, including a blank or missing product extra, gets the plain list,
 * possibly with a null product.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ob.ws.dom.ProductNotional;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.CAMSTransactionsFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.TransactionsFragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import org.apache.commons.lang3.StringUtils;

/**
 * Hosts the transactions (or, with EXTRA_IS_CONTRIBUTION, the contributions) of the product in
 * EXTRA_PRODUCT. A notional product with plan-year dates gets the plan-year (CAMS) list.
 */
public class TransactionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        // After recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            String productJson = getIntent().getStringExtra("EXTRA_PRODUCT");
            boolean isContribution = getIntent().getBooleanExtra("EXTRA_IS_CONTRIBUTION", false);
            // A blank or missing extra is never parsed and leaves product null.
            DerivedProduct product = StringUtils.isNotBlank(productJson)
                    ? StringTools.fromJson(productJson, DerivedProduct.class) : null;

            Fragment fragment;
            ProductNotional planYear = product != null ? product.getProductNotionalDetail() : null;
            // All of these checks must pass. For example, a notional product with an effective
            // date but no expiration date falls back to the plain transactions list.
            if (product != null && DerivedProduct.isNotional(product) && planYear != null
                    && planYear.getAcctPlanYearEffectiveDate() != null
                    && planYear.getAcctPlanYearExpirationDate() != null) {
                fragment = CAMSTransactionsFragment.newInstance(product, planYear.getAcctPlanYearEffectiveDate(),
                        planYear.getAcctPlanYearExpirationDate(), isContribution);
            } else {
                fragment = TransactionsFragment.newInstance(product, isContribution);
            }
            // The same tag is used whichever fragment class was chosen.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "TransactionsFragment")
                    .commit();
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }
}
