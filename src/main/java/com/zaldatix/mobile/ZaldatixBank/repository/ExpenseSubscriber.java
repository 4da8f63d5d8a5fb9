/*
 * Forwards the result of a single-expense request into the repository's expense LiveData. On
 * success it posts the expense with no response; on failure it posts no expense with the error
 * response. repository must be set before a callback runs, and postValue lets the callbacks run on
 * any thread.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

class ExpenseSubscriber extends ResponseSubscriber<ExpenseResponse> {
    ExpensesRepo repository;

    public void onNextVerified(ExpenseResponse expenseFullResponse) {
        repository.getExpenseLiveData().postValue(new RepositoryData<Expense>(expenseFullResponse.getExpense(), null));
    }

    @Override
    public void onErrorVerified(@NonNull Throwable t, @Nullable Response response) {
        repository.getExpenseLiveData().postValue(new RepositoryData<Expense>(null, response));
    }
}
