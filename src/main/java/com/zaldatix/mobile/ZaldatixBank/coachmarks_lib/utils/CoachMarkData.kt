package com.zaldatix.mobile.ZaldatixBank.coachmarks_lib.utils

/**
 * Titles and texts of the one-time coach marks (the tip bubbles shown over the dashboard, the
 * account overviews, the payments tab and support). Java reads them through
 * `CoachMarkData.Companion`.
 */
class CoachMarkData {

    companion object {

        /** Title of the account overview tips. */
        fun getCoachMarkTitle(): String = "Did you know?"

        fun getAvailableBalanceDescription(): String =
            "Your available balance is what you can spend or pay yourself back from right now. " +
                "Pending transactions are already taken out of it."

        fun getContributionsDescription(): String =
            "See what has been contributed to this account this year and how much more you can " +
                "add before you reach the yearly limit."

        /** Dashboard tip on the total balance. */
        fun getBalanceCoachMarkData(): String =
            "This is the total of all your accounts. Tap an account below to see its details and " +
                "transactions."

        /** Dashboard tip on the bottom navigation bar. */
        fun getNavigationCoachMarkData(): String =
            "Use the bar at the bottom to move between your accounts, payments, claims and support."

        /**
         * Title of the payments tab tip.
         */
        fun paymentsTabTitle(): String = "Payments"

        fun paymentsTabDescription(): String =
            "Pay yourself back for an eligible expense, or pay a provider directly, from here."

        /** Title of the support screen tip. */
        fun getHeaderTitle(): String = "Need help?"

        fun getSupportQuickLinks(): String =
            "Use these quick links to call us, send us a secure message or find answers to common " +
                "questions."
    }
}
