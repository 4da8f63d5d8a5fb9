/*
 * Builds one sticky-headed group of transaction cards inside a sectioned RecyclerView list and
 * filters it by text, by date range and by credit or debit sign. The header bind wires up date
 * pickers, checkboxes, a clear button and an expand toggle. Their handlers store the chosen bounds
 * in fields and call applyFilter with matchesFilters, while filter uses matchesSearch. The
 * section's status string picks the header labels, the item actions that appear and the footer.
 * Item taps go to the Listener with the section's product, and some actions start repayment or
 * documentation screens built from stored notifications.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.RepaymentActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.SubmitDocumentationActivity;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType;
import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;
import com.zaldatix.mobile.ZaldatixBank.tools.AccessibilityUtils;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.pririmex.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * A {@link FilterableSection} section that displays {@link Transaction} items.
 */
public class TransactionSection extends FilterableSection<Transaction>
{
	/**
	 * Used for string lookups and for the fragment manager that shows the date pickers.
	 */
	private final Activity activity;
	private final String title;
	private final Listener listener;
	private final Product product;
	/**
	 * Fixed at construction from the list given, and it does not follow later filtering; when it
	 * is false the header shows endDateCard.
	 */
	private final boolean hasTransactions;
	/**
	 * Whether the date and type filter panel is open; only toggleExpanded flips it, and the reset
	 * path in onBindHeaderViewHolder forces it closed.
	 */
	private boolean expanded = false;
	/**
	 * In compact mode the header uses the short action labels, the filter toggle is always hidden,
	 * and the card bottom bar ignores listener.isActionable.
	 */
	private boolean compact = false;
	/**
	 * Reassigned each time a header holder is created, and returned by getStickyHeader.
	 */
	private HeaderViewHolder stickyHeader;
	/**
	 * creditsOnly and debitsOnly mirror the two header checkboxes and feed matchesFilters; when
	 * both are true no sign restriction applies.
	 */
	private boolean creditsOnly = false;
	private boolean debitsOnly = false;
	/**
	 * Compared case-insensitively against enum names to pick header labels, item badges and claim
	 * behavior.
	 */
	private final String status;
	/**
	 * Set by a text search and read once by the next header bind, which clears it.
	 */
	private boolean filtered = false;
	/**
	 * Set only by the constructor that takes a footer layout; with the other constructors it stays
	 * null, so onBindFooterViewHolder hides the footer label.
	 */
	@Nullable
	private List<Transaction> transactions;
	/*
	 Filtering
	 */
	private Date startDate;
	/**
	 * startDate is midnight of the chosen day, while endDate keeps the clock time of the moment it
	 * was picked; null means no bound on that side.
	 */
	private Date endDate;

	/**
	 * Initialise the section object with the specified {@link Transaction} items, a title, and
	 * a listener.
	 *
	 * @param adapter      the {@link RecyclerView.Adapter} associated with this section
	 * @param title        the title of this section
	 * @param transactions the {@link Transaction} items backing this section
	 * @param listener     the {@link Listener} for this section
	 */
	public TransactionSection(
		Activity activity, @NonNull SectionedRecyclerViewAdapter adapter,
		String title, String status, Product product, List<Transaction> transactions,
		Boolean compact,
		@NonNull Listener listener)
	{
		// The source list and a separate ArrayList copy of it are both handed to the base section;
		// transactions must not be null, since isEmpty is called on it below.
		super(
			adapter, transactions, new ArrayList<>(transactions), R.layout.item_transaction,
			R.layout.section_header_transaction);
		this.activity = activity;
		this.product = product;
		this.title = title;
		this.status = status;
		this.listener = listener;
		this.hasTransactions = !transactions.isEmpty();
		this.compact = compact;
	}

	/**
	 * Initialise the section object with the specified {@link Transaction} items, a title, and a listener.
	 *
	 * @param adapter the {@link RecyclerView.Adapter} associated with this section
	 * @param status  the status of this section
	 * @param product the {@link Product}
	 */
	public TransactionSection(
		Activity activity, @NonNull SectionedRecyclerViewAdapter adapter,
		String status, Product product, List<Transaction> transactions, Boolean compact,
		@NonNull Listener listener, boolean foo)
	{
		// Only this constructor passes a footer layout and keeps the list for the footer check. It
		// builds the title from status by turning every underscore into a space, so
		// EMPLOYER_PAID_TRANSACTIONS becomes EMPLOYER PAID TRANSACTIONS. The boolean parameter is
		// not read.
		super(
			adapter, transactions, new ArrayList<>(transactions), R.layout.section_header_transaction,
			R.layout.item_transaction, R.layout.footer_employer_transaction);
		this.activity = activity;
		this.product = product;
		this.title = status.replaceAll("_", " ");
		this.status = status;
		this.listener = listener;
		this.hasTransactions = !transactions.isEmpty();
		this.compact = compact;
		this.transactions = transactions;
	}

