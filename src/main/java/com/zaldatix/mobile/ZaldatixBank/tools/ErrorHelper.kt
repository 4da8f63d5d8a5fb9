package com.zaldatix.mobile.ZaldatixBank.tools

import android.app.Activity
import android.content.Context

import com.ob.ws.dom.message.Error
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity

import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory

class ErrorHelper {
    /**
     * Maps the message of the first error in the response to a localized text.
     * Falls back to the generic server error text when the response carries no errors
     * or the message is not known.
     *
     * @param responseErrorCodes can be null
     * @param context must not be null
     * @return the resolved error message
     */
    private fun resolveErrorMessage(responseErrorCodes: Response?, context: Context): String {
        // A null response, missing status or empty error list all give the generic server error
        // text.
        val errors = responseErrorCodes?.status?.errors
        if (errors == null || errors.isEmpty()) {
            return context.getString(R.string.server_error_popup_text)
        }
        // Only the first error is looked at; later errors are ignored.
        val errorMessage = errors[0].message
        logger.debug("ERROR_MESSAGE {}", errorMessage)
        // A null message skips the lookup and falls through to the generic text below.
        errorMessage?.run {
            // Matching is exact and case-sensitive, unlike the equalsIgnoreCase checks elsewhere
            // in this class. Some keys are plain sentences, such as the SSN one, and must match
            // the server text character for character.
            when (this) {
                "UNKNOWN_ERROR_WHILE_SENDING_CODE" -> {
                    return context.getString(R.string.error_send_authentication_code)
                }
                "OVERCONTRIBUTION_WILL_OCCUR" -> {
                    return context.getString(R.string.account_overcontribution_description)
                }
                "CODE_FORTYNINE" -> {
                    return context.getString(R.string.activate_card_fourtynine_error)
                }
                "LIMIT FIVE DEBIT CARDS" -> {
                    return context.getString(R.string.dependent_profile_cards_limit_error)
                }
                "MAXIMUM_ATTEMPTS_REACHED" -> {
                    return context.getString(R.string.error_maximum_attempts_reached)
                }
                "DUPLICATE_RELATION" -> {
                    return context.getString(R.string.dependent_pending_approval)
                }
                "OVER_RECURRING_CONTRIBUTION_WILL_OCCUR" -> {
                    return context.getString(R.string.recurring_overcontribution_description)
                }
                "DEPENDENT_DEBIT_CARD_ALREADY_REQUESTED" -> {
                    return context.getString(R.string.dependent_pending_debit_card_request)
                }
                "DUPLICATE_NICKNAME" -> {
                    return context.getString(R.string.duplicate_claim_payee_nickname)
                }
                "DEPENDENT_UNIQUE_CONSTRAINT" -> {
                    return context.getString(R.string.dependent_delete_error)
                }
                "INTERNAL_ERROR" -> {
                    // This server code maps to the dependent card limit text, so it is not a
                    // generic internal-failure message.
                    return context.getString(R.string.dependent_card_limit_error)
                }
                "Account Holder SSN is Invalid, Must enter only 9 digits" -> {
                    return context.getString(R.string.error_input_ssn)
                }
                "CODE_ONE" -> {
                    return context.getString(R.string.code_page_error_one)
                }
                "CODE_SIX" -> {
                    return context.getString(R.string.code_page_error_six)
                }
                "CODE_TEN" -> {
                    return context.getString(R.string.code_page_error_ten)
                }
                "CODE_TWO" -> {
                    return context.getString(R.string.code_page_error_two)
                }
                "RELATION_IS_A_BENEFICIARY" -> {
                    return context.getString(R.string.error_minor_delete_minor_is_beneficiary)
                }
                "REIMBURSEMENT_EXPENSE" -> {
                    return context.getString(R.string.dependent_delete_escalated_expense)
                }
                "CODE_SEVEN" -> {
                    return context.getString(R.string.code_page_error_seven)
                }
                "CODE_THREE" -> {
                    return context.getString(R.string.code_page_error_three)
                }
                "INTEGRATION_PARTNER_NOT_AUTHORIZED" -> {
                    return context.getString(R.string.integration_partner_not_authorized_message)
                }
                "CODE_EXPIRED" -> {
                    return context.getString(R.string.error_code_expired)
                }
                "CLAIM_CANNOT_BE_SUBMITTED" -> {
                    return context.getString(R.string.claim_cannot_be_submitted_error_message)
                }
                "NON_SUFFICIENT_FUNDS" -> {
                    return context.getString(R.string.error_non_sufficient_funds)
                }
                "PAYEE_UNIQUE_NICKNAME" -> {
                    return context.getString(R.string.payee_unique_nickname)
                }
                "PAYMENT_EXPENSE" -> {
                    return context.getString(R.string.payment_expense_error)
                }
                "ERROR_OCCURRED_WHILE_SUBMITTING_CLAIM" -> {
                    return context.getString(R.string.error_occurred_while_submitting_claim)
                }
                "CODE_FIVE" -> {
                    return context.getString(R.string.code_page_error_five)
                }
                "CODE_FOUR" -> {
                    return context.getString(R.string.code_page_error_four)
                }
                "CODE_NINE" -> {
                    return context.getString(R.string.code_page_error_nine)
                }
                "BANK_ACCOUNT_HAS_ACTIVE_DEPOSITS" -> {
                    return context.getString(R.string.bank_has_active_deposits)
                }
                else -> return context.getString(R.string.server_error_popup_text)
            }
        }
        return context.getString(R.string.server_error_popup_text)
    }

