/*
 * Defines the string keys and fixed values shared by the web-service model, grouped in nested
 * classes by area: notifications, debit cards, investments and a large general Property set. Most
 * strings are snake_case JSON field names that model classes pass to Jackson's @JsonProperty, as
 * Contribution does with Property.BANK_ACCOUNT_ID; annotation values must be compile-time
 * constants, which these String literals are. The compiler inlines such constants into every class
 * that uses them, so changing a value changes the wire format and needs a rebuild of all users.
 * Several constants share one value, so renaming one key leaves its twins unchanged.
 */
package com.ob.ws.dom;

import java.time.LocalDate;

/**
 * Acts as a namespace: members are read statically through the nested class names, for example
 * Constant.Property.YEAR.
 */
public class Constant {
	/**
	 * Declared without static, unlike Investments and Property, yet its fields are compile-time
	 * constants, so Constant.NotificationConstants.NOTIFICATION_COUNT is readable with no
	 * enclosing instance.
	 */
	public class NotificationConstants {
		/**
		 * The key string equals the constant's own upper-case name, unlike the snake_case keys
		 * elsewhere in this file.
		 */
		public static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";
		public static final String NOTIFICATION_SEPARATOR = "_";
	}

	//@formatter:off
	public class DebitCardReplacementType {
		/**
		 * Mixed-case values held in plain Strings rather than an enum, so the compiler cannot
		 * check that a replacement field holds one of these six.
		 */
		public static final String LOST_STOLEN = "LostStolen";
		public static final String DAMAGED = "Damaged";
		public static final String REISSUE = "Reissue";
		public static final String SUSPEND = "Suspend";
		public static final String CLOSE = "Close";
		public static final String REACTIVATE = "Reactivate";
	}

	/**
	 * Upper-case status values, again plain Strings; String.equals is case-sensitive, so "Active"
	 * would not match ACTIVE.
	 */
	public class DebitCardStatus {
		public static final String REQUESTED = "REQUESTED";
		public static final String ACTIVE = "ACTIVE";
		public static final String COMPLETE = "COMPLETE";
		public static final String REPLACE_REQUESTED = "REPLACE_REQUESTED";
		public static final String SUSPENDED = "SUSPENDED";
	}
	//@formatter:on

	public static class Investments {
		/**
		 * PLAN_ID and PLAN_NAME hold the same strings as PendingInvestment.PLAN_ID and
		 * Property.PLAN_NAME, so the same payload key can be reached through either constant.
		 */
		public static final String FUNDS = "funds";
		public static final String FUND_LIST_NAME = "fund_list_name";

		public static final String PLAN_ID = "plan_id";
		public static final String PLAN_NAME = "plan_name";
		/**
		 * LocalDate.MIN is the earliest date LocalDate supports, so every real date compares after
		 * it; being an object rather than a literal it is not a compile-time constant and cannot
		 * appear in an annotation value.
		 */
		public static final LocalDate EMPTY_DATE = LocalDate.MIN;
		public static final String PARTICIPANT_STATUS_CODE = "status_code";
		public static final String PARTICIPANT_STATUS_CODE_DESC = "status_code_desc";

