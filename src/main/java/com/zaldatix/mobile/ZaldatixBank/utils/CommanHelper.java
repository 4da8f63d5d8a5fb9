/*
 * Expense helpers that find an expense by id in the application's expense list and test whether an
 * expense has a non-empty claim number.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

public class CommanHelper {

  public static Expense findExpenseById(Long claimId) {

    Expense expense = null;

    if (claimId != null) {

      for (Expense e : ZaldatixApplication.getExpenses()) {
        // There is no break, so if ids repeat, the last match is returned. A null claimId or no
        // match gives null.
        if (e.getId().longValue() == claimId.longValue()) {
          expense = e;
        }
      }

    }

    return expense;
  }

  /**
   * Check to see whether the specified expense has a claim number.
   */
  public static boolean hasClaimNumber(Expense expense) {

    return expense != null
        && expense.getClaimNumber() != null && !expense.getClaimNumber().isEmpty();

  }
}
