/*
 * Opens the Health Savings Account list, taps the "Dental cleaning" reimbursement and checks that
 * its details show $120.00, Reimbursement and Pending.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions;

import static org.junit.Assert.assertTrue;

import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import org.junit.Test;

/** A transaction of the list opens its details. */
public class TransactionDetailsTest extends TransactionsTestBase {

    @Test
    public void aReimbursementOpensItsDetails() throws Exception {
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the transactions", () -> visibleText(screen).contains("Dental cleaning"));

        clickText(screen, "Dental cleaning");
        // Needs both the fragment with this tag and "3103" on screen, so the check runs once the
        // details content has loaded, not only when the fragment is attached.
        waitFor("the details", () -> screen.getSupportFragmentManager().findFragmentByTag("TransDetailsFrgmnt") != null
                && visibleText(screen).contains("3103"));
        String details = visibleText(screen);
        assertTrue(details, details.contains("$120.00") && details.contains("Reimbursement") && details.contains("Pending"));
    }
}
