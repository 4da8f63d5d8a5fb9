package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.ViewExpenseFragment;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

/**
 * Shows one expense (ViewExpenseFragment) opened from outside the expense journal, such as from a
 * receipt in the receipt folder. The expense comes as JSON in EXTRA_EXPENSE. Screens opened from
 * the details (edit) go into the same container; deleting the expense closes this activity.
 */
public class ViewExpenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_expense);
        // After recreation the fragment manager restores the fragment with its arguments.
        if (savedInstanceState == null) {
            // The expense is handed to the fragment instead of a field here, so it survives
            // recreation without parsing the extra again.
            Expense expense = StringTools.fromJson(getIntent().getStringExtra("EXTRA_EXPENSE"), Expense.class);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ViewExpenseFragment.newInstance(expense), "ViewExpenseFragment")
                    .commit();
        }
    }
}
