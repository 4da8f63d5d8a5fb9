package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;

import org.junit.Test;

/** D4 (old flow): the expense amount step refuses an empty amount with the app's own message. */
public class PayOrReimburseTest extends ClaimsTestBase {

    @Test
    public void anEmptyExpenseAmountIsRefused() throws Exception {
        MainActivity main = signInToDashboard();
        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        clickRowContaining(main.findViewById(R.id.recyclerView), main.getString(R.string.make_payment_payment_request));
        PayReimburseActivity pay = startedActivity(PayReimburseActivity.class);
        // choosing "reimbursement" hands over to the new step flow, and the expense step stays here
        Intent reimburse = nextStarted();
        assertEquals(ReimburseActivity.class.getName(), reimburse.getComponent().getClassName());
        waitFor("the amount step", () -> pay.findViewById(R.id.editAmount) != null);

        ((EditText) pay.findViewById(R.id.editAmount)).setText("");
        pay.findViewById(R.id.button_continue).performClick();
        dialogSaying(pay.getString(R.string.title_unavailable));
        assertEquals(0, backend.requests().stream().filter(r -> r.path().endsWith("/expenses") && r.method().equals("POST")).count());
    }
}
