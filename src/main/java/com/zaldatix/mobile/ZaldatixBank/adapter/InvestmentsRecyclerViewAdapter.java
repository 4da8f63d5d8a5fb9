/*
 * Turns a list of account products into dashboard rows, adds derived investment, BMT-balance and
 * HSBA-balance rows after each product, and decides per row which promotional banners to show.
 * refreshItems rebuilds displayProducts from sourceProducts and records in positions the last row
 * index produced for each source product. onBindViewHolder then draws each row: bindRowState picks
 * banners, and updateInvestmentStatus reads status from type-2 rows. The status fields are shared
 * by all rows and are overwritten both while refreshing and while binding, so a row's banner
 * depends on whichever product last wrote them. Taps lead to web pages, confirmation dialogs, a
 * single-sign-on redirect, or the listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.SSOoutboundMain;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.tools.AccessibilityUtils;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.UIHelper;
import com.zaldatix.mobile.ZaldatixBank.utils.CallbackResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestmentsRecyclerViewAdapter extends RecyclerView.Adapter<InvestmentsRecyclerViewAdapter.ViewHolder>
{
	/**
	 * The caller's list, held by reference, so each refreshItems call reads whatever it contains
	 * at that moment.
	 */
	private final List<DerivedProduct> sourceProducts;
	/**
	 * Rows actually shown: each source product in order, followed by any rows refreshItems derives
	 * from it. Item count, view type and binding all index into this list.
	 */
	private final List<DerivedProduct> displayProducts = new ArrayList<>();
	private final OnInvestmentRecyclerViewAdapterListener listener;
	private Context context;
	private boolean hideDetails = false;
	/**
	 * The investment row last built by refreshItems or last matched by updateInvestmentStatus. It
	 * is not reset per product, so it can belong to an earlier product than the one being handled.
	 */
	private DerivedProduct investmentProduct;
	/**
	 * The last source product seen with BMT status 6 during refreshItems. It is never cleared.
	 */
	private DerivedProduct bettermentProduct;
	private ArrayList<DerivedProduct> hsaInvestmentProducts = new ArrayList<>();
	private ArrayList<DerivedProduct> msaInvestmentProducts = new ArrayList<>();
	/**
	 * Products that get the start now banner. refreshItems clears and refills this list.
	 */
	private ArrayList<DerivedProduct> eligibleProducts = new ArrayList<>();
	/**
	 * Products whose rules allow investments but report none present, split by MSA or HSA name.
	 * They are added while rows are bound and never cleared, so the sizes grow as rows are bound.
	 */
	private ArrayList<DerivedProduct> msaChoiceProducts = new ArrayList<>();
	private ArrayList<DerivedProduct> hsaChoiceProducts = new ArrayList<>();
	/**
	 * For each source product, the display index of the last row it produced. bindRowState shows
	 * registration and open-account banners only at these indexes.
	 */
	private ArrayList<Integer> positions = new ArrayList<>();
	private boolean hsbaRegistered = false;
	private boolean bmtRegistered = false;
	private boolean aboveMinimum = false;
	private boolean hasHsa = false;
	private boolean hasMsa = false;
	private boolean hasInvestments = false;
	/**
	 * Either 0 or 1: updateInvestmentStatus resets it and raises it at most once per call.
	 */
	private int investmentCount = 0;
	/**
	 * Each status field keeps the value from the most recent product that carried a non-null
	 * status. A null status leaves the earlier value in place.
	 */
	private int accountStatusCode = 0;
	private int hsbaStatus = 0;
	private int bmtStatus = 0;


	/**
	 * The display list starts as a plain copy with no derived rows until refreshItems runs.
	 */
	public InvestmentsRecyclerViewAdapter(final List<DerivedProduct> products, final OnInvestmentRecyclerViewAdapterListener listener,
										  Context mContext) {
		this.sourceProducts = products;
		this.listener = listener;
		this.context = mContext;

		displayProducts.addAll(products);
		// With stable ids on, RecyclerView uses getItemId, which here returns the position itself.
		setHasStableIds(true);
	}

	/**
	 * Confirming opens the general investment options page, not a product-specific one, and then
	 * reports a null result.
	 */
	private static void onEmployerDialogConfirm(final AlertDialog dialog, Context context, CallbackResult callback, View view)
	{
		dialog.dismiss();
		BaseActivity.openWebUrl(context, URLs.getInvestmentOptionsUrl());
		callback.onResult(null);
	}

	/**
	 * Cancel only dismisses the dialog and reports a null result, with no navigation.
	 */
	private static void onEmployerDialogCancel(final AlertDialog dialog, CallbackResult callback, View view)
	{
		dialog.dismiss();
		callback.onResult(null);
	}

	/**
	 * Records a link analytics event, then opens the options page for this row's product.
	 */
	private static void onLearnMoreClick(ViewHolder holder, Product product, View view){
		Map<String, String> map = new HashMap<>();
		map.put("pd.actions.linkName", "zaldatix bank app:link:learn more");
		map.put("pd.content.siteSectionL1", "accounts");
		map.put("pd.content.pageName", "zaldatix:zaldatix bank app:accounts:dashboard");
		AnalyticsHelper.getInstance().trackMobileCoreAction("link", map);
		BaseActivity.openWebUrl(holder.itemView.getContext(), URLs.getInvestmentOptionsUrl(product));
	}

	/**
	 * The choice lists are filled during binding, so only rows bound so far count. For example,
	 * two bound MSA rows with investments allowable but not present give a size of 2 and show the
	 * dialog, while a single one goes straight to the options page.
	 */
	private void onStartNowClick(DerivedProduct product, ViewHolder holder, View view){
		Map<String, String> map = new HashMap<>();
		map.put("pd.actions.linkName", "zaldatix bank app:link:start now");
		map.put("pd.content.siteSectionL1", "accounts");
		map.put("pd.content.pageName", "zaldatix:zaldatix bank app:accounts:dashboard");
		AnalyticsHelper.getInstance().trackMobileCoreAction("link", map);

		// With more than one employer offering the same account type, ask the user to confirm first.
		if(msaChoiceProducts.size() > 1 && product.getGlobalNavAccountName().equalsIgnoreCase("MSA")){
			// Boolean.FALSE selects the multi-employee message. The empty callback means nothing
			// further happens after the dialog closes.
			showEmployerDialog(holder.itemView.getContext(), product.getEmployerGroupName(), Boolean.FALSE, product, result -> { });
		}else if(hsaChoiceProducts.size() > 1 && product.getGlobalNavAccountName().equalsIgnoreCase("HSA")){
			showEmployerDialog(holder.itemView.getContext(), product.getEmployerGroupName(), Boolean.TRUE, product, result -> { });
		}else{
			BaseActivity.openWebUrl(holder.itemView.getContext(), URLs.getInvestmentOptionsUrl(product));
		}
	}

	/**
	 * True only when the rules report investments present and the non-notional detail carries a
	 * non-null HSBA status. The rules lookup is used without a null check, so rules must exist for
	 * the id.
	 */
	private boolean hasHsbaStatus(DerivedProduct derivedProduct){
		return (ZaldatixApplication.getProductRules(derivedProduct.getId()).getInvestmentsPresent()) &&
				derivedProduct.getProductNonNotionalDetail() != null &&
				derivedProduct.getProductNonNotionalDetail().getInvestmentHsbaStatus() != null;
	}

	/**
	 * isHSAOnly is unboxed, so it must not be null. The [employername] placeholder is replaced by
	 * two line breaks, an opening bold tag and the name before HTML parsing. For example, "...
	 * [employername]" with "Group A" becomes "...<br><br><b>Group A".
	 */
	public static void showEmployerDialog(Context context, String employerGroupName, Boolean isHSAOnly, Product product, CallbackResult callback)
	{
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

		// Inflated with no parent because the dialog builder attaches the view.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_generic, null);

		TextView message = dialogView.findViewById(R.id.generic_dialog_first_paragraph);
		if (isHSAOnly) {
			message.setText(Html.fromHtml(context.getString(R.string.invest_hsa_employee_message).
					replace("[employername]", "<br><br><b>" + employerGroupName)));
		} else {
			message.setText(Html.fromHtml(context.getString(R.string.invest_multi_employee_bmt_message).
					replace("[employername]", "<br><br><b>" + employerGroupName)));
		}

		Button continueButton = dialogView.findViewById(R.id.generic_dialog_continue);
		continueButton.setText(context.getString(R.string.confirm_and_continue));
		Button cancelButton = dialogView.findViewById(R.id.generic_dialog_cancel);
		cancelButton.setText(context.getString(R.string.global_button_cancel));

		builder.setView(dialogView);
		// The dialog is created before the listeners are set so the lambdas can capture it to
		// dismiss it.
		AlertDialog dialog = builder.create();

		continueButton.setOnClickListener(v -> onEmployerDialogConfirm(dialog, context, callback, v));
		cancelButton.setOnClickListener(v -> onEmployerDialogCancel(dialog, callback, v));

		dialog.show();
	}


	private static void openInvestmentOptions(ViewHolder holder, Product product, View view){
		BaseActivity.openWebUrl(holder.itemView.getContext(), URLs.getInvestmentOptionsUrl(product));
	}

	/**
	 * Binds a derived BMT row. Its balance and subtitle were already set in onBindViewHolder, and
	 * this replaces the title with the fixed name and sends taps to the options page.
	 */
	private void bindRegistrationRow(ViewHolder holder, Product product){
		holder.titleText.setText(holder.itemView.getContext().getString(R.string.invest_betterment_name));
		holder.titleText.setVisibility(View.VISIBLE);
		holder.balanceText.setVisibility(View.VISIBLE);
		holder.subtitleText.setVisibility(View.VISIBLE);
		holder.itemView.setOnClickListener(v -> openInvestmentOptions(holder, product, v));
		holder.icon.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_account_card_investments));
	}

	/**
	 * Only products that isMSA accepts get the medical label. Every other product, including those
	 * with no account name, gets the health label.
	 */
	private void setAccountTypeLabel(Context context, Product product, TextView typeLabel){
		if(DerivedProduct.isMSA(product)){
			typeLabel.setText(context.getString(R.string.medical_savings));
		}else{
			typeLabel.setText(context.getString(R.string.health_savings));
		}
	}

	/**
	 * Reads the balance from the row's own product, held in holder.product. That product must have
	 * non-notional detail when this runs.
	 */
	private void bindHsbaBalanceRow(ViewHolder holder, Product product){
		holder.titleText.setText(holder.itemView.getContext().getString(R.string.investment_hsba_balance));
		holder.balanceText.setText(StringTools.formatCurrency(holder.product.getProductNonNotionalDetail().getInvestmentHsbaTotalBal()));
		holder.titleText.setVisibility(View.VISIBLE);
		holder.balanceText.setVisibility(View.VISIBLE);
		holder.subtitleText.setVisibility(View.VISIBLE);
		// Tapping this row opens the investments page, not the options page.
		holder.itemView.setOnClickListener(v -> openInvestmentsUrl(holder, product, v));
		holder.icon.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_amount_available_to_transfer));
	}

	/**
	 * Finds the investment row that refreshItems built with the same account number, ignoring
	 * case. A health or investments account name searches the HSA list, and anything else searches
	 * the MSA list. The last match wins; with no match, investmentProduct keeps its earlier value.
	 */
	private void updateInvestmentStatus(int position, ViewHolder holder, DerivedProduct derivedProduct){
		investmentCount = 0;
		if(derivedProduct.getGlobalNavAccountName() != null && (derivedProduct.getGlobalNavAccountName().contains(ZaldatixApplication.getAppContext().getString(R.string.accounts_acct_type_health)) ||
				derivedProduct.getGlobalNavAccountName().contains(ZaldatixApplication.getAppContext().getString(R.string.accounts_investments_acct_name)))){
			for(DerivedProduct product : hsaInvestmentProducts){
				if(product.getAccountNumber() != null && derivedProduct.getAccountNumber() != null &&
						product.getAccountNumber().equalsIgnoreCase(derivedProduct.getAccountNumber())){
					investmentProduct = product;
				}
			}
		}else{
			for(DerivedProduct product : msaInvestmentProducts){
				if(product.getAccountNumber() != null && derivedProduct.getAccountNumber() != null &&
						product.getAccountNumber().equalsIgnoreCase(derivedProduct.getAccountNumber())){
					investmentProduct = product;
				}
			}
		}

		// Status 6 sets the registered flags. They are only ever set to true here; refreshItems
		// resets hsbaRegistered but not bmtRegistered.
		if(investmentProduct != null && investmentProduct.getProductNonNotionalDetail() != null){
			if(investmentProduct.getProductNonNotionalDetail().getInvestmentAccountStatusCode() != null) {
				accountStatusCode = investmentProduct.getProductNonNotionalDetail().getInvestmentAccountStatusCode();
			}
			if(investmentProduct.getProductNonNotionalDetail().getInvestmentBmtStatus() != null){
				bmtStatus = investmentProduct.getProductNonNotionalDetail().getInvestmentBmtStatus();
				if(bmtStatus == 6){
					bmtRegistered = true;
				}
			}
			if(investmentProduct.getProductNonNotionalDetail().getInvestmentHsbaStatus() != null){
				hsbaStatus = investmentProduct.getProductNonNotionalDetail().getInvestmentHsbaStatus();
				if(hsbaStatus == 6){
					hsbaRegistered = true;
				}
			}
		}
		// Looks up the row at position, which is the same row as derivedProduct when called from
		// onBindViewHolder.
		ProductRules productRules = ZaldatixApplication.getProductRules(displayProducts.get(position).getId());

		if(productRules != null){
			DerivedProduct derivedProduct1 = displayProducts.get(position);
			holder.product = derivedProduct1;

			aboveMinimum =  DerivedProduct.isAboveMinimumThreshold(derivedProduct1);

			// Marks that a row with investments present has been bound; bindRowState requires this
			// count to be above zero for its first HSBA branch.
			if(productRules.getInvestmentsPresent()){
				investmentCount++;
				ZaldatixApplication.setProductsLoaded(true);
				hasInvestments = true;
			}

			// Duplicates are skipped with contains, which relies on DerivedProduct equality.
			if(!productRules.getInvestmentsPresent()){
				if(productRules.getInvestmentsAllowable()){
					if(derivedProduct1.getGlobalNavAccountName() != null) {
						if (derivedProduct1.getGlobalNavAccountName().equalsIgnoreCase("MSA") &&
								!msaChoiceProducts.contains(derivedProduct1)) {
							msaChoiceProducts.add(derivedProduct1);
						} else if (derivedProduct1.getGlobalNavAccountName().equalsIgnoreCase("HSA") &&
								!hsaChoiceProducts.contains(derivedProduct1)) {
							hsaChoiceProducts.add(derivedProduct1);
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the start now, eligible, Betterment registration or open account banners
	 * according to the account, Betterment and HSBA investment statuses.
	 */
	private void bindRowState(ViewHolder holder, int position) {
		DerivedProduct row = displayProducts.get(position);
		holder.product = row;

		// Both banners are hidden first because holders are reused, so a banner left by a previous
		// row would otherwise stay visible.
		holder.getRegisterLayout().setVisibility(View.GONE);
		holder.getInfoLayout().setVisibility(View.GONE);

		// Rows that should display the start now message.
		if(eligibleProducts.contains(displayProducts.get(position))) {
			if ((displayProducts.get(position).getGlobalNavAccountName() != null &&
					displayProducts.get(position).getGlobalNavAccountName().equalsIgnoreCase("HSA") && !hasHsa)
					|| (displayProducts.get(position).getGlobalNavAccountName() != null &&
					displayProducts.get(position).getGlobalNavAccountName().equalsIgnoreCase("MSA") && !hasMsa)) {
				bindStartNowRow(holder, displayProducts.get(position));
			}
		// Rows that should display the Betterment registration message or investments options open account message.
		}else if(positions.contains(position) && !DerivedProduct.isNotional(row)) {
			// When both statuses are 6, both the registration banner and the open-account banner
			// are shown.
			if ((bmtStatus == 6 && hsbaStatus == 6)) {
				bindBettermentRow(holder, holder.getRegisterLayout(), holder.getActionLabel(), holder.getTypeLabel(), row);
				bindOpenAccountRow(holder, holder.getInfoLayout(), holder.getCardBannerDetail(),
						row, holder.getSecondaryLabel());
			}else{
				// onBindViewHolder calls this before updateInvestmentStatus, so the status fields
				// and investmentCount here come from refreshItems or from the previously bound
				// type-2 row. For example, an HSBA status of 1, a count of 1 and aboveMinimum true
				// enter this branch. With hsbaRegistered false, that shows the eligible banner.
				if(investmentProduct != null && hasHsbaStatus(investmentProduct) &&
						(hsbaStatus != 2 && hsbaStatus != 3 &&
								investmentProduct.getProductNonNotionalDetail().getInvestmentHsbaStatus() != 0 && investmentCount > 0) &&
								(aboveMinimum || accountStatusCode == 2 || bmtStatus == 2)){
					if (!hsbaRegistered) {
						bindEligibleRow(holder, row);
						if (bmtRegistered) {
							bindBettermentRow(holder, holder.getInfoLayout(), holder.getActionText(),
									holder.getSecondaryLabel(), row);
						}
					} else {
						bindOpenAccountRow(holder, holder.getInfoLayout(), holder.getCardBannerDetail(), row,
								holder.getSecondaryLabel());

						if (bmtStatus == 1 && (aboveMinimum || accountStatusCode == 2 || hsbaStatus == 2)) {
							bindEligibleRow(holder, row);
						}
					}
				} else if((accountStatusCode == 1 || accountStatusCode == 4) &&
						(bmtStatus == 2 || bmtStatus == 1 && aboveMinimum)){
					bindEligibleRow(holder, row);
				}else{
					// The fallbacks are checked in order: registered HSBA, then BMT status 1 with
					// a qualifying condition, then registered BMT. If none matches, both banners
					// stay hidden.
					if(hsbaRegistered) {
						bindBettermentRow(holder, holder.getRegisterLayout(), holder.getActionLabel(), holder.getTypeLabel(), row);
					} else if(bmtStatus == 1 && (aboveMinimum || accountStatusCode == 2 || hsbaStatus == 2)) {
						bindEligibleRow(holder, row);
					} else if(bmtRegistered) {
						bindBettermentRow(holder, holder.getRegisterLayout(), holder.getActionLabel(), holder.getTypeLabel(), row);
					}
				}
			}
		}
	}

	/**
	 * Eligible row header.
	 */
	private void bindEligibleRow(ViewHolder holder, Product product){
		// The text is set only when context is non-null, but the tap listener is always attached.
		setAccountTypeLabel(holder.itemView.getContext(), product, holder.getTypeLabel());
		holder.getRegisterLayout().setVisibility(View.VISIBLE);

		if(context != null) {
			String infoMessage = context.getString(R.string.invest_eligible_message);
			String actionMessage = context.getString(R.string.learn_more);

			holder.getCardBannerText().setText(infoMessage);
			holder.getActionLabel().setText(actionMessage);
			AccessibilityUtils.INSTANCE.setRoleDescription(holder.getActionLabel(), "button");
		}

		// "Learn more" records analytics and then opens the product's options page.
		holder.getActionLabel().setOnClickListener(v -> onLearnMoreClick(holder, product, v));
	}

	/**
	 * Start Now row
	 */
	private void bindStartNowRow(ViewHolder holder, DerivedProduct product){
		setAccountTypeLabel(holder.itemView.getContext(), product, holder.getTypeLabel());
		holder.getRegisterLayout().setVisibility(View.VISIBLE);
		// Requires non-notional detail on the product, since it is read without a null check. The
		// formatted transfer amount is followed by "!" and a line break.
		String formattedTransferAmount = StringTools.formatCurrency(product.getProductNonNotionalDetail().getAmountAvailableToTransfer()) + "!\n";
		holder.getCardBannerText().setText("Congratulations!\u00a0 You are now eligible to invest up to " + formattedTransferAmount);
		holder.getActionLabel().setText("Start now >");


		// The handler checks the choice lists at tap time, not at bind time.
		holder.getActionLabel().setOnClickListener(v -> onStartNowClick(product, holder, v));
	}

	/**
	 * Betterment registration not completed message.
	 *
	 * @param holder Viewholder.
	 * @param bannerLayout Banner layout.
	 * @param bannerMessageLabel Banner message text.
	 * @param actionLabel Account type label text.
	 * @param product The product.
	 */
	private void bindBettermentRow(ViewHolder holder, RelativeLayout bannerLayout, TextView bannerMessageLabel, TextView actionLabel, DerivedProduct product){

		// The parameter named actionLabel receives the account type text, not an action.
		setAccountTypeLabel(holder.itemView.getContext(), product, actionLabel);

		String message = "Betterment" + "\n" +
				"Your Betterment registration has not been completed. " +
				"Tap here" +
				" to complete your registration at Betterment.";

		Spannable wordToSpan = new SpannableString(message);
		// The offsets are fixed. "Betterment\n" is 11 characters and the first sentence with its
		// trailing space is 53, so "Tap here" occupies 64 to 72, and the exclusive span from 63 to
		// 72 also covers the space before it. Editing any earlier text shifts which characters
		// turn blue.
		wordToSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 63, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		bannerLayout.setVisibility(View.VISIBLE);
		bannerMessageLabel.setText(wordToSpan, TextView.BufferType.SPANNABLE);
		// A tap opens a confirmation dialog before any redirect happens.
		bannerMessageLabel.setOnClickListener(v -> showRegistrationDialog(holder, v));
	}

	/**
	 * Investments open account message
	 *
	 * @param holder Viewholder.
	 * @param infoLayout Layout.
	 * @param cardBannerDetail Bannner detail text.
	 * @param product The product.
	 * @param typeLabel Type label text.
	 */
	private void bindOpenAccountRow(ViewHolder holder, RelativeLayout infoLayout, TextView cardBannerDetail,
									Product product, TextView typeLabel){
		// Sets the account type label, then shows the open-account message. Tapping the detail
		// text opens the investments page.
		setAccountTypeLabel(holder.itemView.getContext(), product, typeLabel);

		String cardBannerText = ZaldatixApplication.getAppContext().getString(R.string.accounts_investments_message);
		infoLayout.setVisibility(View.VISIBLE);
		cardBannerDetail.setText(cardBannerText);
		cardBannerDetail.setOnClickListener(v -> openInvestmentsUrlFromRow(holder, product, v));
	}

	private void redirectToBetterment(Context context, String accountId){
		// Work is subscribed on the io scheduler. The last observeOn sets the main thread for
		// results, so the UI calls below run there.
		ZaldatixApplication.getZaldatixApi().postSchwabRedirect("BETTERMENT", accountId)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ResponseSubscriber<SSOoutboundMain>(){
					@Override
					public void onNextVerified(SSOoutboundMain response){
						// The loading dialog is dismissed on both success and error.
						BaseActivity.dismissLoadingDialog();

						// Only status code 0 opens a browser; any other code just closes the
						// loading dialog. The token is appended with "&", so it joins the query
						// the target URL carries.
						if(response.getStatus().getCode() == 0){
							Intent defaultIntent = new Intent(Intent.ACTION_VIEW);
							defaultIntent.setData(Uri.parse(response.getSsoOutbound().getTarget_url() + "&opentoken=" + response.getSsoOutbound().getToken()));
							context.startActivity(defaultIntent);
						}
					}

					@Override
					public void onErrorVerified(Throwable error, Response response){
						BaseActivity.dismissLoadingDialog();
					}
				});
	}

	/**
	 * Only the positive button has a handler; the negative button just closes the dialog.
	 */
	private void showRegistrationDialog(ViewHolder holder, View view){
		new MaterialDialog.Builder(view.getContext())
				.title(R.string.invest_betterment_register_title)
				.customView(R.layout.dialog_generic_register, false)
				.positiveText(R.string.button_continue)
				.negativeText(R.string.invest_register_dialog_negative)
				.onPositive((dialog, which) -> onBettermentRegisterPositive(holder, dialog, which))
				.build()
				.show();
	}

	private void onBettermentRegisterPositive(ViewHolder holder, MaterialDialog dialog, DialogAction which){
		// Uses the last product refreshItems saw with Betterment status 6, not the tapped row. If
		// no such product was seen, the tapped row's product is used.
		DerivedProduct target = bettermentProduct != null ? bettermentProduct : holder.product;
		// The chosen product's id must be non-null, since it is converted to a string for the
		// redirect request.
		redirectToBetterment(holder.itemView.getContext(), target.getId().toString());
	}

	private void showDefaultError(ViewHolder holder){
		BaseActivity.showMessageRes(holder.itemView.getContext(), R.string.global_error_label_unable_to_load);
	}

	/**
	 * Without a banner tint, the colour resource id is passed. With one, the resolved colour of
	 * its default state is passed instead.
	 */
	private void notifyItemClicked(ViewHolder holder, int position, View view){
		if(listener != null){
			int highlightColor = R.color.colorPrimary;
			if (holder.getBannerLayout() != null && holder.getBannerLayout().getBackgroundTintList() != null) {
				highlightColor = holder.getBannerLayout().getBackgroundTintList().getDefaultColor();
			}
			listener.onProductClicked(holder.product, position, highlightColor, holder.titleText.getText());
		}
	}

	/**
	 * Used for rows with no detail: the tap shows the generic unable-to-load message instead of
	 * opening the row.
	 */
	private void onErrorRowClick(ViewHolder holder, View view){
		showDefaultError(holder);
	}

	private static void openInvestmentsUrl(ViewHolder holder, Product product, View view){
		BaseActivity.openWebUrl(holder.itemView.getContext(), URLs.getInvestmentsUrl(product));
	}

	/**
	 * Opens the same URL as openInvestmentsUrl. It serves the open-account banner's tap, while the
	 * other serves the HSBA balance row.
	 */
	private static void openInvestmentsUrlFromRow(ViewHolder holder, Product product, View view){
		BaseActivity.openWebUrl(holder.itemView.getContext(), URLs.getInvestmentsUrl(product));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(ViewHolder holder, int position){
		DerivedProduct product = displayProducts.get(position);

		holder.product = product;
		final String productName = DerivedProduct.getDisplayName(product);

		holder.itemView.setVisibility(View.VISIBLE);

		// Banner state is decided for every row, before and independent of the type-specific
		// branch below.
		bindRowState(holder, position);

		// Type-2 rows only update the shared status here; none of their text is set in this
		// method.
		if(product.getDerivedProductType() == 2){
			updateInvestmentStatus(position, holder, product);
		}else{
			String name = productName;

			// Investment rows built in refreshItems carry internal names that are swapped for
			// display names. The first comparison ignores case; the second is case-sensitive.
			if (name.equalsIgnoreCase(holder.itemView.getContext().getString(R.string.accounts_investments_acct_name))) {
				name = holder.itemView.getContext().getString(R.string.accounts_investments_acct_name_health);
			} else if (name.equals(holder.itemView.getContext().getString(R.string.accounts_investments_acct_name2))) {
				name = holder.itemView.getContext().getString(R.string.accounts_investments_acct_name2_medical);
			}

			// A missing balance shows "$0.00" instead of a formatted value.
			String currentAmount = (product.getProductDetail().getAvailableBalance() == null) ? "$0.00" :
					StringTools.formatCurrency(product.getProductDetail().getAvailableBalance());

			holder.balanceText.setText(currentAmount);
			holder.subtitleText.setText(hideDetails ? "" : product.getEmployerGroupName());

			// Derived BMT and HSBA rows are recognised by name plus the shared status, so they
			// render specially only while that status is still 2 or 3.
			if((bmtStatus == 2  || bmtStatus == 3) && name.equalsIgnoreCase(holder.itemView.getContext().getString(R.string.invest_betterment_name))){
				bindRegistrationRow(holder, product);
			}else if((hsbaStatus == 2 || hsbaStatus == 3) && name.equalsIgnoreCase(holder.itemView.getContext().getString(R.string.investment_hsba_balance))){
				bindHsbaBalanceRow(holder, product);
			}else{
				holder.balanceText.setVisibility(View.VISIBLE);
				holder.subtitleText.setVisibility(View.VISIBLE);

				// The general path lets UIHelper style the title, badge and banner before the
				// display name overwrites the title.
				UIHelper.Companion.bindProductView(product, holder.titleText, holder.badgeView, holder.getBannerLayout());

				holder.titleText.setText(name);
				holder.itemView.setOnClickListener(v -> notifyItemClicked(holder, position, v));

				// An EV1 product with neither kind of detail hides its balance and subtitle, and
				// its tap shows an error instead of notifying the listener.
				if(DerivedProduct.isEV1(product) &&
						product.getProductNotionalDetail() == null &&
						product.getProductNonNotionalDetail() == null){
					holder.balanceText.setVisibility(View.GONE);
					holder.subtitleText.setVisibility(View.GONE);
					holder.itemView.setOnClickListener(v -> onErrorRowClick(holder, v));
				}

				// Applied last so it overrides both click listeners above; with details hidden,
				// rows do not respond to taps.
				if(hideDetails){
					holder.itemView.setOnClickListener(null);
				}
			}
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		View view;

		// The view type comes from getDerivedProductType. Rows built in refreshItems set type 1
		// and so inflate row_error. Any view whose id is missing from the inflated layout is
		// looked up as null by the holder.
		if(viewType == 1){
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_error, parent, false);
		}else if(viewType == 2){
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_investment_start_now, parent, false);
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_investment, parent, false);
		}

		return new ViewHolder(view);
	}

	@Override
	public int getItemCount(){
		return displayProducts.size();
	}

	@Override
	public int getItemViewType(int position){
		return displayProducts.get(position).getDerivedProductType();
	}

	@Override
	public long getItemId(int position){
		// Ids equal positions, so a row's id changes whenever refreshItems inserts derived rows
		// before it.
		return position;
	}

	public void refreshItems(){
		// Only these values are reset. bmtRegistered, hasHsa, hasMsa, hasInvestments, the status
		// codes and the investment lists carry over from earlier refreshes.
		displayProducts.clear();
		positions.clear();
		hsbaRegistered = false;
		aboveMinimum = false;
		eligibleProducts.clear();

		for(DerivedProduct product : sourceProducts){

			// Each product is classified before its rules are looked up, and every product is
			// shown even when no rules exist for it.
			ZaldatixApplication.classifyProduct(product);
			displayProducts.add(product);

			ProductRules productRules = ZaldatixApplication.getProductRules(product.getId());

			if(productRules != null){
				if(product.getProductNonNotionalDetail() != null) {
					if (product.getProductNonNotionalDetail().getInvestmentAccountStatusCode() != null) {
						// A product with a null status leaves the previous product's value, which
						// later checks in this loop then use.
						accountStatusCode = product.getProductNonNotionalDetail().getInvestmentAccountStatusCode();
					}
					if (product.getProductNonNotionalDetail().getInvestmentBmtStatus() != null) {
						bmtStatus = product.getProductNonNotionalDetail().getInvestmentBmtStatus();
						if (bmtStatus == 6) {
							hasInvestments = true;
							bmtRegistered = true;
							bettermentProduct = product;
						}
						// For example, a product with BMT status 2 adds a type-1 row. That row
						// carries the BMT total as its balance and the product's id, account
						// number and non-notional detail.
						if (bmtStatus == 2 || bmtStatus == 3) {
							hasInvestments = true;
							DerivedProduct bmtProduct = new DerivedProduct();
							bmtProduct.setDerivedProductType(1);
							bmtProduct.setEmployerGroupName(product.getEmployerGroupName());
							bmtProduct.setId(product.getId());
							bmtProduct.setAccountNumber(product.getAccountNumber());
							bmtProduct.setGlobalNavAccountName(ZaldatixApplication.getAppContext().getString(R.string.invest_betterment_name));
							ProductDetail productDetail = new ProductDetail();
							productDetail.setAvailableBalance(product.getProductNonNotionalDetail().getInvestmentBmtTotalBal());
							bmtProduct.setProductDetail(productDetail);
							bmtProduct.setProductNonNotionalDetail(product.getProductNonNotionalDetail());

							displayProducts.add(bmtProduct);
						}
					}

					// Eligibility needs a positive transfer amount and no investments present,
					// with account status not 2 and BMT status not 2. A zero amount, or a status
					// inherited from an earlier product, excludes the product.
					if (!productRules.getInvestmentsPresent() &&
							product.getProductNonNotionalDetail() != null &&
							product.getProductNonNotionalDetail().getAmountAvailableToTransfer() != null &&
							product.getProductNonNotionalDetail().getAmountAvailableToTransfer().compareTo(BigDecimal.ZERO) > 0 &&
							accountStatusCode != 2 && bmtStatus != 2 && !eligibleProducts.contains(product)) {
						hasInvestments = true;
						eligibleProducts.add(product);
					}
				}

				// Builds the investment row. This requires non-notional detail, which is
				// dereferenced without a check. A health account gets the investments name and
				// anything else gets the second name; onBindViewHolder later swaps both for
				// display names.
				if(productRules.getInvestmentsPresent()){
					hasInvestments = true;
					investmentProduct = new DerivedProduct();
					investmentProduct.setDerivedProductType(1);
					investmentProduct.setId(product.getId());
					if (ZaldatixApplication.getAppContext().getString(R.string.accounts_acct_type_health).equalsIgnoreCase(product.getGlobalNavAccountName())) {
						investmentProduct.setGlobalNavAccountName(ZaldatixApplication.getAppContext().getString(R.string.accounts_investments_acct_name));
					}else{
						investmentProduct.setGlobalNavAccountName(ZaldatixApplication.getAppContext().getString(R.string.accounts_investments_acct_name2));
					}
					investmentProduct.setProductType(ProductType.HSAI.name());
					investmentProduct.setEmployerGroupName(product.getEmployerGroupName());
					ProductDetail productDetail = new ProductDetail();
					productDetail.setAvailableBalance(product.getProductNonNotionalDetail().getInvestmentBalance());
					productDetail.setAccountUpdatedDate(product.getProductNonNotionalDetail().getAccountUpdatedDate());
					investmentProduct.setProductDetail(productDetail);
					investmentProduct.setProductNonNotionalDetail(product.getProductNonNotionalDetail());
					investmentProduct.setAccountNumber(product.getAccountNumber());

					if(product.getGlobalNavAccountName() != null) {
						if (product.getGlobalNavAccountName().equalsIgnoreCase("HSA")) {
							hasHsa = true;
							// Each refresh builds a new row object, so whether contains skips a
							// duplicate depends on DerivedProduct equality.
							if(!hsaInvestmentProducts.contains(investmentProduct)) {
								hsaInvestmentProducts.add(investmentProduct);
							}
						} else if (product.getGlobalNavAccountName().equalsIgnoreCase("MSA")) {
							hasMsa = true;
							if(!msaInvestmentProducts.contains(investmentProduct)) {
								msaInvestmentProducts.add(investmentProduct);
							}
						}
					}
					displayProducts.add(investmentProduct);
				}

				if(product.getProductNonNotionalDetail() != null &&
						product.getProductNonNotionalDetail().getInvestmentHsbaStatus() != null){
					hsbaStatus = product.getProductNonNotionalDetail().getInvestmentHsbaStatus();

					// investmentProduct may be the row built for an earlier source product, since
					// this product may not have built one.
					if(investmentProduct != null && hasHsbaStatus(investmentProduct)){

						if(hsbaStatus == 2 || hsbaStatus == 3) {
							hasInvestments = true;
							DerivedProduct hsbaProduct = new DerivedProduct();
							hsbaProduct.setDerivedProductType(1);
							hsbaProduct.setId(product.getId());
							hsbaProduct.setEmployerGroupName(product.getEmployerGroupName());
							hsbaProduct.setGlobalNavAccountName(ZaldatixApplication.getAppContext().getString(R.string.investment_hsba_balance));
							ProductDetail productDetail = new ProductDetail();
							productDetail.setAvailableBalance(product.getProductNonNotionalDetail().getInvestmentHsbaTotalBal());
							hsbaProduct.setProductDetail(productDetail);
							hsbaProduct.setProductNonNotionalDetail(product.getProductNonNotionalDetail());
							displayProducts.add(hsbaProduct);
						}
					}
				}
			}
			// For example, a product with investments present and BMT status 2 produces itself, a
			// BMT row and an investment row, so the index of the investment row is recorded.
			positions.add(displayProducts.size()-1);
		}
		// listener is used here without the null check in notifyItemClicked, so refreshItems needs
		// a non-null listener.
		listener.onInvestmentsChanged(hasInvestments);
		// A full refresh, because rows may have been inserted or removed anywhere in the list.
		notifyDataSetChanged();
	}

	public interface OnInvestmentRecyclerViewAdapterListener
	{
		void onProductClicked(DerivedProduct product, int position, int highlightColor, CharSequence titleText);

		void onInvestmentsChanged(boolean hasInvestments);
	}

	/**
	 * Looks up every view once per holder; views absent from the inflated layout stay null.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public final TextView typeLabel, badgeView;
		public final TextView titleText;
		public final TextView subtitleText;
		public final TextView balanceText;
		public final ImageView icon;
		/**
		 * Holds the same view passed to the superclass constructor.
		 */
		public final View itemView;
		/**
		 * Set on each bind. Click handlers read it at tap time, so it reflects the row bound most
		 * recently.
		 */
		public DerivedProduct product;
		private final RelativeLayout bannerLayout;
		private final TextView bannerText;
		private final RelativeLayout registerLayout;
		private final RelativeLayout infoLayout;
		private final TextView typeLabelSecondary;
		private final TextView secondaryLabel;
		private final TextView cardBannerText;
		private final TextView cardBannerDetail;
		private final TextView actionLabel;
		private final TextView actionText;
		private final CardView card;

		public ViewHolder(View view)
		{
			super(view);

			itemView = view;

			typeLabel = itemView.findViewById(R.id.investment_type_label);
			titleText = itemView.findViewById(R.id.investment_title_text);
			subtitleText = itemView.findViewById(R.id.investment_subtitle_text);
			balanceText = itemView.findViewById(R.id.investment_amount_text);
			badgeView = itemView.findViewById(R.id.investment_badge_text);

			bannerLayout = itemView.findViewById(R.id.investment_banner_layout);
			bannerText = itemView.findViewById(R.id.investment_banner_text);

			registerLayout = itemView.findViewById(R.id.start_now_layout);
			infoLayout = itemView.findViewById(R.id.open_account_layout);
			typeLabelSecondary = itemView.findViewById(R.id.investment_type_label_secondary);
			secondaryLabel = itemView.findViewById(R.id.investment_secondary_label);
			cardBannerText = itemView.findViewById(R.id.card_banner_text);
			cardBannerDetail = itemView.findViewById(R.id.card_banner_detail);
			actionLabel = itemView.findViewById(R.id.action_label);
			actionText = itemView.findViewById(R.id.action_text);
			card = itemView.findViewById(R.id.card_view);

			icon = itemView.findViewById(R.id.dashboard_item_image);
		}

		RelativeLayout getBannerLayout(){
			return bannerLayout;
		}

		TextView getTypeLabel(){
			// Returns the secondary type label, not the public typeLabel field.
			return typeLabelSecondary;
		}

		TextView getSecondaryLabel(){
			return secondaryLabel;
		}

		TextView getActionLabel(){
			return actionLabel;
		}

		TextView getActionText(){
			return actionText;
		}

		TextView getCardBannerText(){
			return cardBannerText;
		}

		TextView getCardBannerDetail(){
			return cardBannerDetail;
		}

		RelativeLayout getRegisterLayout(){
			return registerLayout;
		}

		RelativeLayout getInfoLayout(){
			return infoLayout;
		}
	}

	// Bridges for the tracked click listeners of the investment rows.

	public static void onItemClickBridge(InvestmentsRecyclerViewAdapter adapter, ViewHolder holder, int position, View view) {
		// Static entry points that forward to private handlers, passing the adapter or holder
		// explicitly.
		adapter.notifyItemClicked(holder, position, view);
	}

	public static void onSetupDialogClick(InvestmentsRecyclerViewAdapter adapter, ViewHolder holder, View view) {
		adapter.showRegistrationDialog(holder, view);
	}

	public static void onStartNowBridge(InvestmentsRecyclerViewAdapter adapter, DerivedProduct product, ViewHolder holder, View view) {
		adapter.onStartNowClick(product, holder, view);
	}

	public static void onOpenInvestmentsAltClick(ViewHolder holder, Product product, View view) {
		openInvestmentsUrlFromRow(holder, product, view);
	}

	public static void onInvestmentOptionsClick(ViewHolder holder, Product product, View view) {
		openInvestmentOptions(holder, product, view);
	}

	public static void onLearnMoreBridge(ViewHolder holder, Product product, View view) {
		onLearnMoreClick(holder, product, view);
	}

	public static void onOpenInvestmentsClick(ViewHolder holder, Product product, View view) {
		openInvestmentsUrl(holder, product, view);
	}

	public static void onDetailsRowClick(InvestmentsRecyclerViewAdapter adapter, ViewHolder holder, View view) {
		// Shows the same generic error as an EV1 row that has no detail.
		adapter.onErrorRowClick(holder, view);
	}
}
