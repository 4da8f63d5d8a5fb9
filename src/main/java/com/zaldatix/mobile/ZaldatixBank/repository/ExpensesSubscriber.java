/*
 * Publishes the outcome of an expense-list load into the repository's list LiveData. On success it
 * uses the repository's list; on failure it uses the error response. It calls setValue, so its
 * callbacks must run on the main thread, and repository must be set first.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import java.util.List;

class ExpensesSubscriber extends ResponseSubscriber{
    ExpensesRepo repository;

    @Override
    public void onErrorVerified(@NonNull Throwable t, @Nullable Response response) {
        super.onErrorVerified(t, response);
        repository.getExpensesLiveData().setValue(new RepositoryData<List<Expense>>(null, response));
    }

    @Override
    public void onNextVerified(Object object) {
        super.onNextVerified(object);
        // Ignores the emitted item and publishes the repository's list instead.
        repository.getExpensesLiveData().setValue(new RepositoryData<List<Expense>>(repository.getExpenses(), null));
    }
}
