/*
 * Holds one receipt action, LINK or UNLINK, together with the receipt and expense it applies to,
 * as a mutable value with equals and hashCode over all three fields.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.ob.ws.dom.Expense;

/**
 * Links an expense, receipt and an actions.
 */
public class ActionData
{
    private ReceiptAction action;
    private com.ob.ws.dom.Receipt receipt;
    private Expense expense;

    public ActionData( ReceiptAction action, com.ob.ws.dom.Receipt receipt, Expense expense)
    {
        this.action = action;
        this.receipt = receipt;
        this.expense = expense;
    }

    /**
     * Equal when expense and receipt are equal by their own equals and the actions have the same
     * name ignoring case; all three fields of this object must be set.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj != null && obj instanceof ActionData)
        {
            ActionData actionData = (ActionData) obj;
            if (expense.equals(actionData.getExpense()) &&
                    receipt.equals(actionData.getReceipt()) &&
                    action.toString().equalsIgnoreCase(actionData.getAction().toString()))
                return true;
        }

        return false;
    }

    public ReceiptAction getAction()
    {
        return action;
    }

    public Expense getExpense()
    {
        return expense;
    }

    public com.ob.ws.dom.Receipt getReceipt()
    {
        return receipt;
    }

    @Override
    public int hashCode()
    {
        // Combines the three hashes as ((110 + action) * 22 + receipt) * 22 + expense; e.g. hashes
        // 1, 2 and 3 give (111 * 22 + 2) * 22 + 3 = 53771, with int overflow wrapping on large
        // hashes.
        int hashCode = 110;
        hashCode += action.hashCode();
        hashCode *= 22;
        hashCode += receipt.hashCode();
        hashCode *= 22;
        hashCode += expense.hashCode();

        return hashCode;
    }

    public void setAction(ReceiptAction action)
    {
        this.action = action;
    }

    public void setExpense(Expense expense)
    {
        this.expense = expense;
    }

    public void setReceipt(com.ob.ws.dom.Receipt receipt)
    {
        this.receipt = receipt;
    }

    /**
     * Supported actions based on scenarios.
     */
    public enum ReceiptAction
    {
        /**
         * Links a receipt to an expense. ( for expenses with no receipts)
         */
        LINK,
        /**
         * Unlinks a receipt from an expense. ( for expenses with receipts )
         */
        UNLINK
    }
}