		/**
		 * Per-fund keys, nested under Investments, so callers write
		 * Constant.Investments.Fund.BALANCE.
		 */
		public static class Fund {
			public static final String ASSET_CLASS = "asset_class";
			public static final String BALANCE = "balance";
			public static final String ID = "id";
			public static final String NUMBER = "number";
			public static final String STATUS = "status";
			public static final String PRICE = "price";
			public static final String REDEMPTION_FEES = "redemption_fees";
			public static final String COST = "cost";
			public static final String PERCENTAGE_OF_TOTAL = "percentage_of_total";
			public static final String XS_BLOCKED = "xs_blocked";
			/**
			 * The key starts with a digit, which JSON allows but a Java identifier does not, so
			 * the constant name spells the number out.
			 */
			public static final String TWENTY_TWO_C2_BLOCKED = "22c2_blocked";
			public static final String XS_BLOCKED_DATE = "xs_blocked_date";
			public static final String TRADING_BLOCK_POLICY = "trading_block_policy";
			public static final String TRADING_BLOCK_FLAG = "trading_block_flag";
			public static final String RF_MSG = "rf_msg";
			public static final String XS_MSG = "xs_msg";
			public static final String TWENTY_TWO_C2_MESSAGE = "22c2_message";
			public static final String DESCRIPTION = "description";
			public static final String TICKER_SYMBOL = "ticker_symbol";
			public static final String UNITS = "units";
			public static final String ELECTION_PERCENTAGE = "election_percentage";
			public static final String PENDING_ELECTION = "pending_election";
			public static final String PENDING_AMT = "pending_amt";
			public static final String PENDING = "pending";
			/**
			 * The constant is named POSTFOLIO while its value is portfolio_election_percentage;
			 * code must use the name as written, and the JSON carries the value.
			 */
			public static final String POSTFOLIO_ELECTION_PERCENTAGE = "portfolio_election_percentage";
			public static final String ELECTION_INVESTMENT_CAP = "election_investment_cap";
			public static final String POSITION_NUMBER = "position_number";
			public static final String URL = "url";
		}

		/**
		 * TRAN_STATUS maps to the plain key status, the same string as Fund.STATUS, and PLAN_ID
		 * repeats Investments.PLAN_ID.
		 */
		public static class PendingInvestment {
			public static final String TRAN_TYPE = "transaction_type";
			public static final String FUND_POSITION = "fund_position";
			public static final String FUND_DESCRIPTION = "fund_description";
			public static final String TRAN_STATUS = "status";
			public static final String DATE = "date";
			public static final String CANCEL_ALLOWED = "cancel_allowed";
			public static final String AMOUNT = "amount";
			public static final String TRAN_TYPE_CODE = "type_code";
			public static final String PLAN_ID = "plan_id";
		}

		/**
		 * DATE, TRAN_TYPE and AMOUNT hold the same strings as the matching PendingInvestment
		 * constants; editing one set does not change the other.
		 */
		public static class TransactionSummaryDetails {
			public static final String DATE = "date";
			public static final String TRAN_TYPE = "transaction_type";
			public static final String INVESTMENT_NAME = "investment_name";
			public static final String ACTIVITY_TYPE = "activity_type";
			public static final String SHARES = "shares";
			public static final String SHARE_PRICE = "share_price";
			public static final String AMOUNT = "amount";
		}

	}

