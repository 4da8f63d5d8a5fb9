/*
 * Hosts a new ExpensesFragment in expenses_fragment_container under the tag ExpensesFragment, and
 * turns on the action bar by returning true from supportsActionBar.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.ExpensesFragment;

public class ExpensesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);
        // replace is committed on every onCreate, so each creation puts in a fresh fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.expenses_fragment_container, new ExpensesFragment(), "ExpensesFragment");
        ft.commit();
    }

    @Override
    public boolean supportsActionBar() {
        return true;
    }
}