	/**
	 * Initialise the section object with the specified {@link Transaction} items, a title, and a listener.
	 * The title also serves as the status of this section.
	 *
	 * @param adapter the {@link RecyclerView.Adapter} associated with this section
	 * @param title   the title and status of this section
	 * @param product the {@link Product}
	 */
	public TransactionSection(
		Activity activity, @NonNull SectionedRecyclerViewAdapter adapter,
		String title, Product product, List<Transaction> transactions, Boolean compact,
		@NonNull Listener listener)
	{
		super(
			adapter, transactions, new ArrayList<>(transactions), R.layout.item_transaction,
			R.layout.section_header_transaction);
		this.activity = activity;
		this.product = product;
		this.title = title;
		// One string serves as both title and status here, so the header labels depend on the
		// title matching a status name.
		this.status = title;
		this.listener = listener;
		this.hasTransactions = !transactions.isEmpty();
		this.compact = compact;
	}

	@Override
	public void filter(String query)
	{
		// Marks the search so the next header bind clears the date and type filters, which keeps
		// the two kinds of filter from combining.
		filtered = true;
		// The predicate ignores the date and type fields; only the query decides what stays
		// visible.
		applyFilter(transaction -> TransactionSection.matchesSearch(query, transaction));
	}

	@Override
	public RecyclerView.ViewHolder getFooterViewHolder(View view)
	{
		return new FooterViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(View view)
	{
		// The stored sticky header is a second holder over the same view, a different instance
		// from the one returned to the adapter.
		stickyHeader = new HeaderViewHolder(view);
		return new HeaderViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view)
	{
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder)
	{
		FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
		// The label appears only for an employer-paid product in a section built by the
		// footer-aware constructor with a non-empty list; every other case hides it.
		if(product.isEmployerPaidPlan() && transactions != null && transactions.size() > 0)
		{
			FooterViewHolder.getLabel(footerViewHolder).setVisibility(View.VISIBLE);
			// The employer alias, compared case-insensitively, picks one of two footer strings;
			// any other alias shows the label with empty text.
			if("D89999".equalsIgnoreCase(product.getEmployerAlias()))
			{
				FooterViewHolder.getLabel(footerViewHolder).setText(activity.getString(R.string.employer_funded_footer_1));
			}
			else if("C59951".equalsIgnoreCase(product.getEmployerAlias()))
			{
				FooterViewHolder.getLabel(footerViewHolder).setText(activity.getString(R.string.employer_funded_footer_2));
			}
			else
			{
				FooterViewHolder.getLabel(footerViewHolder).setText("");
			}
		}
		else
		{
			FooterViewHolder.getLabel(footerViewHolder).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder)
	{
		HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

		headerViewHolder.summaryText.setText(title);
		AccessibilityUtils.Companion.setHeading(headerViewHolder.summaryText);
		// An empty section shows endDateCard from the start, so the filter inputs are reachable
		// without expanding.
		headerViewHolder.endDateCard.setVisibility(hasTransactions ? View.GONE : View.VISIBLE);
		// The toggle starts hidden and each status branch below sets it again; a status that
		// matches no branch keeps it hidden and leaves actionLabel with whatever text an earlier
		// bind gave it.
		HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.GONE);

		// Only PAID and PROCESSED sections show the filter toggle.
		if(StringUtils.equalsIgnoreCase(status, TransactionStatusType.PAID.name()))
		{
			headerViewHolder.actionLabel.setText(R.string.filter_action);
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.VISIBLE);
		}
		else if(StringUtils.equalsIgnoreCase(status, TransactionStatusType.SCHEDULED.name()))
		{
			headerViewHolder.actionLabel.setText(compact ? R.string.cancel_action_compact : R.string.cancel_action);
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.GONE);

		}
		else if(StringUtils.equalsIgnoreCase(status, TransactionStatusType.PENDING.name()))
		{
			headerViewHolder.actionLabel.setText(
				compact ? R.string.pending_transactions_action_compact :
					R.string.pending_transactions_action);
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.GONE);
		}
		else if(StringUtils.equalsIgnoreCase(status, TransactionStatusType.EMPLOYER_PAID_TRANSACTIONS.name()))
		{
			headerViewHolder.actionLabel.setText(compact ? R.string.pending_transactions_action_compact :
				R.string.swipe_action);
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.GONE);
		}
		else if(StringUtils.equalsIgnoreCase(status, TransactionType.PAYMENT.name()))
		{
			// This branch compares status with a TransactionType name rather than a
			// TransactionStatusType one.
			headerViewHolder.actionLabel.setText(R.string.claim_payments_action);
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.GONE);
		}
		else if(StringUtils.equalsIgnoreCase(status, TransactionStatusType.PROCESSED.name()))
		{
			headerViewHolder.actionLabel.setText(compact ? R.string.edit_action_compact :
				R.string.edit_action);
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.VISIBLE);
		}
		// Compact mode overrides every branch above and always hides the toggle.
		if(compact)
		{
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind, so the handlers act on the holder passed to this
		// call.
		HeaderViewHolder.getFilterToggleText(headerViewHolder).setOnClickListener(view -> toggleExpanded(headerViewHolder, view));
		// New pickers are built on each bind; each callback writes into this holder's input and
		// into this section's date fields.
		DatePickerDialogFragment startDatePicker =
			DatePickerDialogFragment.createWithToday((view, year, month, dayOfMonth) ->
				onStartDateSet(headerViewHolder, view, year, month, dayOfMonth));
		// Dates after today cannot be picked for either bound.
		startDatePicker.setMaxDateToday();
		// The picker opens both on a tap and when the input gains focus; the set callbacks clear
		// the focus afterwards.
		HeaderViewHolder.getStartDateInput(headerViewHolder).setOnClickListener(view -> showStartDatePicker(startDatePicker, view));
		HeaderViewHolder.getStartDateInput(headerViewHolder).setOnFocusChangeListener((view, focused) ->
			onStartDateFocusChanged(startDatePicker, view, focused));
		DatePickerDialogFragment endDatePicker =
			DatePickerDialogFragment.createWithToday((view, year, month, dayOfMonth) ->
				onEndDateSet(headerViewHolder, view, year, month, dayOfMonth));
		endDatePicker.setMaxDateToday();
		HeaderViewHolder.getEndDateInput(headerViewHolder).setOnClickListener(view -> showEndDatePicker(endDatePicker, view));
		HeaderViewHolder.getEndDateInput(headerViewHolder).setOnFocusChangeListener((view, focused) ->
			onEndDateFocusChanged(endDatePicker, view, focused));
		HeaderViewHolder.getCreditCheckBox(headerViewHolder)
			.setOnCheckedChangeListener(this::onCreditsToggled);
		HeaderViewHolder.getDebitCheckBox(headerViewHolder)
			.setOnCheckedChangeListener(this::onDebitsToggled);
		HeaderViewHolder.getClearButton(headerViewHolder).setOnClickListener(view -> clearFilters(headerViewHolder, view));

		// A text search (filter) sets filtered, and the next header bind resets the date and type
		// filters and collapses the panel. The checkbox listeners are detached while the boxes
		// are unchecked here, so the text search results are kept.
		if(filtered)
		{
			filtered = false;
			HeaderViewHolder.getStartDateInput(headerViewHolder).setText("");
			HeaderViewHolder.getEndDateInput(headerViewHolder).setText("");
			startDate = null;
			endDate = null;
			creditsOnly = false;
			debitsOnly = false;
			HeaderViewHolder.getCreditCheckBox(headerViewHolder).setOnCheckedChangeListener(null);
			HeaderViewHolder.getDebitCheckBox(headerViewHolder).setOnCheckedChangeListener(null);
			HeaderViewHolder.getCreditCheckBox(headerViewHolder).setChecked(false);
			HeaderViewHolder.getDebitCheckBox(headerViewHolder).setChecked(false);
			HeaderViewHolder.getCreditCheckBox(headerViewHolder).setOnCheckedChangeListener(this::onCreditsToggled);
			HeaderViewHolder.getDebitCheckBox(headerViewHolder).setOnCheckedChangeListener(this::onDebitsToggled);
			expanded = false;
			HeaderViewHolder.getFilterToggleText(headerViewHolder).setText(R.string.filter_expand);
			HeaderViewHolder.getStartDateCard(headerViewHolder).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		Context context = viewHolder.itemView.getContext();
		// position indexes the currently visible, filtered list, not the full one.
		Transaction transaction = getVisibleItems().get(position);
		viewHolder.transaction = transaction;

		// The ISO date is shown in US form, the same form matchesSearch tests the query against.
		viewHolder.dateText.setText(TimestampTools.convertIsoToUs(transaction.getDate()));
		viewHolder.descriptionText.setText(transaction.getDescription());
		// The badge needs both an employer-paid product and a section whose status is
		// EMPLOYER_PAID_TRANSACTIONS.
		if(product.isEmployerPaidPlan()
			&& StringUtils.equalsIgnoreCase(
			TransactionStatusType.EMPLOYER_PAID_TRANSACTIONS.name(), status))
		{
			viewHolder.employerBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.employerBadge.setVisibility(View.GONE);
		}

		// use the pending amount if the status is pending and there is a pending amount
		BigDecimal amount = StringUtils.equalsIgnoreCase(transaction.getStatus(),
			TransactionType.PENDING.name()) && transaction.getPendingAmount() != null ?
			transaction.getPendingAmount() : transaction.getAmount();

		// For example, a pending transaction with a pending amount of 12.50 and an amount of 20.00
		// shows 12.50, unless bindRepaymentAction later replaces the text with the repayment
		// amount.
		viewHolder.amountText.setText(StringTools.formatCurrency(amount));
		// Only claims in a PROCESSED section get the receipt icon, a tappable card and the
		// transaction color; the else branch resets all three because holders are reused.
		if(StringUtils.equalsIgnoreCase(transaction.getType(), TransactionType.CLAIM.name()) &&
			StringUtils.equalsIgnoreCase(status, TransactionStatusType.PROCESSED.name()))
		{
			ItemViewHolder.getIconView(viewHolder).setVisibility(View.VISIBLE);
			viewHolder.card.setOnClickListener(view -> onReceiptClick(transaction, view));
			viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(context,
				R.color.colorTransaction));
		}
		else
		{
			ItemViewHolder.getIconView(viewHolder).setVisibility(View.GONE);
			viewHolder.card.setOnClickListener(null);
			viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
		}

		// statusLayout visibility is decided in steps: first by SCHEDULED status, then hidden for
		// today's items after hours, then forced visible by the check branches below. The last
		// step that runs wins.
		viewHolder.statusLayout.setVisibility(
			StringUtils.equalsIgnoreCase(transaction.getStatus(),
				TransactionStatusType.SCHEDULED.name()) ? View.VISIBLE :
				View.GONE);

		// A default details action is set first; the check branches below may hide it or replace
		// its text and listener.
		viewHolder.actionText.setOnClickListener(view -> onDetailsClick(transaction, view));
		viewHolder.actionText.setVisibility(View.VISIBLE);

		// After hours, a transaction dated today hides the status row even if it is scheduled, and
		// its action button keeps whatever listener the holder had before.
		if(TimestampTools.isAfterHoursToday() && TimestampTools.isStringDateToday(transaction.getDate()))
		{
			viewHolder.statusLayout.setVisibility(View.GONE);
		}
		else if(StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionStatusType.SCHEDULED.name()))
		{
			viewHolder.statusLayout.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setOnClickListener(view -> onSubmitClick(transaction, view));
		}

		// hasCheck needs PROCESSED status and a check number; hasEobAndCheck needs an EOB and a
		// check number under any status, so a processed item with both takes the first branch.
		boolean hasCheck =
			StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionStatusType.PROCESSED.name()) &&
				StringUtils.isNotBlank(transaction.getCheckNumber());
		boolean hasEobAndCheck = StringUtils.isNotBlank(transaction.getEob()) && StringUtils.isNotBlank(transaction.getCheckNumber());
		// Here the action button tap goes to onDeleteClick, which calls listener.onShareRequested;
		// in the next branch onShareClick calls listener.onDeleteRequested.
		if(hasCheck)
		{
			viewHolder.statusLayout.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setText(R.string.has_receipt);
			viewHolder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
			// Compound drawable tint lists exist only from API 23, so older devices keep the
			// untinted drawable.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				viewHolder.actionButton
					.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
			}
			viewHolder.actionButton.setOnClickListener(view -> onDeleteClick(transaction, view));
			viewHolder.actionText.setVisibility(View.GONE);
		}
		else if(hasEobAndCheck)
		{
			viewHolder.statusLayout.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_empty_primary,
				0, 0, 0);
			viewHolder.actionButton.setText("");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				viewHolder.actionButton
					.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
			}
			viewHolder.actionButton.setOnClickListener(view -> onShareClick(transaction, view));
			String checkText = context.getString(R.string.check_number) + " " + transaction.getCheckNumber();
			viewHolder.actionText.setVisibility(View.VISIBLE);
			viewHolder.actionText.setText(checkText);
			viewHolder.actionText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
			viewHolder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.actionText.setOnClickListener(null);
		}
		else if(AppConstant.enabled)
		{
			if(StringUtils.equalsIgnoreCase(transaction.getType(), PaymentType.PAYMENT.name()))
			{
				viewHolder.actionText.setText(viewHolder.actionText.getContext().getString(R.string.view_payment));
			}
			else
			{
				viewHolder.actionText.setText(viewHolder.actionText.getContext().getString(R.string.view_details));
			}
		}
		else
		{
			viewHolder.actionText.setText(viewHolder.actionText.getContext().getString(R.string.view_details));
		}

		//Remove card bottom bar if we don't have necessary functions within
		if(!Objects.equals(transaction.getStatus(), TransactionStatusType.PENDING.name()))
		{
			// Used to find the card view and remove it if its not applicable
			Boolean isEFT = transaction.getRepaymentEftFlag() != null && transaction.getRepaymentEftFlag();
			// This block runs unless the status equals PENDING exactly, case included, unlike the
			// case-insensitive checks elsewhere. A null flag counts as false.
			Boolean isClaim = transaction.getReceiptUploadFlag() != null && transaction.getReceiptUploadFlag();
			// For example, an EFT flag of true and a null receipt-upload flag give isEFT true,
			// isClaim false and bothFlag false, so only the repayment action is bound.
			Boolean bothFlag = isEFT && isClaim;
			// In compact mode actionability does not keep the bottom bar shown, but the menu
			// button below still follows listener.isActionable.
			boolean enableThreeDotCheck = listener.isActionable(transaction);
			if(compact)
			{
				enableThreeDotCheck = false;
			}
			// bothFlag implies both other flags, so the bar hides only when neither flag is set
			// and the menu is not enabled.
			if(!bothFlag && !isClaim && !isEFT && !enableThreeDotCheck)
			{
				viewHolder.card.findViewById(R.id.card_bottom_bar).setVisibility(View.GONE);
			}
			else
			{
				viewHolder.card.findViewById(R.id.card_bottom_bar).setVisibility(View.VISIBLE);
			}

			// The bind helpers set click listeners on views inside the bottom bar; holders whose
			// flags are false keep the listeners from any earlier bind.
			if(bothFlag)
			{
				bindSubmitAction(viewHolder, context, transaction);
				bindRepaymentAction(viewHolder, context, transaction);
			}
			else if(isClaim)
			{
				bindSubmitAction(viewHolder, context, transaction);
			}
			else if(isEFT)
			{
				bindRepaymentAction(viewHolder, context, transaction);
			}
		}
		// The menu listener passes a null product, unlike the other listener calls, which pass the
		// section's product.
		if(listener.isActionable(transaction))
		{
			viewHolder.menuButton.setVisibility(View.VISIBLE);
			viewHolder.menuButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					listener.onMenuRequested(null, transaction);
				}
			});
		}
		else
		{
			viewHolder.menuButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the holder stored by the latest getHeaderViewHolder call, or null before any header
	 * has been created.
	 */
	public StickyHeader getStickyHeader()
	{
		return stickyHeader;
	}

	/**
	 * Apply the filters on the data.
	 *
	 * @param filtered a flag indicating whether the filters should be applied to the data
	 */
	private void applyDateFilter(boolean filtered)
	{
		// With filtered false every transaction passes, which is how clearFilters shows the full
		// list again.
		applyFilter(transaction -> matchesFilters(filtered, transaction));
	}

	/**
	 * Counts the active conditions in totalTerms and the satisfied ones in matchingTerms, and
	 * keeps the item only when the two are equal; with no active condition both are zero and the
	 * item is kept.
	 */
	private boolean matchesFilters(boolean filtered, @NonNull Transaction transaction) throws Exception
	{
		boolean display = true;
		if(filtered)
		{
			Date date = TimestampTools.parseIsoDate(transaction.getDate());

			// Calculate matching terms
			boolean matchStartDate = false;
			boolean matchEndDate = false;
			boolean matchCredits = false;
			boolean matchDebits = false;
			int totalTerms = 0;
			if(this.startDate != null)
			{
				// compareTo > -1 means on or after startDate, so the start bound is inclusive.
				// startDate is set to the start of the chosen day.
				matchStartDate = date.compareTo(this.startDate) > -1;
				totalTerms += 1;
			}
			if(this.endDate != null)
			{
				// compareTo < 1 keeps dates on or before endDate. Because endDate holds the clock
				// time when it was picked, a transaction parsed to a later time on that same day
				// falls outside.
				matchEndDate = date.compareTo(this.endDate) < 1;
				totalTerms += 1;
			}
			// Checking both boxes adds two terms that always match, so the sign does not matter.
			// For example, a start date plus both boxes gives totalTerms 3, and only the date
			// decides.
			if(this.creditsOnly && this.debitsOnly)
			{
				matchCredits = true;
				matchDebits = true;
				totalTerms += 2;
			}
			else if(this.creditsOnly)
			{
				// Zero counts as a credit because its signum is 0. For example, with credits only
				// and a start date, an amount of -5.00 dated on or after the start matches 1 of 2
				// terms and is hidden.
				matchCredits = transaction.getAmount().signum() > -1;
				totalTerms += 1;
			}
			else if(this.debitsOnly)
			{
				matchDebits = transaction.getAmount().signum() < 0;
				totalTerms += 1;
			}

			// Calculate number of terms matched
			int matchingTerms = 0;
			matchingTerms += matchStartDate ? 1 : 0;
			matchingTerms += matchEndDate ? 1 : 0;
			matchingTerms += matchCredits ? 1 : 0;
			matchingTerms += matchDebits ? 1 : 0;

			// Determine if search and/or filters matched
			display = matchingTerms == totalTerms;
		}
		return display;
	}

	/**
	 * A blank query matches everything; otherwise a match on the description, the US-format date,
	 * the plain amount string or the plan year keeps the item.
	 */
	private static boolean matchesSearch(String text, @NonNull Transaction transaction) throws Exception
	{
		// The final pair binds as one && term: the item matches when it has a check number and the
		// query is contained in the word check, so the query che keeps every transaction with a
		// check number.
		return StringUtils.isBlank(text) || StringUtils.containsIgnoreCase(
			StringTools.nullToEmpty(transaction.getDescription()), text) ||
			StringUtils.containsIgnoreCase(TimestampTools.convertIsoToUs(transaction.getDate()), text) ||
			StringUtils.containsIgnoreCase(StringTools.nullToEmpty(transaction.getAmount().toPlainString()),
				text) ||
			StringUtils.containsIgnoreCase(StringTools.nullToEmpty(transaction.getPlanYear()), text) ||
			(StringUtils.isNotBlank(transaction.getCheckNumber())) &&
				StringUtils.containsIgnoreCase("check", text);
	}

	/**
	 * isActionable is asked twice per item bind, once for the bottom bar and once for the menu
	 * button.
	 */
	public interface Listener
	{
		void onSubmitRequested(Product product, Transaction transaction);

		void onReceiptRequested(Product product, Transaction transaction);

		void onEditRequested(Product product, Transaction transaction);

		void onShareRequested(Product product, Transaction transaction);

		void onDeleteRequested(Product product, Transaction transaction);

		/**
		 * Called each time the filter panel is toggled, whether it opens or closes.
		 */
		void onFilterReset(Product product);

		boolean isActionable(Transaction transaction);

		void onMenuRequested(Product product, Transaction transaction);
	}

	/**
	 * Holds the header's views; the private filter views are reached through the static getters
	 * that the outer class calls.
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder implements StickyHeader
	{
		@NonNull
		public final View headerView;
		public final TextView actionLabel;
		@NonNull
		public final TextView summaryText;
		public final CardView endDateCard;
		private final TextView filterToggleText;
		private final CardView startDateCard;
		private final TextInputEditText startDateInput;
		private final TextInputEditText endDateInput;
		private final CheckBox creditCheckBox;
		private final CheckBox debitCheckBox;
		private final TextView clearButton;

		public HeaderViewHolder(@NonNull View itemView)
		{
			super(itemView);
			headerView = itemView;
			summaryText = itemView.findViewById(R.id.role);
			filterToggleText = itemView.findViewById(R.id.filter_toggle_text);
			startDateCard = itemView.findViewById(R.id.start_card);
			startDateInput = itemView.findViewById(R.id.start_date_input);
			endDateInput = itemView.findViewById(R.id.end_date_input);
			creditCheckBox = itemView.findViewById(R.id.credits_checkbox);
			debitCheckBox = itemView.findViewById(R.id.debits_checkbox);
			clearButton = itemView.findViewById(R.id.clear_button);
			endDateCard = itemView.findViewById(R.id.end_card);
			actionLabel = itemView.findViewById(R.id.role_action);
		}

		static TextView getClearButton(HeaderViewHolder holder) {
			return holder.clearButton;
		}

		static TextView getFilterToggleText(HeaderViewHolder holder)
		{
			return holder.filterToggleText;
		}

		static CheckBox getCreditCheckBox(HeaderViewHolder holder)
		{
			return holder.creditCheckBox;
		}

		static TextInputEditText getStartDateInput(HeaderViewHolder holder)
		{
			return holder.startDateInput;
		}

		static TextInputEditText getEndDateInput(HeaderViewHolder holder)
		{
			return holder.endDateInput;
		}

		static CardView getStartDateCard(HeaderViewHolder holder)
		{
			return holder.startDateCard;
		}

		static CheckBox getDebitCheckBox(HeaderViewHolder holder)
		{
			return holder.debitCheckBox;
		}
	}

	/**
	 * Holds one transaction card's views; transaction is reassigned on every bind to the item
	 * shown.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder
	{
		public final View itemView;
		@NonNull
		public final TextView dateText;
		@NonNull
		public final TextView descriptionText;
		@NonNull
		public final TextView employerBadge;
		@NonNull
		public final TextView amountText;
		public final RelativeLayout statusLayout;
		public final TextView actionButton;
		public final CardView card;
		@NonNull
		public final TextView actionText;
		private final LinearLayout detailsLayout;
		public final TextView menuButton;
		private final ImageView iconView;
		public Transaction transaction;

		public ItemViewHolder(@NonNull View itemView)
		{
			super(itemView);
			this.itemView = itemView;
			this.card = itemView.findViewById(R.id.card);
			this.dateText = itemView.findViewById(R.id.date);
			this.amountText = itemView.findViewById(R.id.amount);
			this.descriptionText = itemView.findViewById(R.id.description);
			this.employerBadge = itemView.findViewById(R.id.employer_paid_badge);
			this.statusLayout = itemView.findViewById(R.id.status_layout);
			this.actionText = itemView.findViewById(R.id.action);
			this.actionButton = itemView.findViewById(R.id.action_button);
			this.iconView = itemView.findViewById(R.id.icon);
			this.detailsLayout = itemView.findViewById(R.id.details);
			this.menuButton = itemView.findViewById(R.id.three_dots);
		}

		static ImageView getIconView(ItemViewHolder holder) {
			return holder.iconView;
		}
	}

	/**
	 * Wraps the single footer label that onBindFooterViewHolder shows or hides.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView label;

		public FooterViewHolder(@NonNull View itemView)
		{
			super(itemView);
			label = itemView.findViewById(R.id.employer_funded_footer);
		}

		static TextView getLabel(FooterViewHolder holder)
		{
			return holder.label;
		}
	}

	/**
	 * Shows the picker through the activity's fragment manager, under the same tag that every show
	 * call here uses.
	 */
	private void showStartDatePicker(DatePickerDialogFragment fragment, View view) {
		fragment.show(activity.getFragmentManager(), "DatePickerDialog");
	}

	private void toggleExpanded(HeaderViewHolder headerViewHolder, View view) {
		// Clears filtered so that the next header bind after a toggle does not run the reset path.
		filtered = false;
		expanded = !expanded;
		HeaderViewHolder.getFilterToggleText(headerViewHolder)
			.setText(expanded ? R.string.filter_collapse : R.string.filter_expand);
		// Only startDateCard is toggled; endDateCard visibility comes from hasTransactions.
		HeaderViewHolder.getStartDateCard(headerViewHolder).setVisibility(expanded ? View.VISIBLE : View.GONE);
		listener.onFilterReset(product);
		// Makes the section title focusable once the panel has changed.
		headerViewHolder.summaryText.setFocusable(true);
		headerViewHolder.summaryText.setFocusableInTouchMode(true);

	}

	/**
	 * The picker's year, month and day replace those fields of the current time, and the time of
	 * day is reset to midnight. The month follows Calendar's zero-based numbering.
	 */
	private void onStartDateSet(HeaderViewHolder headerViewHolder, DatePickerDialog view, int year, int month, int dayOfMonth) {
		HeaderViewHolder.getStartDateInput(headerViewHolder).clearFocus();
		// For example, picking day 5 of month index 2 yields the 5th of March at 00:00:00.000, so
		// any transaction parsed to that day counts as on or after the start.
		Calendar date = Calendar.getInstance();
		date.set(year, month, dayOfMonth);
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		HeaderViewHolder.getStartDateInput(headerViewHolder).setText(TimestampTools.formatCalendarUs(date));
		this.startDate = date.getTime();
		// applyDateFilter(true) re-evaluates all four stored conditions, so the end bound and the
		// type boxes still apply alongside this one.
		this.applyDateFilter(true);
	}

	private void showEndDatePicker(DatePickerDialogFragment fragment, View view) {
		fragment.show(activity.getFragmentManager(), "DatePickerDialog");
	}

	/**
	 * endDate keeps the current clock time on the chosen day, which sets
	 * where the inclusive end bound falls.
	 */
	private void onEndDateSet(HeaderViewHolder headerViewHolder, DatePickerDialog view, int year, int month, int dayOfMonth) {
		HeaderViewHolder.getEndDateInput(headerViewHolder).clearFocus();
		Calendar date = Calendar.getInstance();
		date.set(year, month, dayOfMonth);
		HeaderViewHolder.getEndDateInput(headerViewHolder).setText(TimestampTools.formatCalendarUs(date));
		this.endDate = date.getTime();
		this.applyDateFilter(true);
	}

	/**
	 * Opens the picker when the field gains focus, so keyboard or accessibility focus also reaches
	 * it.
	 */
	private void onStartDateFocusChanged(DatePickerDialogFragment fragment, View view, boolean focused) {
		if(focused) {
			fragment.show(activity.getFragmentManager(), "DatePickerDialog");
		}
	}

	private void onEndDateFocusChanged(DatePickerDialogFragment fragment, View view, boolean focused) {
		if(focused) {
			fragment.show(activity.getFragmentManager(), "DatePickerDialog");
		}
	}

	/**
	 * Each toggle re-applies the whole filter from the stored fields, so the date bounds stay in
	 * force.
	 */
	private void onCreditsToggled(CompoundButton view, boolean checked) {
		this.creditsOnly = checked;
		this.applyDateFilter(true);
	}

	private void onDebitsToggled(CompoundButton view, boolean checked) {
		this.debitsOnly = checked;
		this.applyDateFilter(true);
	}

	/**
	 * Unchecking a checked box fires its listener, which clears creditsOnly or debitsOnly and
	 * filters once; a box that is already unchecked fires nothing. The final call with false then
	 * lets every item through.
	 */
	private void clearFilters(HeaderViewHolder headerViewHolder, View view) {
		HeaderViewHolder.getStartDateInput(headerViewHolder).setText("");
		HeaderViewHolder.getEndDateInput(headerViewHolder).setText("");
		this.startDate = null;
		this.endDate = null;
		HeaderViewHolder.getCreditCheckBox(headerViewHolder).setChecked(false);
		HeaderViewHolder.getDebitCheckBox(headerViewHolder).setChecked(false);

		// The panel stays as it is and onFilterReset is not called.
		this.applyDateFilter(false);
	}

	/**
	 * Handles taps on a processed claim card.
	 */
	private void onReceiptClick(Transaction transaction, View view) {
		listener.onReceiptRequested(this.product, transaction);
	}

	private void onDetailsClick(Transaction transaction, View view) {
		listener.onEditRequested(this.product, transaction);
	}

	private void onSubmitClick(Transaction transaction, View view) {
		listener.onSubmitRequested(this.product, transaction);
	}

	private void onDeleteClick(Transaction transaction, View view) {
		listener.onShareRequested(this.product, transaction);
	}

	private void onShareClick(Transaction transaction, View view) {
		listener.onDeleteRequested(this.product, transaction);
	}

	/**
	 * Starts the documentation screen only for the first notification whose claim id equals the
	 * claim number, ignoring case; with no match nothing is started.
	 */
	private static void openSubmitDocumentation(Context context, Transaction transaction, View view) {
		Intent intent = new Intent(context, SubmitDocumentationActivity.class);
		// Reads the application-wide notification manager, so the result depends on what it holds
		// at tap time.
		for(Notification notification : ZaldatixApplication.notificationDataManager.getNotifications())
		{
			if(notification.getData() != null && notification.getData().getClaim_id().equalsIgnoreCase(transaction.getClaimNumber()))
			{
				intent.putExtra("EXTRA_NOTIFICATION", StringTools.toJson(notification));
				context.startActivity(intent);
				break;
			}
		}
	}

	/**
	 * The screen always starts. Each matching notification overwrites the same extra, so the last
	 * match is sent; with no match, the transaction and product go as JSON instead.
	 */
	private void openRepayment(Context context, Transaction transaction, View view) {
		Intent intent = new Intent(context, RepaymentActivity.class);
		Boolean contained = false;
		for(Notification notification : ZaldatixApplication.notificationDataManager.getNotifications())
		{
			if(notification.getData() != null && notification.getData().getClaim_id().equalsIgnoreCase(transaction.getClaimNumber()))
			{
				intent.putExtra("EXTRA_NOTIFICATION", StringTools.toJson(notification));
				contained = true;
			}
		}
		if(!contained)
		{
			intent.putExtra("EXTRA_TRANSACTION", StringTools.toJson(transaction));
			intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));

		}
		context.startActivity(intent);
	}

	private void bindRepaymentAction(ItemViewHolder itemViewHolder, @NonNull Context context,
									 @NonNull Transaction transaction)
	{
		// Button logic, open repayment window
		BigDecimal amount = transaction.getRepaymentAmount();
		// Replaces the amount set earlier in the item bind with the repayment amount.
		itemViewHolder.amountText.setText(StringTools.formatCurrency(amount));
		// The view is looked up inside the card on each bind, and its listener captures this
		// bind's transaction and context.
		TextView viewDetails = itemViewHolder.card.findViewById(R.id.open_repayment);
		viewDetails.setOnClickListener(view -> openRepayment(context, transaction, view));
	}

	private void bindSubmitAction(@NonNull ItemViewHolder itemViewHolder, Context context,
								  @NonNull Transaction transaction)
	{
		TextView viewDetails = itemViewHolder.card.findViewById(R.id.submit_from_header);
		viewDetails.setOnClickListener(view -> openSubmitDocumentation(context, transaction, view));
	}

	/*
	 Entry points for the tracked click listeners of this package
	 */
	public static void onDatePickerClick(TransactionSection section, DatePickerDialogFragment picker, View view) {
		// Each static entry point below forwards one event to a private handler of the given
		// section, with the same effect as the matching listener set in the bind methods.
		section.showStartDatePicker(picker, view);
	}

	public static void onDatePickerAltClick(TransactionSection section, DatePickerDialogFragment picker, View view) {
		section.showEndDatePicker(picker, view);
	}

	public static void onHeaderClick(TransactionSection section, HeaderViewHolder holder, View view) {
		section.toggleExpanded(holder, view);
	}

	public static void onHeaderAltClick(TransactionSection section, HeaderViewHolder holder, View view) {
		section.clearFilters(holder, view);
	}

	public static void onTransactionDetailClick(TransactionSection section, Transaction transaction, View view) {
		section.onDetailsClick(transaction, view);
	}

	public static void onTransactionPrimaryClick(TransactionSection section, Transaction transaction, View view) {
		section.onReceiptClick(transaction, view);
	}

	public static void onTransactionSecondaryClick(TransactionSection section, Transaction transaction, View view) {
		section.onSubmitClick(transaction, view);
	}

	public static void onTransactionTertiaryClick(TransactionSection section, Transaction transaction, View view) {
		// Reaches listener.onShareRequested through onDeleteClick.
		section.onDeleteClick(transaction, view);
	}

	public static void onTransactionQuaternaryClick(TransactionSection section, Transaction transaction, View view) {
		// Reaches listener.onDeleteRequested through onShareClick.
		section.onShareClick(transaction, view);
	}
}
