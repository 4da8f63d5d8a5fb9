/*
 * Runs the edit-profile screen: onCreateView builds the form and attaches a validating watcher to
 * each input, and onResume fills the fields once from the participant passed in as a JSON
 * argument. Participant rules from ZaldatixApplication decide which sections are shown, which can
 * be edited, which are validated and which are written back. Saving goes from the toolbar button
 * to handleToolbarClick, then isFormValid, then startRbaAddressChange. From there it either goes
 * straight to applyChanges or waits for an RBA result delivered through onRbaResultReceived.
 * applyChanges writes the form into the participant and sends it with updateParticipant2. An
 * origin of "WEBVIEW" makes the screen end its hosting activity with a result code instead of
 * using the base finishScreen.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Address;
import com.ob.ws.dom.Participant;
import com.ob.ws.dom.Phone;
import com.ob.ws.dom.message.ParticipantResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.BrandCode;
import com.zaldatix.mobile.ZaldatixBank.enums.PhoneType;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rba.HRTAction;
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.utils.ToolbarButton;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Edit Profile Screen
 */
public class EditProfileFragment extends BaseFragment {

    private static Logger logger = LoggerFactory.getLogger(EditProfileFragment.class);
    /**
     * Copied from the "ORIGIN" argument. It is compared case-insensitively with "WEBVIEW" to
     * choose between ending the activity with a result code and the base finishScreen.
     */
    private String origin;
    private View addressSection;
    /**
     * Deserialized from the "ARG_PARTICIPANT" JSON argument in onCreate and stays null without
     * arguments. applyChanges changes this object in place, and it is what updateParticipant2
     * sends.
     */
    private Participant participant;
    private TextInputEditText nameEditText;
    private TextInputEditText address1EditText;
    private TextInputEditText address2EditText;
    private TextInputEditText cityEditText;
    private AppCompatSpinner stateSpinner;
    private TextInputEditText postalCodeEditText;
    private TextInputEditText plusFourEditText;
    private TextInputEditText emailEditText;
    private TextInputEditText homePhoneEditText;
    private TextInputEditText mobilePhoneEditText;
    private TextInputEditText workPhoneEditText;
    /**
     * Each watcher reports its field's validity through getIsFieldValid, which isFormValid reads.
     * Whether a field may be empty or must match a format is fixed by its builder in onCreateView.
     */
    private ValidatorTextWatcher address1Watcher;
    private ValidatorTextWatcher address2Watcher;
    private ValidatorTextWatcher cityWatcher;
    private ValidatorTextWatcher postalCodeWatcher;
    private ValidatorTextWatcher plusFourWatcher;
    private ValidatorTextWatcher emailWatcher;
    private ValidatorTextWatcher homePhoneWatcher;
    private ValidatorTextWatcher mobilePhoneWatcher;
    private ValidatorTextWatcher workPhoneWatcher;
    /**
     * Set by changeWatcher. navigateBackConfirmed uses it to choose between leaving at once and
     * showing the discard dialog.
     */
    private Boolean formChanged = false;
    /**
     * Reset to false in onCreateView and set to true by onResume just before it fills the fields.
     */
    private boolean fieldsFilled = false;

    /**
     * Always starts the flow with CHANGE_ADDRESS, whichever fields were edited. When RBA is
     * required, the callback only stores the result in the inherited pendingRbaResult and
     * resultPending fields and does not call applyChanges itself.
     */
    private void startRbaAddressChange() {
        if (RBAAuthDirector.getInstance().isRequired()) {
            RBAAuthDirector.getInstance().start(this, HRTAction.CHANGE_ADDRESS, new RBAAuthDirector.ResultCallback() {
                @Override
                public void onResult(HRTAction hrtAction, RBAAuthDirector.RBAResult result) {
                    // The filter also accepts CHANGE_EMAIL and CHANGE_PHONE_NUMBER, although only
                    // CHANGE_ADDRESS is passed to start above.
                    if (isRbaAction(hrtAction)) {
                        pendingRbaResult = result;
                        resultPending = true;
                    }
                }
            });
        } else {
            // No extra authentication is needed, so the form is written and sent straight away.
            applyChanges();
        }
    }

