package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.DebitCardsFragment;

/**
 * The participant's debit cards (DebitCardsFragment), from which cards are ordered or replaced.
 * EXTRA_PRODUCT_ID, when given, is the product the screen was opened for.
 */
public class DebitCardsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debit_cards);
        setTitle(R.string.debitcards_title);

        if (savedInstanceState == null) {
            // The decision rests on hasExtra, not on the value. Without the extra, the no-argument
            // fragment is used, so the 0L default is never what reaches newInstance.
            DebitCardsFragment fragment = getIntent().hasExtra("EXTRA_PRODUCT_ID")
                    ? DebitCardsFragment.newInstance(getIntent().getLongExtra("EXTRA_PRODUCT_ID", 0L))
                    : new DebitCardsFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "DebitCardsFragment")
                    .commit();
        }
    }
}
