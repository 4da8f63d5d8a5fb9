package com.zaldatix.mobile.ZaldatixBank.validator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator class to handle input field validations for the TextInputLayout and EditText widgets of the android
 * application.
 * <p>
 * This class is usually instantiated using the Builder pattern to set appropriate values for the validator attributes.
 * <p>
 * If using the TextInputLayout widget, facility is provided to display the error on the TextInputLayout widget.
 * <p>
 * The features of this class are as follows:
 * <p>
 * 1. Primarily used as a TextWatcher for all the predefined error message outputs. <br>
 * 2. Can be run as a function for validation that matches the predefined messages. <br>
 * 3. Provides facility to listen to the error messages through an {@link OnError} listener. <br>
 * </p>
 *
 */
public class TextInputLayoutValidator implements TextWatcher {

	/**
	 * Logs under the FieldValidator category, not under this class, so log filters keyed on this
	 * class name miss these lines.
	 */
	private static Logger LOGGER = LoggerFactory.getLogger(FieldValidator.class);

	private TextInputLayout inputLayout;

	/**
	 * The field is required and cannot be empty or blank
	 */
	private boolean required = true;
	/**
	 * Force checking on formatting pattern
	 */
	private boolean checkFormat = false;
	/**
	 * Force checking on phone format pattern
	 */
	private boolean checkPhone = false;

	/**
	 * Input must be five characters long
	 */
	private boolean zipCodeFormat = false;

	private boolean fourDigitFormat = false;

	/**
	 * Symbols may appear in the field
	 */
	private boolean allowSymbols = true;
	/**
	 * Numbers may appear in the field
	 */
	private boolean allowNumbers = true;
	/**
	 * Alphabets may appear in the field
	 */
	private boolean allowLetters = true;
	/**
	 * Whitespace may appear in the field
	 */
	private boolean allowWhitespace = true;

	private boolean trimInput = false;

	/**
	 * Minimum length of the string
	 */
	private int minLength = 0;
	/**
	 * Maximum length of the string
	 */
	private int maxLength = Integer.MAX_VALUE;

	boolean muted;

	/**
	 * Minimum value for a numeric string
	 */
	private BigDecimal minValue = new BigDecimal(0);
	/**
	 * Maximum value for a numeric string
	 */
	private BigDecimal maxValue = BigDecimal.valueOf(Double.MAX_VALUE);
	/**
	 * Prohibited characters that the field can not contain.
	 */
	private char[] prohibitedChars;
	/**
	 * Allowed symbols string as passed in by the builder.
	 */
	private String allowedSymbols = "!@#$%&*()+=-;\"',./?";
	/**
	 * Symbols accepted by the symbol check when {@link #allowSymbols} is false.
	 */
	private char[] symbolChars = {' ', '!', '@', '#', '$', '%', '&', '*', '(', ')', '+', '=', '-', '_', ':', ';', '"', ',', '.',
			'/', '?', '\''};
	/**
	 * Use the alternative message when the minimum value is violated.
	 */
	private boolean useCustomMessage;
	/**
	 * Minimum date value of the field.
	 */
	private Date minDate;
	/**
	 * Maximum date value of the field.
	 */
	private Date maxDate;
	/**
	 * Resource ID for the localized error message for duplicate entry restriction.
	 */
	private int duplicateErrorId = R.string.ut_error_duplicated_datetime;
	/**
	 * Resource ID for the localized error message for prohibited symbols restriction.
	 */
	private int symbolsErrorId = R.string.ut_error_symbols_prohibited;
	/**
	 * Input field label.
	 */
	private String label = "";
	/**
	 * The editText field that this validator is attached to.
	 */
	private EditText editText;
	/**
	 * The list of existing duplicates with which to check the input string.
	 */
	private Collection<String> duplicates;

	private TextInputLayoutValidator(){

	}

	public interface OnError {
		void onError(String msg);
	}

