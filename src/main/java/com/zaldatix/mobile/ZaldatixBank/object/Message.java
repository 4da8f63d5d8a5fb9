/*
 * Every getter returns a hard-coded string; the date is plain text, not a parsed date.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

public class Message {

    public String getContent() {
        return "You have one expense with FSA that needs receipts.";
    }

    public String getDate() {
        return "7/10/2016";
    }

    public String getType() {
        return "Expense";
    }

}
