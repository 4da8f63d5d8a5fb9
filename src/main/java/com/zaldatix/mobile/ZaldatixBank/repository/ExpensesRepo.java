/*
 * Fetches the participant's expenses, sorts them newest first, replaces the application-wide
 * expense list with the sorted result, and emits that list. It also holds LiveData for the expense
 * list, a single expense and a receipt. ExpensesSubscriber, ExpenseSubscriber and
 * ReceiptSubscriber fill these.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ExpensesResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExpensesRepo extends BaseRepository {
    private static Logger logger = LoggerFactory.getLogger(ExpensesRepo.class);
    private List<Expense> expenses = new ArrayList<>();
    private Expense expense = new Expense();

    private MutableLiveData<RepositoryData<List<Expense>>> expensesLiveData = new MutableLiveData<>();
    private MutableLiveData<RepositoryData<Expense>> expenseLiveData = new MutableLiveData<>();
    private MutableLiveData<RepositoryData<Receipt>> receiptLiveData = new MutableLiveData<>();


    private static ObservableSource<Expense> toExpenseSource(ExpensesResponse response) throws Exception {
        return Observable.fromIterable(response.getExpenses());
    }

    /**
     * Parses both dates as yyyy-MM-dd and compares the second to the first, which reverses the
     * natural order. An expense from a later day gets a negative result against one from an
     * earlier day, so it sorts first.
     */
    private static int compareByDateDescending(Expense o1, Expense o2) {
        Date o1Date = TimestampTools.parseDate(o1.getDate(), "yyyy-MM-dd");
        Date o2Date = TimestampTools.parseDate(o2.getDate(), "yyyy-MM-dd");
        return o2Date.compareTo(o1Date);
    }


    /**
     * Clears and refills the shared application list, so every holder of that list sees the new
     * contents, then emits the same list.
     */
    private static ObservableSource replaceCachedExpenses(List items) throws Exception {
        ZaldatixApplication.getExpenses().clear();
        ZaldatixApplication.getExpenses().addAll(items);
        return Observable.just(items);
    }

    /**
     * Loads the participant's expenses, newest first, and caches them in the application.
     */
    public Observable loadExpenses(Long participantId, final Observable gate) {
        logger.debug("begin participantId {}", participantId);

        // Request errors are not caught here and reach the subscriber. toSortedList waits for the
        // whole response before the cache is touched.
        Observable observable = ZaldatixApplication.getZaldatixApi().getExpenses(participantId).
                subscribeOn(getUiScheduler()).
                observeOn(getIoScheduler()).
                flatMap(ExpensesRepo::toExpenseSource).
                toSortedList((o1, o2) -> compareByDateDescending(o1, o2)).toObservable().flatMap(sorted -> replaceCachedExpenses(sorted));

        if (gate != null) {
            // The expense stream emits one list, so the zip emits at most once, and it emits the
            // gate's item rather than the list.
            return gate.zipWith(observable, new BiFunction() {
                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o;
                }
            });
        }
        return observable;
    }

    List<Expense> getExpenses() {
        return expenses;
    }

    MutableLiveData<RepositoryData<Expense>> getExpenseLiveData() {
        return expenseLiveData;
    }

    MutableLiveData<RepositoryData<Receipt>> getReceiptLiveData() {
        return receiptLiveData;
    }

    MutableLiveData<RepositoryData<List<Expense>>> getExpensesLiveData() {
        return expensesLiveData;
    }
}
