/*
 * Caches eligible-expense responses per product id in one HashMap and publishes the whole map
 * through a single LiveData, wrapped in RepositoryData with a null response. loadExpenses starts a
 * request only for an id not yet in the map; otherwise it posts the current map straight away.
 * fetchExpense stores each result in the map and posts the map again, so every load call ends in a
 * post. The same map instance is posted each time, so observers holding it also see later
 * additions.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.eligibleExpences.MainEligibleExpense
import io.reactivex.Observable

class EligibleExpenseRepo : BaseRepository() {

    private val expenseMap = HashMap<Long, MainEligibleExpense>()
    private val expensesLiveData =
        MutableLiveData<RepositoryData<HashMap<Long, MainEligibleExpense>>>()

    fun loadExpenses(productId: Long?) : MutableLiveData<RepositoryData<HashMap<Long, MainEligibleExpense>>> {
        // Example: loadExpenses(7) fetches on the first call; a second call finds key 7 and only
        // reposts the map. A null id never fetches.
        if (productId != null && expenseMap[productId] == null) {
            // The success handler is empty because fetchExpense already posts; on error the map is
            // posted without this id and with no response attached.
            fetchExpense(productId).subscribe({ }, { expensesLiveData.postValue(RepositoryData(expenseMap, null)) })
        }else{
            expensesLiveData.postValue(RepositoryData(expenseMap, null))
        }
        // Returned before the request finishes; the fetched result arrives later through this same
        // LiveData.
        return expensesLiveData
    }

    fun fetchExpense(productId: Long): Observable<MainEligibleExpense> {
        return ZaldatixApplication.getZaldatixApi().getEligibleExpense(productId)
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)
            .flatMap { expense ->
                expenseMap[productId] = expense
                // The post happens inside runOnMainThread, after the map has been updated.
                runOnMainThread {
                    expensesLiveData.postValue(RepositoryData(expenseMap, null))
                }
                Observable.just(expense)
            }
    }
}
