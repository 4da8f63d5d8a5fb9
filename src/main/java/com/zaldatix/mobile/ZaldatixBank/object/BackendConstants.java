/*
 * Holds the string literals that name the backend's columns, tables, id generator, indexes and
 * constraints, grouped into nested static classes that callers reach as
 * BackendConstants.Column.NAME, BackendConstants.Table.Index.TRANSACTION_DATE and so on. No member
 * holds state or runs logic: every field is a public static final String set from a literal, so
 * each one is a compile-time constant that javac copies into every class that reads it. Changing a
 * value therefore only takes effect in callers that are recompiled too. Some constants share a
 * value, and the comments below point those out.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

/**
 * Has no fields or methods of its own and serves only as the namespace for its nested classes.
 * Because no constructor is declared, Java supplies a public no-argument one, so it can be
 * instantiated even though no instance state exists.
 */
public class BackendConstants {

	/**
	 * Column names in mixed case, for example "PlatformId" and "EFTOnIndicator". Whatever matches
	 * them against stored names has to keep that exact case. Several constants here deliberately
	 * carry the same string, so a lookup by any of them reaches the same column.
	 */
	public static class Column {

		/**
		 * NAME holds "Name", and FORM_NAME further down holds the same literal. Since equal string
		 * literals are interned, both constants are the very same String instance and compare
		 * equal even with ==.
		 */
		public static final String NAME = "Name";

		public static final String VALUE = "Value";

		public static final String TEXT = "Text";

		public static final String DATA = "Data";

		public static final String FREQUENCY = "Frequency";

		public static final String SEQUENCE = "Sequence";

		public static final String STATUS = "Status";

		public static final String TYPE = "Type";

		public static final String PLATFORM_ID = "PlatformId";

		public static final String PLATFORM_TYPE = "PlatformType";

		public static final String APPLICATION = "Application";

		public static final String MEDIA_TYPE = "MediaType";

		public static final String IMAGE_TYPE = "ImageType";

		public static final String URL = "Url";

		public static final String BRAND_CODE = "BrandCode";

		public static final String BRAND_TYPE = "BrandType";

		public static final String ENTITY_ID = "EntityId";

		public static final String RECIPIENT_ID = "RecipientId";

		public static final String PROVIDER_ID = "ProviderId";

		public static final String ADDRESS_ID = "AddressId";

		public static final String TAX_ID = "TaxId";

		public static final String FRIENDLY_NAME = "FriendlyName";

		public static final String CONTENT = "Content";

		/**
		 * ID is the bare "Id". Every other identifier column in this class adds a prefix, for
		 * example "EntityId" or "SourceId", so the bare value stays distinct from all of them.
		 */
		public static final String ID = "Id";

		public static final String SOURCE_ID = "SourceId";

		public static final String PARTNER_ID = "PartnerId";

		public static final String TITLE = "Title";

		public static final String DESCRIPTION = "Description";

		public static final String MFA_ANSWER_ID = "MfaAnswerId";

		public static final String MFA_QUESTION_ID = "MfaQuestionId";

		public static final String DATE = "Date";

		public static final String PARTICIPANT_ID = "ParticipantId";

		public static final String TAG = "Tag";

		/**
		 * The value is the short form "DOB", not the constant's name. Code that builds or parses
		 * column names must use the value, because a name derived from the constant
		 * ("DateOfBirth") would not match.
		 */
		public static final String DATE_OF_BIRTH = "DOB";

		public static final String FIRST = "First";

		public static final String MIDDLE = "Middle";

		public static final String LAST = "Last";

		/**
		 * SOCIAL_SECURITY_NUMBER holds "SSN" and SOCIAL_SECURITY_KEY holds "SSNKey". The two are
		 * separate columns: one value is a prefix of the other, but the strings are not equal, so
		 * exact matching keeps them apart.
		 */
		public static final String SOCIAL_SECURITY_NUMBER = "SSN";

		public static final String SOCIAL_SECURITY_KEY = "SSNKey";

		public static final String GENDER = "Gender";

		public static final String PHONE_ID = "PhoneId";

		public static final String PHONE = "Phone";

		public static final String EMAIL = "Email";

		public static final String OLDEMAIL = "OldEmail";

		public static final String RELATED_IMAGE_ID = "RelatedImageId";

		public static final String RECEIPT_ID = "ReceiptId";

		public static final String BANK_ACCOUNT_ID = "BankAccountId";

		/**
		 * BANK_ROUTING_NUMBER holds "Routing", and BANK_ROUTING_NUM further down holds the same
		 * literal. Either constant can be used, and changing one without the other would split
		 * what are now references to a single column.
		 */
		public static final String BANK_ROUTING_NUMBER = "Routing";

