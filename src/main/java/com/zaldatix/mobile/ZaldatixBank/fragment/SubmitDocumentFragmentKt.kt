/*
 * Request code and intent-extra keys shared by SubmitDocumentFragment when launching
 * ExpenseReceiptsActivity and reading its result.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

internal const val EXTRA_REQUEST_CODE = 5

internal const val EXTRA_SELECTED_RECEIPTS = "EXTRA_SELECTED_RECEIPTS"

internal const val EXTRA_EXPENSE = "EXTRA_EXPENSE"

internal const val EXTRA_ATTACH_TO_NEW_EXPENSE = "EXTRA_ATTACH_TO_NEW_EXPENSE"

internal const val EXTRA_SHOULD_LINK = "EXTRA_SHOULD_LINK"
