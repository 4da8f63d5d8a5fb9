/*
 * Collects the criteria for a bill-pay provider search: either a person's first and last name or a
 * payee name, each with a zip code. A radio group switches between the two panels. Each switch
 * clears that panel's inputs and calls setupValidator, which rebuilds the validator for the fields
 * now shown and records the mode in nameOnlySearch. The search button runs that validator and,
 * only on success, packs the inputs into a ProviderRequest and shows the provider search fragment
 * in the main container. Cancel asks for confirmation, then finishes the hosting activity.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter;
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputLayoutValidatorRule;
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputValidator;
import com.zaldatix.mobile.ZaldatixBank.validation.TextNotEmptyRule;
import com.zaldatix.mobile.ZaldatixBank.validation.ValidationErrorHandler;
import com.zaldatix.mobile.ZaldatixBank.validation.ValidatorUtils;

import ws.dom.message.ProviderRequest;

public class BillPaySearchPayeeFragment extends BaseBillPayFlowFragment {

    private TextView helpLinkView;
    /**
     * Rebuilt on each setupValidator call, so it checks only the inputs of the most recently
     * chosen panel plus the zip code. It is first built in onCreateView, so it exists before any
     * click can reach it.
     */
    private TextInputValidator validator;
    private Button searchButton;
    private Button cancelButton;
    private View nameSearchPanel;
    private AppCompatEditText firstNameInput;
    private AppCompatEditText lastNameInput;
    private AppCompatEditText zipCodeInput;
    private AppCompatEditText payeeNameInput;
    private View accountSearchPanel;
    private RadioButton nameSearchRadio;
    /**
     * Set to false by setupValidator for name search and true for payee search. It is passed as
     * the last ProviderRequest argument, so the request tells which set of fields applies.
     */
    private boolean nameOnlySearch = false;

    private RadioGroup searchTypeGroup;

    /**
     * Replaces the validator rather than adding to it, so rules for the hidden panel are dropped.
     * When a check fails it shows a dialog reading "label: message" and, on dismiss, asks
     * BillPayActivity to move focus to the failing input.
     */
    private void setupValidator(boolean nameSearch) {
        TextInputValidator.Builder builder = new TextInputValidator.Builder(getContext(), new ValidationErrorHandler() {
            @Override
            public void onValidationError(final View errorView,final String viewName,final String message) {
                showDismissDialog(viewName + ": " + message,new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction which) {
                        ((BillPayActivity)getActivity()).requestFocusToView(errorView);
                    }
                });
            }
        });
        if (nameSearch) {
            // setFilters replaces the array set in onCreateView. The character filter is therefore
            // repeated here along with the length caps: 19 characters for the first name and 35
            // for the last name and the payee name.
            firstNameInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters),new InputFilter.LengthFilter(19)});
            builder.addRule(firstNameInput,new TextNotEmptyRule(getString(R.string.hint_first_name),getString(R.string.error_name_field_required)));
            lastNameInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters),new InputFilter.LengthFilter(35)});
            builder.addRule(lastNameInput,new TextNotEmptyRule(getString(R.string.hint_last_bill),getString(R.string.error_name_field_required)));
            nameOnlySearch = false;
        }
        else {
            payeeNameInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters),new InputFilter.LengthFilter(35)});
            builder.addRule(payeeNameInput,new TextNotEmptyRule(getString(R.string.hint_payee),getString(R.string.error_name_field_required)));
            nameOnlySearch = true;
        }
        // The zip code is required in both modes; its check comes from
        // ValidatorUtils.zipCodeValidator for this input.
        builder.addRule(zipCodeInput,new TextInputLayoutValidatorRule(getString(R.string.address_zipcode),ValidatorUtils.zipCodeValidator(zipCodeInput)));
        validator = builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bill_search,container,false);
        helpLinkView = (TextView)view.findViewById(R.id.help_link);
        helpLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialogFocused(getString(R.string.message_bill_pay_search_help),null);
            }
        });
        searchTypeGroup = (RadioGroup)view.findViewById(R.id.bill_search_radio_group);
        accountSearchPanel = view.findViewById(R.id.account_search_panel);
        nameSearchPanel = view.findViewById(R.id.name_search_panel);
        firstNameInput = (AppCompatEditText) view.findViewById(R.id.payee_search_first_name);
        lastNameInput = (AppCompatEditText) view.findViewById(R.id.payee_search_last_name);
        firstNameInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters)});
        lastNameInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters)});
        zipCodeInput = (AppCompatEditText) view.findViewById(R.id.payee_search_zipcode);
        payeeNameInput = (AppCompatEditText) view.findViewById(R.id.payee_name_edit_text);
        nameSearchRadio = (RadioButton) view.findViewById(R.id.search_name_radio);
        searchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                // Switching to name search empties the name fields and the zip code and drops
                // focus from the zip input before the validator is rebuilt for name search.
                if (checkedId == R.id.search_name_radio) {
                    nameSearchPanel.setVisibility(View.VISIBLE);
                    accountSearchPanel.setVisibility(View.GONE);
                    firstNameInput.getText().clear();
                    lastNameInput.getText().clear();
                    zipCodeInput.getText().clear();
                    zipCodeInput.clearFocus();
                    setupValidator(true);
                }
                else if (checkedId == R.id.search_account_radio) {
                    nameSearchPanel.setVisibility(View.GONE);
                    accountSearchPanel.setVisibility(View.VISIBLE);
                    payeeNameInput.getText().clear();
                    zipCodeInput.getText().clear();
                    zipCodeInput.clearFocus();
                    setupValidator(false);
                }
            }
        });
        searchButton = (Button) view.findViewById(R.id.next_button);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        searchButton.setText(getString(R.string.action_search));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validate returns false, no request is built and no navigation happens.
                if (validator.validate()) {
                    // All four inputs are sent in both modes. Each name gets a trailing "*", so
                    // "Ann" goes out as "Ann*" and an empty field as "*". The payee name and zip
                    // code are sent as typed.
                    ProviderRequest providerRequest = new ProviderRequest(
                                                    firstNameInput.getText().toString() + "*",
                                                    lastNameInput.getText().toString() + "*",
                                                    payeeNameInput.getText().toString(),
                                                    zipCodeInput.getText().toString(),
                                                    nameOnlySearch);
                    // A provider search fragment already held under this tag is shown again as it
                    // is; providerRequest only reaches a newly created instance through
                    // newInstance.
                    Fragment fragment = (Fragment)getActivity().getSupportFragmentManager().findFragmentByTag("BillPayProviderSearchFragment");
                    if (fragment==null) {
                        fragment = BillPayProviderSearchFragment.newInstance(providerRequest);
                        replaceFragmentInMainContainer(fragment,"BillPayProviderSearchFragment");
                    }
                    else {
                        replaceFragmentInMainContainer(fragment,"BillPayProviderSearchFragment");
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished only from the dialog's positive button, which closes
                // the whole host activity rather than just this screen.
                showConfirmDialogWithPositive(getString(R.string.exit_bill_pay),new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction which) {
                        getActivity().finish();
                    }
                });
            }
        });
        // Starts in name-search mode so a validator exists before the first click on search; the
        // radio listener replaces it whenever the mode changes.
        setupValidator(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
    }
}
