/*
 * Lets the user choose electronic or paper delivery for up to four kinds of product documents,
 * then either saves that choice to the bank API or records a skip. The product comes in as JSON in
 * the arguments and is parsed in onCreate. onCreateView wires four radio groups whose listeners
 * keep four preference strings current, pre-selects them from the product, and shows only the
 * sections the product rules allow. Saving, from the button or the done menu item, first checks
 * the online-delivery checkbox and then posts the preferences. Skipping posts a server-held value
 * map with its skip counter raised by one; onResume reloads that map, and a count of three or more
 * disables the skip button.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductStatementPreferences;
import com.ob.ws.dom.message.ProductResponse;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.ValuesRequest;
import com.ob.ws.dom.message.ValuesResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DocumentDeliveryActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.enums.StatementPreferenceType;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditDocumentDeliveryFragment extends BaseFragment {

	private static final Logger LOGGER = LoggerFactory.getLogger(EditDocumentDeliveryFragment.class);

	private Long productId;
	private Product product;
	private RadioGroup taxDocumentGroup, statementGroup, privacyStatementGroup, futureDocumentGroup;
	private CheckBox onlineDeliveryCheckBox;
	/**
	 * Read from the TNC_ACCEPTED argument in onCreate. When true, the save and ok sections are
	 * shown, no options menu is created, and back navigation goes straight to the default
	 * behaviour instead of showing a dialog.
	 */
	private boolean tncAccepted = false;
	private Button skipButton;
	/**
	 * Each preference starts as the ELECTRONIC name, so any group the user never touches counts as
	 * electronic in isOnlineDeliveryAgreed and is sent as electronic by savePreferences.
	 */
	private String title, statementPref = StatementPreferenceType.ELECTRONIC.name(),
			taxDocumentPref = StatementPreferenceType.ELECTRONIC.name(),
			privacyStatementPref = StatementPreferenceType.ELECTRONIC.name(),
			futureDocumentPref = StatementPreferenceType.ELECTRONIC.name();

	private int skipCount;

	/**
	 * Maps the checked button id to an enum name. Any other id, such as -1 when the group is
	 * cleared, leaves the previous value in place; the three listeners below follow the same
	 * pattern.
	 */
	private void onStatementPrefChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.device_statement_radio_button) {
			statementPref = StatementPreferenceType.ELECTRONIC.name();
		} else if (checkedId == R.id.paper_statement_radio_button) {
			statementPref = StatementPreferenceType.PAPER.name();
		}
	}

	private void onTaxDocumentPrefChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.device_tax_document_radio_button) {
			taxDocumentPref = StatementPreferenceType.ELECTRONIC.name();
		} else if (checkedId == R.id.paper_tax_document_radio_button) {
			taxDocumentPref = StatementPreferenceType.PAPER.name();
		}
	}

	private void onPrivacyStatementPrefChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.device_privacy_statement_radio_button) {
			privacyStatementPref = StatementPreferenceType.ELECTRONIC.name();
		} else if (checkedId == R.id.paper_privacy_statement_radio_button) {
			privacyStatementPref = StatementPreferenceType.PAPER.name();
		}
	}

	private void onFutureDocumentPrefChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.device_future_document_radio_button) {
			futureDocumentPref = StatementPreferenceType.ELECTRONIC.name();
		} else if (checkedId == R.id.paper_future_document_radio_button) {
			futureDocumentPref = StatementPreferenceType.PAPER.name();
		}
	}

	/**
	 * @param product the product whose document delivery preferences are edited.
	 * @return A new instance of EditDocumentDeliveryFragment.
	 */
	public static EditDocumentDeliveryFragment newInstance(Product product) {
		EditDocumentDeliveryFragment fragment = new EditDocumentDeliveryFragment();
		Bundle arg = new Bundle();
		arg.putString("ARG_PRODUCT", StringTools.toJson(product));
		fragment.setArguments(arg);
		return fragment;
	}

	/**
	 * Unlike newInstance, this also stores the terms flag and a title. newInstance leaves
	 * TNC_ACCEPTED absent, so onCreate reads it as false.
	 */
	public static EditDocumentDeliveryFragment newInstanceWithTitle(Product product, boolean tncAccepted, String title) {
		EditDocumentDeliveryFragment fragment = new EditDocumentDeliveryFragment();
		Bundle arg = new Bundle();
		arg.putString("ARG_PRODUCT", StringTools.toJson(product));
		arg.putBoolean("TNC_ACCEPTED", tncAccepted);
		arg.putString("ARG_TITLE", title);
		fragment.setArguments(arg);
		return fragment;
	}

	/**
	 * The save group and the ok section are visible only when the terms were accepted.
	 */
	private void setSectionVisibility(View view, boolean tncAccepted) {
		setViewVisibilityById(view, R.id.save_group, tncAccepted);
		setViewVisibilityById(view, R.id.ok_section_group, tncAccepted);
	}

	/**
	 * Created empty in onCreate, refilled in place by loadValues, and incremented by
	 * buildValuesRequest before being sent by saveValues.
	 */
	private Map<String, String> counterValues;
	private ValuesRequest valuesRequest;

	/**
	 * A missing key counts as "0", so the result is 0; a stored "2" gives 2. A value that is not a
	 * number, or a null value, makes Integer.parseInt throw NumberFormatException.
	 */
	public int readSkipCount(Map map) {
		String counterStr = map.containsKey("delivery_preferences_skip_count") ? (String) map.get("delivery_preferences_skip_count") : "0";
		return Integer.parseInt(counterStr);
	}

	/**
	 * On success this opens the main activity, closes the loading dialog and pops this fragment
	 * off the back stack; on error it closes the dialog and shows the server error.
	 */
	private void saveValues() {
		BaseActivity.showLoading(getActivity());
		// map our values here that we saved from the response.
		valuesRequest = buildValuesRequest();
		Observable<ValuesResponse> obs = ZaldatixApplication.getZaldatixApi().putProductValues(product.getId(), valuesRequest);
		LOGGER.debug("$$ mValuesRequest is: " + valuesRequest.getValues());

		addDisposable(obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<ValuesResponse>() {
			@Override
			public void onNextVerified(ValuesResponse response) {
				BaseActivity.openMainActivity(getActivity(), true);
				BaseActivity.dismissLoadingDialog();
				getFragmentManager().popBackStack();
			}

			@Override
			public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
				BaseActivity.dismissLoadingDialog();
				new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
			}
		}));
	}


	private void showValidationError() {
		showToastById(R.string.please_check_online_delivery_checkbox);
	}

	/**
	 * Reuses the request held in the field and changes counterValues in place, so each call adds
	 * one to the stored count, for example "1" becomes "2". The request must already exist, which
	 * onCreate ensures.
	 */
	public ValuesRequest buildValuesRequest() {
		ValuesRequest valuesRequest = this.valuesRequest;
		counterValues.put("delivery_preferences_skip_count", String.valueOf(readSkipCount(counterValues) + 1));
		LOGGER.debug("$$ counter: " + counterValues.get("delivery_preferences_skip_count"));
		valuesRequest.setValues(counterValues);

		return valuesRequest;
	}


	/**
	 * Only HSA products are checked; every other type passes. For HSA, the checkbox must be ticked
	 * if any of the four preferences is electronic. Example: statement PAPER, tax ELECTRONIC and
	 * the box unticked returns false; all four PAPER returns true whatever the box shows.
	 */
	private boolean isOnlineDeliveryAgreed() {
		if (!StringUtils.equalsIgnoreCase(product.getProductType(), ProductType.HSA.name())) {
			return true;
		}
		if ((StringUtils.equalsIgnoreCase(statementPref, StatementPreferenceType.ELECTRONIC.name()) ||
				StringUtils.equalsIgnoreCase(taxDocumentPref, StatementPreferenceType.ELECTRONIC.name())) ||
				StringUtils.equalsIgnoreCase(privacyStatementPref, StatementPreferenceType.ELECTRONIC.name()) ||
				StringUtils.equalsIgnoreCase(futureDocumentPref, StatementPreferenceType.ELECTRONIC.name())) {
			return onlineDeliveryCheckBox.isChecked();
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both are created here, before onCreateView, onResume or loadValues use them; onResume
		// relies on counterValues being non-null.
		counterValues = new HashMap<>();
		valuesRequest = new ValuesRequest();

		if (getArguments() != null) {
			final String productJson = getArguments().getString("ARG_PRODUCT");
			tncAccepted = getArguments().getBoolean("TNC_ACCEPTED");
			this.title = getArguments().getString("ARG_TITLE");
			// The activity title changes only when a non-empty title was passed.
			if (this.title != null && !this.title.isEmpty()) {
				getActivity().setTitle(title);
			}
			// If the JSON is empty or does not parse, product stays null. onCreateView then skips
			// its product setup, but savePreferences, saveValues and loadValues call
			// product.getId() and need it set.
			if (StringUtils.isNotEmpty(productJson)) {
				product = StringTools.fromJson(productJson, Product.class);
				if (product != null) {
					productId = product.getId();
					LOGGER.debug("$$  PRODUCT ID IS: " + product.getId());
				}
			}
		} else {
			LOGGER.debug("$$ IS ARGUMENT & PRODUCT NULL? " + product);
		}
		// The done menu exists only when the terms are not yet accepted, matching the check in
		// onCreateOptionsMenu.
		setHasOptionsMenu(!tncAccepted);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops any items the host already added, so at most the done item is
		// shown.
		menu.clear();
		if (!tncAccepted) {
			inflater.inflate(R.menu.menu_done, menu);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_document_delivery, container, false);
		setSectionVisibility(view, this.tncAccepted);

		Button button = (Button) view.findViewById(R.id.btn_save);
		button.setText(R.string.label_save);
		button.setOnClickListener(this::onSaveClicked);

		// This button records a skip; loadValues may later disable it once the server count
		// reaches three.
		skipButton = (Button) view.findViewById(R.id.btn_done);
		skipButton.setText(R.string.skip);
		System.out.println("$$ counter is: " + skipCount);
		System.out.println("$$ mapCounterValues: " + counterValues.get("delivery_preferences_skip_count"));
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSkipClicked();
			}
		});

		statementGroup = (RadioGroup) view.findViewById(R.id.statement_document_radio_group);
		statementGroup.setOnCheckedChangeListener(this::onStatementPrefChanged);

		taxDocumentGroup = (RadioGroup) view.findViewById(R.id.tax_document_radio_group);
		taxDocumentGroup.setOnCheckedChangeListener(this::onTaxDocumentPrefChanged);

		privacyStatementGroup = (RadioGroup) view.findViewById(R.id.privacy_statement_radio_group);
		privacyStatementGroup.setOnCheckedChangeListener(this::onPrivacyStatementPrefChanged);

		futureDocumentGroup = (RadioGroup) view.findViewById(R.id.future_document_radio_group);
		futureDocumentGroup.setOnCheckedChangeListener(this::onFutureDocumentPrefChanged);

		// The checkbox is read both by isOnlineDeliveryAgreed for validation and by
		// savePreferences for the agreement flag.
		onlineDeliveryCheckBox = view.findViewById(R.id.checkbox_online_delivery);
		String htmlTncAccepted = getString(R.string.edd_requirement_link_name);
		String htmlTextFull = getString(R.string.document_delivery_agree);
		SpannableString spannableString = new SpannableString(htmlTextFull);

		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				String pdfUrl = "https://documents.example/electronic-delivery-requirements.pdf";
				BaseActivity.openUriString(getBaseActivity(), pdfUrl);
			}
		};

		// The link covers the first occurrence of the link text inside the full sentence. For
		// example, text starting at index 25 with length 10 gives the span 25 to 35. If the text
		// is not found, the start is -1 and setSpan throws.
		int linkStartIndex = htmlTextFull.indexOf(htmlTncAccepted);
		int linkEndIndex = linkStartIndex + htmlTncAccepted.length();
		spannableString.setSpan(clickableSpan, linkStartIndex, linkEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView txt = (TextView) view.findViewById(R.id.disclaimer_delivery);
		txt.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		txt.setMovementMethod(LinkMovementMethod.getInstance());

		if (this.product != null) {
			ProductRules rules = ZaldatixApplication.getProductRules(product.getId());
			if (rules != null) {
				// sections shown only when the product rules allow editing them
				setViewVisibilityById(view, R.id.statement_document_section, BooleanUtils.isTrue(rules.getPreferencesStatementsStatementEdit()));
				setViewVisibilityById(view, R.id.tax_document_section, BooleanUtils.isTrue(rules.getPreferencesStatementsTaxDocumentEdit()));
				setViewVisibilityById(view, R.id.privacy_statement_section, BooleanUtils.isTrue(rules.getPreferencesStatementsPrivacyStatementEdit()));
				setViewVisibilityById(view, R.id.future_document_section, BooleanUtils.isTrue(rules.getPreferencesStatementsFutureDocumentEdit()));
			}

			// NONE leaves the group unchecked, so the field keeps its ELECTRONIC default. Any
			// other value, including null, selects paper unless it matches ELECTRONIC ignoring
			// case. check() fires the listener, which updates the matching field; the same logic
			// applies to the three groups below.
			if (!StringUtils.equalsIgnoreCase(this.product.getStatementPref(), StatementPreferenceType.NONE.name()))
				statementGroup.check(StringUtils.equalsIgnoreCase(this.product.getStatementPref(), StatementPreferenceType.ELECTRONIC.name()) ?
						R.id.device_statement_radio_button : R.id.paper_statement_radio_button);

			if (!StringUtils.equalsIgnoreCase(this.product.getTaxDocumentPref(), StatementPreferenceType.NONE.name()))
				taxDocumentGroup.check(StringUtils.equalsIgnoreCase(this.product.getTaxDocumentPref(), StatementPreferenceType.ELECTRONIC.name()) ?
						R.id.device_tax_document_radio_button : R.id.paper_tax_document_radio_button);

			if (!StringUtils.equalsIgnoreCase(this.product.getPrivacyStatementPref(), StatementPreferenceType.NONE.name()))
				privacyStatementGroup.check(StringUtils.equalsIgnoreCase(this.product.getPrivacyStatementPref(), StatementPreferenceType.ELECTRONIC.name()) ?
						R.id.device_privacy_statement_radio_button : R.id.paper_privacy_statement_radio_button);

			if (!StringUtils.equalsIgnoreCase(this.product.getFutureDocumentPref(), StatementPreferenceType.NONE.name()))
				futureDocumentGroup.check(StringUtils.equalsIgnoreCase(this.product.getFutureDocumentPref(), StatementPreferenceType.ELECTRONIC.name()) ?
						R.id.device_future_document_radio_button : R.id.paper_future_document_radio_button);

			// The checkbox section is kept only for HSA and MSA products and hidden for every
			// other type.
			if (StringUtils.equalsIgnoreCase(this.product.getProductType(), ProductType.HSA.name()) || (StringUtils.equalsIgnoreCase(this.product.getProductType(), ProductType.MSA.name()))) {
			} else {
				view.findViewById(R.id.checkbox_section).setVisibility(View.GONE);
			}
		}

		return view;
	}

	/**
	 * Each preference is set only when the rules allow editing it. If no rules are found, the
	 * request carries only the product id, without preferences or the agreement flag.
	 */
	private void savePreferences() {
		BaseActivity.showLoading(getActivity());
		ProductStatementPreferences preferences = new ProductStatementPreferences();
		preferences.setId(product.getId());

		ProductRules productRules = ZaldatixApplication.getProductRules(product.getId());
		if (productRules != null) {
			if (BooleanUtils.isTrue(productRules.getPreferencesStatementsStatementEdit())) {
				preferences.setStatementPref(statementPref);
			}

			if (BooleanUtils.isTrue(productRules.getPreferencesStatementsTaxDocumentEdit())) {
				preferences.setTaxDocumentPref(taxDocumentPref);
			}

			if (BooleanUtils.isTrue(productRules.getPreferencesStatementsPrivacyStatementEdit())) {
				preferences.setPrivacyStatementPref(privacyStatementPref);
			}

			if (BooleanUtils.isTrue(productRules.getPreferencesStatementsFutureDocumentEdit())) {
				preferences.setFutureDocumentPref(futureDocumentPref);
			}
			// The checkbox read is wrapped so an exception is logged and the request is still
			// sent.
			try {
				preferences.setOnlineDeliveryAgreementFlag(onlineDeliveryCheckBox.isChecked());
			} catch (Exception e) {
				LOGGER.error("Exception", e);
			}
		}
		addDisposable(ZaldatixApplication.getZaldatixApi().updateStatementPreferences(product.getId(), preferences).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<ProductResponse>() {
			@Override
			public void onNextVerified(ProductResponse response) {
				BaseActivity.dismissLoadingDialog();
				applyRefreshColor(R.string.preferences_saved_msg);
				// Navigation waits 1000 ms, posted on the checkbox view, so the saved message can
				// be seen. The activity check stops navigation if the fragment has been detached
				// by then.
				onlineDeliveryCheckBox.postDelayed(() -> {
					if (getActivity() != null) {
						navigateAfterSave();
					}
				}, 1000);
			}

			@Override
			public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
				BaseActivity.dismissLoadingDialog();
				new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
			}
		}));
	}

	/**
	 * Inside DocumentDeliveryActivity the app moves on to the main activity; any other host
	 * activity is simply finished.
	 */
	private void navigateAfterSave() {
		if (getActivity() instanceof DocumentDeliveryActivity) {
			LOGGER.debug("$$ getActivity():" + getActivity().getLocalClassName());

			BaseActivity.openMainActivity(getActivity(), true);
		} else {
			getActivity().finish();
		}
	}

	private void onSaveClicked(View view) {
		if (isOnlineDeliveryAgreed()) {
			savePreferences();
		} else {
			showValidationError();
		}
	}

	/**
	 * Skipping does not save the preferences; it only posts the value map with the counter
	 * increased.
	 */
	private void onSkipClicked() {
		saveValues();
	}

	@Override
	public void navigateBackConfirmed() {
		if (tncAccepted) {
			super.navigateBackConfirmed();
		} else {
			showBackDialogDefault();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The done item runs the same validation and save as the save button.
		if (id == R.id.done) {
			if (isOnlineDeliveryAgreed()) {
				savePreferences();
			} else {
				showValidationError();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		reloadValues();
	}

	private void reloadValues() {
		loadValues(true);
	}

	/**
	 * The refresh flag shows the pull-to-refresh spinner for user-started reloads; onResume passes
	 * false.
	 */
	private void loadValues(boolean refresh) {
		setRefreshingState(refresh);
		BaseActivity.showLoading(getActivity());
		addDisposable(ZaldatixApplication.getZaldatixApi().getProductValues(product.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<ValuesResponse>() {
			@Override
			public void onNext(ValuesResponse response) {
				// The map is emptied and refilled rather than replaced, so the same instance stays
				// in use by valuesRequest and buildValuesRequest.
				counterValues.clear();
				counterValues.putAll(response.getValues());
				LOGGER.debug("$$ mapCounterValues:" + counterValues);

				// A missing count is stored as "0". Otherwise the parsed count decides the skip
				// button: "3" or more disables it and greys it out, while "2" leaves it enabled.
				if (counterValues.get("delivery_preferences_skip_count") == null) {
					counterValues.put("delivery_preferences_skip_count", "0");
					LOGGER.debug("$$ >> mapCounterValues => value is:" + counterValues.get("delivery_preferences_skip_count"));
				} else {
					int counter = Integer.parseInt(counterValues.get("delivery_preferences_skip_count"));
					if (counter >= 3) {
						LOGGER.debug("$$ counter is: " + counterValues.get("delivery_preferences_skip_count"));

						skipButton.setEnabled(false);
						skipButton.setFocusable(false);
						skipButton.setBackgroundColor(getResources().getColor(com.wdullaer.materialdatetimepicker.R.color.mdtp_done_disabled_dark));
					}
				}
				// Puts the fresh map into the request so a later skip increments the server's
				// current count.
				valuesRequest.setValues(counterValues);

				BaseActivity.dismissLoadingDialog();
				setRefreshingState(false);
			}

			@Override
			public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
				setRefreshingState(false);
				BaseActivity.dismissLoadingDialog();
				new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
			}
		}));
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshActivityState();
		// counterValues is set in onCreate, so this runs on every resume and reloads the counter
		// quietly, without the refresh spinner.
		if (counterValues != null) {
			loadValues(false);
		}
	}
}
