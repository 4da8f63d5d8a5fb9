/*
 * Builds a form for adding a dependent, or for editing one passed in as JSON arguments, and sends
 * it to the banking API through the application object. Add mode is recognized throughout by the
 * dependent field being null. onCreateView wires each input to validating text watchers, date
 * pickers and change tracking, then fills the fields from the loaded dependent. The save button
 * runs a chain of checks before buildDependentFromForm turns the inputs into a Dependent, which is
 * posted or updated on an IO thread with the result handled on the main thread. The formChanged
 * flag, set by text edits, spinner touches, picked birth dates and the address checkbox, decides
 * whether leaving the screen asks for confirmation first.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Address;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Participant;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;
import com.zaldatix.mobile.ZaldatixBank.validator.UnitsTextWatcher;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

/**
 * Adds a new dependent or edits an existing one.
 */
public class EditDependentFragment extends BaseDependentFragment {

    /**
     * Set in onAttach and used for analytics events and for the string lookups in the back dialog.
     */
    private Context context;
    private TextInputEditText dateOfBirthInput, disabilityEffDateInput;
    private AppCompatButton saveButton, removeButton;
    private TextInputEditText firstNameInput, middleNameInput, lastNameInput,
            address1Input, address2Input, cityInput, postalCodeInput, plusFourInput,
            schoolNameInput, enrolledUnitsInput, studentEffDateInput;
    private Spinner relationshipSpinner, genderSpinner, stateSpinner;
    private ValidatorTextWatcher firstNameWatcher, middleNameWatcher, lastNameWatcher, dateOfBirthWatcher,
            address1Watcher, address2Watcher, cityWatcher, postalCodeWatcher, plusFourWatcher,
            studentEffDateWatcher, disabilityEffDateWatcher, schoolNameWatcher, enrolledUnitsWatcher;
    private RadioGroup studentStatusGroup, disabilityTypeGroup, disabilityDurationGroup;
    private CheckBox sameAddressCheckBox;
    /**
     * Read by navigateBackConfirmed; this class only ever sets it to true, so once any change is
     * seen the back dialog is shown for the rest of the screen's life.
     */
    private Boolean formChanged = false;
    /**
     * One listener shared by the relationship, gender and state spinners; it only marks the form
     * as changed.
     */
    private final View.OnTouchListener touchListener = (view, motionEvent) -> onFormTouched(view, motionEvent);

    /*
     * Fragment Lifecycle.
     */