		public static final String BANK_ACCOUNT_NUMBER = "Account";

		/**
		 * BANK_NAME holds "Institution", the same string as INSTITUTION below. Both therefore name
		 * one column even though the constant names differ.
		 */
		public static final String BANK_NAME = "Institution";

		public static final String PRODUCT_TYPE = "ProductType";

		public static final String PRODUCT_ID = "ProductId";

		public static final String RELATIONSHIP_TYPE = "RelationshipType";

		public static final String EFT_ON_INDICATOR = "EFTOnIndicator";

		public static final String PAYEE_ID = "PayeeId";

		public static final String NICKNAME = "Nickname";

		/**
		 * FEE_AMOUNT holds "Amount", identical to AMOUNT a few fields down. Any fee lookup made
		 * through FEE_AMOUNT resolves to the same column as a plain amount lookup.
		 */
		public static final String FEE_AMOUNT = "Amount";

		public static final String IMAGE_NAME = "ImageName";

		public static final String CLAIM_ID = "ClaimId";

		public static final String EXPENSE_ID = "ExpenseId";

		public static final String AMOUNT = "Amount";

		public static final String TRANSACTION_CODE = "TransactionCode";

		public static final String DOCUMENT_TYPE = "DocumentType";

		public static final String DEPENDENT_ID = "DependentId";

		public static final String EMPLOYER_ID = "EmployerId";

		public static final String TRANSFER_GROUP_ID = "EmployerId";

		public static final String PRODUCT_BANK_ACCOUNT_ID = "ProductBankAccountId";

		public static final String PRODUCT_PAYEE_ID = "ProductPayeeId";

		public static final String BENEFICIARY_ID = "BeneficiaryId";

		public static final String DEBIT_CARD_ID = "DebitCardId";

		public static final String ACCOUNT_NUMBER = "AccountNumber";

		public static final String ACCOUNT_OPENED_DATE = "AccountOpenedDate";

		public static final String ACCOUNT_UPDATED_DATE = "AccountUpdatedDate";

		public static final String TRANSACTIONAL_NOTIONAL_ID = "TransactionalNotionalId";

		public static final String BRAND_ID = "BrandId";

		public static final String CONTRIBUTION_CALCULATOR_ID = "ContributionCalculatorId";

		public static final String PRODUCT_CATEGORY_ID = "ProductCategoryId";

		public static final String RULE_CATEGORY_ID = "RuleCategoryId";

		public static final String RULE_VALUE_ID = "RuleValueId";

		/**
		 * This is the second constant holding "Routing", alongside BANK_ROUTING_NUMBER above.
		 */
		public static final String BANK_ROUTING_NUM = "Routing";

		public static final String EMPLOYER_GROUP_NAME = "EmployerGroupName";

		public static final String GROUP_NUMBER = "GroupNumber";

		public static final String INSTITUTION = "Institution";

		/**
		 * FORM_NAME reuses "Name", the same value as NAME at the top of this class.
		 */
		public static final String FORM_NAME = "Name";
		
		public static final String ACTION = "Action";

		public static final String IS_ALERT = "IsAlert";

		// start notification columns
		public static final String DISMISSED = "Dismissed";

		/**
		 * Within this group, NOTIFICATION_ID and the two type/action ids keep the "Notification"
		 * prefix in their values. NOTIFICATION_IMPORTANCE, the destination constant and
		 * NOTIFICATION_DATA_TYPE do not: their values are the bare "Importance", "Destination" and
		 * "DataType".
		 */
		public final static String NOTIFICATION_ID = "NotificationId";

		/**
		 * The value "Importance" is unrelated to Table.NOTIFICATION_IMPORTANCE, which holds
		 * "NOTIFICATION_IMPORTANCE". The constant names match but the strings do not, so the two
		 * cannot be swapped.
		 */
		public final static String NOTIFICATION_IMPORTANCE = "Importance";

		/**
		 * Callers must reference this constant by exactly this identifier spelling. Its value is
		 * the plain "Destination".
		 */
		public final static String NOTIFICIATION_DESTINATION = "Destination";

		public final static String NOTIFICATION_ENTITY_TYPE_ID = "NotificationEntityTypeId";

		public final static String NOTIFICATION_ACTION_ID = "NotificationActionId";

		/**
		 * The value is "DataType" without the notification prefix that the constant's name
		 * carries.
		 */
		public final static String NOTIFICATION_DATA_TYPE = "DataType";
		// end notification related columns

		public static final String ACTION_NAME = "ActionName";

		public static final String HOLIDAY = "Holiday";

