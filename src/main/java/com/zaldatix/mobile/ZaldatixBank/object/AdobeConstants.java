/*
 * Holds string constants for Adobe analytics tracking, and every class here is marked deprecated.
 * State groups page names, variable keys and values for page-state calls, and Action groups the
 * same three kinds for action calls. Many page names are built by concatenating shared prefixes,
 * so changing one prefix changes every name built from it.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

/**
 * Contains constants for the Adobe library
 */
@Deprecated
public class AdobeConstants
{
    /**
     * Placeholder token appended to two cancel action names, giving for instance "cancel
     * expense:%VALUE%" as their stored text.
     */
    public static final String VALUE = "%VALUE%";

    @Deprecated
    public static class State
    {
        @Deprecated
        public static class Name
        {
            /**
             * Root of every state page name here except TIME_OUT; its trailing colon separates it
             * from the next segment, e.g. "zaldatix:rfnansvcs:login page".
             */
            private static final String ZALDATIX_RFNANSVCS = "zaldatix:rfnansvcs:";
            /**
             * Keeps the trailing colon, so each dashboard page becomes
             * "zaldatix:rfnansvcs:dashboard:<page>".
             */
            private static final String DASHBOARD_PREFIX = ZALDATIX_RFNANSVCS + "dashboard:";
            /**
             * Public, unlike DASHBOARD_PREFIX, and ends in a colon, so PAYMENT_INFO reads
             * "zaldatix:rfnansvcs:payments:payment information".
             */
            public static final String PAYMENTS_PREFIX = ZALDATIX_RFNANSVCS + "payments:";
            public static final String CONTRIBUTIONS = ZALDATIX_RFNANSVCS + "contributions";

            public static final String HSA_ACCOUNT = DASHBOARD_PREFIX + "hsa account";
            public static final String BANK_ACCOUNTS = DASHBOARD_PREFIX + "bank accounts";
            public static final String FAMILY_PROFILE = DASHBOARD_PREFIX + "family profile";
            public static final String ACCOUNT_DETAILS = DASHBOARD_PREFIX + "account details";
            /**
             * Has no trailing colon; DASHBOARD_EDIT_PAYMENT adds its own, giving
             * "zaldatix:rfnansvcs:dashboard:edit payment", the same text DASHBOARD_PREFIX + "edit
             * payment" would give.
             */
            public static final String DASHBOARD = ZALDATIX_RFNANSVCS + "dashboard";
            public static final String DASHBOARD_EDIT_PAYMENT = DASHBOARD + ":edit payment";
            public static final String TRANSACTIONS = DASHBOARD_PREFIX + "transactions";

            /**
             * The payments landing page, without a trailing colon; its subpages use
             * PAYMENTS_PREFIX instead.
             */
            public static final String PAYMENTS = ZALDATIX_RFNANSVCS + "payments";
            public static final String PAYMENT_INFO = PAYMENTS_PREFIX + "payment information";
            public static final String EXPENSE_INFO = PAYMENTS_PREFIX + "expense information";
            public static final String EXPENSE_JOURNAL = PAYMENTS_PREFIX + "expense journal";

            /**
             * Sits under a transactions segment, "zaldatix:rfnansvcs:transactions:edit payment",
             * while TRANSACTIONS itself lies under the dashboard prefix.
             */
            public static final String EDIT_PAYMENT = ZALDATIX_RFNANSVCS + "transactions:edit payment";

            public static final String RECEIPT_FOLDER = ZALDATIX_RFNANSVCS + "receipt folder";
            /**
             * Written out in full; its text equals RECEIPT_FOLDER + ":create receipt".
             */
            public static final String CREATE_RECEIPT = ZALDATIX_RFNANSVCS + "receipt folder:create receipt";

            public static final String LOGOUT_PAGE =  ZALDATIX_RFNANSVCS + "logout page";
            public static final String LOGIN_PAGE =  ZALDATIX_RFNANSVCS + "login page";

            /**
             * Spelled out rather than built from PAYMENTS_PREFIX, yet equal to PAYMENTS_PREFIX +
             * "confirmation".
             */
            public static final String CONFIRMATION = ZALDATIX_RFNANSVCS + "payments:confirmation";
            public static final String THANK_YOU = PAYMENTS_PREFIX + "thankyou";

            /**
             * The only state name without the root prefix; its text "time out" differs from
             * Variable.TIME_OUT, which is "timeOut".
             */
            public static final String TIME_OUT = "time out";
        }

