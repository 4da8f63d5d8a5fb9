package com.zaldatix.mobile.ZaldatixBank.validation;

import android.view.View;

/**
 * It is called at most once per validate() pass, for the first failing view in insertion order.
 */
public interface ValidationErrorHandler {

    /**
     * Performs actions which are required when errors are broadcasted. This method can be used to add custom error propagation mechanisms such as snackbars and toasts
     *
     * @param view         The view which caused the initial validation error
     * @param errorKey     The key which is specified during the build, it can thus contain arbitrary information to determine the origin of the error
     * @param errorMessage The local error message
     */
    void onValidationError(View view, String errorKey, String errorMessage);
}
