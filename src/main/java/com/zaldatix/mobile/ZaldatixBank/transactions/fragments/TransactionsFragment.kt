/*
 * Shows one product's transactions as sections in a RecyclerView and lets the user search, filter,
 * open details, edit, cancel, and view check images or EOB documents. onCreate builds the adapter
 * once. onCreateView wires the search box, the two filter toggles and the section click listener.
 * onViewCreated reads the shared model, attaches the adapter, starts a load when there are no
 * sections, and observes the repository; onRepositoryDataChanged groups this product's
 * transactions into a header-to-list map, and bindTransactionSections turns that map into sections
 * plus a hidden combined section used for search. Edit and delete actions look up the linked
 * payment, reimbursement or contribution on the io thread and finish on the main thread, and a
 * successful delete triggers a reload that comes back through the same repository path.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.appcompat.widget.SearchView
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ob.ws.dom.Product
import com.ob.ws.dom.Transaction
import com.ob.ws.dom.message.ContributionResponse
import com.ob.ws.dom.message.ExpenseResponse
import com.ob.ws.dom.message.ExpensesResponse
import com.ob.ws.dom.message.PaymentResponse
import com.ob.ws.dom.message.ReimbursementResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseOldActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.EditContributionActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentAllTransactionsBinding
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType
import com.zaldatix.mobile.ZaldatixBank.fragment.TransactionDetailsV2Fragment
import com.zaldatix.mobile.ZaldatixBank.fragment.ViewCheckFragment
import com.zaldatix.mobile.ZaldatixBank.transactions.helpers.EobDocSubscriber
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.repository.TransactionRepo
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.transactions.adapters.TransactionSection
import com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel.TransactionModel
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.util.Date

@Suppress("LocalVariableName", "MemberVisibilityCanBePrivate")
class TransactionsFragment : BaseTransactionFragment() {

  /**
   * Assigned in onCreateView; every method that reads the search box, toggles or list needs a view
   * to exist first, or the lateinit access throws.
   */
  private lateinit var viewBinding: FragmentAllTransactionsBinding
  /**
   * Created in onCreate, not per view, so its sections survive when the view is destroyed and
   * rebuilt; onViewCreated uses its section count to decide whether to start a load.
   */
  private var adapter: SectionedRecyclerViewAdapter? = null
  /**
   * Copied from the view model's modelLiveData in onViewCreated; carries the product, the
   * isFlagged flag and the selected transaction, which the click handlers overwrite and republish
   * before moving on.
   */
  private var transactionData: TransactionModel? = null
  /**
   * Rebuilt on every bind; after a bind its last entry is the combined header section.
   */
  private val sections = ArrayList<TransactionSection>()
  /**
   * Combined section holding every transaction from all groups; it stays hidden except while a
   * search query is active.
   */
  private var headerSection: TransactionSection? = null
  /**
   * Built in onCreateView and handed to every section made in bindTransactionSections, so it is
   * null until the first view has been created.
   */
  private var sectionClickedListener: TransactionSection.TransactionSectionClickedListener? = null
  // Released at destroy; addDisposable's container is cleared on every pause.
  private val requestDisposables = CompositeDisposable()

  companion object {
    val logger: Logger = LoggerFactory.getLogger(javaClass)
    val tag = "TransactionsFragment"
    fun newInstance() = TransactionsFragment()
  }

  /**
   * Disposes the expense request started by loadExpenses before the fragment goes away.
   */
  override fun onDestroy() {
    requestDisposables.dispose()
    super.onDestroy()
  }

  /**
   * Deletion is two calls: the payment is looked up from the transaction id, then deleted under
   * the product id; flatMap starts the delete only after the lookup emits, and the shared result
   * subscriber dismisses the loading dialog opened by deleteTransaction.
   */
  private fun deletePaymentForTransaction(productId: Long, transactionId: Long) {
    val oai = ZaldatixApplication.getZaldatixApi()
    addDisposable(oai.getPaymentFromTransaction(transactionId).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap { paymentResponse ->
          requestPaymentDeletion(oai, productId, paymentResponse)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(createResultSubscriber<Any>()))
  }

  /**
   * The delete call takes the payment's own id, which is known only from the lookup response,
   * which is why the two requests are chained.
   */
  private fun requestPaymentDeletion(oai: ZaldatixApiInterface,
      productId: Long,
      paymentResponse: PaymentResponse) =
      oai.deletePayment(productId, paymentResponse.payment.id)

  /**
   * Same lookup-then-delete chain as deletePaymentForTransaction, using the reimbursement found
   * for the transaction.
   */
  private fun deleteReimbursementForTransaction(productId: Long, transactionId: Long) {
    val oai = ZaldatixApplication.getZaldatixApi()
    addDisposable(
        oai.getReimbursementFromTransaction(transactionId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { response ->
              requestReimbursementDeletion(oai, productId, response)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(createResultSubscriber<Any>()))
  }

  private fun requestReimbursementDeletion(oai: ZaldatixApiInterface,
      productId: Long,
      reimbursementResponse: ReimbursementResponse) =
      oai.deleteReimbursement(productId, reimbursementResponse.reimbursement.id)

  /**
   * Fetches the contribution linked to the transaction and opens the contribution editor with the
   * product and contribution as JSON extras; both must be non-null when the response arrives, or
   * the non-null assertions throw inside the callback.
   */
  private fun openContributionEdit(transactionId: Long) {
    addDisposable(
        ZaldatixApplication.getZaldatixApi().getContributionFromTransaction(transactionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSubscriber<ContributionResponse>() {
              override fun onNextVerified(contributionResponse: ContributionResponse?) {
                // Closes the loading dialog that onPaymentClicked opened before leaving this
                // screen.
                BaseActivity.dismissLoadingDialog()
                val contribution = contributionResponse?.contribution
                logger.debug("getBankAccountId {} {} {}",
                    contribution?.bankAccountId,
                    "getYear",
                    contribution?.year)
                val intent =
                    Intent(this@TransactionsFragment.context, EditContributionActivity::class.java)
                val product = transactionData?.product
                intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product!!))
                intent.putExtra("EXTRA_CONTRIBUTION", StringTools.toJson(contribution!!))
                // Uses request code 4, the same one editPayment and editReimbursement use.
                startActivityForResult(intent, 4)
              }

              override fun onErrorVerified(e: Throwable, response: Response?) {
                BaseActivity.dismissLoadingDialog()
                ErrorHelper().showErrorResponse(activity, response)
              }
            }))
  }

  /**
   * The Intent is built up front so fetchExpenseForPayment can add the payment extra during the
   * io-thread step, and onNextVerified can add the expense extra later on the main thread; both
   * steps fill the same Intent one after the other.
   */
  private fun editPayment(transactionId: Long) {
    val oai = ZaldatixApplication.getZaldatixApi()
    val intent = Intent(context, KotoBillPayActivity::class.java)
    addDisposable(oai.getPaymentFromTransaction(transactionId).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap { paymentResponse -> fetchExpenseForPayment(intent, oai, paymentResponse) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ResponseSubscriber<ExpenseResponse>() {
          override fun onNextVerified(expenseResponse: ExpenseResponse?) {
            BaseActivity.dismissLoadingDialog()
            // The expense extra is added only when one came back; for a payment with no expense
            // id, fetchExpense emits an empty response, so the editor opens with just the payment
            // and the type.
            expenseResponse?.expense?.let { expense ->
              intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense))
            }
            intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.PAYMENT.name)
            startActivityForResult(intent, 4)
          }

          override fun onErrorVerified(e: Throwable, response: Response?) {
            BaseActivity.dismissLoadingDialog()
            ErrorHelper().showErrorResponse(activity, response)
          }
        }))
  }

  /**
   * Has a side effect on the Intent: the payment JSON is written before the expense request
   * starts, and since it runs inside flatMap it happens once per payment response.
   */
  private fun fetchExpenseForPayment(intent: Intent, oai: ZaldatixApiInterface,
      paymentResponse: PaymentResponse): Observable<ExpenseResponse> {
    val payment = paymentResponse.payment
    intent.putExtra("EXTRA_PAYMENT", StringTools.toJson(payment))
    return fetchExpense(oai, payment.expenseId)
  }

  /**
   * Mirrors editPayment, but targets PayReimburseOldActivity and tags the expense type as
   * REIMBURSEMENT.
   */
  private fun editReimbursement(transactionId: Long) {
    val oai = ZaldatixApplication.getZaldatixApi()
    val intent = Intent(context, PayReimburseOldActivity::class.java)
    addDisposable(
        oai.getReimbursementFromTransaction(transactionId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { reimbursementResponse ->
              fetchExpenseForReimbursement(intent, oai, reimbursementResponse)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSubscriber<ExpenseResponse>() {
              override fun onNextVerified(expenseResponse: ExpenseResponse?) {
                BaseActivity.dismissLoadingDialog()
                expenseResponse?.expense?.let { expense ->
                  intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense))
                }
                intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.REIMBURSEMENT.name)
                startActivityForResult(intent, 4)
              }

              override fun onErrorVerified(e: Throwable, response: Response?) {
                BaseActivity.dismissLoadingDialog()
                ErrorHelper().showErrorResponse(activity, response)
              }
            }))
  }

  private fun fetchExpenseForReimbursement(intent: Intent, oai: ZaldatixApiInterface,
      reimbursementResponse: ReimbursementResponse): Observable<ExpenseResponse> {
    val reimbursement = reimbursementResponse.reimbursement
    intent.putExtra("EXTRA_REIMBURSEMENT", StringTools.toJson(reimbursement))
    // As with payments, a null expense id yields an empty ExpenseResponse instead of a request.
    return fetchExpense(oai, reimbursement.expenseId)
  }

  /**
   * Shows both sides of a check; cached files are reused when present, otherwise both images are
   * downloaded, written to the cache and handed to ViewCheckFragment by path.
   */
  private fun viewCheckImages(productId: Long, transaction: Transaction) {
    BaseActivity.showLoading(activity)
    val oai = ZaldatixApplication.getZaldatixApi()
    // These two observables are subscribed only in the zip branch below; on a cache hit they are
    // never used.
    val frontCheck = oai.getTransactionCheck(productId, "front", transaction)
    val backCheck = oai.getTransactionCheck(productId, "back", transaction)
    val checkImageFiles = getCheckImageFiles(transaction)

    // Use the cached images when both sides are already on disk
    val observable: Observable<Pair<File, File>> =
        if (checkImageFiles.first.exists() && checkImageFiles.second.exists()) {
          Observable.just(checkImageFiles)
        } else {
          // zip waits for one body from each request before writing both files, so if either
          // request fails the chain goes to onErrorVerified and no fragment is opened; the writes
          // run on the io thread set by subscribeOn.
          Observable.zip(frontCheck, backCheck) { frontImg: ResponseBody?, backImg: ResponseBody? ->
            val frontFile = saveCheckImage(transaction, frontImg!!, true)
            val backFile = saveCheckImage(transaction, backImg!!, false)
            Pair(frontFile, backFile)
          }
        }
    addDisposable(observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ResponseSubscriber<Pair<File, File>>() {
          override fun onNextVerified(filePair: Pair<File, File>) {
            BaseActivity.dismissLoadingDialog()
            replaceFragmentInMainContainer(
                ViewCheckFragment.newInstance(transaction.checkNumber, filePair.first.path,
                    filePair.second.path), "ViewCheckFragment")
          }

          override fun onErrorVerified(e: Throwable, response: Response?) {
            BaseActivity.dismissLoadingDialog()
            ErrorHelper().showErrorResponse(context, response)
          }
        }))
  }

  /**
   * Shared by all three delete flows: it ignores the emitted value, and on success dismisses the
   * loading dialog, applies the refresh colour and forces a network reload, whose result arrives
   * through the repository LiveData rather than here.
   */
  private fun <T> createResultSubscriber(): ResponseSubscriber<T> {
    return object : ResponseSubscriber<T>() {
      override fun onErrorVerified(e: Throwable, response: Response?) {
        BaseActivity.dismissLoadingDialog()
        ErrorHelper().showErrorResponse(activity, response)
      }

      override fun onNextVerified(response: T) {
        BaseActivity.dismissLoadingDialog()
        applyRefreshColor(R.string.payments)
        loadTransactions(true)
      }
    }
  }

  /**
   * Looks for the document in the cache as EOB_<eob>.pdf and previews it directly when found;
   * otherwise it downloads the document, saves it through saveEobFile and lets EobDocSubscriber
   * handle the resulting file with the current context.
   */
  private fun openEobDocument(transaction: Transaction) {
    val eob = transaction.eob
    // This existence check looks only for a .pdf name, while saveEobFile names the file from the
    // response content type.
    val s = requireContext().cacheDir.path + "/EOB_" + eob + ".pdf"
    val file = File(s)
    try {
      if (file.exists()) {
        BaseActivity.previewFile(baseActivity, file)
      } else {
        BaseActivity.showLoading(activity)
        addDisposable(ZaldatixApplication.getZaldatixApi().getEobDocument(eob).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { body: ResponseBody -> saveEobFile(eob, body) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(EobDocSubscriber().also { it.context = requireContext() }))
      }
    } catch (e: SecurityException) {
      logger.warn("Security Exception Thrown: " + e.message)
    }
  }

  /**
   * Runs on the io thread inside the flatMap; the body is written only when no file with that name
   * exists, and the file is emitted either way. For example, eob "123" with an extension of "pdf"
   * from MimeTypeHelper gives cacheDir/EOB_123.pdf.
   */
  private fun saveEobFile(eob: String?, responseBody: ResponseBody): ObservableSource<File> {
    val mime = MimeTypeHelper.getFileExtension(responseBody.contentType().toString())
    val filename = "EOB_" + eob + "." + mime
    val s = requireContext().cacheDir.path + "/" + filename
    val file = File(s)
    if (file.exists().not()) {
      val sink = file.sink().buffer()
      sink.writeAll(responseBody.source())
      sink.close()
    }
    return Observable.just(file)
  }

  /**
   * A null expense id short-circuits to an empty ExpenseResponse, so the caller's chain still
   * emits exactly one item; otherwise the expense is requested for the current participant on the
   * io thread.
   */
  private fun fetchExpense(zaldatixApiInterface: ZaldatixApiInterface, expenseId: Long?):
      Observable<ExpenseResponse> {
    return if (expenseId == null) {
      Observable.just(ExpenseResponse())
    } else {
      zaldatixApiInterface.getExpense(ZaldatixApplication.getParticipantId(), expenseId)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
    }
  }

  /**
   * Runs before details are shown for notional products: it refreshes the app-wide expense list
   * and the view model's map keyed by claim number, then opens the details fragment.
   */
  @SuppressLint("CheckResult")
  private fun loadExpenses(transaction: Transaction) {
    BaseActivity.showLoading(requireActivity())
    // The result is released with the fragment, so no callback reaches a destroyed fragment.
    requestDisposables.add(ZaldatixApplication.getZaldatixApi().getExpenses(ZaldatixApplication.getParticipantId())
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(
        object : ResponseSubscriber<ExpensesResponse?>() {
          override fun onNextVerified(expensesResponse: ExpensesResponse?) {
            super.onNextVerified(expensesResponse)
            // The details fragment is opened even when the response or its list is null; only the
            // expense caches are skipped in that case.
            if (expensesResponse != null) {
              val expenses = expensesResponse.expenses
              if (expenses != null) {
                ZaldatixApplication.getExpenses().clear()
                ZaldatixApplication.getExpenses().addAll(expenses)
                val m = transactionViewModel
                m?.expenses?.clear()
                // Keyed by claim number, so a later expense with the same claim number replaces an
                // earlier one.
                for (e in expenses) {
                  transactionViewModel?.expenses?.put(e.claimNumber, e)
                }
              }
            }
            BaseActivity.dismissLoadingDialog()
            replaceFragment(
                TransactionDetailsV2Fragment.newInstance(), TransactionDetailsV2Fragment.tag)
          }

          // On failure the user gets a generic error dialog, and its dismiss action does nothing,
          // so the list stays on screen.
          override fun onErrorVerified(e: Throwable, response: Response?) {
            super.onErrorVerified(e, response)
            BaseActivity.dismissLoadingDialog()
            showDismissDialog(getString(R.string.error_generic)) { dialog, action ->
              onDismissAction(dialog, action)
            }
          }

          private fun onDismissAction(dialog: MaterialDialog, which: DialogAction) {
          }
        }))
  }

  /**
   * Returning true tells SearchView the close was handled, which overrides its default clearing
   * and collapsing; this fragment resets the sections itself through clearSearch.
   */
  private fun onSearchClose(): Boolean {
    viewBinding.searchBox.isQueryRefinementEnabled
    logger.debug("OnCloseListener begin isFocused {}", viewBinding.searchBox.isFocused)
    clearSearch()
    return true
  }

  /**
   * Only restyles the toggle. Filtering happens in the click listeners, because checked-change
   * events also fire when the state is set in code.
   */
  private fun onToggleCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    logger.debug("OnCheckedChangeListener isChecked {}, buttonState {}", isChecked, button.isChecked)
    if (button.id == viewBinding.secondToggle.id) {
      updateToggleStyle(isChecked, viewBinding.secondToggle)
    } else if (button.id == viewBinding.firstToggle.id) {
      updateToggleStyle(isChecked, viewBinding.firstToggle)
    }
  }

  /**
   * secondToggle is wired to this handler, so it is the payments filter.
   */
  private fun onPaymentFilterClick(view: View) {
    applyPaymentFilter((view as AppCompatToggleButton).isChecked)
  }

  /**
   * firstToggle is wired to this handler, so it is the contributions filter.
   */
  private fun onContributionFilterClick(view: View) {
    applyContributionFilter((view as AppCompatToggleButton).isChecked)
  }

  /**
   * The event's value is ignored; any emission forces a network reload.
   */
  private fun onRefreshRequested(b: Boolean?) {
    logger.debug("refreshing transactions")
    loadTransactions(true)
  }

  /**
   * The repository publishes transactions for every loaded product keyed by product id; this picks
   * out the entry for the fragment's product and ignores updates that have none. Notional products
   * are grouped by plan year, using dates from productNotionalDetail that stay null when there is
   * no detail, and all other products are grouped by groupTransactions.
   */
  private fun onRepositoryDataChanged(data: RepositoryData<*>?) {
    // Unchecked cast: the repository data must be a map from product id to transaction list, or
    // this line throws.
    val dataMap = data?.data as HashMap<Long?, List<Transaction>>?
    val id = transactionData?.product?.id
    val productTransactions = dataMap?.get(id)
    if (productTransactions != null) {
      // A LinkedHashMap keeps headers in insertion order, and bindTransactionSections walks its
      // keys, so this order becomes the section order on screen.
      val hashMap =
          LinkedHashMap<TransactionRepo.TransactionHeaderData, List<Transaction>>()
      logger.debug("transaction list size {}", productTransactions.size)
      if (transactionData?.product != null) {
        if (DerivedProduct.isNotional(transactionData?.product!!)) {
          val productNotionalDetail = transactionData?.product?.productNotionalDetail
          var planYearStartDate: Date? = null
          var planYearEndDate: Date? = null
          if (productNotionalDetail != null) {
            planYearStartDate =
                TimestampTools.parseIsoDate(productNotionalDetail.acctPlanYearEffectiveDate)
            planYearEndDate =
                TimestampTools.parseIsoDate(productNotionalDetail.acctPlanYearExpirationDate)
          }
          val observable = RepositoryManager.getInstance().transactionRepo.groupDerivedTransactions(
              productTransactions, planYearStartDate, planYearEndDate,
              transactionData?.isFlagged!!, transactionData?.product, hashMap,
              ::onTransactionsLoaded)
          // bindTransactionSections reads its sections from this same map when the observable
          // emits.
          bindTransactionSections(observable, hashMap)
        } else {
          val observable = RepositoryManager.getInstance().transactionRepo.groupTransactions(
              productTransactions, false, transactionData?.isFlagged!!, hashMap)
          bindTransactionSections(observable, hashMap)
        }
      }
    }
  }

  private fun onTransactionsLoaded(shouldLoad: Boolean) {
    this.notifyTransactionsChanged(true)
  }

  /**
   * Always writes the whole body, replacing any existing file. For example, check number 1024 on
   * the front with extension "gif" gives FrontCheck1024.gif, the name getCheckImageFiles looks
   * for.
   */
  private fun saveCheckImage(transaction: Transaction, responseBody: ResponseBody,
      isFront: Boolean): File {
    val mime = MimeTypeHelper.getFileExtension(responseBody.contentType().toString())
    val filename = (if (isFront) "Front" else "Back") + "Check" + transaction.checkNumber + "." + mime
    val s = requireContext().cacheDir.path + "/" + filename
    val file = File(s)
    val sink = file.sink().buffer()
    sink.writeAll(responseBody.source())
    sink.close()
    return file
  }

  /**
   * Picks the delete flow by comparing the type string without regard to case; only payment,
   * reimbursement and contribution types start a request, and any other type just closes the
   * loading dialog opened here. For the three handled types, productId and transactionId must be
   * non-null.
   */
  private fun deleteTransaction(product: Product, transaction: Transaction) {
    BaseActivity.showLoading(activity)
    val transactionType = transaction.type
    val transactionId = transaction.id
    val productId = product.id
    when {
      StringUtils.equalsIgnoreCase(transactionType, PaymentType.PAYMENT.name) -> {
        logger.debug("deletePayment() productId: $productId, transactionId: $transactionId")
        deletePaymentForTransaction(productId!!, transactionId!!)
      }
      StringUtils.equalsIgnoreCase(transactionType, TransactionType.REIMBURSEMENT.name) -> {
        logger.debug("deleteReimbursement() productId: $productId, transactionId: $transactionId")
        deleteReimbursementForTransaction(productId!!, transactionId!!)
      }
      StringUtils.equalsIgnoreCase(transactionType, TransactionType.CONTRIBUTION.name) -> {
        logger.debug("deleteContribution() productId: $productId, transactionId: $transactionId")
        deleteContribution3(productId!!, transactionId!!)
      }
      else -> {
        BaseActivity.dismissLoadingDialog()
      }
    }
  }

  /**
   * Builds the cache paths only and does not touch the disk; both names assume a .gif extension.
   */
  private fun getCheckImageFiles(transaction: Transaction): Pair<File, File> {
    val s = "FrontCheck" + transaction.checkNumber + ".gif"
    val frontImgFile = File(requireContext().cacheDir.path + "/" + s)
    val s1 = "BackCheck" + transaction.checkNumber + ".gif"
    val backImgFile = File(requireContext().cacheDir.path + "/" + s1)
    return Pair(frontImgFile, backImgFile)
  }

  /**
   * Same lookup-then-delete chain as the payment and reimbursement deletes, applied to the
   * transaction's contribution.
   */
  private fun deleteContribution3(productId: Long, transactionId: Long) {
    val oai = ZaldatixApplication.getZaldatixApi()
    addDisposable(
        oai.getContributionFromTransaction(transactionId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { contributionResponse ->
              deleteContributionForResponse(oai, productId, contributionResponse)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(createResultSubscriber<Any>()))
  }

  private fun deleteContributionForResponse(oai: ZaldatixApiInterface,
      productId: Long,
      contributionResponse: ContributionResponse) =
      oai.deleteContribution(productId, contributionResponse.contribution.id)

  /**
   * The adapter is created once per fragment instance, so a view rebuilt from the back stack
   * reattaches the same sections.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    adapter = SectionedRecyclerViewAdapter()
  }

  /**
   * With a non-blank query, every visible group section is hidden and the combined header section
   * is shown and searched, so results from all groups appear in one list. A blank or null query,
   * or an adapter with no sections map, falls back to clearSearch and returns false to the search
   * listener.
   */
  fun searchTransactions(newText: String?): Boolean {
    logger.debug("doSearch begin query {}", newText)
    val sections = adapter?.sectionsMap
    if (StringUtils.isNotBlank(newText) && sections != null) {
      for (section in sections.values) {
        val transactionSection = section as TransactionSection
        if (transactionSection.isVisible) {
          // Identity check: the header section is also in the adapter's map and must not be hidden
          // with the groups.
          if (section !== headerSection) {
            transactionSection.hideSection(transactionSection)
            transactionSection.setVisibilityRequested(false)
          }
        }
      }
      if (headerSection != null) {
        // The header is notified as visible only when it was hidden before, so repeated keystrokes
        // do not re-notify it.
        if (!headerSection!!.isVisible) {
          headerSection!!.setVisibilityRequested(true)
          headerSection?.sectionAdapter()?.notifySectionChangedToVisible(headerSection)
        }
      }
      headerSection?.search(newText)
      adapter?.notifyDataSetChanged()
      return true
    } else {
      clearSearch()
      return false
    }
  }

  /**
   * Does nothing when there is no product. The result is not returned here; it reaches
   * onRepositoryDataChanged through the repository LiveData, and the loading flag set here is
   * cleared in bindTransactionSections.
   */
  fun loadTransactions(loadFromNetwork: Boolean) {
    val product = transactionData?.product
    if (product != null) {
      val products = listOf(product)
      transactionViewModel?.loading?.postValue(true)
      RepositoryManager.getInstance().transactionRepo.loadTransactions(loadFromNetwork, products)
    }
  }

  /**
   * Checked toggles get the gradient background and white text; unchecked toggles get the white
   * background and grey text.
   */
  fun updateToggleStyle(isChecked: Boolean, button: AppCompatToggleButton) {
    if (isChecked) {
      button.background = context?.getDrawable(R.drawable.gradient_zaldatix_12pt)
      button.setTextColor(resources.getColor(R.color.white))
    } else {
      button.background = context?.getDrawable(R.drawable.btn_white_bg)
      button.setTextColor(resources.getColor(R.color.zaldatix_text_gray))
    }
  }

  /**
   * Sets the contributions flag on every section, including the combined header section, and
   * reapplies each status filter; the analytics event is logged only when the filter is switched
   * on.
   */
  fun applyContributionFilter(shouldFilter: Boolean) {
    val sections = adapter?.sectionsMap?.values
    if (sections != null) {
      for (section in sections) {
        val s = section as TransactionSection
        s.setContributionsChecked(shouldFilter)
        s.applyStatusFilter()
      }
    }
    if (shouldFilter) {
      FirebaseAnalyticsUtils.logEvent(context, "OB_ALLTRANSACTION_CONTRIBUTIONS_FILTER_APPLIED")
    }
  }

  /**
   * Sets both flags on every section. With a non-blank query the search path runs instead of the
   * per-section status filter, so the rebuilt sections keep the user's search.
   */
  fun applyFilters(paymentsChecked: Boolean, contributionsChecked: Boolean) {
    adapter?.sectionsMap?.values?.let { sections ->
      for (section in sections) {
        val s = section as TransactionSection
        s.setPaymentsChecked(paymentsChecked)
        s.setContributionsChecked(contributionsChecked)

        if (StringUtils.isNotBlank(viewBinding.searchBox.query)) {
          searchTransactions(viewBinding.searchBox.query.toString())
        } else {
          s.applyStatusFilter()
        }
      }
    }
  }

  /**
   * Mirror of applyContributionFilter for the payments flag.
   */
  fun applyPaymentFilter(shouldFilter: Boolean) {
    val sections = adapter?.sectionsMap?.values
    if (sections != null) {
      for (section in sections) {
        val s = section as TransactionSection
        s.setPaymentsChecked(shouldFilter)
        s.applyStatusFilter()
      }
    }
    if (shouldFilter) {
      FirebaseAnalyticsUtils.logEvent(context, "OB_ALLTRANSACTION_PAYMENTS_FILTER_APPLIED")
    }
  }

  /**
   * Shows or hides the search box and both toggles together; the list itself is left alone.
   */
  fun setTransactionsVisible(shouldShow: Boolean) {
    val visibility = if (shouldShow) {
      View.VISIBLE
    } else {
      View.GONE
    }
    viewBinding.searchBox.visibility = visibility
    viewBinding.secondToggle.visibility = visibility
    viewBinding.firstToggle.visibility = visibility
  }

  /**
   * On each emission, rebuilds every section from the map: one section per non-empty group, then
   * the combined hidden section holding all their transactions. Filters and search that are
   * already active are then reapplied, and the controls are hidden when nothing was found.
   */
  fun bindTransactionSections(observable: Observable<Transaction>,
      hashMap: HashMap<TransactionRepo.TransactionHeaderData, List<Transaction>>) {
    observable.subscribeWith(object : ResponseSubscriber<Transaction>() {
      override fun onNextVerified(transaction: Transaction?) {
        super.onNextVerified(transaction)
        transactionViewModel?.loading?.postValue(false)
        // Collects the transactions of every non-empty group in map order; this becomes the
        // combined header section's content.
        val headerTransactions: MutableList<Transaction> = ArrayList()
        headerTransactions.clear()
        sections.clear()
        for (header in hashMap.keys) {
          logger.debug("adding section {}", header.type)
          val headerData = TransactionSection.HeaderData(header.type, header.checked)
          // Missing or empty groups produce no section, so their header does not appear.
          if (hashMap[header] != null &&
              hashMap[header]!!.size > 0) {
            headerTransactions.addAll(hashMap[header]!!)
            val section = TransactionSection(headerData, hashMap[header]!!,
                TransactionSection.defaultParameters(), sectionClickedListener, adapter)
            sections.add(section)
          }
        }
        // Existing sections are cleared before adding, so repeated emissions replace the sections
        // instead of stacking duplicates.
        val sectionCount = adapter?.sectionsMap?.size
        if (sectionCount != null && sectionCount > 0) {
          adapter?.sectionsMap?.clear()
        }
        for (section in sections) {
          adapter?.addSection(section)
        }
        val headerString = getString(R.string.active)
        val headerData = TransactionSection.HeaderData(headerString, false)
        // For example, groups A with 2 transactions and B with 3 give sections A and B, plus this
        // section with all 5.
        val headerSection = TransactionSection(
            headerData, headerTransactions, TransactionSection.defaultParameters(),
            sectionClickedListener, adapter)
        this@TransactionsFragment.headerSection = headerSection
        this@TransactionsFragment.headerSection?.setShowEmptyView(true)
        // Kept hidden until searchTransactions reveals it.
        this@TransactionsFragment.headerSection?.setVisibilityRequested(false)
        sections.add(headerSection)
        adapter?.addSection(this@TransactionsFragment.headerSection)
        // If a toggle is checked or a query is present, the new sections get the same filters;
        // otherwise the adapter is simply told to redraw.
        if (viewBinding.secondToggle.isChecked ||
            viewBinding.firstToggle.isChecked ||
            StringUtils.isNotEmpty(viewBinding.searchBox.query)) {
          applyFilters(viewBinding.secondToggle.isChecked, viewBinding.firstToggle.isChecked)
        } else {
          adapter?.notifyDataSetChanged()
        }
        transactionViewModel?.loading?.postValue(false)
        // With no transactions the controls are hidden; with some, they are shown only for
        // unflagged data, so flagged data keeps the hidden state set in onViewCreated.
        if (headerTransactions.size == 0) {
          setTransactionsVisible(false)
        } else {
          transactionData?.let {
            if (!it.isFlagged) {
              setTransactionsVisible(true)
            }
          }
        }
      }

      override fun onErrorVerified(e: Throwable, response: Response?) {
        super.onErrorVerified(e, response)
        transactionViewModel?.loading?.postValue(false)
      }
    })
  }

  /**
   * Wires all view listeners; singleEvent is observed with the view's lifecycle owner, so the
   * observer is removed when this view is destroyed.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    viewBinding = FragmentAllTransactionsBinding.inflate(LayoutInflater.from(context), container, false)
    viewBinding.searchBox.isQueryRefinementEnabled = true
    viewBinding.searchBox.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // Every text change, including clearing the text, runs a search, so results follow each
      // keystroke; submitting does nothing beyond returning true.
      override fun onQueryTextChange(newText: String?): Boolean {
        logger.debug("onQueryTextChange begin isFOcused {} isEnabled {}",
            viewBinding.searchBox.isFocused)
        FirebaseAnalyticsUtils.logEvent(context, "OB_ALLTRANSACTION_SEARCH_PERFORMED")
        return searchTransactions(newText)
      }

      override fun onQueryTextSubmit(query: String?): Boolean {
        logger.debug("onQueryTextSubmit begin {}, isFocused {}", query, viewBinding.searchBox.isFocused)
        return true
      }
    })
    viewBinding.searchBox.setOnCloseListener { onSearchClose() }
    // One listener serves both toggles; onToggleCheckedChanged tells them apart by view id.
    val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
      onToggleCheckedChanged(button, isChecked)
    }
    viewBinding.secondToggle.setOnCheckedChangeListener(onCheckedChangeListener)
    viewBinding.firstToggle.setOnCheckedChangeListener(onCheckedChangeListener)
    viewBinding.secondToggle.setOnClickListener { onPaymentFilterClick(it) }
    viewBinding.firstToggle.setOnClickListener { onContributionFilterClick(it) }
    sectionClickedListener = object : TransactionSection.TransactionSectionClickedListener {

      // Runs after the user confirms: the product is looked up again by id from the application
      // before deleteTransaction chooses the delete flow.
      private fun handleCancelConfirm(transaction: Transaction, dialog: MaterialDialog,
          which: DialogAction) {
        val product: Product = ZaldatixApplication.getProductById(transactionData?.product?.id)
        deleteTransaction(product, transaction)
      }

      // Only transactions with a non-blank EOB value open a document; others are ignored.
      override fun onDetailsClicked(productId: Long?, transaction: Transaction?) {
        if (transaction != null && StringUtils.isNotBlank(transaction.eob)) {
          openEobDocument(transaction)
        }
      }

      // Publishes the tapped transaction to the view model before any request, then picks an edit
      // flow with the same case-insensitive type match as deleteTransaction; an unknown type just
      // closes the loading dialog. The product id must be non-null.
      override fun onPaymentClicked(transaction: Transaction) {
        FirebaseAnalyticsUtils.logEvent(context, "OB_ALLTRANSACTIONS_EDIT_TRANSACTION_CLICKED")
        BaseActivity.showLoading(activity)
        val transactionType = transaction.type
        val transactionId = transaction.id
        val productId = transactionData?.product?.id!!
        transactionData?.transaction = transaction
        transactionViewModel?.modelLiveData!!.value = transactionData
        when {
          StringUtils.equalsIgnoreCase(transactionType, PaymentType.PAYMENT.name) -> {
            logger.debug(
                "onEditTransactionClick() PAYMENT productId: $productId, transactionId: $transactionId")
            editPayment(transactionId!!)
          }
          StringUtils.equalsIgnoreCase(transactionType, TransactionType.REIMBURSEMENT.name) -> {
            logger.debug(
                "onEditTransactionClick() REIMBURSEMENT productId: $productId, transactionId: $transactionId")
            editReimbursement(transactionId!!)
          }
          StringUtils.equalsIgnoreCase(transactionType, TransactionType.CONTRIBUTION.name) -> {
            logger.debug(
                "onEditTransactionClick() CONTRIBUTION productId: $productId, transactionId: $transactionId")
            openContributionEdit(transactionId!!)
          }
          else -> {
            logger.debug(
                "onEditTransactionClick() NO TRANSACTION TYPE productId: $productId, transactionId: $transactionId")
            BaseActivity.dismissLoadingDialog()
          }
        }
      }

      // Stores the transaction as selected and asks for confirmation; nothing is deleted unless
      // the positive action runs handleCancelConfirm.
      override fun onCancelClicked(transaction: Transaction) {
        transactionData?.transaction = transaction
        transactionViewModel?.modelLiveData!!.value = transactionData
        val message = getString(R.string.pay_reimb_cancel_warning)
        showConfirmDialogWithPositive(message) { dialog, which ->
          handleCancelConfirm(transaction, dialog, which)
        }
      }

      // The details screen reads the transaction published just before; notional products first go
      // through loadExpenses, which opens the details once the expenses have loaded.
      override fun onItemClicked(section: TransactionSection?, position: Int,
          transaction: Transaction) {
        FirebaseAnalyticsUtils.logEvent(context, "OB_ALLTRANSACTION_DETAILS_CLICKED")
        transactionData?.transaction = transaction
        transactionViewModel?.modelLiveData!!.value = transactionData
        if (transactionData != null) {
          transactionData?.product?.let { product ->
            if (DerivedProduct.isNotional(product)) {
              loadExpenses(transaction)
            } else {
              replaceFragment(
                  TransactionDetailsV2Fragment.newInstance(), TransactionDetailsV2Fragment.tag)
            }
          }
        }
      }

      // Opens the check images only when both the product id and the transaction are present.
      override fun onProductClicked(productId: Long?, transaction: Transaction?) {
        if (productId != null && transaction != null) {
          viewCheckImages(productId, transaction)
        }
      }

      // Shows or hides the bottom layout for the sections.
      override fun showLoading(shouldShow: Boolean) {
        if (shouldShow) {
          viewBinding.bottomLayout.visibility = View.VISIBLE
        } else {
          viewBinding.bottomLayout.visibility = View.GONE
        }
      }
    }

    transactionViewModel?.singleEvent?.observe(viewLifecycleOwner,
        Observer<Boolean> { b -> onRefreshRequested(b) })
    return viewBinding.root
  }

  /**
   * Attaches the retained adapter to the new RecyclerView; a one-span vertical
   * StaggeredGridLayoutManager lays the items out as a single column.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    transactionData = transactionViewModel.modelLiveData.value
    val transactionList = viewBinding.transactionList
    val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
    transactionList.layoutManager = layoutManager
    transactionList.adapter = adapter
    val sectionCount = adapter?.sectionsMap?.size
    // A network load is started only when the adapter has no sections, which keeps a returning view
    // from reloading; the repository is observed for every new view.
    if (sectionCount == null || sectionCount <= 0) {
      setTransactionsVisible(false)
      loadTransactions(true)
    }
    // LiveData hands the latest value to a new active observer, so a returning view rebuilds its
    // sections from the repository's current data without a network call.
    RepositoryManager.getInstance().transactionRepo.transactionsLiveData.observe(viewLifecycleOwner) {
      onRepositoryDataChanged(it)
    }

    // For flagged data, search and both filter toggles are hidden; otherwise all three are shown.
    transactionData?.let {
      if (it.isFlagged) {
        viewBinding.secondToggle.visibility = View.GONE
        viewBinding.firstToggle.visibility = View.GONE
        viewBinding.searchBox.visibility = View.GONE
      } else {
        viewBinding.secondToggle.visibility = View.VISIBLE
        viewBinding.firstToggle.visibility = View.VISIBLE
        viewBinding.searchBox.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Clears the query on every section, shows each group section again if it has items, and hides
   * the combined section if it is showing, then scrolls to the top. When the adapter has no
   * sections map, nothing happens, including the scroll.
   */
  fun clearSearch() {
    logger.debug("clearSearch begin")
    val sections = adapter?.sectionsMap?.values
    if (sections != null) {
      for (section in sections) {
        val transactionSection = section as TransactionSection
        transactionSection.clearQuery()

        if (section !== headerSection) {
          transactionSection.revealIfHasItems()
        } else if (headerSection?.isVisible == true) {
          transactionSection.hideSection(transactionSection)
          transactionSection.setVisibilityRequested(false)
        }
      }
      viewBinding.transactionList.scrollToPosition(0)
    }
  }

  fun notifyTransactionsChanged(shouldSearch: Boolean) {
  }
}