        /**
         * Camel-case keys for page-state variables, kept apart from the lower-case values in
         * Value.
         */
        @Deprecated
        public static class Variable
        {
            public static final String SITE_SECTION_L1 = "siteSectionL1";
            public static final String REFERRING_SECTION = "referringSection";
            public static final String TIME_OUT = "timeOut";
        }

        @Deprecated
        public static class Value
        {
            /**
             * Lower-case section values for state calls; several, such as "payments" and "hsa
             * account", match Action.Value text exactly.
             */
            public static final String DASHBOARD = "dashboard";
            public static final String HSA_ACCOUNT = "hsa account";
            public static final String TRANSACTIONS = "transactions";
            public static final String PAYMENTS = "payments";
            public static final String LANDING_AFTER_LOGIN = "landing after login";
            public static final String I_WANT_TO_MENU = "i want to menu";
            public static final String MAIN_MENU_NAV = "main menu nav";
            public static final String LEFT_MENU_NAV = "left menu nav";
        }
    }

    /**
     * Names, variable keys and values for tracked actions, laid out like State but with separate
     * constants.
     */
    @Deprecated
    public static class Action
    {
        @Deprecated
        public static class Name
        {
            public static final String VIEW_TRANSACTIONS = "view transactions";
            public static final String VIEW_CONTRIBUTIONS = "view contributions";
            public static final String INVESTMENT_BALANCE = "investment balance";
            public static final String ERROR = "error";
            public static final String I_WANT_TO = "i want to";
            public static final String SETTINGS = "settings";
            public static final String LOG_OUT = "logout";
            public static final String DASHBOARD = "dashboard";
            public static final String MENU = "menu";
            public static final String HELP_AND_TOOLS = "help & tools";
            public static final String PAYMENTS = "payments";
            public static final String EXPENSE_SUBMIT = "expense submit";
            public static final String EXPENSE_CANCEL = "expense cancel";
            public static final String RECEIPTS = "receipts";
            public static final String RECEIPT_CREATED = "receipt created";
            public static final String ADD_RECEIPT = "add receipt";
            public static final String CONTRIBUTIONS = "contributions";
            public static final String CANCEL_TRANSACTION = "cancel transaction";
            public static final String CANCEL_PAYMENT = "cancel payment";
            /**
             * Both cancel names end in VALUE, e.g. "cancel payment:%VALUE%", so the token stays in
             * the stored text.
             */
            public static final String CANCEL_EXPENSE_VALUE = "cancel expense:" + VALUE;
            public static final String CANCEL_PAYMENT_VALUE = "cancel payment:" + VALUE;
        }

        @Deprecated
        public static class Variable
        {

            public static final String PAGE_NAME = "pageName";
            public static final String EXPENSE_TYPE = "expenseType";
            public static final String EXPENSE_AMOUNT = "expenseAmount";
            public static final String EXPENSE_CATEGORY = "expenseCategory";
            public static final String LINK_CATEGORY = "linkCategory";
            public static final String ERROR_MESSAGE = "errorMessage";
            public static final String ERROR_TYPE = "errorType";
            /**
             * Same key text as State.Variable.REFERRING_SECTION, "referringSection".
             */
            public static final String REFERRING_SECTION = "referringSection";
        }

        @Deprecated
        public static class Value
        {
            public static final String RECEIPT_FOLDER = "receipt folder";
            public static final String CONTRIBUTION = "contribution";
            public static final String PAYMENTS = "payments";
            public static final String HSA_ACCOUNT = "hsa account";
            public static final String TAKE_ACTION = "take action";
            /**
             * Starts with a capital I, so it is not equal to State.Value.I_WANT_TO_MENU, "i want
             * to menu".
             */
            public static final String I_WANT_TO_MENU = "I want to menu";
            public static final String EDIT_PAYMENT = "edit payment";
            public static final String SCHEDULED_TRANSACTIONS = "scheduled transactions";
            public static final String RECENT_TRANSACTIONS = "recent transactions";
            public static final String PAYMENT_INFORMATION = "payment information";
            public static final String EXPENSE_INFORMATION = "expense information";
            public static final String EXPENSE_CONFIRMATION = "expense confirmation";
            public static final String ERROR_UPLOAD_RECEIPT = "upload receipt error";
            public static final String ERROR_EXPENSE_OR_TRANSACTION = "expense or transaction error";
            public static final String ERROR_SERVICE_LAYER = "service layer error";
            public static final String ACCOUNT_OR_PLAN_INFO = "account or plan information";

        }
    }
}