    /**
     * Returns false when no rules are loaded, which makes the save show the unavailable dialog.
     * Each section is checked only when its edit rule is on, and a section whose edit rule is off
     * counts as valid whatever its watcher says. Example: email edit off and an invalid email
     * watcher give emailValid = !(false && true) = true.
     */
    private boolean isFormValid() {
        // Enforce participant rules.
        ParticipantRules rules = ZaldatixApplication.getParticipantRules();
        if (rules == null) {
            return false;
        }
        // When address editing is allowed, a disabled address section alone makes the address
        // invalid. The section is disabled whenever the view rule is off, so edit = true with view
        // = false blocks every save.
        boolean addressValid = !(rules.getParticipantAddressEdit()
                && (!addressSection.isEnabled()
                || !address1Watcher.getIsFieldValid()
                || !address2Watcher.getIsFieldValid()
                || !cityWatcher.getIsFieldValid()
                || !postalCodeWatcher.getIsFieldValid()
                || !plusFourWatcher.getIsFieldValid()));

        boolean emailValid = !(rules.getParticipantEmailEdit()
                && !emailWatcher.getIsFieldValid());

        boolean homePhoneValid = !(rules.getParticipantHomePhoneEdit()
                && !this.homePhoneWatcher.getIsFieldValid());

        boolean mobilePhoneValid = !(rules.getParticipantMobilePhoneEdit()
                && !this.mobilePhoneWatcher.getIsFieldValid());

        boolean workPhoneValid = !(rules.getParticipantWorkPhoneEdit()
                && !this.workPhoneWatcher.getIsFieldValid());

        return emailValid && homePhoneValid && mobilePhoneValid && workPhoneValid && addressValid;
    }

