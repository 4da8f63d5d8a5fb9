/*
 * Shows one group of transactions as a section of a sectioned RecyclerView, with a header, one row
 * per transaction and an empty view. The section keeps two lists from its base class: allItems
 * holds every transaction it was built with, and filteredItems holds those that pass the text
 * query and the contribution and payment checkboxes. Rows are bound from filteredItems. search and
 * applyStatusFilter rebuild filteredItems from allItems, then refreshSections walks every section
 * in the shared adapter to set its empty state and visibility. Row buttons forward clicks to a
 * TransactionSectionClickedListener, which the companion's static dispatch methods can also reach.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Transaction
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutTransactionEmptyViewBinding
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutTransactionHeaderItemBinding
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutTransactionItemBinding
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionStatusType
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.pririmex.R
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Both the listener and the adapter may be null; with a null listener, every click and loading
 * call made by this section is dropped.
 */
class TransactionSection(headerData: HeaderData,
                         listTransaction: List<Transaction>,
                         sectionParameters: SectionParameters,
                         listener: TransactionSectionClickedListener?,
                         sectionedRecyclerViewAdapter: SectionedRecyclerViewAdapter?) : FilterableStateSection<Transaction>(sectionParameters) {

    private val logger: Logger = LoggerFactory.getLogger(TransactionSection.javaClass)
    /**
     * True means the section should be shown once it has items; refreshSections only re-shows a
     * hidden section while this flag is set.
     */
    private var visibilityRequested = true 
    /**
     * Selects the header text in onBindHeaderViewHolder; it is only assigned in init.
     */
    private var headerData: HeaderData 

    private val listener: TransactionSectionClickedListener? 
    private var query: String? = null

    /**
     * Stays false until either checkbox setter runs, and while it is false matchesFilter accepts
     * every transaction; nothing in this class sets it back to false.
     */
    private var filterApplied = false

    /**
     * Checkbox states read by matchesFilter; they only take effect on the next applyStatusFilter
     * or search.
     */
    private var contributionsChecked = false
    private var paymentsChecked = false

    /**
     * Decides whether refreshSections moves an empty section into the EMPTY state or hides it, and
     * whether the bound empty view is shown.
     */
    private var showEmptyView = false

    /**
     * Both lists start with every transaction, so the full list shows before any filter runs; the
     * adapter is attached between the two fills.
     */
    init {
        this.headerData = headerData
        this.listener = listener

        allItems()?.addAll(listTransaction)
        attachAdapter(sectionedRecyclerViewAdapter)
        filteredItems()?.addAll(listTransaction)
        logger.debug("begin section name {}, transactionList size {}", headerData.title, listTransaction.size)
    }

    /**
     * Sends the transaction's product id along with the transaction; a null listener makes the
     * click a no-op.
     */
    private fun handleProductClick(item: Transaction, view: View) {
        listener?.onProductClicked(item.productId, item)
    }

    private fun handleDetailsClick(item: Transaction, view: View) {
        listener?.onDetailsClicked(item.productId, item)
    }

    /**
     * Uses the query passed by search, whereas matchesStatusAndQuery reads the stored field;
     * search stores the query first, so both see the same text.
     */
    private fun matchesQueryAndFilter(query: String?, transaction: Transaction): Boolean {
        return matchesQuery(transaction, query) && matchesFilter(transaction)
    }

    private fun matchesStatusAndQuery(transaction: Transaction): Boolean {
        return matchesFilter(transaction) && matchesQuery(transaction, query)
    }

    /**
     * Replaces the contents of filteredItems in place with clear and addAll, so the list that rows
     * bind from stays the same object, then wraps it for flatMap.
     */
    private fun mergeFilteredResults(filteredItems: Collection<Transaction>): ObservableSource<MutableList<Transaction>?> {
        this.filteredItems()?.clear()
        this.filteredItems()?.addAll(filteredItems)
        return Observable.just(this.filteredItems())
    }

    /**
     * A null or blank query matches everything. Otherwise it does a case-insensitive substring
     * test on the description, each date string, the plain amount, the plan year and the formatted
     * amount. A transaction with a check number matches whenever the query is part of the word
     * "check", e.g. "che". With amount 12.50, toPlainString gives "12.50", so the query "2.5"
     * matches.
     */
    private fun matchesQuery(transaction: Transaction, query: String?): Boolean {
        return query == null || StringUtils.isBlank(query)
                || StringUtils.containsIgnoreCase(StringTools.nullToEmpty(transaction.description), query)
                || containsQuery(transaction.transactionDateList, query)
                || StringUtils.containsIgnoreCase(StringTools.nullToEmpty(transaction.amount.toPlainString()), query)
                || StringUtils.containsIgnoreCase(StringTools.nullToEmpty(transaction.planYear), query)
                || (StringUtils.isNotBlank(transaction.checkNumber) && StringUtils.containsIgnoreCase("check", query))
                || StringUtils.containsIgnoreCase(StringTools.nullToEmpty(transaction.formattedAmount), query)
    }

    /**
     * holder.adapterPosition is read at click time and is the row's position in the whole
     * sectioned adapter, not its index inside this section.
     */
    private fun handleItemClick(transaction: Transaction?, holder: TransactionItemViewHolder, view: View) {
        listener?.let {
            if (transaction != null) it.onItemClicked(this@TransactionSection, holder.adapterPosition, transaction)
        }
    }

    private fun handlePaymentClick(item: Transaction, view: View) {
        listener?.onPaymentClicked(item)
    }

    private fun handleCancelClick(item: Transaction, view: View) {
        listener?.onCancelClicked(item)
    }

    /**
     * Stores the query first, so the empty view text and later applyStatusFilter calls reuse it,
     * then refilters allItems with it.
     */
    fun search(query: String?) {
        this.query = query
        logger.debug("begin query {}", query)
        applyFilter { transaction -> matchesQueryAndFilter(query, transaction) }
    }

    /**
     * Only records the checkbox and turns filtering on; nothing is refiltered until
     * applyStatusFilter or search runs.
     */
    fun setContributionsChecked(isContri: Boolean) {
        this.contributionsChecked = isContri
        filterApplied = true
    }

    /**
     * Read on the next refreshSections and on the next empty view bind.
     */
    fun setShowEmptyView(isVisible: Boolean) {
        this.showEmptyView = isVisible
    }

    fun setPaymentsChecked(isPayment: Boolean) {
        this.paymentsChecked = isPayment
        filterApplied = true
    }

    /**
     * Keeps the requested flag and the base class visibility in step.
     */
    fun setVisibilityRequested(visible: Boolean) {
        visibilityRequested = visible
        isVisible = visible
    }

    /**
     * A hidden section with items is shown at once and the adapter is told. Otherwise only the
     * request is recorded, so refreshSections shows the section later once a filter gives it
     * items.
     */
    fun revealIfHasItems() {
            if (!isVisible && contentItemsTotal > 0) {
                setVisibilityRequested(true)
                adapter()?.notifySectionChangedToVisible(this)
            } else {
                visibilityRequested = true
            }
    }

    // Syncs every section's empty state and visibility with its filtered items
    override fun refreshSections() {
        // Works on every section in the shared adapter, not only this one. It casts each section
        // to TransactionSection, and the !! throws if no adapter is attached.
        val mSectionedAdapter: SectionedRecyclerViewAdapter = sectionAdapter()!!

        for (genericSection in mSectionedAdapter.sectionsMap.values) {
            val section = genericSection as TransactionSection
            logger.debug(
                "section items name {}, items {} , isVisible {}, state {}, isSectionVisible {}",
                section.headerData.title, section.contentItemsTotal, section.isVisible, section.state, section.isVisible
            )
            when {
                // With no items: a visible section using the empty view that is not already EMPTY
                // logs the analytics event, switches to EMPTY and notifies the state change at its
                // position. A visible section without the empty view is hidden. Anything else is
                // left as it is.
                section.contentItemsTotal <= 0 -> {
                    if (section.showEmptyView && section.state != Section.State.EMPTY && section.isVisible) {
                        FirebaseAnalyticsUtils.logEventWithAppContext("OB_ALLTRANSACTIONS_NO_RESULTS")
                        section.state = Section.State.EMPTY
                        if (section.sectionAdapter() != null)
                            section.sectionAdapter()?.notifyStateChangedFromLoaded(
                                section,
                                section.sectionAdapter()!!.getSectionPosition(section)
                            )
                    } else if (section.isVisible && !section.showEmptyView)
                        section.hideSection(section)

                }

                else -> {
                    // With items: a section using the empty view returns to LOADED, and a hidden
                    // section reappears only if visibilityRequested is still set.
                    if (section.showEmptyView && section.state != Section.State.LOADED) {
                        section.state = Section.State.LOADED
                    }
                    if (section.visibilityRequested && !section.isVisible) {
                        section.setVisible(true)
                        sectionAdapter()?.notifySectionChangedToVisible(section)
                    }
                }
            }

            if (section.isVisible) {
                val count = section.contentItemsTotal
            }
        }
        // A full refresh follows the per-section notifications, then the loading indicator that
        // applyFilter turned on is turned off.
        sectionAdapter()?.notifyDataSetChanged()
        listener?.showLoading(false)
    }

    /**
     * Each view holder inflates a new binding with the passed view's context instead of using the
     * passed view, and the root is not attached to a parent.
     */
    override fun getEmptyViewHolder(view: View?): RecyclerView.ViewHolder {
        return TransactionEmptyItemViewHolder(
            LayoutTransactionEmptyViewBinding.inflate(LayoutInflater.from(view?.context), null, false)
        )
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return HeaderViewHolder(LayoutTransactionHeaderItemBinding.inflate(LayoutInflater.from(view?.context), null, false))
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return TransactionItemViewHolder(LayoutTransactionItemBinding.inflate(LayoutInflater.from(view?.context), null, false))
    }


    /**
     * Contributions only: a nonzero amount passes when positive, e.g. 25.00 passes and -10 fails.
     * A zero amount passes only when its type is CONTRIBUTION or SCHEDULEDCONTRIBUTION, ignoring
     * case. Payments only: a negative amount passes, and a zero amount passes when its type is
     * neither of those. Both checked sets both flags and requires 2, so all pass. Neither checked
     * requires 0 and counts 0, so all pass too.
     */
    fun matchesFilter(transaction: Transaction): Boolean {
        var matches = true
        if (filterApplied) {
            logger.debug("filter mAreContributionsChecked {}, mArePaymentsChecked {}, amount {}",
                contributionsChecked,
                paymentsChecked,
                transaction.amount)
            var contributionMatch = false
            var paymentMatch = false
            var required = 2

            if (contributionsChecked && paymentsChecked) {
                contributionMatch = true
                paymentMatch = true
            } else if (contributionsChecked) {
                contributionMatch = if (transaction.amount.signum() == 0)
                    (StringUtils.equalsIgnoreCase(transaction.type, TransactionType.CONTRIBUTION.name) || StringUtils.equalsIgnoreCase(transaction.type, TransactionType.SCHEDULEDCONTRIBUTION.name))
                else
                    (transaction.amount.signum() > -1)
                required = 1
            } else if (paymentsChecked) {
                paymentMatch = if (transaction.amount.signum() == 0) {
                    (!StringUtils.equalsIgnoreCase(transaction.type, TransactionType.CONTRIBUTION.name) && !StringUtils.equalsIgnoreCase(transaction.type, TransactionType.SCHEDULEDCONTRIBUTION.name))
                } else
                    transaction.amount.signum() < 0
                required = 1
            } else {
                required = 0
            }
            // Every checked category has to accept the transaction
            val matchCount = (if (contributionMatch) 1 else 0) + (if (paymentMatch) 1 else 0)
            if (matchCount != required) matches = false
        }
        return matches
    }

    /**
     * Case-insensitive. An empty list gives false. matchesQuery only calls it after ruling out a
     * null or blank query.
     */
    fun containsQuery(list: List<String>, searchQuery: String?): Boolean {
        for (listItem in list) {
            if (listItem.contains(searchQuery!!, true)) {
                return true
            }
        }
        return false
    }


    /**
     * Refilters with the current checkboxes and the stored query; call it after the checkbox
     * setters for them to take effect.
     */
    fun applyStatusFilter() {
        applyFilter { transaction -> matchesStatusAndQuery(transaction) }
    }

    /**
     * Shows loading first. allItems are emitted on the io scheduler, and observeOn moves the
     * filtering, list collection and merge onto the main thread. toList gathers every match into
     * one list, so refreshSections runs once per call; an empty allItems gives an empty list,
     * which still clears filteredItems and refreshes.
     */
    fun applyFilter(filterCondition: Predicate<Transaction>?) {
        listener?.showLoading(true)
        Observable.fromIterable(allItems())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(filterCondition)
                .toList()
                .toObservable()
                .flatMap { filteredItems -> mergeFilteredResults(filteredItems) }
                .subscribe(object : ResponseSubscriber<Collection<Transaction>?>() {
                    // Runs after mergeFilteredResults has replaced filteredItems, so
                    // refreshSections sees the new contents.
                    override fun onNextVerified(filteredItems: Collection<Transaction>?) {
                        super.onNextVerified(filteredItems)
                        refreshSections()
                    }
                })
    }

    /**
     * The position is read while the section is still visible, because
     * notifySectionChangedToInvisible needs the position it held before hiding. The section may be
     * any section of the shared adapter.
     */
    fun hideSection(section: TransactionSection?) {
        val position = adapter()?.getSectionPosition(section)
        section?.isVisible = false
        position?.let { adapter()?.notifySectionChangedToInvisible(section, it) }
    }

    /**
     * isContribution switches the header to mapping status names onto string resources.
     */
    class HeaderData(val title: String?, val isContribution: Boolean) 

    class HeaderViewHolder(val binding: LayoutTransactionHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot())


    class TransactionItemViewHolder(val binding: LayoutTransactionItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot())


    class TransactionEmptyItemViewHolder(val binding: LayoutTransactionEmptyViewBinding) :
        RecyclerView.ViewHolder(binding.getRoot())


    /**
     * The "%s" in the no-results string is replaced literally by the stored query. With a null
     * query the text view keeps whatever text it already had.
     */
    override fun onBindEmptyViewHolder(holder: RecyclerView.ViewHolder?) {
        val emptyHolder = holder as TransactionEmptyItemViewHolder
        if (showEmptyView) {
            if (query != null) {
                val emptyText = emptyHolder.binding.emptyText.context.getString(R.string.transactions_no_results).replace("%s", query!!, false)
                emptyHolder.binding.emptyText.text = emptyText
            }
            emptyHolder.binding.root.visibility = View.VISIBLE
        } else
            emptyHolder.binding.root.visibility = View.GONE
    }

    /**
     * The title is compared to status names ignoring case, e.g. "pending" gives the pending
     * header, and PROCESSED and "Activity" share the activity header. Other titles are lowercased,
     * then their first letter is capitalized, e.g. "MY PLAN" becomes "My plan".
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val headerHolder = holder as HeaderViewHolder
        if (headerData.isContribution) {
            when {
                headerData.title?.equals(TransactionStatusType.SCHEDULED.name, ignoreCase = true) == true -> {
                    headerHolder.binding.headerText.text = StringUtils.capitalize(headerHolder.binding.headerText.context.getString(R.string.transactions_header_scheduled))
                }
                headerData.title?.equals(TransactionStatusType.PENDING.name, ignoreCase = true) == true -> {
                    headerHolder.binding.headerText.text = StringUtils.capitalize(headerHolder.binding.headerText.context.getString(R.string.transactions_header_pending))
                }
                headerData.title?.equals(TransactionStatusType.PROCESSED.name, ignoreCase = true) == true || headerData.title?.equals("Activity", ignoreCase = true) == true -> {
                    headerHolder.binding.headerText.text = StringUtils.capitalize(headerHolder.binding.headerText.context.getString(R.string.transactions_header_activity))
                }
                else -> {
                    headerHolder.binding.headerText.text = StringUtils.capitalize(headerData.title?.lowercase())
                }
            }
        } else headerHolder.binding.headerText.text = StringUtils.capitalize(headerData.title?.lowercase())
    }

    /**
     * position is an index into this section's filteredItems.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = filteredItems()?.get(position)
        val itemHolder = holder as TransactionItemViewHolder

        logger.debug("transaction date is {}, formatted date {}", item?.date,
            TimestampTools.formatDate(TimestampTools.parseIsoDate(item?.date), "MMMM dd, yyyy"))

        val context: Context = itemHolder.binding.actionButton.context
        // The shown amount is chosen in order. A status equal to PENDING with a pendingAmount uses
        // that amount; otherwise a true repayment flag uses repaymentAmount; otherwise amount is
        // used. E.g. status "pending", pendingAmount 40 and amount 50 shows 40.
        val pendingAmount: BigDecimal? = if(StringUtils.equalsIgnoreCase(item?.status, TransactionType.PENDING.name) && item?.pendingAmount !=null) item?.pendingAmount
                                    else if (item?.repaymentEftFlag != null && item?.repaymentEftFlag == true) item?.repaymentAmount
                                    else item?.amount
        val formattedTransactionTotal: String? = StringTools.formatCurrencyAmount(pendingAmount)

        // The formatted text is stored on the transaction, which lets matchesQuery match the text
        // as displayed.
        item?.formattedAmount = formattedTransactionTotal

        itemHolder.binding.dateText.text = TimestampTools.formatDate(TimestampTools.parseIsoDate(item?.date), "MMMM dd, yyyy")
        itemHolder.binding.descriptionText.text = StringUtils.defaultIfBlank(item?.description, "")
        itemHolder.binding.amountText.text = formattedTransactionTotal

        
        itemHolder.binding.root.setOnClickListener { view: View -> handleItemClick(item, itemHolder, view) }

        // Hides the divider on the section's last row, e.g. with 3 items only position 2 has none.
        when (contentItemsTotal - 1) {
            position -> itemHolder.binding.divider.root.visibility = View.GONE
            else -> itemHolder.binding.divider.root.visibility = View.VISIBLE
        }

        
        // The container is first shown for SCHEDULED transactions, and the steps below may
        // override this. The action button's click goes to handlePaymentClick unless a later
        // branch replaces it.
        itemHolder.binding.container.visibility = if (StringUtils.equalsIgnoreCase(item!!.status, TransactionStatusType.SCHEDULED.name)) View.VISIBLE else View.GONE
        itemHolder.binding.actionButton.setOnClickListener { view -> handlePaymentClick(item, view) }

        item.status

        // After hours, a transaction dated today loses its buttons even when scheduled. Otherwise
        // a scheduled one shows both buttons, and the second button cancels.
        if (TimestampTools.isAfterHoursToday() && TimestampTools.isStringDateToday(item.date))
            itemHolder.binding.container.visibility = View.GONE
        else if(StringUtils.equalsIgnoreCase(item.status, TransactionStatusType.SCHEDULED.name)) {
                itemHolder.binding.container.visibility = View.VISIBLE
                itemHolder.binding.actionButton.visibility = View.VISIBLE
                itemHolder.binding.button.setOnClickListener { view -> handleCancelClick(item, view) }
            }

        // Both cases need a check number. A processed check takes precedence over an EOB with a
        // check.
        val processedCheck = StringUtils.equalsIgnoreCase(item.status, TransactionStatusType.PROCESSED.name) && StringUtils.isNotBlank(item.checkNumber)
        val eobAndCheckItem = StringUtils.isNotBlank(item.eob) && StringUtils.isNotBlank(item.checkNumber)

        if (processedCheck || eobAndCheckItem) itemHolder.binding.container.visibility = View.GONE

        // The button becomes a view-check button that opens the product, and the action button is
        // hidden.
        if (processedCheck) {
            itemHolder.binding.container.visibility = View.VISIBLE

            itemHolder.binding.button.visibility = View.VISIBLE
            itemHolder.binding.button.setText(R.string.view_check_button)
            itemHolder.binding.button.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            itemHolder.binding.button.compoundDrawableTintList = ContextCompat.getColorStateList(context, R.color.transaction_check_button_tint)
            itemHolder.binding.button.icon = null
            itemHolder.binding.button.setOnClickListener { view -> handleProductClick(item, view) }
            itemHolder.binding.actionButton.visibility = View.GONE
        } else if (eobAndCheckItem) {
            // The button opens the details with the EOB icon. The action button turns into a plain
            // label showing the check number, with its click removed.
            itemHolder.binding.container.visibility = View.VISIBLE

            itemHolder.binding.button.icon = itemHolder.itemView.resources.getDrawable(R.drawable.ic_eob_document)
            itemHolder.binding.button.text = "View EOB"
            itemHolder.binding.button.setTextColor(context.getColor(R.color.colorAccent))
            itemHolder.binding.button.setIconTint(ContextCompat.getColorStateList(context, R.color.colorAccent))

            itemHolder.binding.button.setOnClickListener { view -> handleDetailsClick(item, view) }
            val checkNumberText = "${context.getString(R.string.transaction_check_number)} ${item.checkNumber}"
            itemHolder.binding.actionButton.visibility = View.VISIBLE
            itemHolder.binding.actionButton.text = checkNumberText
            itemHolder.binding.actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            itemHolder.binding.actionButton.icon = null
            itemHolder.binding.actionButton.setOnClickListener(null)
        } else {
            // Payments lose the action button; other types keep it, relabelled as edit, still
            // wired to handlePaymentClick.
            if (StringUtils.equalsIgnoreCase(item.type, PaymentType.PAYMENT.name))
                itemHolder.binding.actionButton.visibility = View.GONE
            else {
                itemHolder.binding.actionButton.text = holder.binding.actionButton.context.getString(R.string.transaction_edit_action)
            }
        }
    }

    /**
     * Clears the stored query without refiltering; the next applyStatusFilter then matches every
     * text.
     */
    fun clearQuery() {
        query = null
    }

    /**
     * showLoading(true) is sent when applyFilter starts, and showLoading(false) is sent at the end
     * of refreshSections.
     */
    interface TransactionSectionClickedListener {
        fun onDetailsClicked(productId: Long?, item: Transaction?)
        fun onPaymentClicked(item: Transaction)
        fun onCancelClicked(item: Transaction)
        fun onItemClicked(section: TransactionSection?, position: Int, transaction: Transaction)
        fun onProductClicked(productId: Long?, item: Transaction?)
        fun showLoading(shouldShow: Boolean)
    }

    companion object {
        /**
         * Supplies the layouts for item, header and empty view that the section is built with.
         */
        fun defaultParameters(): SectionParameters {
            return SectionParameters.Builder(R.layout.layout_section_transaction_item).headerResourceId(R.layout.layout_transaction_header_item)
                    .emptyResourceId(R.layout.layout_transaction_item_empty).build()
        }

        // Entry points for the tracked click listeners in transactions.clicks
        @JvmStatic
        fun dispatchDetailsClick(section: TransactionSection, item: Transaction, view: View) = section.handleDetailsClick(item, view)

        /**
         * Each dispatch method calls the private handler of the given section, so the event
         * reaches that section's listener.
         */
        @JvmStatic
        fun dispatchProductClick(section: TransactionSection, item: Transaction, view: View) = section.handleProductClick(item, view)

        @JvmStatic
        fun dispatchPaymentClick(section: TransactionSection, item: Transaction, view: View) = section.handlePaymentClick(item, view)

        @JvmStatic
        fun dispatchCancelClick(section: TransactionSection, item: Transaction, view: View) = section.handleCancelClick(item, view)
    }
}
