/*
 * Callbacks that hand loaded data back to a host: a reimbursement list with a flag, denial letters
 * and their PDF form each with an expense type id, and eligible-expense data.
 */
package com.zaldatix.mobile.ZaldatixBank.interfaces;

import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;

import java.util.List;

public interface BaseListener {


    void onReimbursementsLoaded(List<ProductReimbursement> reimbursements, boolean isMyFSA);

    void onDenialLettersLoaded(MainDenialLetters denialLetters, Long expenseTypeId);

    void onPdfDenialLettersLoaded(MainPDFDenialLetters pdfDenialLetters, Long expenseTypeId);

    void onEligibleExpenseLoaded(MainEligibleExpense eligibleExpense);

}