	/**
	 * Check if the symbol restriction is set and the string contains any symbols other than the accepted ones.
	 *
	 * @param toValidate - The string that is checked.
	 * @return boolean - whether the string is valid or not.
	 */
	private boolean validateSymbols(String toValidate) {
		// Only reached with allowSymbols false; alphanumeric-and-space text passes at once, and
		// anything else passes only if what remains after stripping ASCII letters and digits is
		// made of symbolChars. For example "a-b 1" leaves "- " and passes, while "a~b" leaves "~"
		// and fails.
		if (allowSymbols || StringUtils.isAlphanumericSpace(toValidate)) {
			return true;
		}

		String replaceAll = toValidate.replaceAll("[a-zA-Z0-9]", "");

		// The check uses symbolChars, not allowedSymbols, so changing allowedSymbols does not
		// change what this accepts.
		return StringUtils.containsOnly(replaceAll, symbolChars);
	}

	/**
	 * Check for the letters allowed for the field.
	 *
	 * @param toValidate - The string to check.
	 * @return boolean - false if letters are not allowed and the text consists only of letters and spaces.
	 */
	private boolean validateAlpha(String toValidate) {
		if (allowLetters) {
			return true;
		}

		// Fails only when the whole text is letters and spaces; a mix such as "ab1" still passes
		// this check.
		return !StringUtils.isAlphaSpace(toValidate);
	}

