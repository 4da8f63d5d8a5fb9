/*
 * Displays a PlanFeesFragment, tagged PlanFeesFragment, in the plan-fees container; the replace
 * runs on every onCreate call and adds no back-stack entry.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.PlanFeesFragment;

public class PlanFeesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_fees);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.plan_fees_container, new PlanFeesFragment(), "PlanFeesFragment")
                .commit();
    }
}