		/**
		 * EXPIRATION_DATE and EFFECTIVE_DATE hold values that match their names in mixed case. The
		 * indexes Table.Index.NOTIFICATION_EXPIRATION_DATE and NOTIFICATION_EFFECTIVE_DATE are
		 * separate upper-case strings.
		 */
		public static final String EXPIRATION_DATE = "ExpirationDate";

		public static final String EFFECTIVE_DATE = "EffectiveDate";

    }

	/**
	 * Table names in upper case with underscores. Table is also the simple name of Values.Table
	 * below, so a file that imports both nested classes has to qualify at least one of them.
	 */
	public static class Table {

		public static final String IMAGE = "IMAGE";

		public static final String SSO_CONTRACT = "SSO_CONTRACT";

		public static final String PARTICIPANT = "PARTICIPANT";

		public static final String PHONE = "PHONE";

		public static final String PARTICIPANT_PHONE = "PARTICIPANT_PHONE";

		public static final String ADDRESS = "ADDRESS";

		public static final String MFA_QUESTION = "MFA_QUESTION";

		public static final String MFA_ANSWER = "MFA_ANSWER";

		/**
		 * The value is "NAMEVALUE" with no underscore, even though the constant is NAME_VALUE.
		 */
		public static final String NAME_VALUE = "NAMEVALUE";

		public static final String EXPENSE_DTL_EXPENSE = "EXPENSE_DTL_EXPENSE";

		public static final String EXPENSE = "EXPENSE";

		public static final String RECIPIENT = "RECIPIENT";

		public static final String PROVIDER = "PROVIDER";

		public static final String DEPENDENT = "DEPENDENT";

		public static final String DEVICE = "DEVICE";

		public static final String EMPLOYER = "EMPLOYER";

		public static final String CAP_USER_PARTICIPANT = "CAP_USER_PARTICIPANT";

		public static final String PRODUCT_BANK_ACCOUNT = "PRODUCT_BANK_ACCOUNT";

		public static final String PRODUCT_BENEFICIARY = "PRODUCT_BENEFICIARY";

		public static final String PRODUCT_PAYEE = "PRODUCT_PAYEE";

		public static final String PRODUCT_DEBIT_CARD = "PRODUCT_DEBIT_CARD";

		public static final String PRODUCT_DEPENDENT = "PRODUCT_DEPENDENT";

		public static final String PRODUCT = "PRODUCT";

		public static final String TRANSFER_GROUP = "TRANSFER_GROUP";

		public static final String PARTNER = "PARTNER";

		public static final String BANK_ACCOUNT = "BANK_ACCOUNT";

		public static final String BANK_HOLD_HISTORY = "BANK_HOLD_HISTORY";

		public static final String PAYMENT_TRANSACTION = "PAYMENT_TRANSACTION";

		public static final String BALANCE_SUMMARY = "BALANCE_SUMMARY";

		public static final String PAYMENT = "PAYMENT";

		public static final String BENEFICIARY = "BENEFICIARY";

		public static final String PAYOR = "PAYOR";

		public static final String PAYEE = "PAYEE";

		public static final String RECEIPT = "RECEIPT";

		public static final String BRAND = "BRAND";

		public static final String NOTIFICATION_DESTINATION = "NOTIFICATION_DESTINATION";

		public static final String NOTIFICATION = "NOTIFICATION";

		/**
		 * Holds the upper-case "NOTIFICATION_IMPORTANCE". Column.NOTIFICATION_IMPORTANCE has the
		 * same Java name but holds "Importance".
		 */
		public static final String NOTIFICATION_IMPORTANCE = "NOTIFICATION_IMPORTANCE";
		
		public static final String NOTIFICATION_ENTITY_TYPE = "NOTIFICATION_ENTITY_TYPE";
		
		public static final String NOTIFICATION_ACTION = "NOTIFICATION_ACTION";

		public static final String HOLIDAY = "HOLIDAY";

		public static final String CLAIM = "CLAIM";

		public static final String CLAIM_TRANSACTION = "CLAIM_TRANSACTION";

		public static final String BENEFICIARY_CHANGE_HISTORY = "BENEFICIARY_CHANGE_HISTORY";

		public static final String CONTRIBUTION_CALCULATOR = "CONTRIBUTION_CALCULATOR";

		public static final String PRODUCT_CATEGORY = "PRODUCT_CATEGORY";

		public static final String RULE_CATEGORY = "RULE_CATEGORY";
		
		public static final String PRODUCT_NOTIONAL = "PRODUCT_NOTIONAL";
		
		public static final String PRODUCT_NON_NOTIONAL = "PRODUCT_NON_NOTIONAL";

		public static final String CONTRIBUTION = "CONTRIBUTION";

		public static final String REIMBURSEMENT = "REIMBURSEMENT";

		public static final String TERMS_GROUP = "TERMS_GROUP";