    public static EditDependentFragment newAddInstance(Product product) {
        EditDependentFragment fragment = new EditDependentFragment();
        // No ARG_DEPENDENT entry is stored here, and add mode relies on the dependent field being
        // null.
        Bundle args = new Bundle();
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    public static EditDependentFragment newEditInstance(Product product, Dependent dependent) {
        EditDependentFragment fragment = new EditDependentFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        // Both objects travel as JSON strings in the arguments bundle, so onCreate can rebuild
        // them whenever the fragment is created again.
        args.putString("ARG_DEPENDENT", StringTools.toJson(dependent));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dependent and product are not declared in this class; both are read back from the JSON
        // written by the factory methods.
        if (this.getArguments() != null) {
            dependent = StringTools.fromJson(getArguments().getString("ARG_DEPENDENT"), Dependent.class);
            product = StringTools.fromJson(getArguments().getString("ARG_PRODUCT"), Product.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_dependent, container, false);

        saveButton = view.findViewById(R.id.button_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks stop at the first failure, in this order: duplicate person, field
                // watchers, relationship, gender, then state; the request is sent only when every
                // one passes.
                if (isDuplicateDependent()) {
                    showToastById(R.string.error_duplicate_dependent);
                } else if (isFormValid()) {
                    // Position 0 is refused, so a relationship at position 1 or later is needed;
                    // buildDependentFromForm later reads the relationship resource at this same
                    // position.
                    if (relationshipSpinner.getSelectedItemPosition() < 1) {
                        requestFocusOnChild(relationshipSpinner);
                        showToastById(R.string.RequiredSpinnerError);
                    } else if (genderSpinner.getSelectedItemPosition() < 1) {
                        requestFocusOnChild(genderSpinner);
                        showToastById(R.string.RequiredGenderError);
                    } else if (ViewTools.getArrayItem(getActivity(),
                            stateSpinner.getSelectedItemPosition()) == null) {
                        requestFocusOnChild(stateSpinner);
                        BaseActivity.showDialogWithoutTitle(getActivity(), getActivity().getString(R.string.RequiredStateError));
                    } else {
                        saveDependent();
                    }
                } else {
                    showUnavailableDialog();
                }
            }
        });

        removeButton = view.findViewById(R.id.button_remove);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In add mode dependent is null and a tap does nothing.
                if (dependent != null) {
                    FirebaseAnalyticsUtils.logEvent(context, "OB_EDIT_PAYEE_REMOVE_REMOVE");
                    confirmRemoveDependent(dependent);
                }
            }
        });

        // Name fields.
        firstNameInput = view.findViewById(R.id.edittext_first_name);
        // First and last names are required and letters only; all three name fields also feed the
        // duplicate check and the change tracking.
        firstNameWatcher = new ValidatorTextWatcher.Builder(firstNameInput)
                .setAlphaOnly().build();
        firstNameInput.addTextChangedListener(firstNameWatcher);
        firstNameInput.addTextChangedListener(duplicateWatcher);
        firstNameInput.addTextChangedListener(changeWatcher);
        middleNameInput = view.findViewById(R.id.edittext_middle_name);
        // The middle name is letters only but may be left empty.
        middleNameWatcher = new ValidatorTextWatcher.Builder(middleNameInput)
                .setAlphaOnly()
                .setRequired(false).build();
        middleNameInput.addTextChangedListener(middleNameWatcher);
        middleNameInput.addTextChangedListener(duplicateWatcher);
        middleNameInput.addTextChangedListener(changeWatcher);
        lastNameInput = view.findViewById(R.id.edittext_last_name);
        lastNameWatcher = new ValidatorTextWatcher.Builder(lastNameInput)
                .setAlphaOnly().build();
        lastNameInput.addTextChangedListener(lastNameWatcher);
        lastNameInput.addTextChangedListener(duplicateWatcher);
        lastNameInput.addTextChangedListener(changeWatcher);

        // Date of Birth widget.
        dateOfBirthInput = view.findViewById(R.id.edittext_date_of_birth);
        // The birth date also feeds the duplicate check, since a duplicate needs both the name and
        // the birth date to match.
        dateOfBirthWatcher = new ValidatorTextWatcher.Builder(dateOfBirthInput).setRequired(true).build();
        dateOfBirthInput.addTextChangedListener(dateOfBirthWatcher);
        dateOfBirthInput.addTextChangedListener(duplicateWatcher);
        dateOfBirthInput.addTextChangedListener(changeWatcher);

        // Birth date picker widget.
        DatePickerDialogFragment datePickerDateOfBirth = DatePickerDialogFragment.createWithToday((view1, year, monthOfYear, dayOfMonth) -> {
            onDateOfBirthSet(view1, year, monthOfYear, dayOfMonth);
        });
        // Birth dates cannot be in the future; tapping the field and giving it focus both open
        // this same picker instance.
        datePickerDateOfBirth.setMaxDateToday();
        dateOfBirthInput.setOnClickListener(view1 -> showDateOfBirthPicker(datePickerDateOfBirth, view1));
        dateOfBirthInput.setOnFocusChangeListener((view1, hasFocus) -> onDateOfBirthFocusChanged(datePickerDateOfBirth, view1, hasFocus));

        // Dependent category fields.
        relationshipSpinner = view.findViewById(R.id.spinner_relationship);
        // Spinners take no text, so a touch is what marks the form as changed for them.
        relationshipSpinner.setOnTouchListener(touchListener);
        genderSpinner = view.findViewById(R.id.spinner_gender);
        genderSpinner.setOnTouchListener(touchListener);

        // Address fields.
        address1Input = view.findViewById(R.id.edittext_line1);
        address1Watcher = new ValidatorTextWatcher.Builder(address1Input).setMaxLength(30).build();
        address1Input.addTextChangedListener(address1Watcher);
        address1Input.addTextChangedListener(changeWatcher);
        address2Input = view.findViewById(R.id.edittext_line2);
        address2Watcher = new ValidatorTextWatcher.Builder(address2Input).setRequired(false).setMaxLength(30).build();
        address2Input.addTextChangedListener(address2Watcher);
        address2Input.addTextChangedListener(changeWatcher);
        cityInput = view.findViewById(R.id.edittext_city);
        // City is letters only, at most 20 characters.
        cityWatcher = new ValidatorTextWatcher.Builder(cityInput).setAlphaOnly().setMaxLength(20).build();
        cityInput.addTextChangedListener(cityWatcher);
        cityInput.addTextChangedListener(changeWatcher);
        stateSpinner = view.findViewById(R.id.spinner_state);
        stateSpinner.setOnTouchListener(touchListener);
        postalCodeInput = view.findViewById(R.id.edittext_zip);
        // The ZIP field takes at most five digits; the plus-four field below is optional.
        postalCodeWatcher = new ValidatorTextWatcher.Builder(postalCodeInput)
                .setZipCodeFormat(true)
                .setMaxLength(5)
                .setNumericOnly().build();
        postalCodeInput.addTextChangedListener(postalCodeWatcher);
        postalCodeInput.addTextChangedListener(changeWatcher);
        plusFourInput = view.findViewById(R.id.edittext_zip_p4);
        plusFourWatcher = new ValidatorTextWatcher.Builder(plusFourInput).setRequired(false).setFourDigitFormat(true).build();
        plusFourInput.addTextChangedListener(plusFourWatcher);

        // Student fields.
        studentStatusGroup = view.findViewById(R.id.student_status_group);
        studentStatusGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            onStudentStatusChanged(radioGroup, checkedId);
        });
        schoolNameInput = view.findViewById(R.id.edittext_school_name);
        schoolNameWatcher = new ValidatorTextWatcher.Builder(schoolNameInput).setRequired(true).build();
        schoolNameInput.addTextChangedListener(schoolNameWatcher);
        enrolledUnitsInput = view.findViewById(R.id.edittext_units);
        // Units are required and must lie between 0.0 and 99.9; UnitsTextWatcher is added as a
        // second watcher on the same field.
        enrolledUnitsWatcher = new ValidatorTextWatcher.Builder(enrolledUnitsInput).
                setRequired(true).
                setMaxValue(new BigDecimal("99.9")).
                setMinValue(new BigDecimal("0.0")).
                build();
        enrolledUnitsInput.addTextChangedListener(enrolledUnitsWatcher);
        enrolledUnitsInput.addTextChangedListener(new UnitsTextWatcher());
        studentEffDateInput = view.findViewById(R.id.edittext_student_date);
        studentEffDateWatcher = new ValidatorTextWatcher.Builder(studentEffDateInput).setRequired(true).build();
        studentEffDateInput.addTextChangedListener(studentEffDateWatcher);
        DatePickerDialogFragment datePickerStudentEffDate = DatePickerDialogFragment.createWithToday((view1, year, monthOfYear, dayOfMonth) -> {
            onStudentEffDateSet(view1, year, monthOfYear, dayOfMonth);
        });
        // After the evening cutoff reported by TimestampTools, the earliest student effective date
        // is today plus 2 days, so a pick made that evening can skip tomorrow and start at the day
        // after; before the cutoff the earliest date is tomorrow.
        if (TimestampTools.isPastEveningCutoffET()) {
            Calendar dateMin = Calendar.getInstance();
            dateMin.add(Calendar.DATE, 2);
            Calendar calendarMin = Calendar.getInstance();
            // The minimum is handed to the picker as a separate Calendar set to dateMin's time.
            calendarMin.setTime(dateMin.getTime());
            datePickerStudentEffDate.setMinDate(calendarMin);
        } else {
            datePickerStudentEffDate.setMinDateTomorrow();
        }

        studentEffDateInput.setOnClickListener(view1 -> showStudentEffDatePicker(datePickerStudentEffDate, view1));
        studentEffDateInput.setOnFocusChangeListener((view1, hasFocus) -> onStudentEffDateFocusChanged(datePickerStudentEffDate, view1, hasFocus));

        // Disability fields.
        disabilityTypeGroup = view.findViewById(R.id.disability_type_group);
        disabilityTypeGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            onDisabilityTypeChanged(radioGroup, checkedId);
        });

        disabilityDurationGroup = view.findViewById(R.id.disability_duration_group);
        disabilityDurationGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            onDisabilityDurationChanged(radioGroup, checkedId);
        });

        disabilityEffDateInput = view.findViewById(R.id.edittext_disability_date);
        disabilityEffDateWatcher = new ValidatorTextWatcher.Builder(disabilityEffDateInput).setRequired(true).build();
        disabilityEffDateInput.addTextChangedListener(disabilityEffDateWatcher);
        DatePickerDialogFragment datePickerDisabilityEffDate = DatePickerDialogFragment.createWithToday((view1, year, monthOfYear, dayOfMonth) -> {
            onDisabilityDateSet(view1, year, monthOfYear, dayOfMonth);
        });
        // Disability effective dates start tomorrow at the earliest, with no evening cutoff rule.
        datePickerDisabilityEffDate.setMinDateTomorrow();
        disabilityEffDateInput.setOnClickListener(view1 -> showDisabilityDatePicker(datePickerDisabilityEffDate, view1));
        disabilityEffDateInput.setOnFocusChangeListener((view1, hasFocus) -> onDisabilityDateFocusChanged(datePickerDisabilityEffDate, view1, hasFocus));

        // Other fields.
        sameAddressCheckBox = view.findViewById(R.id.checkbox_home_address);
        sameAddressCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onSameAddressChecked(compoundButton, isChecked);
        });

        // Input filters to prevent symbols from being typed.
        address1Input.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters),
                new InputFilter.LengthFilter(30)});
        address2Input.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters),
                new InputFilter.LengthFilter(30)});

        // This runs once per created view, so unsaved edits in edit mode are kept across a pause
        // and resume. In add mode, dependent is null and nothing is filled.
        populateFields(dependent);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshActivityState();

        // Tracking
        String subTitle = null;
        // Runs on every resume, so the visit event is logged again and the toolbar subtitle is set
        // again each time the screen comes back to the front.
        if (dependent == null) {
            FirebaseAnalyticsUtils.logEvent(context, "OB_ADD_A_FAMILY_MEMBER_VISITED");
            subTitle = getString(R.string.title_dependent_add);
        } else {
            FirebaseAnalyticsUtils.logEvent(context, "OB_EDIT_FAMILY_MEMBER_VISITED");
            subTitle = getString(R.string.title_dependent_edit);
        }

        ((BaseActivity) requireActivity()).setupToolbar(subTitle);
    }

    /*
     * Instance Methods.
     */

    private final TextWatcher duplicateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editableFirstName) {
            // Runs after every edit of the name and birth date fields; in edit mode
            // isDuplicateDependent returns false at once, so this toast only appears while adding.
            if (isDuplicateDependent()) {
                showToastById(R.string.error_duplicate_dependent);
            }
        }
    };

    private final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editableFirstName) {
            // Any text change, including those made by populateFields when the view is created, marks the
            // form changed. The back dialog can therefore appear on an edit screen even when the
            // user typed nothing.
            formChanged = true;
        }
    };

    /**
     * In edit mode fills each input from the dependent, then locks name, birth date and gender so
     * that only the other details can be changed.
     */
    private void populateFields(Dependent dependent) {
        if (dependent == null) return;

        // Populate name fields.
        Name name = dependent.getName();
        firstNameInput.setText(name.getFirst());
        // A blank or missing middle name leaves the field empty and also clears its hint.
        if (name.getMiddle() == null || name.getMiddle().isEmpty()) {
            middleNameInput.setHint("");
        } else {
            middleNameInput.setText(name.getMiddle());
        }
        lastNameInput.setText(name.getLast());

        // Populate Dependent fields.
        dateOfBirthInput.setText(TimestampTools.convertIsoToUs(dependent.getDateOfBirth()));
        // Removes the birth date field's compound drawables.
        dateOfBirthInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The relationship is stored as a resource entry name; getStringByName turns it back into
        // its string, which is matched against the relationship array, the inverse of what
        // buildDependentFromForm sends.
        String relationshipResId = StringTools.nullToEmpty(dependent.getRelationshipType());
        ViewTools.selectSpinnerFromArray(relationshipSpinner, R.array.arrayRelationshipResIds,
                ViewTools.getStringByName(context, relationshipResId));
        // Gender is sent upper-cased by buildDependentFromForm, so capitalizeFully turns it back
        // into the capitalized form the drop-down items are matched against.
        ViewTools.selectSpinnerFromArray(genderSpinner, R.array.DropDownItems,
                WordUtils.capitalizeFully(dependent.getGender()));

        // Student/disability fields.
        String studentStatus = dependent.getStudentStatus();
        // Anything other than PART_TIME, null included, checks the full-time button; the
        // disability groups below default the same way, to partial and to temporary.
        studentStatusGroup.check(StringUtils.equalsIgnoreCase(studentStatus, "PART_TIME") ?
                R.id.radio_part_time : R.id.radio_full_time);
        schoolNameInput.setText(dependent.getSchoolName());
        // A blank unit count shows as "0.0", and the cursor is moved to the end of whatever text
        // was set.
        enrolledUnitsInput.setText(StringUtils.defaultIfBlank(dependent.getEnrolledUnits(), "0.0"));
        enrolledUnitsInput.setSelection(enrolledUnitsInput.length());
        // When the dependent already has a student status, the keyboard action on the units field
        // becomes Done.
        if (!StringUtils.isEmpty(dependent.getStudentStatus())) enrolledUnitsInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        studentEffDateInput.setText(TimestampTools.convertIsoToUs(dependent.getStudentEffDt()));

        disabilityTypeGroup.check(StringUtils.equalsIgnoreCase(dependent.getDisabilityType(), "TOTAL") ?
                R.id.radio_total : R.id.radio_partial);
        disabilityDurationGroup.check(StringUtils.equalsIgnoreCase(dependent.getDisabilityDuration(), "PERMANENT") ?
                R.id.radio_permanent : R.id.radio_temporary);
        disabilityEffDateInput.setText(TimestampTools.convertIsoToUs(dependent.getDisabilityEffDt()));

        // Disable fields.
        ViewTools.disableView(firstNameInput);
        ViewTools.disableView(middleNameInput);
        ViewTools.disableView(lastNameInput);
        ViewTools.disableView(dateOfBirthInput);
        ViewTools.disableView(genderSpinner);
        // The student and disability date fields get setEnabledAccent with true only when the
        // dependent has no student status or no disability type yet.
        ViewTools.setEnabledAccent(studentEffDateInput, StringUtils.isEmpty(dependent.getStudentStatus()));
        ViewTools.setEnabledAccent(disabilityEffDateInput, StringUtils.isEmpty(dependent.getDisabilityType()));

        // Populate Address fields.
        if (dependent.getAddress() != null) {
            Address address = dependent.getAddress();
            address1Input.setText(StringTools.nullToEmpty(address.getAddress1()));
            address2Input.setText(StringTools.nullToEmpty(address.getAddress2()));
            cityInput.setText(StringTools.nullToEmpty(address.getCity()));
            postalCodeInput.setText(StringTools.nullToEmpty(address.getPostalCode()));
            plusFourInput.setText(StringTools.nullToEmpty(address.getPlusFour()));
            ViewTools.selectSpinnerOption(stateSpinner, StringTools.nullToEmpty(address.getState()));
        }

        // The remove button is made visible only on this path, which runs when a dependent was
        // passed in.
        removeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each watcher's result goes into its own variable, so all five validate calls run even when
     * an earlier one fails; used by isFormValid and after the same-address checkbox changes.
     */
    private boolean isAddressValid() {
        // Check if address fields are valid.
        boolean address1Valid = address1Watcher.validate();
        boolean address2Valid = address2Watcher.validate();
        boolean cityValid = cityWatcher.validate();
        boolean postcodeValid = postalCodeWatcher.validate();
        boolean plusFourValid = plusFourWatcher.validate();

        return address1Valid && address2Valid && cityValid && postcodeValid && plusFourValid;
    }

    private boolean isFormValid() {
        // Check if name and date of birth fields are valid.
        boolean firstNameValid = firstNameWatcher.validate();
        boolean middleNameValid = middleNameWatcher.validate();
        boolean lastNameValid = lastNameWatcher.validate();
        boolean dateOfBirthValid = dateOfBirthWatcher.validate();

        // Check that the dependent is not a duplicate.
        boolean isDuplicate = isDuplicateDependent();

        // The duplicate check is repeated here, so isFormValid alone also rejects a duplicate.
        return !isDuplicate && firstNameValid && middleNameValid && lastNameValid && dateOfBirthValid && isAddressValid();
    }

    /**
     * Builds a fresh Dependent from the current inputs in both modes; only the id is taken from
     * the loaded dependent, so an update carries its id while a new dependent gets none here.
     */
    private Dependent buildDependentFromForm() {
        Dependent form = new Dependent();

        if (dependent != null) {
            form.setId(dependent.getId());
        }
        // The participant id comes from the application object, the same id the save request is
        // sent under.
        form.setParticipantId(ZaldatixApplication.getParticipantId());

        Name name = new Name();
        name.setFirst(firstNameInput.getText().toString());
        name.setMiddle(middleNameInput.getText().toString());
        name.setLast(lastNameInput.getText().toString());
        form.setName(name);

        form.setDateOfBirth(TimestampTools.convertUsToIso(dateOfBirthInput.getText().toString()));
        // The selected drop-down text is upper-cased, the form populateFields reverses with
        // capitalizeFully.
        form.setGender(((String) genderSpinner.getSelectedItem()).toUpperCase());

        // The spinner position indexes arrayRelationshipResIds and the entry name of that resource
        // is sent; for example position 2 sends the name of the third resource in the array. The
        // TypedArray is recycled once the id is read.
        TypedArray ar = getResources().obtainTypedArray(R.array.arrayRelationshipResIds);
        int resId = ar.getResourceId(relationshipSpinner.getSelectedItemPosition(), 0);
        form.setRelationshipType(getResources().getResourceEntryName(resId));
        ar.recycle();

        Address address = new Address();
        address.setAddress1(address1Input.getText().toString());
        address.setAddress2(address2Input.getText().toString());
        address.setCity(cityInput.getText().toString());
        // Reads the state through the same lookup the save button checks for null.
        address.setState(ViewTools.getArrayItem(getContext(), stateSpinner.getSelectedItemPosition()));
        address.setPostalCode(postalCodeInput.getText().toString());
        address.setPlusFour(plusFourInput.getText().toString());
        form.setAddress(address);

        // The student and disability details are sent when their effective dates are filled.
        if (StringUtils.isNotEmpty(studentEffDateInput.getText())) {
            // Any checked button other than part time, or none at all, sends FULL_TIME.
            form.setStudentStatus(studentStatusGroup.getCheckedRadioButtonId() == R.id.radio_part_time ? "PART_TIME" : "FULL_TIME");
            form.setSchoolName(schoolNameInput.getText().toString());
            form.setEnrolledUnits(enrolledUnitsInput.getText().toString());
            form.setStudentEffDt(TimestampTools.convertUsToIso(studentEffDateInput.getText().toString()));
        }
        if (StringUtils.isNotEmpty(disabilityEffDateInput.getText())) {
            // Any button other than total sends PARTIAL, and any other than permanent sends
            // TEMPORARY.
            form.setDisabilityType(disabilityTypeGroup.getCheckedRadioButtonId() == R.id.radio_total ? "TOTAL" : "PARTIAL");
            form.setDisabilityDuration(disabilityDurationGroup.getCheckedRadioButtonId() == R.id.radio_permanent ? "PERMANENT" : "TEMPORARY");
            form.setDisabilityEffDt(TimestampTools.convertUsToIso(disabilityEffDateInput.getText().toString()));
        }

        return form;
    }

    /*
     * Dialog/Navigation/Modal Methods.
     */

    @Override
    public void navigateBackConfirmed() {
        // The back event is logged before deciding, so it is recorded whether or not the dialog
        // follows.
        if (dependent != null) {
            FirebaseAnalyticsUtils.logEvent(context, "OB_EDIT_FAMILY_MEMBER_BACK");
        } else {
            FirebaseAnalyticsUtils.logEvent(context, "OB_ADD_A_FAMILY_MEMBER_BACK");
        }

        // With unsaved changes the base class shows a confirmation dialog; otherwise the screen is
        // closed at once.
        if (formChanged) {
            showBackDialogWithTitle(context.getString(R.string.modal_title_unsaved_child),
                    context.getString(R.string.modal_message_unsaved), context);
        } else {
            finishScreen();
        }
    }

    /*
     * Button Methods.
     */

    private void saveDependent() {
        // The loading dialog shown here is dismissed on both outcomes, in showSuccessDialog or in
        // onErrorVerified.
        BaseActivity.showLoading(getContext());

        // A null dependent selects the post call and an existing one the update call; both send
        // the form under the current participant id, and the subscription is handed to
        // addDisposable.
        addDisposable((dependent == null
                // Post Dependent Participants.
                ? ZaldatixApplication.getZaldatixApi().postDependentParticipant(
                        ZaldatixApplication.getParticipantId(), buildDependentFromForm())
                // Update Dependent Participants.
                : ZaldatixApplication.getZaldatixApi().updateDependentParticipant(
                        ZaldatixApplication.getParticipantId(), buildDependentFromForm()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<DependentResponse>() {
                    @Override
                    public void onNextVerified(DependentResponse wsResponse) {
                        // The success event name differs between adding and editing.
                        if (dependent == null) {
                            FirebaseAnalyticsUtils.logEvent(context, "OB_ADD_A_FAMILY_MEMBER_SUCCESSFUL");
                        } else {
                            FirebaseAnalyticsUtils.logEvent(context, "OB_EDIT_FAMILY_MEMBER_SAVE");
                        }
                        // The returned dependent is appended to the application's dependent list
                        // in both modes.
                        ZaldatixApplication.getDependents().add(wsResponse.getDependent());
                        showSuccessDialog();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response wsResponse) {
                        // On failure the loading dialog closes and ErrorHelper shows the error
                        // from the response, which may be null.
                        BaseActivity.dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(getActivity(), wsResponse);
                    }
                }));
    }

    private void showSuccessDialog() {
        String content;
        // The message differs between add and edit, under the same title.
        if (dependent == null) {
            content = getActivity().getResources().getString(R.string.dependent_added_success_message);
        } else {
            content = getActivity().getResources().getString(R.string.dependent_added_update_message);
        }
        BaseActivity.dismissLoadingDialog();
        // The dialog's single OK button leads to navigateAfterSave.
        MaterialDialog modal = new MaterialDialog.Builder(getActivity())
                .title(R.string.dependent_added_success_title)
                .content(content)
                .positiveText(android.R.string.ok)
                .onPositive((final MaterialDialog dialog, final DialogAction which) -> {
                    navigateAfterSave(dialog, which);
                })
                .build();
        modal.show();
    }

    /**
     * Determine before adding whether the entered person already exists as a dependent, by
     * comparing the first and last name and the date of birth with the existing dependents.
     *
     * @return True if an existing dependent matches both name and date of birth, ignoring case.
     */
    private boolean isDuplicateDependent() {
        // Editing never counts as a duplicate, and with no dependent list for the current
        // participant id there is nothing to match against.
        if (dependent != null) return false;
        if (ZaldatixApplication.getDependentsByProduct() == null ||
                ZaldatixApplication.getDependentsByProduct().get(ZaldatixApplication.getParticipantId()) == null) {
            return false;
        }

        // The middle name is passed as null, so only first and last names are compared; the
        // entered US-format date is converted to ISO so it can be compared with the stored birth
        // dates.
        String fullName = StringTools.combineNameFields(firstNameInput, null, lastNameInput);
        String dateOfBirth = TimestampTools.convertUsToIso(dateOfBirthInput.getText().toString());

        // The loop variable hides the field of the same name, which is null at this point anyway.
        for (Dependent dependent : ZaldatixApplication.getDependentsByProduct().get(ZaldatixApplication.getParticipantId())) {
            String currentName = StringTools.formatFirstLast(dependent.getName());
            String currentDob = dependent.getDateOfBirth();
            if (StringUtils.equalsIgnoreCase(currentName, fullName) &&
                    StringUtils.equalsIgnoreCase(currentDob, dateOfBirth)) {
                return true;
            }
        }

        return false;
    }

    private void navigateAfterSave(MaterialDialog dialog, DialogAction which) {
        // The dialog is dismissed before any navigation happens.
        dialog.dismiss();

        // Finish the activity when it was opened to show this screen directly.
        if (getActivity() != null && getActivity().getIntent().hasExtra("EXTRA_NAVIGATE_TO_INNER_FRAGMENT")) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            // If the user entered this screen from the add menu, pop back twice. Otherwise pop back
            // once.
            FragmentManager manager = getActivity().getSupportFragmentManager();
            // A fragment tagged AddDependentFrgmt in the manager selects the two-step pop.
            Fragment fragment = manager.findFragmentByTag("AddDependentFrgmt");
            if (fragment != null) {
                int entries = manager.getBackStackEntryCount();
                // Pops back to the entry two below the top, inclusively; for example with 5
                // entries the entry at index 3 and everything above it is popped, removing indices
                // 3 and 4. This needs at least two back-stack entries.
                FragmentManager.BackStackEntry backEntry = manager.getBackStackEntryAt(entries - 2);
                manager.popBackStack(backEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                manager.popBackStack();
            }
        }
    }

    /*
     * Input Listeners.
     */

    private boolean onFormTouched(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the spinner still opens as usual.
        formChanged = true;
        return false;
    }

    private void onDateOfBirthSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.set counts months from 0, and the picker's monthOfYear is passed in unchanged;
        // the hour and minute stay at the current time.
        calendar.set(year, monthOfYear, dayOfMonth);
        dateOfBirthInput.setText(TimestampTools.formatCalendarUs(calendar));
        // Validates straight away so the field's state matches the picked date, then moves on to
        // the relationship spinner, scrolling it into view first.
        dateOfBirthWatcher.validate();
        requestFocusOnChild(relationshipSpinner);
        relationshipSpinner.requestFocus();
        formChanged = true;
    }

    private void showDateOfBirthPicker(DatePickerDialogFragment datePickerDateOfBirth, View view) {
        datePickerDateOfBirth.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    private void onDateOfBirthFocusChanged(DatePickerDialogFragment datePickerDateOfBirth, View view, boolean isFocused) {
        // Opening on focus as well as on click means moving focus into the field also brings up
        // the picker.
        if (isFocused)
            datePickerDateOfBirth.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    private void onSameAddressChecked(CompoundButton compoundButton, boolean isChecked) {
        // The form is marked changed first. Checking the box copies the participant's address;
        // unchecking it, or checking it with no participant, clears every address field and resets
        // the state spinner to position 0. A participant without an address leaves the fields as
        // they were.
        formChanged = true;
        if (isChecked && ZaldatixApplication.getParticipant() != null) {
            Participant participant = ZaldatixApplication.getParticipant();
            if (participant.getAddress() != null) {
                Address address = participant.getAddress();
                address1Input.setText(StringTools.nullToEmpty(address.getAddress1()));
                address2Input.setText(StringTools.nullToEmpty(address.getAddress2()));
                cityInput.setText(StringTools.nullToEmpty(address.getCity()));
                postalCodeInput.setText(StringTools.nullToEmpty(address.getPostalCode()));
                plusFourInput.setText(StringTools.nullToEmpty(address.getPlusFour()));
                ViewTools.selectSpinnerOption(stateSpinner, StringTools.nullToEmpty(address.getState()));
            }
        } else {
            address1Input.setText("");
            address2Input.setText("");
            cityInput.setText("");
            postalCodeInput.setText("");
            plusFourInput.setText("");
            stateSpinner.setSelection(0);
        }

        // Revalidates the address fields so their state matches the copied or cleared values.
        isAddressValid();
    }

    private static void onStudentStatusChanged(RadioGroup radioGroup, int checkedId) {

    }

    private void onStudentEffDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        // Same date handling as the birth date, but focus stays where it is.
        calendar.set(year, monthOfYear, dayOfMonth);
        studentEffDateInput.setText(TimestampTools.formatCalendarUs(calendar));
        studentEffDateWatcher.validate();
    }

    private void showStudentEffDatePicker(DatePickerDialogFragment datePickerStudentEffDate, View view) {
        datePickerStudentEffDate.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    private void onStudentEffDateFocusChanged(DatePickerDialogFragment datePickerStudentEffDate, View view, boolean isFocused) {
        if (isFocused) {
            datePickerStudentEffDate.show(getActivity().getFragmentManager(), "DatePickerDialog");
        }
    }

    private static void onDisabilityTypeChanged(RadioGroup radioGroup, int checkedId) {

    }

    private static void onDisabilityDurationChanged(RadioGroup radioGroup, int checkedId) {

    }

    private void onDisabilityDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        // Same date handling as the student date; the field's validation is refreshed right after
        // setting the text.
        calendar.set(year, monthOfYear, dayOfMonth);
        disabilityEffDateInput.setText(TimestampTools.formatCalendarUs(calendar));
        disabilityEffDateWatcher.validate();
    }

    private void showDisabilityDatePicker(DatePickerDialogFragment datePickerDisabilityEffDate, View view) {
        datePickerDisabilityEffDate.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    private void onDisabilityDateFocusChanged(DatePickerDialogFragment datePickerDisabilityEffDate, View view, boolean isFocused) {
        if (isFocused)
            datePickerDisabilityEffDate.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Brings the spinner into view and gives it the focus, so the field that needs an answer is
     * the one on screen.
     */
    private void requestFocusOnChild(Spinner spinner) {
        // The rectangle covers the whole spinner in its own coordinates, so the whole spinner is
        // requested on screen before it takes focus.
        spinner.requestRectangleOnScreen(new Rect(0, 0, spinner.getWidth(), spinner.getHeight()));
        spinner.requestFocus();
    }
}