	/**
	 * Several names here map to one key string: DATE, TRANSACTION_DATE and DATE_TIME_STAMP are all
	 * date, and AMOUNT, DOLLAR_AMOUNT and FEE_AMOUNT are all amount. Two fields of one Jackson
	 * class annotated with such a pair would claim the same JSON name.
	 */
	public static class Property {
		public static final String INVESTMENT_ACCOUNT_STATUS_CODE = "investment_account_status_code";
		public static final String ACTION_NAME = "action_name";
		public static final String DATE = "date";
		public static final String PENDING_CLAIMS = "pending_claims";
		public static final String SUBMITTED_CLAIMS = "submitted_claims";
		public static final String PAID_CLAIMS = "paid_claims";
		public static final String DENIED_CLAIMS = "denied_claims";
		public static final String ANNUAL_ELECTION = "annual_election";
		public static final String REMAINING_ELECTION = "remaining_election";
		/**
		 * Same value as DATE above.
		 */
		public static final String TRANSACTION_DATE = "date";
		public static final String FIRST_NAME = "first_name";
		public static final String LAST_NAME = "last_name";
		public static final String ID = "id";
		public static final String PLATFORM_DISPLAY_NAME = "platform_display_name";
		public static final String GLOBAL_NAV_ACCOUNT_NAME = "global_nav_account_name";
		public static final String DISABILITY_TYPE = "disability_type";
		public static final String ROUTING = "routing";
		/**
		 * Same value as ROUTING; either constant yields the key routing.
		 */
		public static final String BANK_ROUTING_NUMBER = "routing";
		public static final String ACCOUNT_NUMBER = "account_number";
		public static final String TOTAL_BALANCE = "total_balance";
		public static final String AVAILABLE_BALANCE = "available_balance";
		public static final String INVESTMENT_BALANCE = "investment_balance";
		public static final String NICKNAME = "nickname";
		public static final String DESCRIPTION = "description";
		public static final String BANK_NAME = "bank_name";
		/**
		 * Shares end_date with END_DATE.
		 */
		public static final String TRANSACTION_END_DATE = "end_date";
		public static final String GENDER = "gender";
		public static final String BRAND_CODE = "brand_code";
		public static final String BRAND_TYPE = "brand_type";
		public static final String TYPE = "type";
		public static final String ORIGINAL_ACCOUNT_TYPE = "original_account_type";
		public static final String ACCOUNT_OPENED_DATE = "account_opened_date";
		public static final String ACCOUNT_UPDATED_DATE = "account_updated_date";
		public static final String ACCOUNT_STAGE_DESCRIPTION = "account_stage_description";
		public static final String INTEREST_RATE = "interest_rate";
		public static final String CARD_DIGITS = "card_digits";
		public static final String EXPIRATION_DATE = "expiration_date";
		public static final String CONTENT_LENGTH = "content_length";
		public static final String CONTENT = "content";
		public static final String MEDIA_TYPE = "media_type";
		public static final String VALUES = "values";
		public static final String FIELD = "field";
		public static final String MESSAGE = "message";
		public static final String DISMISSED = "dismissed";
		public static final String IMAGES = "images";
		public static final String IMAGE_NAME = "image_name";
		/**
		 * Single lowercase letters, unlike the snake_case keys around them and separate from the
		 * image_type key in IMAGE_TYPE; because equals is case-sensitive, "T" or "I" would not
		 * match.
		 */
		public static final String IMAGE_TYPE_T = "t";
		public static final String IMAGE_TYPE_I = "i";
		public static final String FILE = "file";
		public static final String RELATIONSHIP_TYPE = "relationship_type";
		/**
		 * Same string as Investments.Fund.STATUS and PendingInvestment.TRAN_STATUS.
		 */
		public static final String STATUS = "status";
		public static final String COUNT = "count";
		public static final String TEXT = "text";
		public static final String DATA = "data";
		public static final String LAYER = "layer";
		public static final String ENTITY_TYPE = "entity_type";
		public static final String ENTITY_ID = "entity_id";
		public static final String SEQUENCE = "sequence";
		public static final String HSA_ACCOUNT_NUMBER = "hsa_account_number";
		public static final String STATE = "state";
		/**
		 * The constant name ends in TYPE but the key is just importance.
		 */
		public static final String IMPORTANCE_TYPE = "importance";
		/**
		 * first, last and middle are keys of their own, not aliases of first_name, last_name or
		 * middle_name.
		 */
		public static final String FIRST = "first";
		public static final String LAST = "last";
		public static final String MIDDLE = "middle";
		public static final String URL = "url";
		public static final String BRANCH_NUMBER = "branch_number";
		public static final String RESPONSE_CODE = "response_code";
		public static final String ERROR_MESSAGE = "error_message";
		public static final String PARTICIPANT_ID = "participant_id";
		public static final String ERRORS = "errors";
		public static final String ADDRESS = "address";
		public static final String ADDRESS1 = "address1";
		public static final String ADDRESS2 = "address2";
		public static final String CITY = "city";
		public static final String STATEMENT = "statement";
		public static final String YEAR = "year";
		public static final String CONFIRMATION = "confirmation";
		public static final String FREQUENCY = "frequency";
		public static final String TC_FLAG = "tc_flag";
		/**
		 * The key is the short form dob, so a search for date_of_birth in payloads will not find
		 * it.
		 */
		public static final String DATE_OF_BIRTH = "dob";
		public static final String ZIP_CODE = "zip_code";
		public static final String DATE_VERIFIED = "date_verified";
		/**
		 * The constant name contains TERMS while its value is termxhtml without the s.
		 */
		public static final String TERMSXHTML = "termxhtml";
		public static final String PAYMENT_STATUS = "payment_status";
		public static final String ACCOUNT_STAGE = "account_stage";
		public static final String USERID = "userid";
		public static final String TAX_DOCUMENT = "tax_document";
		public static final String FUTURE_DOCUMENT = "future_document";
		public static final String UPDATED = "updated";
		public static final String CREATED = "created";
		public static final String BENEFICIARY_TYPE = "beneficiary_type";
		public static final String PHONES = "phones";
		public static final String PHONE_TYPE = "phone_type";
		public static final String NUMBER = "number";
		public static final String PERCENTAGE = "percentage";
		public static final String APP_DEVICE_MAKE = "app_device_make";
		public static final String APP_DEVICE_MODEL = "app_device_model";
		public static final String DEVICE_ID = "device_id";
		public static final String PHONE_OS = "phone_os";
		public static final String PHONE_OS_VERSION = "phone_os_version";
		public static final String CARDHOLDER_NAME = "cardholder_name";
		public static final String EMBOSSED_NAME = "embossed_name";
		public static final String REPLACEMENT_TYPE = "replacement_type";
		public static final String PRIVACY_STATEMENT = "privacy_statement";
		public static final String ONLINE_DELIVERY_AGREEMENT = "online_delivery_agreement";
		public static final String DEPENDENT = "dependent";
		public static final String DEPENDENT_ID = "dependent_id";
		public static final String CASH_BALANCE = "cash_balance";
		/**
		 * Shares amount with AMOUNT and FEE_AMOUNT.
		 */
		public static final String DOLLAR_AMOUNT = "amount";
		public static final String PAYMENT = "payment";
		public static final String TAX_DOC_INDICATOR = "tax_doc_indicator";
		public static final String DISABILITY_EFF_DATE = "disability_eff_date";
		public static final String DISABILITY_EXP_DATE = "disability_exp_date";
		public static final String EMPLOYER_SUMMARY_INDICATOR = "employer_summary_indicator";
		public static final String EMPLOYER_ALIAS = "employer_alias";
		public static final String ACCOUNT = "account";
		public static final String STUDENT_EFF_DATE = "student_eff_date";
		public static final String NOTIFICATION_DATA_TYPE = "data_type";
		/**
		 * Same value as TYPE, while NOTIFICATION_DATA_TYPE above uses the different key data_type.
		 */
		public static final String NOTIFICATION_TYPE = "type";
		public static final String STUDENT_STATUS_DESCRIPTION = "student_status_description";
		public static final String SCHOOL_NAME = "school_name";
		public static final String ENROLLED_UNITS = "enrolled_units";
		public static final String EMAIL = "email";
		public static final String PHONE = "phone";
		public static final String ACCT_PLAN_YEAR_EFFECTIVE_DATE = "acct_plan_year_effective_date";
		public static final String ACCT_PLAN_YEAR_EXPIRATION_DATE = "acct_plan_year_expiration_date";
		public static final String ACCT_PLAN_YEAR_FINAL_SERVICE_DATE = "acct_plan_year_final_service_date";
		public static final String ACCT_PLAN_YEAR_GRACE_PERIOD_EXPIRATION_DATE = "acct_plan_year_grace_period_expiration_date";
		public static final String ACCT_TERMINATION_DATE = "acct_termination_date";
		public static final String PLAN_NAME = "plan_name";
		public static final String CURRENT_YEAR_CONTRIBUTION_LIMIT = "current_year_contribution_limit";
		public static final String CURRENT_YEAR_EMPLOYEE_CONTRIBUTION = "current_year_employee_contribution";
		public static final String CURRENT_YEAR_EMPLOYER_CONTRIBUTION = "current_year_employer_contribution";
		public static final String START_DATE = "start_date";
		public static final String END_DATE = "end_date";
		public static final String CODE = "code";
		/**
		 * START and START_ROW are distinct keys.
		 */
		public static final String START = "start";
		public static final String START_ROW = "start_row";
		public static final String RECEIPTS = "receipts";
		public static final String RECEIPT_ID = "receipt_id";
		public static final String EXPENSE_ID = "expense_id";
		public static final String TAX_ID = "tax_id";
		public static final String CURRENT_BALANCE = "current_balance";
		/**
		 * The constant is named INTIATION as written, while its value is initiation_date.
		 */
		public static final String INTIATION_DATE = "initiation_date";
		public static final String DOCUMENT_NUMBER = "document_number";
		public static final String NON_EXPIRING_PLAN = "non_expiring_plan";
		public static final String TAG = "tag";
		public static final String PLATFORM_TYPE = "platform_type";
		public static final String PLATFORM_ACCOUNT_ID = "platform_account_id";
		public static final String RECURRENCE = "recurrence";
		public static final String DISTRIBUTION = "distribution";
		public static final String RECIPIENT = "recipient";
		public static final String RECIPIENT_ID = "recipient_id";
		public static final String NAME = "name";
		/**
		 * The INSTITUTION_ keys reuse generic values: address, city, state, postal_code,
		 * plus_four, account_number and name equal ADDRESS, CITY, STATE, POSTAL_CODE, PLUS_FOUR,
		 * ACCOUNT_NUMBER and NAME. In this group, only INSTITUTION_ABA_ACCOUNT_NUMBER and
		 * INSTITUTION_ACCOUNT_TYPE have keys no other Property constant uses.
		 */
		public static final String INSTITUTION_ADDRESS = "address";
		public static final String INSTITUTION_CITY = "city";
		public static final String INSTITUTION_STATE = "state";
		public static final String INSTITUTION_POSTAL_CODE = "postal_code";
		public static final String INSTITUTION_ZIP_PLUS4 = "plus_four";
		public static final String INSTITUTION_ACCOUNT_TYPE = "account_type";
		public static final String INSTITUTION_NAME = "name";
		public static final String INSTITUTION_ABA_ACCOUNT_NUMBER = "institution_aba_account_number";
		public static final String INSTITUTION_ACCOUNT_NUMBER = "account_number";
		public static final String PROVIDER_SEARCH_TYPE = "search_type";
		/**
		 * Upper-case single letters, unlike the lowercase IMAGE_TYPE_T and IMAGE_TYPE_I; the two
		 * pairs are not interchangeable.
		 */
		public static final String PROVIDER_SEARCH_P = "P";
		public static final String PROVIDER_SEARCH_F = "F";
		public static final String PROVIDER_TYPE = "provider_type";
		public static final String SPECIALTY = "specialty";
		public static final String PROVIDER = "provider";
		public static final String PROVIDER_ID = "provider_id";
		/**
		 * Same key as FIRST_NAME.
		 */
		public static final String PROVIDER_FIRST_NAME = "first_name";
		/**
		 * The key is last_facility_name, not last_name, and differs from FACILITY_NAME's
		 * facility_name.
		 */
		public static final String PROVIDER_LAST_NAME = "last_facility_name";
		/**
		 * Unlike the neighbouring keys this value is camel case, so it must be matched exactly as
		 * written.
		 */
		public static final String PROVIDER_MIDDLE_NAME = "providerMiddleName";
		public static final String PROVIDER_SEARCH_RADIUS = "search_radius";
		public static final String FACILITY_NAME = "facility_name";
		public static final String PROVIDER_ADDRES_TYPE = "address_type_code";
		public static final String PROVIDER_RETURN_COUNT = "return_row_count";
		/**
		 * Despite the name, this is the plain key date, shared with DATE and TRANSACTION_DATE.
		 */
		public static final String DATE_TIME_STAMP = "date";

