/*
 * Shows one product's transactions, or those of every product from getNonOcProducts when no
 * product is given, as SCHEDULED, PENDING and processed sections in a sectioned RecyclerView. Each
 * load fetches transactions over REST, caches them per product id in the application, and passes
 * them to loadSections. loadSections splits them into three holder lists, sorts each newest first
 * and swaps the matching sections into the adapter. onSectionsLoaded then copies the adapter's
 * sections into the sections map, so that onResume can put them back in the same order after the
 * view is recreated. Row callbacks from TransactionSection.Listener arrive here and are routed by
 * transaction type to delete, edit or check-image requests, which end in a reload, a new activity
 * or ViewCheckFragment.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Contribution;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.Reimbursement;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.ContributionResponse;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.PaymentResponse;
import com.ob.ws.dom.message.ReimbursementResponse;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.TransactionsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseOldActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.TransactionSection;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.EditContributionActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TextManager;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as the listener of every TransactionSection it builds, so section rows report delete,
 * edit and share taps back to this fragment with their product and transaction.
 */
public class TransactionsFragment extends BaseFragment implements TransactionSection.Listener {

  private static final Logger tlog = LoggerFactory.getLogger(TransactionsFragment.class);

  /**
   * Bundle keys written by newInstance and read back in onCreate.
   */
  private static final String ARG_PRODUCT = "ARG_PRODUCT";
  private static final String ARG_IS_CONTRIBUTION = "ARG_IS_CONTRIBUTION";
  /**
   * Mirror of the adapter's sections, keyed by section tag; LinkedHashMap keeps insertion order so
   * onResume re-adds them as scheduled, pending, processed. It is emptied by
   * restoreCachedTransactions and wholly replaced in onSectionsLoaded.
   */
  protected final Map<String, Section> sections = new LinkedHashMap<>();
  /**
   * Null means transactions of all products from getNonOcProducts are loaded, and the per-product
   * cache is neither read nor written.
   */
  protected Product product;
  protected FilterableSectionRecyclerViewAdapter adapter;
  /**
   * In contribution mode partitionTransaction keeps only contributions and positive amounts, and
   * the titles change to the contributions string.
   */
  protected boolean isContribution = false;
  /**
   * Both the adapter key and the title of the processed section; onCreate replaces the default
   * once isContribution is known.
   */
  protected String processedTitle = TransactionStatusType.PROCESSED.name();
  /**
   * Start time of the latest loadTransactions call; onSectionsLoaded measures load time from it,
   * and it stays 0 until the first load.
   */
  public long lastRefreshTime = 0;
  /**
   * Saved in onAttach for the analytics call in onSectionsLoaded, which runs after asynchronous
   * work.
   */
  Context context;
  /**
   * Status text whose visibility is only changed when accessibility is enabled; see
   * updateLoadingState.
   */
  private TextView statusView;
  private RecyclerView recyclerView;