		public static final String BANK_HOLD = "BANK_HOLD";

		public static final String CONTRIBUTION_TOTALS = "CONTRIBUTION_TOTALS";

		public static final String RULE_VALUE = "RULE_VALUE";

		public static final String TRANSACTION = "TRANSACTION";

		public static final String ACCOUNT_CONTRIBUTION = "ACCOUNT_CONTRIBUTION";

		public static final String DOCUMENT = "DOCUMENT";

		public static final String DEBIT_CARD = "DEBIT_CARD";

		/**
		 * TRANSACTIONS_NOTIONAL, PRODUCT_NOTIONAL and TRANSACTION_NOTIONAL_ACCOUNT_DETAIL are
		 * three different strings. Each must be used as written, because none is derived from the
		 * others.
		 */
		public static final String TRANSACTIONS_NOTIONAL = "TRANSACTIONS_NOTIONAL";
		
		public static final String ROLLOVER_GROUP  = "ROLLOVER_GROUP";

		public static final String API = "API";

		public static final String TRANSACTION_NOTIONAL_ACCOUNT_DETAIL = "TRANSACTION_NOTIONAL_ACCOUNT_DETAIL";

		public static final String TRANSACTION_DEFINITION = "TRANSACTION_DEFINITION";

		/**
		 * The constant is plural (PRODUCT_FORMS) but the value is the singular "PRODUCT_FORM". The
		 * index constants that start with PRODUCT_FORM_ follow the singular value.
		 */
		public static final String PRODUCT_FORMS = "PRODUCT_FORM";

		/**
		 * Two strings for the id generator: NAME names the generator itself, and TABLE names the
		 * table that holds the id pool.
		 */
		public static class Generator {

			/**
			 * "TABLE_GENERATOR" is a separate string from TABLE below ("ID_TABLE"), so the
			 * generator's name and its pool table's name can change independently.
			 */
			public static final String NAME = "TABLE_GENERATOR";

			/**
			 * Table containing the id pool
			 */
			public static final String TABLE = "ID_TABLE";

		}

		/**
		 * Index names, mostly formed as the table name followed by the indexed column, for example
		 * PRODUCT_PLATFORM_TYPE or NOTIFICATION_EMPLOYER_ID. In most entries the constant name and
		 * its value are the same text.
		 */
		public static class Index {

			public static final String DOCUMENT_DOCUMENT_TYPE = "DOCUMENT_DOCUMENT_TYPE";

			public static final String PRODUCT_PRODUCT_TYPE = "PRODUCT_PRODUCT_TYPE";

			public static final String PRODUCT_PLATFORM_TYPE = "PRODUCT_PLATFORM_TYPE";

			/**
			 * The PRODUCT_FORM_ prefix matches the singular value of Table.PRODUCT_FORMS
			 * ("PRODUCT_FORM") rather than its plural constant name.
			 */
			public static final String PRODUCT_FORM_PRODUCT_TYPE = "PRODUCT_FORM_PRODUCT_TYPE";

			public static final String PRODUCT_FORM_PLATFORM_TYPE = "PRODUCT_FORM_PLATFORM_TYPE";
			
			public static final String TRANSACTION_DATE = "TRANSACTION_DATE";
			
			public static final String NOTIFICATION_PLATFORM_TYPE = "NOTIFICATION_PLATFORM_TYPE";
			
			public static final String NOTIFICATION_EXPIRATION_DATE = "NOTIFICATION_EXPIRATION_DATE";
			
			public static final String NOTIFICATION_EFFECTIVE_DATE = "NOTIFICATION_EFFECTIVE_DATE";
			
			public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
			
			public static final String NOTIFICATION_EMPLOYER_ID = "NOTIFICATION_EMPLOYER_ID";
			
			public static final String RULE_VALUE_PLATFORM_TYPE = "RULE_VALUE_PLATFORM_TYPE";
			
			public static final String RULE_VALUE_PRODUCT_TYPE = "RULE_VALUE_PRODUCT_TYPE";
			
			public static final String PRODUCT_FORM_BRAND_CODE = "PRODUCT_FORM_BRAND_CODE";
			
			public static final String CONTRIBUTION_TOTALS_SOURCE_ID = "CONTRIBUTION_TOTALS_SOURCE_ID";

			public static final String PRODUCT_FORM_EMPLOYER_ID = "PRODUCT_FORM_EMPLOYER_ID";
			
			public static final String TERMS_GROUP_EMPLOYER_ID = "TERMS_GROUP_EMPLOYER_ID";
			
			public static final String TERMS_GROUP_PLATFORM_TYPE = "TERMS_GROUP_PLATFORM_TYPE";
			
			public static final String PRODUCT_EMPLOYER_ID = "PRODUCT_EMPLOYER_ID";
			