		public static final String BANK_ACCOUNT_ID = "bank_account_id";

		public static final String PARTNER_ID = "partner_id";
		public static final String CONTRIBUTION_TOTALS = "contribution_totals";
		public static final String DEPOSIT_RISK_FACTORS = "deposit_risk_factors";
		public static final String AMOUNT1 = "amount1";
		public static final String AMOUNT2 = "amount2";
		public static final String EMPLOYER_GROUP_NAME = "employer_group_name";
		public static final String EMPLOYER_ID = "employer_id";
		/**
		 * Also amount, the same as AMOUNT and DOLLAR_AMOUNT.
		 */
		public static final String FEE_AMOUNT = "amount";

		public static final String YTD_PAYROLL_DEDUCTION = "ytd_payroll_deduction";
		public static final String YTD_CONTRIBUTION = "ytd_contribution";
		public static final String PAYMENTS_SENT = "payments_sent";
		public static final String YTD_PAYMENT = "ytd_payment";
		public static final String AMOUNT_AVAILABLE_TO_TRANSFER = "amount_available_to_transfer";
		public static final String MINIMUM_TRANSFER_AMOUNT = "minimum_transfer_amount";
		public static final String PAYEE_ID = "payee_id";
		public static final String MIDDLE_NAME = "middle_name";
		public static final String REMOTE_DEPOSIT_ID = "remote_deposit_id";
		public static final String AUDIT = "audit";
		public static final String PAYEE = "payee";

