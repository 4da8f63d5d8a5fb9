/*
 * Parses up to three JSON intent extras into fields before the layout is inflated, then adds the
 * repayment fragment on a first creation only. The fragment reads the parsed objects back through
 * the three getters. Each field stays null when its extra is absent, so a caller can send just the
 * notification, or just the transaction and product.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.ob.ws.dom.Product;
import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.RepaymentFragment;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

/**
 * Hosts the repayment request for a denied claim. The claim comes either from a claim notification
 * (EXTRA_NOTIFICATION) or from a transaction and its product (EXTRA_TRANSACTION, EXTRA_PRODUCT), all
 * as JSON; RepaymentFragment reads them from here.
 */
public class RepaymentActivity extends BaseActivity {

    private Transaction transaction;
    private Product product;
    private Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing runs again on every onCreate, including after recreation, and reads the same
        // launching intent each time, so the fields end up with the same values.
        if (getIntent().hasExtra("EXTRA_NOTIFICATION")) {
            notification = StringTools.fromJson(getIntent().getStringExtra("EXTRA_NOTIFICATION"), Notification.class);
        }
        if (getIntent().hasExtra("EXTRA_TRANSACTION")) {
            transaction = StringTools.fromJson(getIntent().getStringExtra("EXTRA_TRANSACTION"), Transaction.class);
        }
        if (getIntent().hasExtra("EXTRA_PRODUCT")) {
            product = StringTools.fromJson(getIntent().getStringExtra("EXTRA_PRODUCT"), Product.class);
        }
        setContentView(R.layout.activity_repayment);
        // After recreation the fragment manager restores the fragment itself. Adding another one
        // here would put a second copy into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new RepaymentFragment(), RepaymentFragment.Companion.getTag())
                    .commit();
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public Product getProduct() {
        return product;
    }

    public Notification getNotification() {
        return notification;
    }
}