	/**
	 * Check whether the field has not been duplicated from the list of duplicates in the validator.
	 *
	 * @param toValidate - The string to compare against all the values in the {@link #duplicates} list.
	 * @return boolean - whether the input text is unique based on the {@link #duplicates} field member.
	 */
	private boolean validateNoDuplicates(String toValidate) {
		if (this.duplicates != null && !this.duplicates.isEmpty()) {
			for (String s : this.duplicates) {
				LOGGER.debug("validateDuplicates() "+s+" vs "+toValidate);
				LOGGER.debug("validateDuplicates() !s.equalsIgnoreCase(mEditText) "+s.equalsIgnoreCase(toValidate));
				// Comparison ignores case, so "ABC" counts as a duplicate of "abc".
				if (s.equalsIgnoreCase(toValidate)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Validate the current input for the field. This method performs checks on validity.
	 */
	private void validateCurrent() {
		// editText is dereferenced inside validateText, so a null field with required false would
		// throw there.
		if (required && editText == null) {
			LOGGER.debug("isFieldValid Text isRequired but NULL");
		} else {
			validateText(editText);
		}
	}

	/**
	 * Check that the date in the string is not after the maximum date.
	 *
	 * @param toValidate - The string containing the date to compare for maximum value.
	 * @return boolean - false only if the parsed date is after the maximum date.
	 */
	private boolean validateMaxDate(String toValidate) {
		if (maxDate != null) {
			// Input is parsed as MM/dd/yyyy; text that does not parse is logged and treated as
			// valid, so an unparseable date never fails this check.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

			try {
				Date d = sdf.parse(toValidate);
				if (d.after(maxDate)) {
					return false;
				}
			} catch (Exception e) {
				LOGGER.error("Exception", e);
			}

		}

		return true;
	}

	/**
	 * Check the string length against the maximum allowed length.
	 *
	 * @param toValidate - the string containing the text.
	 * @return boolean - Returns valid if length <= maxLength
	 */
	private boolean validateMaxLength(String toValidate) {
		return toValidate.length() <= maxLength;
	}

	/**
	 * Perform numeric checking of the input text with the maximum value allowed.
	 *
	 * @param toValidate - The string containing the text value to validate.
	 * @return boolean - Whether the string is valid against the maximum value allowed or not.
	 */
	private synchronized boolean validateMaxNumeric(String toValidate) {
		LOGGER.debug("validateMaxNumericValue() mEditText: " + toValidate);

		// Check for blank numeric.
		if (StringUtils.isNotBlank(toValidate) && NumberUtils.isCreatable(toValidate) && isDecimal(toValidate)) {
			BigDecimal input = new BigDecimal(toValidate);
			LOGGER.debug("validateMaxNumericValue() BigDecimal: " + input.toString());
			// compareTo returns -1, 0 or 1, so "< 1" accepts values equal to maxValue as well as
			// below it.
			return input.compareTo(maxValue) < 1;
		}

		return true;
	}

	/**
	 * Check if the date string does not violate the minimum date.
	 *
	 * @param toValidate - string containing the input date.
	 * @return boolean - status whether the text does not violate the minimum date or not.
	 */
	private boolean validateMinDate(String toValidate) {
		if (minDate != null) {
			// Same parse rule as validateMaxDate: unparseable text passes; only a date strictly
			// before minDate fails.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

			try {
				Date d = sdf.parse(toValidate);
				if (d.before(minDate)) {
					return false;
				}
			} catch (Exception e) {
				LOGGER.error("Exception", e);
			}

		}

		return true;
	}

	/**
	 * Checking method that ensures that the input text does not violate the minimum length of the string if any restrictions are placed.
	 *
	 * @param toValidate - The input string to check for.
	 * @return boolean - status of check.
	 */
	private boolean validateMinLength(String toValidate) {
		return toValidate.length() >= minLength;
	}

	/**
	 * Check if the input text is a valid numeric and is above the minimum value. Skipped for the four digit format.
	 *
	 * @param toValidate - The string containing input text to check the minimum numeric value.
	 * @return boolean - status of the numeric and then within check.
	 */
	private boolean validateMinNumeric(String toValidate) {
		// Passes when the four digit format is on, when the text is empty or when it is not a
		// number; otherwise the value must be strictly greater than minValue, so with the default
		// of 0 an input of "0" fails and "0.01" passes.
		return fourDigitFormat || !StringUtils.isNotEmpty(toValidate) || !NumberUtils.isCreatable(toValidate) || !isDecimal(toValidate) || new BigDecimal(toValidate).compareTo(minValue) > 0;
	}

	private static boolean isDecimal(String toValidate) {
		try {
			new BigDecimal(toValidate);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Check the numbers allowed for the field.
	 *
	 * @param toValidate - string containing input text to validate.
	 * @return boolean - false if numbers are not allowed and the text consists only of digits and spaces.
	 */
	private boolean validateNumeric(String toValidate) {
		if (allowNumbers) {
			return true;
		}

		// Same rule as validateAlpha for digits: "12 3" fails, "12a" passes.
		return !StringUtils.isNumericSpace(toValidate);
	}

	/**
	 * Check if the input text does not have any prohibited whitespace based on flag set.
	 *
	 * @param toValidate - the input string to check for whitespace.
	 * @return boolean - status if whitespace is allowed and does not have any.
	 */
	private boolean validateWhitespace(String toValidate) {
		return allowWhitespace || !StringUtils.containsWhitespace(toValidate);
	}

	@Override
	public void afterTextChanged(Editable editable) {

		validateCurrent();

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	/**
	 * Mute the error output from the validator. Ensures that even after the error is found during a call, no callbacks are executed to display the error.
	 */
	public void muteErrors() {
		this.muted = true;
	}

	/**
	 * Unmute the error output from the validator. Executes the validator callback method for displaying or handling of errors in the outer scope.
	 */
	public void unmuteErrors() {
		this.muted = false;
	}


	/**
	 * Find the input layout to which the editText passed in belongs to.
	 *
	 * @param editText - The editText whose parent layout is to be returned.
	 * @return a TextInputLayout container of the editText or null if not found.
	 */
	public TextInputLayout findInputLayout(EditText editText) {
		// Checks the direct parent first, then the grandparent, which covers an EditText wrapped
		// in one extra container inside the layout; a view with no grandparent throws here.
		if(editText.getParent() instanceof TextInputLayout) {
			return (TextInputLayout) editText.getParent();
		}else {
			View pr = (View) editText.getParent().getParent();
			if(pr instanceof TextInputLayout){
				return (TextInputLayout) pr;
			}
		}
		// Return null on no parent.
		return null;
	}

	public boolean isStrictAlpha() {
		// True only for the combination letters on, digits and symbols off, whitespace on, which
		// is what triggers the stricter alpha-and-space message.
		return allowLetters && !allowNumbers && !allowSymbols && allowWhitespace;
	}

	/**
	 * Re-attach this validator as a text watcher of the field and validate its current text.
	 *
	 * @return boolean - status if the validation did not return an error message.
	 */
	public synchronized boolean validate() {
		// Removing before adding keeps a single registration of this watcher however often
		// validate() is called. It dereferences editText before the null check below.
		editText.removeTextChangedListener(this);
		editText.addTextChangedListener(this);

		boolean valid = true;
		if (required && editText == null) {
			LOGGER.debug("isFieldValid Text isRequired but NULL");
			return false;
		} else {
			valid = validateText(editText);
		}

		return valid;

	}

	/**
	 * Run all checks on the text of the given field and report the first error found.
	 *
	 * @return boolean - whether the text contained valid information with the given validator.
	 */
	public synchronized boolean validateText(@NonNull EditText editText) {

		String toValidate = editText.getText().toString();
		LOGGER.debug("begin editText value {}", toValidate);
		// Empty or all-whitespace text skips every check; it is then an error only if the field is
		// required.
		if (!StringUtils.isEmpty(toValidate) && !StringUtils.isWhitespace(toValidate)) {
			// Checks run in this fixed order and stop at the first failure, so only one message is
			// shown at a time; reordering changes which message a user sees.
			if (!validateWhitespace(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_general_error_no_whitespace));
				return false;
			}
			if (isStrictAlpha()) {
				if (!StringUtils.isAlphaSpace(toValidate)) {
					errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_alpha));
					return false;
				}
			}

			if (!validateAlpha(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_letters_prohibited));
				return false;
			}

			if (!validateNumeric(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_numeric));
				return false;
			}

			if (!validateSymbols(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_symbols));
				return false;
			}

			if (!validateFormat(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.error_invalid_format));
				return false;
			}

			if (!validateSpecialFormat(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_special_format));
				return false;
			}

			if (!validatePhoneLength(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_phone));
				return false;
			}