		public static final String WELCOME_KIT_INDICATOR = "welcome_kit_indicator";
		public static final String IS_FRONT = "is_front";
		public static final String IP = "ip";

		public static final String CONTRIBUTION_YEAR = "contribution_year";
		public static final String MEMO = "memo";
		public static final String BENEFIT_PLAN_INDICATOR = "benefit_plan_indicator";
		public static final String SRT_ID = "srt_id";
		/**
		 * The key is the short form ssn.
		 */
		public static final String SOCIAL_SECURITY_NUMBER = "ssn";

		public static final String EFFECTIVE_DATE = "effective_date";
		public static final String OLD_EMAIL = "old_email";
		public static final String CONTRIBUTION_TIER = "contribution_tier";
		public static final String ROLLOVER_GROUP_ID = "rollover_group_id";
		public static final String PROJECTED_BALANCE = "projected_balance";
		/**
		 * The third constant holding amount.
		 */
		public static final String AMOUNT = "amount";
		public static final String PRODUCT_TYPE = "product_type";
		public static final String STATEMENT_INDICATOR = "statement_indicator";
		public static final String IMAGE_TYPE = "image_type";

		public static final String PRODUCT_PAYEE_ID = "product_payee_id";
		/**
		 * Same values as INSTITUTION_POSTAL_CODE and INSTITUTION_ZIP_PLUS4.
		 */
		public static final String POSTAL_CODE = "postal_code";
		public static final String PLUS_FOUR = "plus_four";
		public static final String INVESTMENT_THRESHOLD_AMOUNT = "investment_threshold_amount";
		public static final String DESTINATION = "destination";
		/**
		 * The constant name mentions IMAGE, but the key is only related_id.
		 */
		public static final String RELATED_IMAGE_ID = "related_id";
		public static final String AMOUNT_TOTAL = "amount_total";
		public static final String AMOUNT_SENT = "amount_sent";
		public static final String PAYMENTS_TOTAL = "payments_total";
		public static final String REQUEST_DATE = "request_date";
		public static final String PRODUCTS = "products";
		public static final String PRODUCT_ID = "product_id";
		/**
		 * Both product keys end in _details, which the constant names omit.
		 */
		public static final String PRODUCT_NON_NOTIONALS = "non_notional_details";
		public static final String PRODUCT_NOTIONALS = "notional_details";
	}
}