			public static final String TRANSFER_GROUP_TRANSFER_GROUP_ID = "TRANSFER_GROUP_EMPLOYER_ID";
			
			public static final String PRODUCT_AUDIT_STATUS = "PRODUCT_AUDIT_STATUS";
			
			public static final String PRODUCT_ACCOUNT_NUMBER = "PRODUCT_ACCOUNT_NUMBER";

			/**
			 * "PRODUCT_PARTICIPANT" is also the value of
			 * Constraint.ForeignKey.PRODUCT_PARTICIPANT. Code that looks names up across both
			 * groups will find this string twice and must tell the two uses apart by context.
			 */
			public static final String PRODUCT_PARTICIPANT = "PRODUCT_PARTICIPANT";

			public static final String EXPENSE_CLAIM_ID = "EXPENSE_CLAIM_ID";

		}

	}

	/**
	 * A second set of table and index names, for tables whose values all end in _VALUE. Its nested
	 * Table shares its simple name with BackendConstants.Table, so references should stay
	 * qualified, for example Values.Table.PRODUCT.
	 */
	public static class Values {

		public static class Table {

			/**
			 * PARTICIPANT here holds "PARTICIPANT_VALUE", while BackendConstants.Table.PARTICIPANT
			 * holds "PARTICIPANT". Referring to the wrong nested Table would silently address a
			 * different table.
			 */
			public static final String PARTICIPANT = "PARTICIPANT_VALUE";

			public static final String SYSTEM = "SYSTEM_VALUE";

			public static final String PRODUCT = "PRODUCT_VALUE";

			/**
			 * Each index value is its table's value followed by _NAME, for example "SYSTEM_VALUE"
			 * becomes "SYSTEM_VALUE_NAME".
			 */
			public static class Index {

				public static final String PARTICIPANT_VALUE_NAME = "PARTICIPANT_VALUE_NAME";

				public static final String SYSTEM_VALUE_NAME = "SYSTEM_VALUE_NAME";

				public static final String PRODUCT_VALUE_NAME = "PRODUCT_VALUE_NAME";

			}
		}
	}

	/**
	 * Constraint names split into ForeignKey and Unique. All values are plain upper-case strings,
	 * so a name is recognised only by comparing the whole string.
	 */
	public static class Constraint {

		/**
		 * Foreign-key names follow the pattern of the owning table followed by the referenced
		 * table, for example PRODUCT_PAYEE_PAYEE or MFA_QUESTION_ANSWER. A few use an _FK suffix
		 * instead, such as EXPENSE_DTL_EXPENSE_FK and CAP_USER_PARTICIPANT_FK.
		 */
		public static class ForeignKey {

			public static final String TOKEN_PARTICIPANT = "TOKEN_PARTICIPANT";

			public static final String PAYEE_PARTICIPANT = "PAYEE_PARTICIPANT";

			public static final String DEPENDENT_ADDRESS = "DEPENDENT_ADDRESS";

			public static final String DEPENDENT_PARTICIPANT = "DEPENDENT_PARTICIPANT";

			public static final String BENEFICIARY_ADDRESS = "BENEFICIARY_ADDRESS";

			public static final String BENEFICIARY_PARTICIPANT = "BENEFICIARY_PARTICIPANT";

			public static final String EXPENSE_RECIPIENT = "EXPENSE_RECIPIENT";

			public static final String EXPENSE_PROVIDER = "EXPENSE_PROVIDER";

			public static final String EXPENSE_DEPENDENT = "EXPENSE_DEPENDENT";

			public static final String PROVIDER_ADDRESS = "PROVIDER_ADDRESS";

			public static final String EXPENSE_DTL_EXPENSE_FK = "EXPENSE_DTL_EXPENSE_FK";

			public static final String EXPENSE_PARTICIPANT = "EXPENSE_PARTICIPANT";

			public static final String RECIPIENT_ADDRESS = "RECIPIENT_ADDRESS";

			public static final String MFA_ANSWER_PARTICIPANT = "MFA_ANSWER_PARTICIPANT";

			public static final String MFA_QUESTION_ANSWER = "MFA_QUESTION_ANSWER";

			public static final String PARTICIPANT_PHONE_PARTICIPANT = "PARTICIPANT_PHONE_PARTICIPANT";

			public static final String PARTICIPANT_PHONE_PHONE = "PARTICIPANT_PHONE_PHONE";

			public static final String PARTICIPANT_ADDRESS = "PARTICIPANT_ADDRESS";

			public static final String DEVICE_PARTICIPANT = "DEVICE_PARTICIPANT";

			public static final String PARTNER_BRAND = "PARTNER_BRAND";

			public static final String PARTNER_EMPLOYER = "PARTNER_EMPLOYER";

