package com.zaldatix.mobile.ZaldatixBank.validation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.view.ViewCompat;

import com.zaldatix.mobile.ZaldatixBank.view.inputlayout.BufferTextInputLayout;
import com.pririmex.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Validates input views against rules and shows the errors in the BufferTextInputLayout which contains the view.
 * <p>
 * The validations can be performed either by the {@link #validateSilently()} or the {@link #validate()} method, both checking for
 * the required fields in the view. Depending on the view type
 * <ul>
 * <li>TextEdits - The view is validated as soon as the text changes, if a validation error exists, the red error Text is shown and the field is outlined with red</li>
 * <li>Spinners - Spinners can be used to contain country codes. The selected Item is used.</li>
 * <li>RadioGroups - The error is shown in an indicator view of the layout.</li>
 * </ul>
 */
public final class TextInputValidator {

    private Context context;

    /**
     * Insertion-ordered, so views are validated, and the first error is broadcast, in the order
     * rules were added.
     */
    private final LinkedHashMap<View, List<Rule>> rulesByView;

    private ValidationErrorHandler errorHandler;

    /**
     * Flag which shows if an error was already added for this pass of validation
     */
    boolean errorShown = false;


    /**
     * Private constructor only to be called when a build() operation is called.
     */
    private TextInputValidator(Context context,
                               Builder ruleBuilder
            , ValidationErrorHandler errorHandler) {
        rulesByView = ruleBuilder.rules;
        this.errorHandler = errorHandler;
        this.context = context;


    }

    /**
     * dismiss error message and reset UI
     *
     * @param textInputLayout The layout which shows the error
     * @param view      EditText, AppCompatSpinner, or RadioGroup
     */
    private void clearErrorState(BufferTextInputLayout textInputLayout, View view) {

        // Disabling the error also collapses the space the layout reserves for the error text.
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);

        if (view instanceof AppCompatEditText) {
            AppCompatEditText eText = (AppCompatEditText) view;
            eText.setError(null);
        }
        if (view instanceof AppCompatSpinner) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(context.getResources().getColor(R.color.colorAccent)));
        }
        if (view instanceof RadioGroup) {
            // error indicator of the radio group section
            View radioGroup = textInputLayout.findViewById(2131362805);
            if (radioGroup != null)
                radioGroup.setBackgroundColor(radioGroup.getContext().getResources().getColor(2131099746));
        }

    }

    /**
     * Looks for the layout as the parent, grandparent or great-grandparent. If none matches, the
     * third level is cast anyway, which can throw.
     */
    private BufferTextInputLayout findInputLayout(View view) {

        if (view.getParent() instanceof BufferTextInputLayout)
            return (BufferTextInputLayout) view.getParent();
        else {
            View rootTextInputLayout = (View) view.getParent().getParent();
            if (rootTextInputLayout instanceof BufferTextInputLayout)
                return (BufferTextInputLayout) rootTextInputLayout;
            else
                return (BufferTextInputLayout) rootTextInputLayout.getParent();//otherwise the layout is expected one level higher
        }
    }

    /**
     * Always draws the inline error. It broadcasts only when the caller allows it and no error has
     * been broadcast yet in this pass.
     */
    private void showRuleError(BufferTextInputLayout textInputLayout, View view, Rule rule, boolean overrideMute) {
        showError(textInputLayout, view, rule);

        //if another error is broadcasted, do not show this one
        if (!errorShown) {
            if (errorHandler != null && overrideMute) {
                errorHandler.onValidationError(view, rule.errorKey, rule.getErrorMessage());
                errorShown = true; //do not show another error
            }
        }
    }

    /**
     * Helper method which shows or hides errors based on the result
     *
     * @param textInputLayout The layout which should be enabled or disabled
     * @param view            The input view
     * @param rule            The rule which is being validated
     * @param isValid         True if validation was successful
     */
    private void handleRuleResult(BufferTextInputLayout textInputLayout, View view, Rule rule, boolean isValid, boolean overrideMute) {

        // An inline rule clears the UI only if it drew an error before, so valid fields are not
        // reset on every pass.
        if (rule.isInline()) {
            if (isValid) {
                if (rule.hasError) {
                    rule.hasError = false;
                    clearErrorState(textInputLayout, view);
                }
            } else {
                showRuleError(textInputLayout, view, rule, overrideMute);

            }//else
        }
        //else (none inline - no view assoc) broadcast only
        else {
            // Non-inline rules never touch the layout; a failure only goes to the handler, subject
            // to the same once-per-pass limit.
            if (!isValid) {
                //if another error is broadcasted, do not show this one
                if (!errorShown) {
                    if (errorHandler != null && overrideMute) {
                        errorHandler.onValidationError(view, rule.errorKey, rule.getErrorMessage());
                        errorShown = true; //do not show another error
                    }
                }
            }
        }
    }


    /**
     * Sets hasError so a later valid result knows there is UI state to clear.
     */
    private void showError(BufferTextInputLayout textInputLayout, View view, Rule rule) {

        textInputLayout.setError(rule.getErrorMessage());
        textInputLayout.setErrorEnabled(true);
        rule.hasError = true;

        if (view instanceof RadioGroup) {
            // error indicator of the radio group section
            View radioGroup = textInputLayout.findViewById(2131362805);
            if (radioGroup != null)
                radioGroup.setBackgroundColor(radioGroup.getContext().getResources().getColor(2131099819));
        }

        if (view instanceof AppCompatSpinner) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(context.getResources().getColor(R.color.warning_red)));
        }

    }


    /**
     * Validates a view. If the given rule is inline, the validation error is added to the view, and (if a listener exists) broadcasted.
     *
     * @param view       The view which should be validated
     * @param rule       The rule
     * @param overrideMute True if errors should be broadcasted to the error handler
     * @return True if validation is successful
     */
    private boolean validateRule(final View view, final BufferTextInputLayout textInputLayout, final Rule rule, final boolean overrideMute) {

        boolean isValid;

        if (view instanceof EditText) {
            final EditText editText = (EditText) view;
            isValid = rule.isValid(editText);

            // Without this flag each validate call would stack another watcher on the same field.
            if (!rule.hasListener) //since text watchers add up, we should only add a listener once
            {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Live revalidation updates only the inline UI and never broadcasts to the
                        // handler.
                        if (rule.isValid(editText)) {
                            if (rule.hasError) {
                                rule.hasError = false;
                                clearErrorState(textInputLayout, view);
                            }
                        } else {
                            showError(textInputLayout, editText, rule);
                        }
                    }
                });
                rule.hasListener = true;
            }
        } else if (view instanceof AppCompatSpinner) {
            final AppCompatSpinner appCompatSpinner = (AppCompatSpinner) view;
            isValid = rule.isValid(view);

        } else if (view instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) view;
            isValid = rule.isValid(view);

        } else {
            // Unsupported view types always fail.
            isValid = false;
        }
        handleRuleResult(textInputLayout, view, rule, isValid, overrideMute);
        return isValid;
    }



    /**
     * Only TextInputLayoutValidatorRule rules are affected; other rules keep their shown errors.
     */
    public void clearErrors() {
        for (View key : rulesByView.keySet())
            for (Rule rule : rulesByView.get(key))
                if (rule instanceof TextInputLayoutValidatorRule) ((TextInputLayoutValidatorRule) rule).clearErrors();
    }

    public void revalidate() {
        for (View key : rulesByView.keySet())
            for (Rule rule : rulesByView.get(key))
                if (rule instanceof TextInputLayoutValidatorRule) ((TextInputLayoutValidatorRule) rule).revalidate();
    }

    /**
     * Resets the UI but leaves each rule's hasError set, so the next valid result clears again.
     */
    public void clearError(View viewById) {
        clearErrorState(findInputLayout(viewById), viewById);
    }

    /**
     * Validates all rules which are associated with views. The first failing rule of each view is displayed in that view,
     * only the first error is broadcasted.
     *
     * @return True if all inputs are valid
     */
    public boolean validate() {

        errorShown = false;
        boolean isValid = true;
        final int rulesSize = rulesByView.size();

        for (View key : rulesByView.keySet()) {
            final BufferTextInputLayout textInputLayout = findInputLayout(key);

            for (Rule rule : rulesByView.get(key)) {

                // true allows broadcasting to the error handler.
                if (!validateRule(key, textInputLayout, rule, true)) {
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }


    /**
     * Determines if input is valid but does not broadcast any errors to the error handler. This method serves the purpose to enable/disable the submit button while all input is being validated
     *
     * @return True if all inputs are valid
     */
    public boolean validateSilently() {
        errorShown = false;
        boolean isValid = true;

        final int rulesSize = rulesByView.size();

        for (View key : rulesByView.keySet()) {

            BufferTextInputLayout textInputLayout = findInputLayout(key);

            for (Rule rule : rulesByView.get(key)) {

                // false blocks every broadcast, so errorShown stays false for the whole pass.
                if (!validateRule(key, textInputLayout, rule, false)) {
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * Builder which collects the validation rules for each view
     */
    public static final class Builder {

        /**
         * The Context is required to access the color resource when an error needs to be set
         */
        Context context;

        /**
         * Error handler which is called when an error is broadcasted.
         */
        ValidationErrorHandler errorHandler;


        /**
         * Rules for the input validation. Since multiple rules are allowed per view, rules are initializes as
         * LinkedHashMap -> Rule -> list(Rule
         */
        LinkedHashMap<View, List<Rule>> rules;


        /**
         * Initializes the builder with a context, which is required for setting the error color and a validation handler
         */
        public Builder(Context context, ValidationErrorHandler errorHandler) {
            this.rules = new LinkedHashMap<>();
            this.context = context;
            this.errorHandler = errorHandler;
        }

        /**
         * Adds a validation rule for a view
         *
         * @param keyView The view which should be validated
         * @param rule A validation rule
         * @return This builder
         */
        public Builder addRule(View keyView, Rule rule) {

            List<Rule> list = rules.get(keyView);

            if (list == null) {
                list = new ArrayList<>();

                rules.put(keyView, list);
            }
            list.add(rule);

            return this;
        }


        public TextInputValidator build() {
            // The validator keeps this builder's map itself, so rules added to the builder
            // afterwards also apply to the built validator.
            return new TextInputValidator(context, this, errorHandler);
        }
    }


}
