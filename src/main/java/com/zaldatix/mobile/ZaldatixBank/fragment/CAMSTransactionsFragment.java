/*
 * Lists a product's transactions for one plan period in pending, payment and processed sections,
 * and lets the user open a claim's receipts, details or EOB document. loadTransactions fetches
 * transactions for the fragment's product, or for every non-OC product when it has none. It caches
 * a single-product result and passes each response to loadSections. loadSections keeps the
 * transactions whose plan year lies within the dates from the arguments, sorts them into lists in
 * categorizeTransaction, then sortAndAddSections builds one adapter section per list. In
 * contribution mode only transactions with a positive amount are kept, all in the processed
 * section. loadExpenses runs alongside and fills expensesByClaim, which isActionable and
 * onMenuRequested read to find receipts.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.ExpensesResponse;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.TransactionsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.ReceiptAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.TransactionSection;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CAMSTransactionsFragment extends TransactionsFragment {

    private static Logger logger24 = LoggerFactory.getLogger(CAMSTransactionsFragment.class);
    /**
     * Maps a claim number to its expense; a later expense with the same claim number replaces the
     * earlier one.
     */
    private HashMap<String, Expense> expensesByClaim = new HashMap<>();
    /**
     * Set by categorizeTransaction when any transaction carries the privacy flag. Nothing here
     * resets it, so once true it stays true for this fragment instance.
     */
    private boolean hasPrivacy = false;
    /**
     * Inclusive bounds for a transaction's plan year, parsed from the argument strings in onCreate
     * and used by isInDateRange.
     */
    private Date startDate;
    private Date endDate;
    private RecyclerView recyclerView2;
    private TextView statusText;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment Transactions fragment.
     */
    public static CAMSTransactionsFragment newInstance(Product product, String planStartDate, String planEndDate, boolean isContribution) {
        CAMSTransactionsFragment fragment = new CAMSTransactionsFragment();
        Bundle args = new Bundle();
        // The product is stored as a JSON string, and both plan dates are kept as ISO strings that
        // onCreate parses back.
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        args.putString("ARG_EFFECTIVE_DATE", planStartDate);
        args.putString("ARG_EXPIRATION_DATE", planEndDate);
        args.putBoolean("ARG_IS_CONTRIBUTION", isContribution);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cams_transactions, container, false);

        statusText = v.findViewById(R.id.status);

        // A new adapter is made for each view, so the sections added later land in the adapter
        // that the current RecyclerView shows.
        adapter = new FilterableSectionRecyclerViewAdapter();
        recyclerView2 = v.findViewById(R.id.transactions);
        recyclerView2.setAdapter(adapter);

        restoreCachedTransactions();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String effDate = getArguments().getString("ARG_EFFECTIVE_DATE");
            String expDate = getArguments().getString("ARG_EXPIRATION_DATE");

            startDate = TimestampTools.parseIsoDate(effDate);
            endDate = TimestampTools.parseIsoDate(expDate);
        }

    }

    @Override
    protected void loadTransactions(boolean forceRefresh) {

        logger24.debug("CAMS getTransactions");
        // The time is recorded before the request starts, so it marks when the refresh began
        // rather than when it finished.
        lastRefreshTime = System.currentTimeMillis();

        updateLoadingState(forceRefresh, statusText);

        Observable<Product> obs;
        // With no product set, the transactions of every non-OC product are requested. Each
        // response arrives separately and is passed to loadSections on its own.
        if (product == null) {
            obs = Observable.fromIterable(ZaldatixApplication.getNonOcProducts());
        } else {
            obs = Observable.just(product);
        }

        // Get Transactions for Product
        addDisposable(obs.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(CAMSTransactionsFragment::fetchProductTransactions)
                .subscribeWith(new ResponseSubscriber<TransactionsResponse>() {
                    @Override
                    public void onNextVerified(TransactionsResponse response) {
                        // The response is cached under the fragment's product, which is the one
                        // fetched; the lists of all products are not cached.
                        if (product != null) {
                            ZaldatixApplication.getTransactionsByProduct().remove(product.getId());
                            ZaldatixApplication.getTransactionsByProduct().put(product.getId(), response.getTransactions());
                        }

                        loadSections(response.getTransactions(), false);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        showLoadError();
                    }
                })
        );
        // Expenses are requested alongside the transactions, not after them. Rows may therefore
        // appear before their receipts are known, and loadExpenses refreshes the adapter when they
        // arrive.
        loadExpenses();
    }

    /**
     * Makes one API call per product, which lets the flatMap in loadTransactions run the calls for
     * several products on the io scheduler.
     */
    private static ObservableSource<TransactionsResponse> fetchProductTransactions(Product product) throws Exception {
        return ZaldatixApplication.getZaldatixApi().getProductsTransactions(product.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    @Override
    protected void loadSections(List<Transaction>
                                        transactions, boolean forceLoad) {

        List<Transaction> processedList = new ArrayList<>();
        List<Transaction> pendingList = new ArrayList<>();
        List<Transaction> paymentList = new ArrayList<>();

        // Each transaction is filtered and categorised into the three lists. last() then waits for
        // the whole stream and emits one transaction, or a blank one if none passed the filter, so
        // sortAndAddSections runs exactly once after every list is filled. When nothing passes,
        // sections are still rebuilt from empty lists.
        addDisposable(
                Observable.fromIterable(transactions)
                        .filter(txn -> isInDateRange(txn))
                        .flatMap(txn -> categorizeTransaction(paymentList,
                                processedList, pendingList, txn))
                        .subscribeOn(Schedulers.io())
                        .last(new Transaction())
                        .toObservable()
                        .flatMap(txn -> sortAndAddSections(pendingList, paymentList, processedList, txn))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .defaultIfEmpty(new Transaction())
                        .subscribeWith(new ResponseSubscriber<Transaction>() {

                            @Override
                            public void onNextVerified(Transaction txn) {
                                // Runs once per loadSections call, after the sections have been
                                // replaced. The privacy container is shown or hidden from the flag
                                // gathered during categorisation.
                                onSectionsLoaded();
                                setViewVisibilityById(getView(), R.id.privacy_container, hasPrivacy);
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                                showLoadError();
                            }
                        })
        );
    }

    // Filter transactions by date range.
    private boolean isInDateRange(Transaction txn) throws Exception {
        // compareTo on Date gives -1, 0 or 1, so this keeps plan years where startDate <= planYear
        // <= endDate. For example, with a range from 2023-01-01 to 2023-12-31, a plan year of
        // 2023-12-31 is kept and 2024-01-01 is dropped. Transactions whose plan year cannot be
        // parsed are dropped.
        Date planYearDate = TimestampTools.parseIsoDate(txn.getPlanYear());
        return ((planYearDate != null) &&
                (-1 < planYearDate.compareTo(startDate)) &&
                (1 > planYearDate.compareTo(endDate)));
    }

    /**
     * The privacy check runs for every transaction that passed the date filter, including ones
     * that end up in no list. The transaction is always re-emitted so the stream keeps flowing to
     * last().
     */
    private ObservableSource<Transaction> categorizeTransaction(List<Transaction> paymentList,
                                                   List<Transaction> processedList,
                                                   List<Transaction> pendingList,
                                                   Transaction txn) throws Exception {

        // Set privacy to visible if flag is set.
        if (StringUtils.equalsIgnoreCase(txn.getPrivacy(), Boolean.TRUE.toString())) {
            hasPrivacy = true;
        }

        // If we are not in Contribution mode
        if (!isContribution) { // Is Contribution?
            // The order of the checks matters: a PAYMENT-type transaction goes to the payment list
            // whatever its status. Otherwise PAID or DENIED goes to processed and PENDING to
            // pending. Any other status is left out of every section.
            if (StringUtils.equalsIgnoreCase(txn.getType(),
                    TransactionType.PAYMENT.name())) {
                paymentList.add(txn);
            } else if (StringUtils.equalsIgnoreCase(txn.getStatus(),
                    TransactionStatusType.PAID
                            .name())
                    || StringUtils.equalsIgnoreCase(
                    txn.getStatus(),
                    "DENIED")) {
                processedList.add(txn);
            } else if (StringUtils.equalsIgnoreCase(txn.getStatus(),
                    TransactionStatusType.PENDING
                            .name())) {
                pendingList.add(txn);
            }
            // If we are in Contribution mode
        } else { // Has Amount?
            BigDecimal amount = txn.getAmount();
            // A null, zero or negative amount is left out. For example, 25.00 is kept and -25.00
            // or 0 is not.
            if (amount != null && amount.signum() > 0) { // Add to processed list
                processedList.add(txn);
            }
        }
        return Observable.just(txn);
    }

    /**
     * Each list is sorted and its section is added through a blocking subscribe, so all the
     * sections are in the adapter before this method returns. A sorting or section error is only
     * logged, and the remaining sections are still added.
     */
    private ObservableSource<Transaction> sortAndAddSections(List<Transaction> pendingList,
                                                List<Transaction> paymentList,
                                                List<Transaction> processedList,
                                                Transaction txn) throws Exception {

        // If we are not in Contribution mode
        if (!isContribution) {

            // Sort and add the pending section
            Observable.fromIterable(pendingList)
                    .toSortedList((o1, o2) -> compareForPendingSection(o1, o2))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .blockingSubscribe(pend -> addPendingSection2(pend),
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    logger24.debug("Error occurred: " +
                                            throwable.getMessage());
                                }
                            });

            // Sort and add the payment section
            Observable.fromIterable(paymentList).toSortedList((o1, o2) ->
                    compareForPaymentSection(o1, o2))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .blockingSubscribe(pay -> addPaymentSection(pay),
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    logger24.debug("Error occurred: " +
                                            throwable.getMessage());
                                }
                            });
        }

        // Sort and add the processed section
        Observable.fromIterable(processedList).toSortedList((o1, o2) ->
                compareForProcessedSection(o1, o2))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .blockingSubscribe(proc -> addProcessedSection2(proc),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                logger24.debug("Error occurred: " +
                                        throwable.getMessage());
                            }
                        });
        return Observable.just(txn);
    }

    // Sort pending transactions by date.
    private static int compareForPendingSection(Transaction t1, Transaction t2) {
        return TransactionsFragment.compareTransactionDates(t1, t2, false);
    }

    /**
     * Sections are keyed by name, and removing the old key before adding keeps a reload from
     * creating a second section with the same name.
     */
    private void addPendingSection2(List<Transaction> pending) throws Exception {

        TransactionSection section;

        // If product is an Employer Paid Plan
        if (product.isEmployerPaidPlan()) {

            // In this branch the product is an employer-paid plan, so the ternary always yields
            // EMPLOYER_PAID_TRANSACTIONS. The extra true argument is passed only for this kind of
            // section.
            section = new TransactionSection(getActivity(),
                    adapter,
                    (product.isEmployerPaidPlan() ?
                            TransactionStatusType.EMPLOYER_PAID_TRANSACTIONS :
                            TransactionStatusType.PENDING).name(),
                    product,
                    pending,
                    isContribution,
                    this,
                    true);

            adapter.removeSection(TransactionStatusType.EMPLOYER_PAID_TRANSACTIONS.name());
            adapter.addSection(TransactionStatusType.EMPLOYER_PAID_TRANSACTIONS.name(), section);

            // If product is NOT an Employer Paid Plan
        } else {
            // Here the product is not an employer-paid plan, so the ternary always yields PENDING
            // as the section title.
            section = new TransactionSection(getActivity(),
                    adapter,
                    product.isEmployerPaidPlan() ?
                            getString(R.string.employer_paid_transactions) :
                            TransactionStatusType.PENDING.name(),
                    product,
                    pending,
                    isContribution,
                    this);


            adapter.removeSection(TransactionStatusType.PENDING.name());
            adapter.addSection(TransactionStatusType.PENDING.name(), section);
        }
    }

    // Sort payment transactions by date.
    private static int compareForPaymentSection(Transaction t1, Transaction t2) {
        return TransactionsFragment.compareTransactionDates(t1, t2, false);
    }

    private void addPaymentSection(List<Transaction> pending) throws Exception {
        TransactionSection section = new TransactionSection(getActivity(), adapter,
                TransactionType.PAYMENT.name(), product, pending, isContribution, this);
        adapter.removeSection(TransactionType.PAYMENT.name());
        adapter.addSection(TransactionType.PAYMENT.name(), section);
    }

    // Sort processed transactions by date.
    private static int compareForProcessedSection(Transaction t1, Transaction t2) {
        return TransactionsFragment.compareTransactionDates(t1, t2, false);
    }

    private void addProcessedSection2(List<Transaction> pending) throws Exception {
        // The section is keyed and titled by the inherited processedTitle, with the PROCESSED
        // status name passed alongside it.
        TransactionSection section = new TransactionSection(getActivity(), adapter,
                processedTitle,
                TransactionStatusType.PROCESSED.name(),
                product,
                pending,
                isContribution,
                this);
        adapter.removeSection(processedTitle);
        adapter.addSection(processedTitle, section);
    }

    static Logger getLogger2() {
        return logger24;
    }

    static HashMap getExpensesByClaim(CAMSTransactionsFragment fragment) {
        return fragment.expensesByClaim;
    }

    static boolean getHasPrivacy(CAMSTransactionsFragment fragment) {
        return fragment.hasPrivacy;
    }

    private void loadExpenses() {
        // Each expense is appended to the application-wide expense list and indexed by claim
        // number. Refreshing the adapter lets the rows recompute isActionable now that the
        // receipts are known. Errors are only passed on to the base subscriber.
        ZaldatixApplication.getZaldatixApi().getExpenses(ZaldatixApplication.getParticipantId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ResponseSubscriber<ExpensesResponse>() {
                    @Override
                    public void onNextVerified(ExpensesResponse response) {
                        super.onNextVerified(response);
                        for (Expense expense : response.getExpenses()) {
                            ZaldatixApplication.getExpenses().add(expense);
                            expensesByClaim.put(expense.getClaimNumber(), expense);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        super.onErrorVerified(e, response);
                    }
                });
    }

    @Override
    public boolean isActionable(Transaction txn) {
        boolean actionable = false;
        // A transaction is actionable only when the shared expense list is non-empty and the
        // transaction's claim maps to an expense with at least one receipt.
        if (ZaldatixApplication.getExpenses() != null
                && ZaldatixApplication.getExpenses().size() > 0) {
            Expense expense = expensesByClaim.get(txn.getClaimNumber());
            if (expense != null && expense.getReceipts() != null && expense.getReceipts().size() > 0) {
                actionable = true;
            }
        }
        return actionable;
    }

    @Override
    public void onMenuRequested(Product product, Transaction txn) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.MaterialAlertDialog_ZaldatixBank);
        builder.setTitle(R.string.menu_receipts);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_receipt_list, null);
        RecyclerView recyclerView1 = content.findViewById(R.id.list);
        View footer = content.findViewById(R.id.list_footer);
        TextView empty = content.findViewById(R.id.empty);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView1.setLayoutManager(layoutManager);

        // When no expense matches the claim, the visibility of the list and the empty text is left
        // as the layout sets it.
        Expense expense = expensesByClaim.get(txn.getClaimNumber());
        if (expense != null) {
            if (expense.getReceipts().size() > 0) {
                // Sorts the expense's own receipt list in place by ascending id, so the order also
                // changes for every other holder of that list.
                Collections.sort(expense.getReceipts(), new Comparator<Receipt>() {
                    @Override
                    public int compare(Receipt o1, Receipt o2) {
                        return o1.getId().compareTo(o2.getId());
                    }
                });

                empty.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
                RecyclerView.Adapter receiptAdapter = new ReceiptAdapter(getActivity(), expense.getReceipts());
                recyclerView1.setAdapter(receiptAdapter);
                receiptAdapter.notifyDataSetChanged();
                recyclerView1.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
            }
        }

        builder.setView(content);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDeleteRequested(Product p, Transaction t) {
        // A blank EOB reference does nothing. Otherwise the document is opened from the cache or
        // downloaded first.
        if (StringUtils.isNotBlank(t.getEob())) {
            openEob(t);
        }
    }

    private void openEob(Transaction t) {
        String eob = t.getEob();
        // The cache is checked only for a name ending in .pdf, while saveEobFile names the file by
        // the extension for the response's MIME type. A cached copy is therefore found here only
        // when that type maps to pdf, and otherwise the document is downloaded again.
        File file = new File(getContext().getCacheDir().getPath() + "/EOB_" + eob + ".pdf");
        try {
            if (file.exists()) {
                BaseActivity.previewFile(getBaseActivity(), file);
            } else {
                BaseActivity.showLoading(getActivity());
                // The download and the file write run on the io scheduler, and only the preview or
                // the error dialog runs on the main thread. Both paths dismiss the loading dialog.
                addDisposable(ZaldatixApplication.getZaldatixApi().getEobDocument(eob)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(result -> CAMSTransactionsFragment.this.saveEobFile(eob, result))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<File>() {

                            @Override
                            public void onNextVerified(File file) {
                                BaseActivity.dismissLoadingDialog();
                                BaseActivity.previewFile(getBaseActivity(), file);
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                                BaseActivity.dismissLoadingDialog();
                                new ErrorHelper().showErrorResponse(getContext(), response);
                            }
                        }));
            }
        } catch (SecurityException se) {
            logger24.warn("Security Exception Thrown: " + se.getMessage());

        }
    }

    /**
     * Writes the body only when the target file is absent. A failed write deletes the partial file
     * and rethrows, so a broken file is not reused later. The response body is closed on every
     * path, and the try-with-resources closes the sink.
     */
    private ObservableSource<File> saveEobFile(String eob, ResponseBody result) throws Exception {
        String fileName = "EOB_" + eob + "." + MimeTypeHelper.getExtensionForMime(result.contentType().toString());
        File file = new File(getContext().getCacheDir().getPath() + "/" + fileName);
        if (!file.exists()) {
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(result.source());
            } catch (Exception e) {
                file.delete();
                throw e;
            } finally {
                result.close();
            }
        } else {
            result.close();
        }
        return Observable.just(file);
    }

    @Override
    public void onReceiptRequested(Product p, Transaction t) {
        Fragment detailsFragment
                = TransactionDetailsFragment.Companion.newInstance(t);
        TransactionDetailsFragment.Companion
                companion = TransactionDetailsFragment.Companion;
        replaceFragmentInMainContainer(detailsFragment, companion.getTAG());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the privacy container's visibility when the fragment comes back, using the
        // flag from the last categorisation.
        setViewVisibilityById(getView(), R.id.privacy_container, hasPrivacy);
    }

    @Override
    public void updateLoadingState(boolean loading, TextView statusText) {
        logger24.debug("Refreshing CAMS Transactions");
        // Always reports on this fragment's own status view
        super.updateLoadingState(loading, this.statusText);
    }

}