			public static final String BANK_ACCOUNT_PARTICIPANT = "BANK_ACCOUNT_PARTICIPANT";

			public static final String PAYMENT_EXPENSE = "PAYMENT_EXPENSE";

			public static final String PRODUCT_BANK_ACCOUNT_PRODUCT = "PRODUCT_BANK_ACCOUNT_PRODUCT";

			public static final String PRODUCT_BANK_ACCOUNT_BANK_ACCOUNT = "PRODUCT_BANK_ACCOUNT_BANK_ACCOUNT";

			public static final String PRODUCT_BENEFICIARY_BENEFICIARY = "PRODUCT_BENEFICIARY_BENEFICIARY";

			public static final String PRODUCT_BENEFICIARY_PRODUCT = "PRODUCT_BENEFICIARY_PRODUCT";

			/**
			 * This value also appears as Table.Index.PRODUCT_PARTICIPANT, so the same string names
			 * both an index and a foreign key.
			 */
			public static final String PRODUCT_PARTICIPANT = "PRODUCT_PARTICIPANT";

			public static final String PRODUCT_DEBIT_CARD_PRODUCT = "PRODUCT_DEBIT_CARD_PRODUCT";

			public static final String PRODUCT_DEBIT_CARD_DEBIT_CARD = "PRODUCT_DEBIT_CARD_DEBIT_CARD";

			public static final String PRODUCT_PAYEE_PRODUCT = "PRODUCT_PAYEE_PRODUCT";

			public static final String PRODUCT_PAYEE_PAYEE = "PRODUCT_PAYEE_PAYEE";

			public static final String PRODUCT_PAYEE_EXPENSE = "PRODUCT_PAYEE_EXPENSE";

			public static final String PAYMENT_PAYEE = "PAYMENT_PAYEE";

			public static final String DEBIT_CARD_PARTICIPANT = "DEBIT_CARD_PARTICIPANT";

			public static final String PAYEE_ADDRESS = "PAYEE_ADDRESS";

			public static final String PAYMENT_PRODUCT_PAYEE = "PAYMENT_PRODUCT_PAYEE";

			public static final String TRANSACTION_PRODUCT_PAYEE = "TRANSACTION_PRODUCT_PAYEE";

			public static final String TRANSFER_GROUP_PARTNER = "TRANSFER_GROUP_PARTNER";

			public static final String CLAIM_TRANSACTION_PRODUCT = "CLAIM_TRANSACTION_PRODUCT";

			public static final String CONTRIBUTION_CALCULATOR_PRODUCT = "CONTRIBUTION_CALCULATOR_PRODUCT";

			public static final String PAYMENT_TRANSACTION_PRODUCT = "PAYMENT_TRANSACTION_PRODUCT";

			public static final String PAYMENT_PRODUCT = "PAYMENT_PRODUCT";

			public static final String RULE_VALUE_PARTNER = "RULE_VALUE_PARTNER";

			public static final String RULE_VALUE_RULE_CATEGORY = "RULE_VALUE_RULE_CATEGORY";

			public static final String CONTRIBUTION_PRODUCT = "CONTRIBUTION_PRODUCT";

			public static final String TRANSACTION_EXPENSE = "TRANSACTION_EXPENSE";

			public static final String CONTRIBUTION_BANK_ACCOUNT = "CONTRIBUTION_BANK_ACCOUNT";

			public static final String CONTRIBUTION_TOTALS_PRODUCT = "CONTRIBUTION_TOTALS_PRODUCT";

			public static final String TRANSACTION_PRODUCT = "TRANSACTION_PRODUCT";

			public static final String TRANSACTION_BANK_ACCOUNT = "TRANSACTION_BANK_ACCOUNT";

			public static final String BANK_HOLD_PARTICIPANT = "BANK_HOLD_PARTICIPANT";

			public static final String DOCUMENT_PRODUCT = "DOCUMENT_PRODUCT";

			public static final String DOCUMENT_PARTICIPANT = "DOCUMENT_PARTICIPANT";

			public static final String RECEIPT_PARTICIPANT = "RECEIPT_PARTICIPANT";

			public static final String REIMBURSEMENT_PRODUCT = "REIMBURSEMENT_PRODUCT";

			/**
			 * CAPUSER_PARTICIPANT ("CAPUSER_PARTICIPANT") and CAP_USER_PARTICIPANT_FK
			 * ("CAP_USER_PARTICIPANT_FK") are distinct strings. Both also differ from
			 * Table.CAP_USER_PARTICIPANT ("CAP_USER_PARTICIPANT"), so the three values cannot be
			 * used in place of one another.
			 */
			public static final String CAPUSER_PARTICIPANT = "CAPUSER_PARTICIPANT";

