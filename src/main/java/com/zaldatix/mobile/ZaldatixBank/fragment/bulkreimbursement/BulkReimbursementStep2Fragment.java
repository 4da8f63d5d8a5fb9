/*
 * Lists the participant's unpaid expenses so some can be picked for bulk reimbursement, and shares
 * the picks with the shared listener that the other steps also use. The view, adapter and eligible
 * types are built once; each resume then either reuses the loaded list or fetches it. A fetch goes
 * through the API, sorts newest first, stores the full list in the application-wide cache, keeps
 * only eligible expenses, and shows either the list or the empty view. Selection changes and the
 * next button both copy the adapter's selection to the listener; next then opens step 3.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.message.ExpensesResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.bulkreimbursement.BulkExpenseStep2RecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductNotionalReimburcement;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ExpenseHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class BulkReimbursementStep2Fragment extends BaseBulkReimbursementFragment  {

    BulkExpenseStep2RecyclerViewAdapter adapter;
    public View rootView;
    RecyclerView recyclerView;
    /**
     * Filtered expenses from the last successful load; while non-empty, loadExpenses reuses it
     * instead of fetching.
     */
    List<Expense> expenses;
    Button nextButton;
    /**
     * Eligible expense type names for the selected product; the filter in loadExpenses keeps only
     * expenses matching one of these.
     */
    ArrayList<String> expenseTypes;
    TextView emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only once keeps the same adapter, buttons and types when the fragment returns
        // from the back stack, so onResume works on existing state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bulk_reimbursement_step_2, container, false);
            // The adapter starts with no expenses. Each selection change enables next only for a
            // non-empty set and copies the adapter's selection to the listener, so the listener
            // stays current even without pressing next.
            adapter = new BulkExpenseStep2RecyclerViewAdapter(rootView.getContext(), null, new BulkExpenseStep2RecyclerViewAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(Set<Long> selectedExpenses) {
                    if (selectedExpenses != null && selectedExpenses.size() > 0) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                    listener.setExpenses(adapter.getSelectedExpenses());
                }
            });

            rootView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming cancel finishes the hosting activity, which ends the whole flow
                    // rather than just this step.
                    showConfirmDialogWithPositive(getString(R.string.cancel_bulk_reimbursement), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    });
                }
            });

            rootView.findViewById(R.id.emtpy_text);
            nextButton = rootView.findViewById(R.id.next_btn);
            nextButton.setText(getString(R.string.next));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the selection once more before leaving, so step 3 reads the latest
                    // set from the listener.
                    listener.setExpenses(adapter.getSelectedExpenses());
                    openFragmentByTag(new BulkReimbursementStep3Fragment(), "BulkReimbursementStep3Fragment");
                }
            });

            // Stays disabled until something is selected; applySelection or the selection callback
            // turns it on.
            nextButton.setEnabled(false);
            expenseTypes = new ArrayList<String>();
            // expenseTypes must be filled before the filter runs; onResume follows onCreateView,
            // so loadExpenses always sees the filled list.
            ExpenseHelper.addEligibleExpenseTypes(listener.getSelectedProduct().getId(), expenseTypes, listener.getSelectedProduct().getProductType(), listener.getEligibleExpense(), listener.getLabel(), getActivity(),false);

            recyclerView = rootView.findViewById(R.id.bulk_expense);
            emptyView = rootView.findViewById(R.id.emtpy_text);
            recyclerView.setAdapter(adapter);
        }



        return rootView;
    }

    @Override
    public void navigateBackConfirmed() {
        super.navigateBackConfirmed();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.bulk_reimbursement);
        // Runs on every resume, so coming back from a later step restores the list and its
        // selection.
        loadExpenses(true );
    }

    public void loadExpenses(final boolean showProgress ) {
        // A non-empty list is reused: entries are swapped for the listener's objects and the prior
        // selection is reapplied. A null or empty list triggers a fetch, so an empty result is
        // fetched again on every resume.
        if (expenses != null && expenses.size() > 0) {
            syncExpenseReferences();
            adapter.setExpenses(expenses);
            applySelection();
            adapter.notifyDataSetChanged();
        } else {
            setRefreshingState(showProgress);

            BigDecimal total = new BigDecimal(0);

            // The response is flattened into single expenses and gathered into one sorted list.
            // The list is cached, re-emitted item by item for the filter, and collected again into
            // the list that is shown.
            addDisposable(ZaldatixApplication.getZaldatixApi().getExpenses(ZaldatixApplication.getParticipantId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<ExpensesResponse, ObservableSource<Expense>>() {

                        @Override
                        public ObservableSource<Expense> apply(ExpensesResponse expensesResponse) throws Exception {
                            return streamExpenses(expensesResponse);
                        }



                    })
                    .toSortedList(new Comparator<Expense>() { //sort by date desc.
                                      @Override
                                      public int compare(Expense expense, Expense result) {
                                          return compareByDate(expense, result);
                                      }
                                  }
                    )
                    .toObservable()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<List<Expense>, ObservableSource<Expense>>() {
                        @Override
                        public ObservableSource<Expense> apply(List<Expense> expenses1) throws Exception {
                            // The cache receives the full sorted list before filtering, so it also
                            // holds paid and ineligible expenses.
                            return cacheExpenses(expenses1);
                        }
                    })
                    .filter(new Predicate<Expense>() {
                        @Override
                        public boolean test(Expense expense) throws Exception {
                            // Keeps an expense only if its status is UNPAID ignoring case and its
                            // type is not "none". Its type must also be null or match an eligible
                            // type, and the latest reimburse detail must be a
                            // ProductNotionalReimburcement whose plan year contains the expense
                            // date. A null type matches only when expenseTypes is non-empty.
                            if(StringUtils.equalsIgnoreCase(expense.getPaymentStatusType(), PaymentStatusType.UNPAID.name()) && !"none".equalsIgnoreCase(expense.getExpenseType())) {
                                    for(String type: expenseTypes) {
                                        if (expense.getExpenseType() == null || type.equalsIgnoreCase(expense.getExpenseType())) {
                                            final Date expenseDate = TimestampTools.parseIsoDate(expense.getDate());
                                            ProductDetail productDetails= DerivedProduct.getLatestReimburseProductDetail(listener.getSelectedProduct());
                                            if(productDetails instanceof  ProductNotionalReimburcement) {
                                                ProductNotionalReimburcement capProduct = (ProductNotionalReimburcement) productDetails;
                                                final Date planEnd = TimestampTools.parseIsoDate(capProduct.getAcctPlanYearExpirationDate());
                                                final Date planStart = TimestampTools.parseIsoDate(capProduct.getAcctPlanYearEffectiveDate());
                                                
                                                //ignores prior plan expense, period is current plan.
                                                if (expenseDate.compareTo(planStart) >= 0 && expenseDate.compareTo(planEnd) <= 0) {
                                                    return true;
                                                }
                                                
                                            }


                                            // The first matching type decides. If the product
                                            // check or the date check fails, no later types are
                                            // tried.
                                            return false;
                                        }
                                    }
                                }
                            return false;
                        }

                    })
                    .toList().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<List<Expense>>() {
                        @Override
                        public void onNextVerified(List<Expense> expensesResponse) {
                            // The filtered list becomes the cached one that later resumes reuse
                            // without fetching.
                            expenses=expensesResponse;
                            if(expenses != null && expenses.size() != 0){
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            setRefreshingState(false);
                            // Restores the listener's selection, and may enable next, before the
                            // adapter receives the new list.
                            refreshViews(BulkReimbursementStep2Fragment.this);
                            adapter.setExpenses(expenses);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorVerified(@NonNull Throwable error, @Nullable Response response) {
                            // Stops the progress indicator first so the screen does not stay in a
                            // loading state after an error.
                            setRefreshingState(false);
                            ErrorHelper errorHelper = new ErrorHelper();
                            errorHelper.showErrorResponse(getActivity(), response);
                        }
                    }));
        }
    }

    /**
     * Points entries of expenses at the listener's selected objects with the same id, so the
     * adapter shows the instances later steps work with. Indexes are gathered first and replaced
     * after the loops. Example: selected id 7 and expenses with ids 5, 7, 9 put the listener's
     * object at index 1.
     */
    private void syncExpenseReferences() {
        HashMap<Integer, Expense> changedReferences = new HashMap<>();
        List<Expense> selectedExpenses = listener.getExpenses();
        for (Expense expense : selectedExpenses) {
            int index = 0;
            for (Expense expense1 : expenses) {
                if (expense.getId().longValue() == expense1.getId().longValue()) {
                    changedReferences.put(index, expense);
                }
                ++index;
            }
        }

        for (Integer i: changedReferences.keySet()) {
            expenses.set(i, changedReferences.get(i));
        }
    }

    /**
     * Does nothing when the listener holds no selection; it never disables next.
     */
    private void applySelection() {
        if (listener.getExpenses()!=null && listener.getExpenses().size() > 0) {
            adapter.addSelectedExpenses(listener.getExpenses());
            nextButton.setEnabled(true);
        }
    }

    /**
     * Compares the second date to the first, so a later date gives a negative result and sorts
     * ahead. Dates are parsed as yyyy-MM-dd here, while the filter uses ISO parsing.
     */
    private static int compareByDate(Expense expense, Expense result) {
        final Date date1 = TimestampTools.parseDate(expense.getDate(), "yyyy-MM-dd");
        final Date date2 = TimestampTools.parseDate(result.getDate(), "yyyy-MM-dd");

        return date2.compareTo(date1);
    }

    /**
     * Emits each expense of the response separately so the items can be sorted and filtered
     * downstream.
     */
    private static ObservableSource<Expense> streamExpenses(ExpensesResponse expensesResponse) throws Exception {
        return Observable.fromIterable(expensesResponse.getExpenses())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Replaces the application-wide expense list in place, then re-emits the same items one by one
     * for filtering.
     */
    private static ObservableSource<Expense> cacheExpenses(List<Expense> expenses) throws Exception {
        ZaldatixApplication.getExpenses().clear();
        ZaldatixApplication.getExpenses().addAll(expenses);
        return Observable.fromIterable(expenses)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Static entry point that the load subscriber calls to reapply the listener's selection after
     * a fetch.
     */
    static void refreshViews(BulkReimbursementStep2Fragment bulkReimbursementStep2Fragment) {
        bulkReimbursementStep2Fragment.applySelection();
    }
}