    /**
     * Listens only for the end of an edit and just sets formChanged. onResume adds it to a field
     * after setting that field's text, so filling the form does not count as a change.
     */
    private final TextWatcher changeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No action needed
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No action needed
        }
        @Override
        public void afterTextChanged(Editable s) {
            formChanged = true;
        }
    };

    /**
     * Builds one Done button that routes to handleToolbarClick with the save id. onResume calls
     * this on every resume, so the toolbar is rebuilt each time the screen comes back.
     */
    private void setupToolbar() {
        ToolbarButton[] buttons = {new ToolbarButton(R.drawable.actionbar_btn_done_enabled, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleToolbarClick(R.id.toolbar_button_save);
            }
        }, getString(R.string.btn_done))};

        getBaseActivity().setupToolbarButtons(buttons);
    }

    /**
     * Returns true when the id is the save button, and false otherwise.
     */
    private boolean handleToolbarClick(int toolbarButtonId) {
        switch (toolbarButtonId) {
            case R.id.toolbar_button_save:
                // Validate state.
                if (addressSection.isEnabled() && ViewTools.getArrayItem(getActivity(), stateSpinner.getSelectedItemPosition()) == null) {
                    return true;
                }
                if (isFormValid()) {
                    // Valid input still has to pass the optional RBA step before anything is
                    // written to the participant.
                    startRbaAddressChange();
                } else {
                    showUnavailableDialog();
                }
                return true;
        }
        return false;
    }

    private boolean isRbaAction(HRTAction hrtAction) {
        return hrtAction == HRTAction.CHANGE_ADDRESS
                || hrtAction == HRTAction.CHANGE_EMAIL
                || hrtAction == HRTAction.CHANGE_PHONE_NUMBER;
    }

    /**
     * The participant travels in the Bundle as a JSON string under "ARG_PARTICIPANT", with the
     * origin under "ORIGIN". onCreate reads both keys back, so the key names must match.
     */
    public static EditProfileFragment newInstance(Participant participant, String origin) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PARTICIPANT", StringTools.toJson(participant));
        args.putString("ORIGIN", origin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the rules again and does not null-check them. Only fields allowed by the rules are
     * written, and the address and phone list may be replaced or cleared, so the participant sent
     * can lose data that was not editable here.
     */
    private void applyChanges() {
        // Enforce participant rules.
        ParticipantRules rules = ZaldatixApplication.getParticipantRules();

        // Apply the modified address, or clear it when address editing is off.
        if (addressSection.isEnabled() && rules.getParticipantAddressEdit()) {
            // The participant's existing Address object is changed in place; a new one is
            // attached when the participant has none.
            Address address = participant.getAddress();
            if (address == null) {
                address = new Address();
                participant.setAddress(address);
            }
            // All six address values come from the form, including the state text looked up from
            // the spinner position. Optional fields left blank are stored as empty strings.
            address.setAddress1(address1EditText.getText().toString());
            address.setAddress2(address2EditText.getText().toString());
            address.setCity(cityEditText.getText().toString());
            address.setState(ViewTools.getArrayItem(getContext(), stateSpinner.getSelectedItemPosition()));
            address.setPostalCode(postalCodeEditText.getText().toString());
            address.setPlusFour(plusFourEditText.getText().toString());
        } else {
            // When the address section is disabled or address editing is off, the participant is
            // sent with no address at all.
            participant.setAddress(null);
        }

        // Update email only if editable.
        if (rules.getParticipantEmailEdit()) {
            // The previous email is copied into oldEmail on every save where email is editable,
            // even if the text is unchanged.
            participant.setOldEmail(participant.getEmail());
            participant.setEmail(emailEditText.getText().toString());
        }

        // Replace all phone numbers.
        List<Phone> phones = participant.getPhones();
        // Empties the participant's own phone list in place and rebuilds it. Any phone type whose
        // edit rule is off, or whose field is empty, is left out. Example: home editable with a
        // number and mobile not editable leaves one HOME entry.
        phones.clear();
        String homePhoneString = homePhoneEditText.getText().toString();
        if (rules.getParticipantHomePhoneEdit() && StringUtils.isNotEmpty(homePhoneString)) {
            Phone homePhone = new Phone();
            // Stored numbers pass through StringTools.normalizePhoneNumber, so they need not match
            // the formatted text shown in the field.
            homePhone.setNumber(StringTools.normalizePhoneNumber(homePhoneString));
            homePhone.setType(PhoneType.HOME.name());
            phones.add(homePhone);
        }
        String mobilePhoneString = mobilePhoneEditText.getText().toString();
        if (rules.getParticipantMobilePhoneEdit() && StringUtils.isNotEmpty(mobilePhoneString)) {
            Phone mobilePhone = new Phone();
            mobilePhone.setNumber(StringTools.normalizePhoneNumber(mobilePhoneString));
            mobilePhone.setType(PhoneType.MOBILE.name());
            phones.add(mobilePhone);
        }
        String workPhoneString = workPhoneEditText.getText().toString();
        if (rules.getParticipantWorkPhoneEdit() && StringUtils.isNotEmpty(workPhoneString)) {
            Phone workPhone = new Phone();
            workPhone.setNumber(StringTools.normalizePhoneNumber(workPhoneString));
            workPhone.setType(PhoneType.WORK.name());
            phones.add(workPhone);
        }

        // Set brand code.
        participant.setBrandCode(BrandCode.OHFS.name());

        // Take action.
        updateParticipant2(participant);
    }

    /**
     * Leaves at once when nothing was edited. Otherwise showBackDialogDefault asks before the
     * edits are discarded.
     */
    @Override
    public void navigateBackConfirmed() {
        if (!formChanged) {
            finishScreen();
        } else {
            showBackDialogDefault();
        }
    }

    /**
     * applyChanges runs only when the inherited handleRbaResult accepts the result.
     */
    @Override
    protected void onRbaResultReceived(RBAAuthDirector.RBAResult result) {
        if (handleRbaResult(result)) {
            applyChanges();
        }
    }

    /**
     * Shows a blocking loader first, which both callbacks dismiss. The request runs on the io
     * scheduler and its callbacks on the main thread, and the subscription is passed to
     * addDisposable.
     */
    private void updateParticipant2(@NonNull Participant participant) {
        BaseActivity.showBlockingLoading(getActivity());

        logger.debug("updateParticipant EditProfile");
        addDisposable(
                ZaldatixApplication.getZaldatixApi()
                        .updateParticipant(participant)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<ParticipantResponse>() {
                            @Override
                            public void onNextVerified(@NonNull ParticipantResponse participantResponse) {
                                logger.debug("onNextVerified EditProfile");
                                // The participant returned by the server replaces the
                                // application-wide participant; the locally edited copy is not
                                // kept.
                                ZaldatixApplication.setParticipant(participantResponse.getParticipant());

                                applyRefreshColor(R.string.color_toolbar_edit_done);
                                BaseActivity.dismissBlockingDialog();
                                // A WEBVIEW origin ends the activity with RESULT_OK here. Calling
                                // finishScreen instead would report RESULT_CANCELED for that
                                // origin.
                                if (origin != null && "WEBVIEW".equalsIgnoreCase(origin)) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                } else {
                                    finishScreen();
                                }
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                                logger.debug("onErrorVerified EditProfile");
                                BaseActivity.dismissBlockingDialog();
                                showNetworkErrorDialog();
                            }
                        }));
    }

    /**
     * Arguments are read once here; onCreateView and onResume rely on participant and origin being
     * set before they run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load arguments.
        if (getArguments() != null) {
            participant = StringTools.fromJson(getArguments().getString("ARG_PARTICIPANT"), Participant.class);
            origin = getArguments().getString("ORIGIN");
        }

        // Enable the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Creates a validating watcher for each input and registers it on its field. The rules then
     * set the address section's visibility and enabled state, and the visibility and style of each
     * other field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // A newly created view is empty, so the next onResume must fill it again.
        fieldsFilled = false;

        // Enforce participant permissions and input validation.
        ParticipantRules rules = ZaldatixApplication.getParticipantRules();
        nameEditText = view.findViewById(R.id.edit_field_name);
        address1EditText = view.findViewById(R.id.edit_field_address1);
        // The street line is limited to 30 characters, and the second line uses the same limit but
        // is marked not required.
        address1Watcher = new ValidatorTextWatcher.Builder(address1EditText)
                .setMaxLength(30)
                .build();
        address1EditText.addTextChangedListener(address1Watcher);

        address2EditText = view.findViewById(R.id.edit_field_address2);
        address2Watcher = new ValidatorTextWatcher.Builder(address2EditText)
                .setRequired(false)
                .setMaxLength(30)
                .build();
        address2EditText.addTextChangedListener(address2Watcher);

        cityEditText = view.findViewById(R.id.edit_field_city);
        cityWatcher = new ValidatorTextWatcher.Builder(cityEditText)
                .setAlphaOnly()
                .setMaxLength(20)
                .build();
        cityEditText.addTextChangedListener(cityWatcher);

        stateSpinner = view.findViewById(R.id.spinner_state);

        postalCodeEditText = view.findViewById(R.id.edit_field_postal_code);
        // The postal code is limited to 5 numeric characters with the zip format check. The
        // plus-four field is optional and uses the four-digit format check.
        postalCodeWatcher = new ValidatorTextWatcher.Builder(postalCodeEditText)
                .setZipCodeFormat(true)
                .setMaxLength(5)
                .setNumericOnly()
                .build();
        postalCodeEditText.addTextChangedListener(postalCodeWatcher);

        plusFourEditText = view.findViewById(R.id.edit_field_plus_four);
        plusFourWatcher = new ValidatorTextWatcher.Builder(plusFourEditText)
                .setRequired(false)
                .setFourDigitFormat(true)
                .build();
        plusFourEditText.addTextChangedListener(plusFourWatcher);

        emailEditText = view.findViewById(R.id.edit_field_email);
        emailWatcher = new ValidatorTextWatcher.Builder(emailEditText)
                .setMaxLength(75)
                .setCheckFormat(true)
                .build();
        emailEditText.addTextChangedListener(emailWatcher);

        homePhoneEditText = view.findViewById(R.id.edit_field_phone_home);
        // The formatting watcher is added before the validating watcher, so it comes first in each
        // phone field's listener list.
        homePhoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        homePhoneWatcher = new ValidatorTextWatcher.Builder(homePhoneEditText)
                .setCheckPhone(true)
                .build();
        homePhoneEditText.addTextChangedListener(homePhoneWatcher);

        mobilePhoneEditText = view.findViewById(R.id.edit_field_phone_mobile);
        mobilePhoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Home phone leaves the required flag at the builder default, while mobile and work are
        // marked not required.
        mobilePhoneWatcher = new ValidatorTextWatcher.Builder(mobilePhoneEditText)
                .setCheckPhone(true)
                .setRequired(false)
                .build();
        mobilePhoneEditText.addTextChangedListener(mobilePhoneWatcher);

        workPhoneEditText = view.findViewById(R.id.edit_field_phone_work);
        workPhoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        workPhoneWatcher = new ValidatorTextWatcher.Builder(workPhoneEditText)
                .setCheckPhone(true)
                .setRequired(false)
                .build();
        workPhoneEditText.addTextChangedListener(workPhoneWatcher);

        // Show and enable the address section per participant rules.
        addressSection = view.findViewById(R.id.section_address);
        setViewVisible(addressSection, BooleanUtils.isTrue(rules.getParticipantAddressView()));
        // Enabled needs both the edit and the view rule, but visibility needs only the view rule.
        // Example: view = false and edit = true gives a hidden, disabled section, which
        // isFormValid then treats as an invalid address.
        boolean isAddressEditEnabled = rules.getParticipantAddressEdit() && rules.getParticipantAddressView();
        addressSection.setEnabled(isAddressEditEnabled);
        // The style of each address input follows the edit rule alone, independent of the view
        // rule.
        ViewTools.setButtonStyle(address1EditText, BooleanUtils.isTrue(rules.getParticipantAddressEdit()));
        ViewTools.setButtonStyle(address2EditText, BooleanUtils.isTrue(rules.getParticipantAddressEdit()));
        ViewTools.setButtonStyle(cityEditText, BooleanUtils.isTrue(rules.getParticipantAddressEdit()));
        ViewTools.setButtonStyle(stateSpinner, BooleanUtils.isTrue(rules.getParticipantAddressEdit()));
        ViewTools.setButtonStyle(postalCodeEditText, BooleanUtils.isTrue(rules.getParticipantAddressEdit()));
        ViewTools.setButtonStyle(plusFourEditText, BooleanUtils.isTrue(rules.getParticipantAddressEdit()));

        // Email and each phone field have their own view rule for visibility and edit rule for
        // style, with no enabled flag of their own.
        setViewVisible(emailEditText, BooleanUtils.isTrue(rules.getParticipantEmailView()));
        ViewTools.setButtonStyle(emailEditText, BooleanUtils.isTrue(rules.getParticipantEmailEdit()));
        setViewVisible(homePhoneEditText, BooleanUtils.isTrue(rules.getParticipantHomePhoneView()));
        ViewTools.setButtonStyle(homePhoneEditText, BooleanUtils.isTrue(rules.getParticipantHomePhoneEdit()));
        setViewVisible(mobilePhoneEditText, BooleanUtils.isTrue(rules.getParticipantMobilePhoneView()));
        ViewTools.setButtonStyle(mobilePhoneEditText, BooleanUtils.isTrue(rules.getParticipantMobilePhoneEdit()));
        setViewVisible(workPhoneEditText, BooleanUtils.isTrue(rules.getParticipantWorkPhoneView()));
        ViewTools.setButtonStyle(workPhoneEditText, BooleanUtils.isTrue(rules.getParticipantWorkPhoneEdit()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fields are filled from participant once per created view, so edits the user made
        // before the screen went into the background are kept.
        refreshActivityState();
        setTitleRes(R.string.edit_profile_screen_title);
        setupToolbar();

        // Make sure we have data to edit.
        if (participant == null || fieldsFilled) {
            return;
        }
        // Set before filling so the fields are filled only once for this view.
        fieldsFilled = true;

        // Populate and look for change.
        nameEditText.setText(StringTools.nullToEmpty(StringTools.formatFirstMiddleLast(participant.getName())));
        Address address = participant.getAddress();
        if (address != null) {
            address1EditText.setText(StringTools.nullToEmpty(address.getAddress1()));
            address1EditText.addTextChangedListener(changeWatcher);
            address2EditText.setText(StringTools.nullToEmpty(address.getAddress2()));
            address2EditText.addTextChangedListener(changeWatcher);
            cityEditText.setText(StringTools.nullToEmpty(address.getCity()));
            cityEditText.addTextChangedListener(changeWatcher);
            postalCodeEditText.setText(StringTools.nullToEmpty(address.getPostalCode()));
            postalCodeEditText.addTextChangedListener(changeWatcher);
            plusFourEditText.setText(StringTools.nullToEmpty(address.getPlusFour()));
            plusFourEditText.addTextChangedListener(changeWatcher);

            // Find and select state.
            ViewTools.selectSpinnerOption(stateSpinner, StringTools.nullToEmpty(address.getState()));
        }

        String email = participant.getEmail();
        // A blank email leaves the field empty and gets no changeWatcher.
        if (StringUtils.isNotBlank(email)) {
            emailEditText.setText(StringTools.nullToEmpty(email));
            emailEditText.addTextChangedListener(changeWatcher);
        }

        // Find Phones and display.
        for (Phone phone : participant.getPhones()) {
            // A HOME entry with a blank number is skipped, but MOBILE and WORK numbers are shown
            // even when blank. If two entries share a type, the later number ends up in the field.
            String type = phone.getType();
            if (type.equals(PhoneType.HOME.name())) {
                String number = phone.getNumber();
                if (StringUtils.isNotBlank(number)) {
                    homePhoneEditText.setText(StringTools.nullToEmpty(number));
                    homePhoneEditText.addTextChangedListener(changeWatcher);
                }
            } else if (type.equals(PhoneType.MOBILE.name())) {
                mobilePhoneEditText.setText(StringTools.nullToEmpty(phone.getNumber()));
                mobilePhoneEditText.addTextChangedListener(changeWatcher);
            } else if (type.equals(PhoneType.WORK.name())) {
                workPhoneEditText.setText(StringTools.nullToEmpty(phone.getNumber()));
                workPhoneEditText.addTextChangedListener(changeWatcher);
            }
        }
    }

    /**
     * Used both after a confirmed back navigation and from other flows. For a WEBVIEW origin it
     * reports RESULT_CANCELED and finishes the hosting activity instead of running the base
     * behavior.
     */
    @Override
    public void finishScreen() {
        if ("WEBVIEW".equalsIgnoreCase(origin)) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        } else {
            super.finishScreen();
        }
    }
}