			public static final String CAP_USER_PARTICIPANT_FK = "CAP_USER_PARTICIPANT_FK";

			public static final String PRODUCT_NOTIONAL_PRODUCT = "PRODUCT_NOTIONAL_PRODUCT";

			public static final String PRODUCT_NON_NOTIONAL_PRODUCT = "PRODUCT_NON_NOTIONAL_PRODUCT";

			public static final String ACCOUNT_CONTRIBUTION_PRODUCT = "ACCOUNT_CONTRIBUTION_PRODUCT";

			/**
			 * Any class that refers to this constant gets a deprecation warning at compile time.
			 * The value itself is still inlined into that class like any other constant here.
			 */
			@Deprecated
			public static final String PRODUCT_PARTNER = "PRODUCT_PARTNER";

			public static final String REIMBURSEMENT_BANK_ACCOUNT = "REIMBURSEMENT_BANK_ACCOUNT";

			public static final String TRANSACTION_PARTICIPANT = "TRANSACTION_PARTICIPANT";

			public static final String REIMBURSEMENT_EXPENSE = "REIMBURSEMENT_EXPENSE";

			public static final String EXPENSE_PRODUCT = "EXPENSE_PRODUCT";

			public static final String TRANSACTION_NOTIONAL_TRANSACTION = "TRANSACTION_NOTIONAL_TRANSACTION";

			public static final String RECEIPT_EXPENSE = "RECEIPT_EXPENSE";

			public static final String EXPENSE_PAYEE = "EXPENSE_PAYEE";

			public static final String IMAGE_RECEIPT = "IMAGE_RECEIPT";

			/**
			 * IMAGE_IMAGE names a key from the image table back to the image table, while
			 * IMAGE_RECEIPT above points from image to receipt.
			 */
			public static final String IMAGE_IMAGE = "IMAGE_IMAGE";

			public static final String PRODUCT_DEPENDENT_PRODUCT = "PRODUCT_DEPENDENT_PRODUCT";

			/**
			 * PRODUCT_DEPENDENT_PRODUCT and PRODUCT_DEPENDENT_DEPENDENT name the two sides of the
			 * product-dependent link, using the same owner-then-target pattern as
			 * PRODUCT_PAYEE_PRODUCT and PRODUCT_PAYEE_PAYEE.
			 */
			public static final String PRODUCT_DEPENDENT_DEPENDENT = "PRODUCT_DEPENDENT_DEPENDENT";

		}

		/**
		 * Unique-constraint names. Most end in _UNIQUE_SOURCE_ID, _UNIQUE_NICKNAME or
		 * _UNIQUE_CONSTRAINT. Several tables carry more than one, for example PRODUCT_PAYEE has
		 * both a source-id constraint and a general one.
		 */
		public static class Unique {

			public static final String PRODUCT_UNIQUE_SOURCE_ID = "PRODUCT_UNIQUE_SOURCE_ID";

			public static final String PRODUCT_UNIQUE_NICKNAME = "PRODUCT_UNIQUE_NICKNAME";

			public static final String CONTRIBUTION_UNIQUE_SOURCE_ID = "CONTRIBUTION_UNIQUE_SOURCE_ID";

			public static final String TRANSACTION_UNIQUE_SOURCE_ID = "TRANSACTION_UNIQUE_SOURCE_ID";

			public static final String REIMBURSEMENT_UNIQUE_SOURCE_ID = "REIMBURSEMENT_UNIQUE_SOURCE_ID";

			public static final String EMPLOYER_UNIQUE_SOURCE_ID = "EMPLOYER_UNIQUE_SOURCE_ID";

			public static final String PAYMENT_UNIQUE_SOURCE_ID = "PAYMENT_UNIQUE_SOURCE_ID";

			public static final String TOKEN_UNIQUE_SOURCE_ID = "TOKEN_UNIQUE_SOURCE_ID";

			public static final String DOCUMENT_UNIQUE_SOURCE_ID = "DOCUMENT_UNIQUE_SOURCE_ID";

			public static final String PARTICIPANT_UNIQUE_SOURCE_ID = "PARTICIPANT_UNIQUE_SOURCE_ID";
			
			/**
			 * Besides PARTICIPANT_UNIQUE_SOURCE_ID, the participant table has this second unique
			 * name. Callers must use whichever of the two strings they need, because neither
			 * stands for the other.
			 */
			public static final String PARTICIPANT_UNIQUE_HEALTHSAFE = "PARTICIPANT_UNIQUE_HEALTHSAFE";

			public static final String PARTNER_UNIQUE_SOURCE_ID = "PARTNER_UNIQUE_SOURCE_ID";