  /**
   * Create a new instance of Transactions.
   *
   * @param product A Product model.
   * @param isContribution Flag to create HSA Contributions instead of normal Transactions
   *
   * @return TransactionsFragment.
   */
  public static TransactionsFragment newInstance(Product product, boolean isContribution) {
    // Product travels as a JSON string in the arguments and is parsed back in onCreate, so the
    // fragment can be rebuilt from its arguments alone.
    TransactionsFragment fragment = new TransactionsFragment();
    Bundle arguments = new Bundle();
    arguments.putString(ARG_PRODUCT, StringTools.toJson(product));
    arguments.putBoolean(ARG_IS_CONTRIBUTION, isContribution);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Static accessor used by the error Consumers in sortSections.
   */
  static Logger getLogger() {
    return tlog;
  }

  /**
   * Compares two Transactions by their date.
   *
   * @param lhs Left hand Transaction
   * @param rhs Right hand Transaction
   * @param isAscending true to order oldest first, false to order newest first
   *
   * @return Comparison result
   */
  public static int compareTransactionDates(Transaction lhs, Transaction rhs, boolean isAscending) {
    // Only the calendar day counts, because both dates are parsed with the yyyy-MM-dd pattern; two
    // transactions on the same day compare as 0 and keep the order the stable sort gives them.
    Date lhsDate = TimestampTools.parseDate(lhs.getDate(), "yyyy-MM-dd");
    Date rhsDate = TimestampTools.parseDate(rhs.getDate(), "yyyy-MM-dd");

    if (lhsDate.compareTo(rhsDate) == 0 && lhs.getAudit() != null && rhs.getAudit() != null && lhs.getAudit().getCreated() != null
        && rhs.getAudit().getCreated() != null) {
      lhsDate = TimestampTools.parseDate(lhs.getDate(), "yyyy-MM-dd");
      rhsDate = TimestampTools.parseDate(rhs.getDate(), "yyyy-MM-dd");
      if (lhsDate != null && rhsDate != null) {
        return isAscending ? lhsDate.compareTo(rhsDate) : rhsDate.compareTo(lhsDate);
      }
    }
    // Descending order swaps the operands rather than negating the result. Example: if lhs is a
    // day earlier than rhs, ascending returns a negative value so lhs sorts first, while
    // descending calls rhs.compareTo(lhs), returns a positive value and puts rhs first.
    return isAscending ? lhsDate.compareTo(rhsDate) : rhsDate.compareTo(lhsDate);
  }

  @Override
  public boolean hasSearchMenu() {
    return false;
  }

  @Override
  public boolean hasSwipeRefresh() {
    // Swipe refresh is enabled; a pull calls onRefresh, which reloads from the server.
    return true;
  }

  @Override
  public void onAttach(@NonNull final Context context) {
    super.onAttach(context);
    // Context kept for onSectionsLoaded, whose analytics call needs one.
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments product stays null and isContribution false, so loadTransactions falls
    // back to loading all products.
    if (getArguments() != null) {
      String productJson = getArguments().getString(ARG_PRODUCT);
      // A blank string leaves product null, just as missing arguments do.
      if (StringUtils.isNotBlank(productJson)) {
        product = StringTools.fromJson(productJson, Product.class);
      }

      isContribution = getArguments().getBoolean(ARG_IS_CONTRIBUTION, false);
    }

    // Must come after the arguments are read, since it depends on isContribution; getString works
    // here because onCreate follows onAttach.
    processedTitle = isContribution ? getString(R.string.contributions) : TransactionType.PROCESSED.name();

    setHasOptionsMenu(true);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_transactions, container, false);

    statusView = view.findViewById(R.id.tv_content_status);

    // A fresh adapter is made for each view, so it starts empty; the cache restore below and
    // onResume fill it again.
    adapter = new FilterableSectionRecyclerViewAdapter();
    recyclerView = view.findViewById(R.id.list);
    recyclerView.setAdapter(adapter);

    // Shows cached transactions for the product at once; loadSections runs in blocking mode on the
    // main thread, so rows exist before the network reload finishes.
    restoreCachedTransactions();

    // Hide the section headers from the accessibility readout
    ViewCompat.setAccessibilityDelegate(recyclerView, new AccessibilityDelegateCompat() {
      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The row index of the node's collection item info is used as the adapter position; only
        // rows whose view type is the section header are changed.
        if (adapter != null && info.getCollectionItemInfo() != null && adapter.getItemViewType(
            info.getCollectionItemInfo().getRowIndex()) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
          info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(0, 0, false));
          // Collection info and item info are both cleared, so the header is not announced as an
          // item of the list.
          info.setCollectionInfo(null);
          info.setCollectionItemInfo(null);
        }
      }
    });

    return view;
  }

  @Override
  public void onRefresh() {
    // A user refresh is a blocking load, which shows the refresh indicator and the accessible
    // status text.
    loadTransactions(true);
  }

  @Override
  public void onResume() {
    super.onResume();

    // In contribution mode the title is the contributions string; otherwise it is built by
    // TextManager for the activity.
    setTitleText(isContribution ? getString(R.string.contributions) : TextManager.buildMessage(getActivity()));

    // With no cached sections a plain load runs; otherwise the cached sections are shown first and
    // a load still follows, so the server copy replaces them.
    if (sections.isEmpty()) {
      loadTransactions(true);
    } else {
      // Empties the adapter first so that only the cached sections remain, in the cached order.
      adapter.removeAllSections();
      // Re-add the cached sections
      for (Map.Entry<String, Section> entry : sections.entrySet()) {
        // Every section this fragment adds is a TransactionSection, so the cast holds for entries
        // copied from the adapter.
        TransactionSection section = (TransactionSection) entry.getValue();
        adapter.addSection(entry.getKey(), section);
      }
      adapter.notifyDataSetChanged();
      // Reload transactions from server
      loadTransactions(true);
    }
  }

  @Override
  public void onFilterReset(Product product) {
  }

  @Override
  public void onSearchTextChanged(String searchText) {
    // Filtering is left to the adapter; adapter is only set once onCreateView has run.
    adapter.filterSections(searchText);
  }

  @Override
  public void onDeleteRequested(Product product, final Transaction transaction) {
    // Confirming calls deleteOnConfirm with the product and transaction given here, which shadow
    // the product field; the negative button only dismisses the dialog.
    new MaterialDialog.Builder(getActivity())
        .title(R.string.delete_message)
        .customView(R.layout.template_dialog_text, false)
        .negativeText(android.R.string.no)
        .onNegative((dialog, which) -> TransactionsFragment.dismissDialogOnNegative(dialog, which))
        .positiveText(android.R.string.yes)
        .onPositive((dialog, which) -> deleteOnConfirm(product, transaction, dialog, which))
        .show();
  }

  /**
   * Event that is received when editing the transaction is requested.
   */
  @Override
  public void onEditRequested(Product product, final Transaction transaction) {
    // The loading dialog is shown before branching; each edit path dismisses it in its own
    // subscriber, and an unknown type dismisses it at once because no request is sent.
    BaseActivity.showLoading(getActivity());
    String type = transaction.getType();
    Long transactionId = transaction.getId();
    Long productId = product.getId();

    // Type names are matched case-insensitively; PAYMENT comes from PaymentType, while
    // REIMBURSEMENT and CONTRIBUTION come from TransactionType.
    if (StringUtils.equalsIgnoreCase(type, PaymentType.PAYMENT.name())) {
      tlog.debug("onEditTransactionClick() PAYMENT productId: " + productId + ", transactionId: " + transactionId);
      editPayment(transactionId);
    } else if (StringUtils.equalsIgnoreCase(type, TransactionType.REIMBURSEMENT.name())) {
      tlog.debug("onEditTransactionClick() REIMBURSEMENT productId: " + productId + ", transactionId: " + transactionId);
      editReimbursement(transactionId);
    } else if (StringUtils.equalsIgnoreCase(type, TransactionType.CONTRIBUTION.name())) {
      tlog.debug("onEditTransactionClick() CONTRIBUTION productId: " + productId + ", transactionId: " + transactionId);
      editContribution(transactionId);
    } else {
      tlog.debug("onEditTransactionClick() NO TRANSACTION TYPE productId: " + productId + ", transactionId: " + transactionId);
      BaseActivity.dismissLoadingDialog();
    }
  }

  /**
   * Event generated when the check images of the transaction are requested.
   */
  @Override
  public void onShareRequested(Product product, Transaction transaction) {
    // Sharing a transaction opens its check images for the product's id.
    viewCheckImages(product.getId(), transaction);

  }

  // Reset the transactions and load them again from the REST service
  protected void loadTransactions(boolean isBlocking) {
    // Start time for the load-time measurement logged in onSectionsLoaded.
    lastRefreshTime = System.currentTimeMillis(); // for performance measurement
    // Shows or hides the refresh state before any request is sent.
    updateLoadingState(isBlocking, statusView);

    // Load the Transactions for the current Product, or for all products when none is set
    Observable<Product> productFlow = product == null ? Observable.fromIterable(ZaldatixApplication.getNonOcProducts()) : Observable.just(product);

    // Requests run and deliver on the io scheduler, so onNextVerified calls loadSections off the
    // main thread with isBlocking false, and partitioning also stays on io.
    addDisposable(productFlow.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(TransactionsFragment::fetchProductTransactions)
        .subscribeWith(new ResponseSubscriber<TransactionsResponse>() {
          @Override
          public void onNextVerified(TransactionsResponse response) {
            // The cache is only written for a single product, replacing its previous list under
            // the product id; restoreCachedTransactions reads it back.
            if (product != null) {
              ZaldatixApplication.getTransactionsByProduct().remove(product.getId());
              ZaldatixApplication.getTransactionsByProduct().put(product.getId(), response.getTransactions());
            }
            loadSections(response.getTransactions(), false);
          }

          @Override
          public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
            // A failed request hides the loading state and shows an error dialog, and the sections
            // already shown are left as they are.
            showLoadError();
          }
        }));
  }

  /**
   * Updates both loading status and the swipe refresh animation.
   * <p>
   * The status text is only shown or hidden while accessibility is enabled.
   */
  public void updateLoadingState(boolean isBlocking, TextView status) {
    tlog.debug("Attempting to refresh");

    // The name "accessibility" is the system service key for AccessibilityManager.
    AccessibilityManager accessibilityManager = (AccessibilityManager) getBaseActivity().getSystemService("accessibility");
    // If accessibility is off or there is no status view, the text is left as it is and only the
    // refresh state below changes.
    if (accessibilityManager != null && accessibilityManager.isEnabled() && status != null) {
      if (isBlocking) {
        tlog.debug("Refreshing");

        // The loading state is announced to accessibility services before the status text is
        // shown.
        announceForAccessibility(accessibilityManager);
        status.setVisibility(View.VISIBLE);
      } else {
        tlog.debug("Setting TextView to GONE");
        status.setVisibility(View.GONE);
      }
    }

    // The swipe refresh indicator follows isBlocking whether or not accessibility is on.
    setRefreshingState(isBlocking);
  }

  /**
   * Partition the Transactions according to their status, sort them by date and store the
   * TransactionSection sections in the Adapter.
   *
   * @param processed  Transactions to partition
   * @param isBlocking true to partition on the UI thread, false to partition on the io scheduler
   */
  protected void loadSections(List<Transaction> processed, final boolean isBlocking) {
    tlog.debug("isBlocking " + isBlocking);

    // The three holders are filled by partitionTransaction and then read by sortSections within
    // the same chain, so the sort must not start until partitioning has finished.
    final List<Transaction> scheduledHolder = new ArrayList<>();
    final List<Transaction> pendingHolder = new ArrayList<>();
    final List<Transaction> processedHolder = new ArrayList<>();
    // A blocking load, as from restoreCachedTransactions, partitions on the main thread; otherwise
    // work runs on the io scheduler.
    final Scheduler transactionPartitionScheduler = isBlocking ? AndroidSchedulers.mainThread() : Schedulers.io();

    addDisposable(Observable.fromIterable(processed)
        .subscribeOn(transactionPartitionScheduler)
        .observeOn(transactionPartitionScheduler)
        .flatMap(element -> partitionTransaction(scheduledHolder, pendingHolder, processedHolder, element))
        .last(new Transaction())
        .toObservable()
        .subscribeOn(transactionPartitionScheduler)
        .observeOn(transactionPartitionScheduler)
        .flatMap(element -> sortSections(scheduledHolder, transactionPartitionScheduler, pendingHolder, processedHolder, element))
        .subscribeOn(transactionPartitionScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .defaultIfEmpty(new Transaction())
        .subscribeWith(new ResponseSubscriber<Transaction>() {
          @Override
          public void onNextVerified(Transaction element) {
            tlog.debug("isBlocking" + isBlocking);
            onSectionsLoaded();
          }

          @Override
          public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
            showLoadError();
          }
        }));
  }

  protected void showLoadError() {
    // Stops the loading indicator before the error dialog appears.
    updateLoadingState(false, statusView);
    new MaterialDialog.Builder(getActivity())
        .title(R.string.dialog_error_load)
        .customView(R.layout.template_dialog_text, false)
        .positiveText(android.R.string.ok)
        .onPositive((dialog, which) -> dismissDialog(dialog, which))
        .show();
  }

  /**
   * Logs the load time, refreshes the adapter and keeps a copy of its sections.
   */
  protected void onSectionsLoaded() {
    // Elapsed time runs from lastRefreshTime to now; after a restore from cache the start is that
    // of the last network load, or 0 if none has run.
    long endLoadProcessedSectionTime = System.currentTimeMillis();
    Bundle bundle = FirebaseAnalyticsUtils.createTimingBundle(lastRefreshTime, endLoadProcessedSectionTime);
    FirebaseAnalyticsUtils.logEventWithBundle(context, "OB_TRANSACTIONS_SCN_LOAD_TIME", bundle);
    adapter.notifyDataSetChanged();
    // The map is emptied and refilled from the adapter, so sections that are no longer in the
    // adapter do not come back in onResume.
    sections.clear();                        // old sections get replaced
    sections.putAll(adapter.getSectionsMap());
    updateLoadingState(false, statusView);
  }

  /**
   * Use to restore cached transactions to not block UI when fragment is instantiated
   */
  protected void restoreCachedTransactions() {
    // Clear any existing sections and recreate them from cached transactions
    sections.clear();
    // In all-products mode there is no cache key, so nothing is restored and sections stays empty.
    if (product != null) {
      List<Transaction> processed = (List) ZaldatixApplication.getTransactionsByProduct().get(product.getId());
      // A missing or empty cached list leaves sections empty, so onResume takes its first-load
      // path.
      if (CollectionUtils.isNotEmpty(processed)) {
        loadSections(processed, true);
      }
    }
  }

  // Assign the Transaction to the holder list matching its status.
  private ObservableSource<Transaction> partitionTransaction(List<Transaction> schedulerHolder, List<Transaction> pendingHolder,
      List<Transaction> processedHolder, Transaction element) throws Exception {
    // Status names are compared case-insensitively; transactions whose status is not SCHEDULED,
    // PENDING or PROCESSED go into no holder.
    if (StringUtils.equalsIgnoreCase(element.getStatus(), TransactionStatusType.SCHEDULED.name())) {
      if (isContribution) {
        // In contribution mode a scheduled item is kept only if its type is CONTRIBUTION; in
        // normal mode every scheduled item is kept.
        if (StringUtils.equalsAnyIgnoreCase(element.getType(), TransactionType.CONTRIBUTION.name())) {
          schedulerHolder.add(element);
        }
      } else {
        schedulerHolder.add(element);
      }
    } else if (StringUtils.equalsIgnoreCase(element.getStatus(), TransactionStatusType.PENDING.name())) {
      BigDecimal pendingAmount = element.getPendingAmount();
      if (isContribution) {
        // In contribution mode pending items need a positive pending amount. Example: a pending
        // amount of 0 gives signum 0 and a null amount is skipped, so neither is listed, while
        // 12.50 gives signum 1 and is kept.
        if (pendingAmount != null && pendingAmount.signum() > 0) {
          pendingHolder.add(element);
        }
      } else {
        pendingHolder.add(element);
      }
    } else if (StringUtils.equalsIgnoreCase(element.getStatus(), TransactionStatusType.PROCESSED.name())) {
      BigDecimal amount = element.getAmount();
      if (isContribution) {
        // The same rule applies to processed items using amount: in contribution mode a refund of
        // -25 has signum -1 and is skipped.
        if (amount != null && amount.signum() > 0) {
          processedHolder.add(element);
        }
      } else {
        processedHolder.add(element);
      }
    }

    // The element is passed on unchanged only so that last() has something to emit.
    return Observable.just(element);
  }

  // Add sections to the adapter for Transactions with SCHEDULED status
  private void addScheduledSection(List<Transaction> schedulerHolder) throws Exception {
    // The section's title and adapter key are both the SCHEDULED name; the old section is removed
    // under that key so a rebuild replaces it.
    TransactionSection scheduledSection = new TransactionSection(getActivity(), adapter, TransactionStatusType.SCHEDULED.name(), product,
        schedulerHolder, isContribution, this);
    adapter.removeSection(TransactionStatusType.SCHEDULED.name());
    adapter.addSection(TransactionStatusType.SCHEDULED.name(), scheduledSection);
  }

  private void addPendingSection(List<Transaction> pendingHolder) throws Exception {
    // For employer-paid plans the pending title becomes the employer-funded string, but the
    // adapter key stays the PENDING name so that removeSection finds the earlier one.
    TransactionSection pendingSection = new TransactionSection(getActivity(), adapter,
        product.isEmployerPaidPlan() ? getString(R.string.employer_funded) : TransactionStatusType.PENDING.name(), product, pendingHolder,
        isContribution, this);
    adapter.removeSection(TransactionStatusType.PENDING.name());
    adapter.addSection(TransactionStatusType.PENDING.name(), pendingSection);
  }

  private void addProcessedSection(List<Transaction> processedHolder) throws Exception {
    // processedTitle is the header and key, and the PROCESSED name is passed separately as the
    // section's status.
    TransactionSection processedSection = new TransactionSection(getActivity(), adapter, processedTitle, TransactionStatusType.PROCESSED.name(),
        product, processedHolder, isContribution, this);
    // The key is processedTitle, so in contribution mode the section is stored under the
    // contributions string and not under PROCESSED.
    adapter.removeSection(processedTitle);
    adapter.addSection(processedTitle, processedSection);
  }

  private ObservableSource<Transaction> sortSections(List<Transaction> schedulerHolder, Scheduler transactionPartitionScheduler,
      List<Transaction> pendingHolder, List<Transaction> processedHolder, Transaction element) throws Exception {
    // Called on the main thread in blocking mode, where waiting in blockingSubscribe for work
    // queued to that same thread would never return; trampoline runs sort and add inline on the
    // current thread instead.
    boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
    Scheduler sortScheduler = onMainThread ? Schedulers.trampoline() : transactionPartitionScheduler;
    Scheduler addScheduler = onMainThread ? Schedulers.trampoline() : AndroidSchedulers.mainThread();
    // blockingSubscribe waits for each sort and add to finish, so the sections are added in the
    // order scheduled, pending, processed. toSortedList emits a list even when the holder is
    // empty, so an empty section still replaces the old one.
    Observable.fromIterable(schedulerHolder)
        .toSortedList(TransactionsFragment::compareScheduled)  // Sort SCHEDULED Transactions
        .subscribeOn(sortScheduler)
        .observeOn(addScheduler)
        .toObservable()
        .blockingSubscribe(TransactionsFragment.this::addScheduledSection, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            // Errors are only logged, so a failure leaves the earlier section of that status in
            // the adapter and the load still completes.
            getLogger().debug("Error occurred: " + throwable.getMessage());
          }
        });

    Observable.fromIterable(pendingHolder)
        .toSortedList(TransactionsFragment::comparePending)    // Sort PENDING Transactions
        .subscribeOn(sortScheduler)
        .observeOn(addScheduler)
        .toObservable()
        .blockingSubscribe(TransactionsFragment.this::addPendingSection, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            getLogger().debug("Error occurred: " + throwable.getMessage());
          }
        });

    // Sort PROCESSED Transactions
    Observable.fromIterable(processedHolder)
        .toSortedList(TransactionsFragment::compareProcessed)
        .subscribeOn(sortScheduler)
        .observeOn(addScheduler)
        .toObservable()
        .blockingSubscribe(TransactionsFragment.this::addProcessedSection, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            getLogger().debug("Error occurred: " + throwable.getMessage());
          }
        });

    // Re-emits the one item from last() so the outer chain can reach its subscriber.
    return Observable.just(element);
  }

  /**
   * Loads the Transactions for the specified Product.
   *
   * @param product The Product to retrieve the Transactions for
   *
   * @return Observable<TransactionsResponse>
   */
  private static Observable<TransactionsResponse> fetchProductTransactions(Product product) throws Exception {
    ZaldatixApiInterface restClient = ZaldatixApplication.getZaldatixApi();

    // Each product id gives one request, run and delivered on the io scheduler.
    return restClient.getProductsTransactions(product.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
  }

  /**
   * Comparators for scheduled, pending and processed transactions, all newest first.
   */
  private static int compareScheduled(Transaction lhs, Transaction rhs) {
    // Scheduled, pending and processed lists all sort newest day first; each has its own
    // comparator.
    return compareTransactionDates(lhs, rhs, false);
  }

  private static int comparePending(Transaction lhs, Transaction rhs) {
    return compareTransactionDates(lhs, rhs, false);
  }

  private static int compareProcessed(Transaction lhs, Transaction rhs) {
    return compareTransactionDates(lhs, rhs, false);
  }

  /**
   * Writes a check image into the cache directory.
   *
   * @param responseBody Retrofit ResponseBody containing the check image.
   * @param isFront      Is the image for the front face or back?
   *
   * @return File containing the image data.
   *
   * @throws IOException If the data can't be written to the file
   */
  private File saveCheckImage(Transaction transaction, ResponseBody responseBody, boolean isFront) throws IOException {
    // Map the content type to a file extension
    String mimeSubtype = MimeTypeHelper.getExtension(responseBody.contentType().toString());
    // Example: check number 1042 with a gif content type gives FrontCheck1042.gif or
    // BackCheck1042.gif, the same names checkImageFiles looks for, so a later request finds them
    // in the cache only when the extension is gif.
    String filename = (isFront ? "Front" : "Back") + "Check" + transaction.getCheckNumber() + "." + mimeSubtype;
    // Files go into the app cache directory, where the next viewCheckImages call checks for them.
    File file = new File(getContext().getCacheDir().getPath() + "/" + filename);
    BufferedSink sink = Okio.buffer(Okio.sink(file));
    // Copies the whole response body into the file; close then flushes the buffered sink.
    sink.writeAll(responseBody.source());  // Write to file
    sink.close();
    return file;
  }

  /**
   * Dialog click handler in TransactionsFragment. Hides the dialog.
   *
   * @param dialog Dialog to hide.
   * @param action The action that was chosen by the user.
   */
  private static void dismissDialog(MaterialDialog dialog, DialogAction action) {
    // Used as the positive-button handler of the load error dialog.
    dialog.dismiss();
  }

  /**
   * Negative Dialog click handler in TransactionsFragment. Hides the dialog.
   *
   * @param dialog Dialog to hide.
   * @param action The action that was chosen by the user.
   */
  private static void dismissDialogOnNegative(MaterialDialog dialog, DialogAction action) {
    // Negative button of the delete dialog; nothing is deleted.
    dialog.dismiss();
  }

  /**
   * Delete Dialog click handler in TransactionsFragment. Called when the user chooses to delete
   * the Transaction.
   *
   * @param dialog Dialog that was clicked.
   * @param action The action that was chosen by the user.
   */
  private void deleteOnConfirm(Product product, Transaction transaction, MaterialDialog dialog, DialogAction action) {

    // The dialog and action are not used; the choice to delete is already made once this runs.
    deleteTransaction(product, transaction);
  }

  private void deleteTransaction(Product product, Transaction transaction) {
    // Same type routing as onEditRequested; each delete path dismisses the loading dialog in
    // deleteSubscriber, and an unknown type dismisses it at once.
    BaseActivity.showLoading(getActivity());
    String type = transaction.getType();
    Long transactionId = transaction.getId();
    Long productId = product.getId();

    if (StringUtils.equalsIgnoreCase(type, PaymentType.PAYMENT.name())) {
      tlog.debug("deletePayment() productId: " + productId + ", transactionId: " + transactionId);
      deletePayment2(productId, transactionId);
    } else if (StringUtils.equalsIgnoreCase(type, TransactionType.REIMBURSEMENT.name())) {
      tlog.debug("deleteReimbursement() productId: " + productId + ", transactionId: " + transactionId);
      deleteReimbursement2(productId, transactionId);
    } else if (StringUtils.equalsIgnoreCase(type, TransactionType.CONTRIBUTION.name())) {
      tlog.debug("deleteContribution() productId: " + productId + ", transactionId: " + transactionId);
      deleteContribution2(productId, transactionId);
    } else {
      BaseActivity.dismissLoadingDialog();
    }
  }

  private Pair<File, File> checkImageFiles(Transaction transaction) {
    // Expected cache paths of the two check images; viewCheckImages counts it as a cache hit only
    // when both files exist.
    String frontFileName = "FrontCheck" + transaction.getCheckNumber() + ".gif";
    File frontImageFile = new File(getContext().getCacheDir().getPath() + "/" + frontFileName);
    String backFileName = "BackCheck" + transaction.getCheckNumber() + ".gif";
    File backImageFile = new File(getContext().getCacheDir().getPath() + "/" + backFileName);

    return new Pair<>(frontImageFile, backImageFile);
  }

  /**
   * Fetches the Contribution of the Transaction from the API and deletes it.
   *
   * @param productId Product id
   * @param transactionId Transaction id
   */
  private void deleteContribution2(Long productId, Long transactionId) {
    // Two requests in a row: the contribution is looked up by transaction id, then deleted by
    // product id and contribution id; deleteSubscriber reloads the list on success.
    ZaldatixApiInterface zaldatixApi = ZaldatixApplication.getZaldatixApi();
    addDisposable(zaldatixApi.getContributionFromTransaction(transactionId).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(contributionResponse -> deleteContributionRequest(zaldatixApi, productId, contributionResponse))
        .subscribeWith(this.<Object>deleteSubscriber()));
  }

  /**
   * Fetches the Payment of the Transaction from the API and deletes it.
   *
   * @param productId Product id
   * @param transactionId Transaction id
   */
  private void deletePayment2(Long productId, Long transactionId) {
    ZaldatixApiInterface zaldatixApi = ZaldatixApplication.getZaldatixApi();
    // Same two-step pattern for payments: look up the payment by transaction id, then delete it
    // under the product.
    addDisposable(zaldatixApi.getPaymentFromTransaction(transactionId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(paymentResponse -> deletePaymentRequest(zaldatixApi, productId, paymentResponse))
        .subscribeWith(this.<Object>deleteSubscriber()));
  }

  /**
   * Fetches the Reimbursement of the Transaction from the API and deletes it.
   *
   * @param productId Product id
   * @param transactionId Transaction id
   */
  private void deleteReimbursement2(Long productId, Long transactionId) {
    ZaldatixApiInterface zaldatixApi = ZaldatixApplication.getZaldatixApi();
    // Same two-step pattern for reimbursements.
    addDisposable(zaldatixApi.getReimbursementFromTransaction(transactionId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(reimbursementResponse -> deleteReimbursementRequest(zaldatixApi, productId, reimbursementResponse))
        .subscribeWith(this.<Object>deleteSubscriber()));
  }

  /**
   * Calls the API to get the contribution from the transaction and then opens the edit screen.
   * 
   * @param transactionId Transaction id
   */
  private void editContribution(Long transactionId) {
    ZaldatixApiInterface zaldatixApi = ZaldatixApplication.getZaldatixApi();
    // Delivered on the main thread because the success path starts an activity.
    addDisposable(zaldatixApi.getContributionFromTransaction(transactionId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResponseSubscriber<ContributionResponse>() {
          @Override
          public void onNextVerified(ContributionResponse contributionResponse) {
            BaseActivity.dismissLoadingDialog();
            Contribution contribution = contributionResponse.getContribution();
            tlog.debug("getBankAccountId {} {} {}", contribution.getBankAccountId(), "getYear", contribution.getYear());
            // The edit screen receives the product and contribution as JSON extras and is started
            // with request code 4.
            Intent i = new Intent(getContext(), EditContributionActivity.class);
            i.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
            i.putExtra("EXTRA_CONTRIBUTION", StringTools.toJson(contributionResponse.getContribution()));
            startActivityForResult(i, 4);
          }

          @Override
          public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
            BaseActivity.dismissLoadingDialog();
            new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
          }
        }));
  }

  /**
   * Calls the API to get the payment from the transaction and its expense, then opens the payment screen.
   *
   * @param transactionId Transaction id
   */
  private void editPayment(Long transactionId) {
    ZaldatixApiInterface zaldatixApi = ZaldatixApplication.getZaldatixApi();

    Intent i = null;

    // AppConstant.enabled decides which payment screen opens; the intent is built before the
    // request so fetchPaymentExpense can add the payment to it.
    if (AppConstant.enabled) {
      i = new Intent(getContext(), BillPayActivity.class);
    } else {
      i = new Intent(getContext(), PayReimburseOldActivity.class);
    }

    // Lambdas and the anonymous subscriber capture only final or effectively final locals, hence
    // this copy.
    final Intent finalIntent = i;

    addDisposable(zaldatixApi.getPaymentFromTransaction(transactionId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(paymentResponse -> fetchPaymentExpense(finalIntent, zaldatixApi, paymentResponse))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
          @Override
          public void onNextVerified(ExpenseResponse expenseResponse) {
            BaseActivity.dismissLoadingDialog();
            Expense expense = expenseResponse.getExpense();
            // A missing expense just leaves EXTRA_EXPENSE out; the screen still opens with the
            // payment and the PAYMENT type.
            if (expense != null) {
              finalIntent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
            }
            finalIntent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.PAYMENT.name());
            startActivityForResult(finalIntent, 4);
          }

          @Override
          public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
            BaseActivity.dismissLoadingDialog();
            new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
          }
        }));
  }

  /**
   * Calls the API to get the reimbursement from the transaction and its expense, then opens the reimbursement screen.
   *
   * @param transactionId Transaction id.
   */
  private void editReimbursement(Long transactionId) {
    ZaldatixApiInterface zaldatixApi = ZaldatixApplication.getZaldatixApi();
    // Reimbursements always open PayReimburseOldActivity, whatever AppConstant.enabled is.
    Intent i = new Intent(getContext(), PayReimburseOldActivity.class);
    addDisposable(zaldatixApi.getReimbursementFromTransaction(transactionId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(reimbursementResponse -> fetchReimbursementExpense(i, zaldatixApi, reimbursementResponse))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
          @Override
          public void onNextVerified(ExpenseResponse expenseResponse) {
            BaseActivity.dismissLoadingDialog();
            Expense expense = expenseResponse.getExpense();
            if (expense != null) {
              i.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
            }
            // The screen is told the expense type is a reimbursement, and request code 4 is used
            // here as for the other edits.
            i.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.REIMBURSEMENT.name());
            startActivityForResult(i, 4);
          }

          @Override
          public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
            BaseActivity.dismissLoadingDialog();
            new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
          }
        }));
  }

  /**
   * Method called to view/download the check images. This method will first try to
   * read transaction images from cache and then call the REST API if they do not exist. The bytes that
   * make up the images are consumed into the temp cache files which are then displayed in the viewer.
   *
   * @param productId The productId the transaction belongs to.
   * @param transaction The transaction that was requested to view.
   */
  private void viewCheckImages(Long productId, Transaction transaction) {
    BaseActivity.showLoading(getActivity());
    ZaldatixApiInterface zaldatixApiInterface = ZaldatixApplication.getZaldatixApi();
    // Two request Observables, one per face, built from the product id and the transaction.
    Observable<ResponseBody> checkFrontImage = zaldatixApiInterface.getTransactionCheck(productId, "front", transaction);
    Observable<ResponseBody> checkBackImage = zaldatixApiInterface.getTransactionCheck(productId, "back", transaction);
    Observable<Pair<File, File>> storeImagesObservable;
    final Pair<File, File> imageFiles = checkImageFiles(transaction);
    // Both cached files must exist; if only one is present, both images are downloaded again and
    // overwritten.
    if (imageFiles.first.exists() && imageFiles.second.exists()) {
      storeImagesObservable = Observable.just(imageFiles);
    } else {
      // Read from the server, cache what we get and display to the UI.
      storeImagesObservable = Observable.zip(checkFrontImage,
          checkBackImage,
          (checkFrontResponseBody, checkBackResponseBody) -> zipCheckFiles(transaction, checkFrontResponseBody, checkBackResponseBody));
    }

    addDisposable(storeImagesObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResponseSubscriber<Pair<File, File>>() {
          @Override
          public void onNextVerified(Pair<File, File> files) {
            BaseActivity.dismissLoadingDialog();

            // ViewCheckFragment gets the check number and both file paths, and replaces the
            // current fragment in the main container.
            ViewCheckFragment viewCheckFragment = ViewCheckFragment.newInstance(transaction.getCheckNumber(), files.first.getPath(),
                files.second.getPath());

            replaceFragmentInMainContainer(viewCheckFragment, "ViewCheckFragment");
          }

          @Override
          public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
            BaseActivity.dismissLoadingDialog();
            new ErrorHelper().showErrorResponse(getContext(), errorResponse);
          }
        }));
  }

  /**
   * Shared by all three delete paths: on success it dismisses the loading dialog, applies the
   * deleting color and reloads the list from the server; on error it shows the error response.
   */
  private <T> ResponseSubscriber<T> deleteSubscriber() {
    return new ResponseSubscriber<T>() {
      @Override
      public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
        BaseActivity.dismissLoadingDialog();
        new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
      }

      @Override
      public void onNextVerified(T t) {
        BaseActivity.dismissLoadingDialog();
        applyRefreshColor(R.string.deleting);
        loadTransactions(true);
      }
    };
  }

  /**
   * A null expense id gives an empty ExpenseResponse without a request, so getExpense on the
   * result returns null.
   */
  private Observable<ExpenseResponse> fetchExpense(@NonNull ZaldatixApiInterface restClient, @Nullable Long expenseId) {
    Observable<ExpenseResponse> expenseObservable;
    if (expenseId == null) {
      expenseObservable = Observable.just(new ExpenseResponse());
    } else {
      expenseObservable = restClient.getExpense(ZaldatixApplication.getParticipantId(), expenseId)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io());
    }
    return expenseObservable;
  }

  
  /**
   * Pulls the contribution id out of the looked-up response and issues the delete under the given
   * product.
   */
  private static ObservableSource<ContributionResponse> deleteContributionRequest(ZaldatixApiInterface zaldatixApi, Long productId, ContributionResponse contributionResponse)
      throws Exception {
    Contribution contribution = contributionResponse.getContribution();
    return zaldatixApi.deleteContribution(productId, contribution.getId());
  }

  
  /**
   * Same as deleteContributionRequest, using the payment's id.
   */
  private static ObservableSource<PaymentResponse> deletePaymentRequest(ZaldatixApiInterface zaldatixApi, Long productId, PaymentResponse paymentResponse) throws Exception {
    Payment payment = paymentResponse.getPayment();
    return zaldatixApi.deletePayment(productId, payment.getId());
  }

  
  /**
   * Same as deleteContributionRequest, using the reimbursement's id.
   */
  private static ObservableSource<ReimbursementResponse> deleteReimbursementRequest(ZaldatixApiInterface zaldatixApi, Long productId, ReimbursementResponse reimbursementResponse)
      throws Exception {
    Reimbursement reimbursement = reimbursementResponse.getReimbursement();
    return zaldatixApi.deleteReimbursement(productId, reimbursement.getId());
  }

  
  /**
   * Puts the payment into the intent as a side effect, so the edit screen gets it even if the
   * expense lookup returns nothing.
   */
  private ObservableSource<ExpenseResponse> fetchPaymentExpense(Intent intent, ZaldatixApiInterface zaldatixApi, PaymentResponse paymentResponse) throws Exception {
    Payment payment = paymentResponse.getPayment();
    intent.putExtra("EXTRA_PAYMENT", StringTools.toJson(payment));
    return fetchExpense(zaldatixApi, payment.getExpenseId());
  }

  
  /**
   * Stores the reimbursement in the intent, then calls getExpense directly with its expense id,
   * without the null-id shortcut that fetchExpense has.
   */
  private static ObservableSource<ExpenseResponse> fetchReimbursementExpense(Intent intent, ZaldatixApiInterface zaldatixApi, ReimbursementResponse reimbursementResponse)
      throws Exception {
    Reimbursement reimbursement = reimbursementResponse.getReimbursement();
    intent.putExtra("EXTRA_REIMBURSEMENT", StringTools.toJson(reimbursement));
    return zaldatixApi.getExpense(ZaldatixApplication.getParticipantId(), reimbursement.getExpenseId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  
  /**
   * Writes the front image, then the back, and pairs the two files in that order for
   * viewCheckImages.
   */
  private Pair zipCheckFiles(Transaction transaction, ResponseBody checkFrontResponseBody, ResponseBody checkBackResponseBody) throws Exception {
    File checkFrontFile = saveCheckImage(transaction, checkFrontResponseBody, true);
    File checkBackFile = saveCheckImage(transaction, checkBackResponseBody, false);
    return new Pair<>(checkFrontFile, checkBackFile);
  }

  @Override
  public void onReceiptRequested(Product product, Transaction transaction) {
  }

  /**
   * No transaction is actionable in this fragment; the receipt, menu and submit callbacks around
   * it do nothing.
   */
  @Override
  public boolean isActionable(Transaction transaction) {
    return false;
  }

  @Override
  public void onMenuRequested(Product product, Transaction transaction) {
  }

  @Override
  public void onSubmitRequested(Product product, Transaction transaction) {
  }
}