    fun getResponseErrorMessage(response: Response?): String {
        // Returns an empty string, not null, when no errors are present.
        if (response?.status?.errors != null) {
            return getFirstErrorMessage(response.status.errors)
        }
        return ""
    }

    fun getFirstErrorMessage(errors: List<Error>): String {
        if (errors.isNotEmpty()) {
            val firstError = errors[0]
            // Falls back through message, field, code and layer in that order, taking the first
            // non-null one, so a blank but non-null message is still returned as is.
            return firstError.message ?: firstError.field ?: firstError.code ?: firstError.layer
            ?: ""
        }
        return ""
    }

    /**
     * Resolves the given ResponseCodes into human readable form and constructs a popup dialog (error screen).
     * @param context   shall be the current context
     * @param response  the ResponseCodes that will be resolved for display purpose;  can be null
     */
    fun showErrorResponse(context: Context?, response: Response?) {
        if (context != null) {
            val errorMessage = resolveErrorMessage(response, context)
            // resolveErrorMessage returns a non-null String, so this branch always runs.
            if (errorMessage != null) {
                BaseActivity.showSimpleDialog(context, errorMessage)
                val status = response?.status?.message
                // Analytics are sent only when the status message equals "Service Layer
                // Exception", ignoring case; the dialog is shown either way.
                if (StringUtils.equalsIgnoreCase(status, "Service Layer Exception")) {
                    // Arguments alternate key, value; the error code is sent as an empty string.
                    val errorEventMap = HashMap(ToolsPairMapCopy.of(
                            "pd.actions.event",
                            "error",
                            "pd.actions.errorcode",
                            "",
                            "pd.actions.errortype",
                            "service layer error",
                            "pd.content.errormsg",
                            errorMessage
                    ))
                    AnalyticsHelper.getInstance()
                        .trackMobileCoreAction("error", errorEventMap)
                }
            }
        } else {
            logger.warn("handleErrorResponse() Context is NULL")
        }
    }

    /**
     * Resolves the given ResponseCodes into human readable form and constructs a popup dialog (error screen).
     * The error message will be displayed as an alert dialog.
     * @param context   shall be the current context
     * @param response  the ResponseCodes that will be resolved for display purpose;  can be null
     */
    fun showErrorResponseWithActivity(
        context: Context?,
        response: Response?,
        activity: Activity,
    ) {
        if (context != null) {
            val errorMessage = resolveErrorMessage(response, context)
            // The activity parameter is not used; behaviour matches showErrorResponse apart from
            // the map helper.
            if (errorMessage != null) {
                BaseActivity.showSimpleDialog(context, errorMessage)
                val status = response?.status?.message
                if (StringUtils.equalsIgnoreCase(status, "Service Layer Exception")) {
                    val errorEventMap = HashMap(ToolsPairMap.of(
                            "pd.actions.event",
                            "error",
                            "pd.actions.errorcode",
                            "",
                            "pd.actions.errortype",
                            "service layer error",
                            "pd.content.errormsg",
                            errorMessage
                    ))
                    AnalyticsHelper.getInstance().trackMobileCoreAction("error", errorEventMap)
                }
            }
        } else {
            logger.warn("handleErrorResponse() Context is NULL")
        }
    }

    /**
     * Checks whether the given response carries any errors; the given messages are not compared.
     *
     * @param response  the response to inspect;  should not be null
     * @param messages  error messages, not used for the check
     * @return true if the response contains at least one error, otherwise false
     */
    fun hasErrors(response: Response, vararg messages: String?): Boolean {
        // The messages argument has no effect; any non-empty error list returns true.
        return response.status != null
                && response.status.errors != null
                && response.status.errors.isNotEmpty()
    }

    /**
     * Checks whether the given response contains an error with the given message, ignoring case.
     *
     * @param response  contains the list of errors to look in;  should not be null
     * @param message the error message to look for
     * @return true if one of the response's errors has the given message, otherwise false
     */
    fun hasErrorMessage(response: Response, message: String): Boolean {
        if (response.status != null && response.status.errors != null) {
            val errors = response.status.errors
            return listHasErrorMessage(errors, message)
        }
        return false
    }

    /**
     * Checks whether one of the given errors has the given message, ignoring case.
     *
     * @param errors  the errors to look in;  should not be null
     * @param message the error message to look for
     * @return true if one of the errors has the given message, otherwise false
     */
    fun listHasErrorMessage(errors: List<Error>, message: String): Boolean {
        // A match on any error in the list counts, not just the first one.
        if (errors.isNotEmpty()) {
            for (error in errors) {
                // A null error message never matches a non-null search message.
                if (StringUtils.equalsIgnoreCase(error.message, message)) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        val logger = LoggerFactory.getLogger(ErrorHelper::class.java)
    }
}