			/**
			 * The value is "UK_PRODUCT_DEBIT_CARD", which does not repeat the constant's name.
			 * Code that matches constraint names has to compare against this value, while
			 * PRODUCT_DEBIT_CARD_UNIQUE_SOURCE_ID below follows the usual pattern.
			 */
			public static final String PRODUCT_DEBIT_CARD_UNIQUE_CONSTRAINT = "UK_PRODUCT_DEBIT_CARD";

			public static final String BANK_ACCOUNT_UNIQUE_CONSTRAINT = "BANK_ACCOUNT_UNIQUE_CONSTRAINT";

			public static final String BANK_ACCOUNT_UNIQUE_NICKNAME = "BANK_ACCOUNT_UNIQUE_NICKNAME";

			public static final String PRODUCT_BANK_ACCOUNT_UNIQUE_CONSTRAINT = "PRODUCT_BANK_ACCOUNT_UNIQUE_CONSTRAINT";

			public static final String SSN_UNIQUE_CONSTRAINT = "SSN_UNIQUE_CONSTRAINT";

			/**
			 * The value ends in "FRIENDLYNAME" with no underscore between the words, unlike the
			 * constant's name. Matching must use the value exactly.
			 */
			public static final String RULE_CATEGORY_UNIQUE_FRIENDLY_NAME = "RULE_CATEGORY_UNIQUE_FRIENDLYNAME";

			public static final String PARTICIPANT_VALUE_UNIQUE_CONSTRAINT = "PARTICIPANT_VALUE_UNIQUE_CONSTRAINT";

			public static final String PRODUCT_VALUE_UNIQUE_CONSTRAINT = "PRODUCT_VALUE_UNIQUE_CONSTRAINT";

			public static final String PAYEE_UNIQUE_NICKNAME = "PAYEE_UNIQUE_NICKNAME";

			public static final String DEPENDENT_UNIQUE_CONSTRAINT = "DEPENDENT_UNIQUE_CONSTRAINT";

			public static final String PRODUCT_DEPENDENT_UNIQUE_CONSTRAINT = "PRODUCT_DEPENDENT_UNIQUE_CONSTRAINT";

			public static final String PRODUCT_DEBIT_CARD_UNIQUE_SOURCE_ID = "PRODUCT_DEBIT_CARD_UNIQUE_SOURCE_ID";

			public static final String PRODUCT_PAYEE_UNIQUE_CONSTRAINT = "PRODUCT_PAYEE_UNIQUE_CONSTRAINT";

			public static final String PRODUCT_PAYEE_UNIQUE_SOURCE_ID = "PRODUCT_PAYEE_UNIQUE_SOURCE_ID";

			public static final String PRODUCT_BENEFICIARY_UNIQUE_CONSTRAINT = "PRODUCT_BENEFICIARY_UNIQUE_CONSTRAINT";

			public static final String PRODUCT_BENEFICIARY_UNIQUE_SOURCE_ID = "PRODUCT_BENEFICIARY_UNIQUE_SOURCE_ID";

			public static final String PRODUCT_DEPENDENT_UNIQUE_SOURCE_ID = "PRODUCT_DEPENDENT_UNIQUE_SOURCE_ID";

			public static final String SSO_CONTRACT_UNIQUE_CONSTRAINT = "SSO_CONTRACT_UNIQUE_CONSTRAINT";

			public static final String CONTRIBUTION_CALCULATOR_PRODUCT_UNIQUE_CONSTRAINT = "CONTRIBUTION_CALCULATOR_PRODUCT_UNIQUE_CONSTRAINT";

			public static final String PRODUCT_BANK_ACCOUNT_UNIQUE_SOURCE_ID = "PRODUCT_BANK_ACCOUNT_UNIQUE_SOURCE_ID";

			public static final String PARTICIPANT_PHONE_UNIQUE_CONSTRAINT = "PARTICIPANT_PHONE_UNIQUE_CONSTRAINT";

			/**
			 * The value runs "MFAANSWER" together without an underscore, matching the constant's
			 * own spelling rather than the Table.MFA_ANSWER value "MFA_ANSWER".
			 */
			public static final String MFAANSWER_PARTICIPANT_QUESTION_UNIQUE_CONSTRAINT = "MFAANSWER_PARTICIPANT_QUESTION_UNIQUE_CONSTRAINT";

			/**
			 * A second unique name on the bank account table, next to
			 * BANK_ACCOUNT_UNIQUE_CONSTRAINT and BANK_ACCOUNT_UNIQUE_NICKNAME. Each of the three
			 * is a separate string.
			 */
			public static final String BANK_ACCOUNT_UNIQUE_ROUTING_ACCOUNT = "BANK_ACCOUNT_UNIQUE_ROUTING_ACCOUNT";
		}

	}
}