			if (!validateFiveDigits(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_five));
				return false;
			}

			if (!validateFourDigits(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_four));
				return false;
			}

			if (!validateMinLength(toValidate)) {
				// The message resource must hold the %NUMBER% token, which is replaced with the
				// limit, e.g. "%NUMBER%" becomes "8".
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_general_error_min_char_length)
						.replace("%NUMBER%", "" + minLength));
				return false;
			}

			if (!validateMaxLength(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_general_error_max_char_length)
						.replace("%NUMBER%", "" + maxLength));
				return false;
			}

			if (!validateMinNumeric(toValidate)) {

				if (useCustomMessage) {
					errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_minimum_units_version2));
					return false;
				} else {
					errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_minimum) + " " + minValue.toPlainString());
					return false;
				}

			}

			if (!validateMaxNumeric(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_maximum) + " " + maxValue.toPlainString());
				return false;
			}

			if (!validateMinDate(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_mindate) + " " + minDate);
				return false;
			}

			if (!validateMaxDate(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(R.string.ut_error_maxdate) + " " + maxDate);
				return false;
			}

			if (!validateNoDuplicates(toValidate)) {
				errorCallback.onError(this.editText.getContext().getString(duplicateErrorId));
				return false;
			}

			// containsProhibitedChar returns true when none are present, so false here means a
			// prohibited character was found.
			if (!containsProhibitedChar(toValidate)) {
				StringBuilder symbolBuilder = new StringBuilder();
				for(char c : prohibitedChars){
					symbolBuilder.append(c + ",");
				}
				// Drops the trailing comma, turning {'<','>'} into "<,>". prohibitedChars is
				// non-null here because containsProhibitedChar returned false.
				symbolBuilder.deleteCharAt(symbolBuilder.length() - 1);
				// symbolsErrorId must name a format string with one %s slot for the character
				// list.
				errorCallback.onError(String.format(this.editText.getContext().getString(symbolsErrorId), symbolBuilder.toString()));
				return false;
			}

		} else if (required) {
			errorCallback.onError(this.editText.getContext().getString(R.string.error_field_required));
			return false;
		}

		// A null message clears any error shown on the layout and tells the listener the field is
		// valid.
		errorCallback.onError(null);
		return true;

	}

	public void setErrorListener(OnError listener) {
		this.errorListener = listener;
	}

	/**
	 * Check if the text contained a prohibited character or not.
	 *
	 * @param toValidate - The string in which to check for the characters.
	 * @return - true if none of the prohibited characters is present in the input string.
	 */
	public boolean containsProhibitedChar(String toValidate){

		if(prohibitedChars == null){
			return true;
		}

		for(char c : prohibitedChars){
			if(toValidate.contains(new String(new char[]{c}))){
				return false;
			}
		}

		return true;
	}

	/**
	 * Validate the email format when format checking is enabled.
	 *
	 * @param toValidate - The string that forms the text to validate.
	 * @return - Status if the field contains the correct pattern format.
	 */
	public boolean validateFormat(String toValidate) {
		if(checkFormat && !StringUtils.isEmpty(toValidate)) {
			return StringTools.isValidEmail(toValidate);
		}
		return true;
	}
	/**
	 * Validate the special format for phone numbers.
	 *
	 * @param toValidate - The string that forms the text to validate.
	 * @return - Status if the field contains the correct pattern format.
	 */
	public boolean validateSpecialFormat(String toValidate) {
		if(checkPhone) {
			return StringTools.isValidPhone(toValidate);
		}
		return true;
	}

	public boolean validatePhoneLength(String toValidate) {
		if(checkPhone){
			// The phone must normalize to exactly 10 characters.
			return StringTools.normalizePhoneNumber(toValidate).length()==10;
		}
		return true;
	}

	public boolean validateFourDigits(String toValidate) {
		if (fourDigitFormat && !StringUtils.isEmpty(toValidate)) {
			return toValidate.length()==4;
		}
		return true;
	}

	public boolean validateFiveDigits(String toValidate) {
		if (zipCodeFormat && !StringUtils.isEmpty(toValidate)) {
			return toValidate.length()==5;
		}
		return true;
	}

	public TextInputLayoutValidator(EditText editText, boolean required,
	                                 boolean checkFormat, boolean checkPhone, boolean zipCodeFormat, boolean fourDigitFormat,
	                                 boolean allowSymbols, boolean allowNumbers, boolean allowLetters, boolean allowWhitespace, boolean trimInput,
	                                 char[] prohibitedChars,
	                                 int minLength, int maxLength, BigDecimal minValue, BigDecimal maxValue, boolean useCustomMessage, Date minDate, Date maxDate,
	                                 String allowedSymbols,
	                                 Collection<String> duplicates,
	                                 int duplicateErrorId) {

		this.editText = editText;
		this.required = required;
		this.checkFormat = checkFormat;
		this.checkPhone = checkPhone;
		this.trimInput = trimInput;

		this.prohibitedChars = prohibitedChars;

		this.zipCodeFormat = zipCodeFormat;
		this.fourDigitFormat = fourDigitFormat;

		this.allowSymbols = allowSymbols;
		this.allowNumbers = allowNumbers;
		this.allowLetters = allowLetters;
		this.allowWhitespace = allowWhitespace;

		this.minLength = minLength;
		this.maxLength = maxLength;

		this.useCustomMessage = useCustomMessage;

		this.minValue = minValue;
		this.maxValue = maxValue;

		this.minDate = minDate;
		this.maxDate = maxDate;

		this.allowedSymbols = allowedSymbols;

		this.duplicates = duplicates;
		this.duplicateErrorId = duplicateErrorId;

		// Looked up once at construction; if the field is later moved to another layout the error
		// still goes to the old one.
		inputLayout = findInputLayout(editText);

		this.errorCallback = new OnError() {
			@Override
			public void onError(String msg) {
				LOGGER.debug("begin message {}", msg);
				if(msg != null) {
					// While muted, errors are not shown and the listener is not called, but
					// clearing on success still happens.
					if(inputLayout != null && !muted) {
						// Clearing before setting the new text ensures the layout refreshes even
						// when the message is unchanged.
						inputLayout.setError(null);
						inputLayout.setErrorEnabled(true);
						inputLayout.setError(msg);
					}
				}else {
					if(inputLayout != null) {
						inputLayout.setErrorEnabled(false);
						inputLayout.setError(null);
					}
				}

				if (errorListener != null && !muted) {
					errorListener.onError(msg);
				}
			}
		};
	}

	OnError errorCallback;
	OnError errorListener;

	public static class Builder {
		private boolean required = true;
		private boolean checkFormat = false;
		private boolean checkPhone = false;
		private boolean zipCodeFormat = false;
		private boolean fourDigitFormat = false;

		private boolean allowSymbols = true;
		private boolean allowNumbers = true;
		private boolean allowLetters = true;
		private boolean allowWhitespace = true;
		private boolean trimInput = true;

		private EditText editText;
		private char[] symbolChars;

		private int minLength = 0;
		private boolean useCustomMessage = false;
		private int maxLength = Integer.MAX_VALUE;
		private BigDecimal minValue = new BigDecimal(0.0);
		/**
		 * This default maximum differs from the field default in the validator, which uses
		 * Double.MAX_VALUE.
		 */
		private BigDecimal maxValue = new BigDecimal(Integer.MAX_VALUE);


		private Date minDate;
		private Date maxDate;
		private String allowedSymbols = "!@#$%&*()_+=-;\"',./?";

		private Collection<String> duplicates;
		private int duplicateErrorId = R.string.ut_error_duplicated_datetime;


		public Builder() {
		}

		public Builder(@NonNull EditText editText) {
			this.editText = editText;
		}


		public Builder setTrimInput(boolean enabled) {
			this.trimInput = enabled;
			return this;
		}

		public Builder setAllowSymbols(boolean enabled) {
			this.allowSymbols = enabled;
			return this;
		}

		/**
		 * Turning digits and symbols off with letters and whitespace left on makes isStrictAlpha
		 * true for the built validator.
		 */
		public Builder setAlphaOnly() {
			this.allowLetters = true;
			this.allowNumbers = false;
			this.allowSymbols = false;
			this.trimInput = true;
			return this;
		}

		public Builder setCustomMessage() {
			this.useCustomMessage = true;
			return this;
		}

		public TextInputLayoutValidator build() {
			return new TextInputLayoutValidator(editText, required,
					checkFormat, checkPhone, zipCodeFormat, fourDigitFormat, allowSymbols, allowNumbers, allowLetters, allowWhitespace, trimInput,
					symbolChars, minLength, maxLength, minValue, maxValue, useCustomMessage, minDate, maxDate, allowedSymbols, duplicates, duplicateErrorId);
		}

		public Builder setProhibitedChars(char[] prohibitedChars) {
			// Stored as symbolChars here but passed to the constructor as prohibitedChars.
			this.symbolChars = prohibitedChars;
			return this;
		}

		public Builder setZipCodeFormat(boolean zipCodeFormat) {
			this.zipCodeFormat = zipCodeFormat;
			return this;
		}

		public Builder setRequired(boolean required) {
			this.required = required;
			return this;
		}

		public Builder setMaxLength(int maxLength) {
			this.maxLength = maxLength;
			return this;
		}

		public Builder setMinValue(BigDecimal minValue) {
			this.minValue = minValue;
			return this;
		}


	}

}
