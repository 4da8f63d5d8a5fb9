package com.zaldatix.mobile.ZaldatixBank.validation;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Base type of a validation rule. hasError and hasListener are per-instance state, so one rule
 * instance should be bound to one view only.
 */
public abstract class Rule {

    final String errorKey;

    /**
     * needed to dismiss an error, when ever text changes, only dismiss when error was shown before
     */
    boolean hasError;

    /**
     * Flag which indicates if a TextChangedListener has been already set fort the view
     */
    boolean hasListener=false;

    /**
     * Error message returned by getErrorMessage()
     */
    final String errorMessage;

    /**
     * errorKey is what the error handler receives to tell where an error came from.
     */
    public Rule(String errorKey, String errorMessage) {
        this.errorKey = errorKey;
        this.errorMessage = errorMessage;
    }

    /**
     * Performs the validation for a view
     * @param view The view which should be validated
     * @return True if validation was successful
     */
    public abstract boolean isValid(View view);



    /**
     * Indicates if the rule can also be used inline, or if its errors are only broadcast
     */
    public boolean isInline() {return true;}

    /**
     *
     * @return The current error message
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Returns the text of a view
     * @return if the view is a TextEdit, the text will be returned. When the view is a spinner, the selected option will be returned, otherwise an empty string
     */
    protected String getText2(View view) {

        // Only these two view types give text; any other view yields "".
        if(view instanceof EditText){
            return (((EditText) view).getText().toString());
        }
        else if(view instanceof AppCompatSpinner){
            // Casts the selected item to String, so a spinner whose items are not strings throws
            // ClassCastException. It returns null when nothing is selected.
            return ((String)((AppCompatSpinner) view).getSelectedItem());
        }
        else
        {
            return "";
        }
    }
}
