/*
 * Wraps a FieldValidator as a TextWatcher: after each text change it calls the validator's
 * isValid() and keeps the result in isFieldValid, and getIsFieldValid() or validate() run the same
 * check on demand. The nested Builder gathers flags, limits and duplicates with defaults, and
 * build() hands them to a new FieldValidator for the same field before wrapping it. Instances made
 * with the public no-argument constructor have no validator set.
 */
package com.zaldatix.mobile.ZaldatixBank.validator;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TextWatcher that runs a {@link FieldValidator} on the text of an input field.
 * <p>
 * This class is usually instantiated using the Builder pattern to set appropriate
 * values for the validator attributes.
 * <p>
 * The features of this class are as follows:
 * <p>
 * 1. Primarily used as a TextWatcher for all the predefined error message
 * outputs. <br>
 * 2. Can be run as a function for validation that matches the predefined
 * messages. <br>
 * </p>
 */
public class ValidatorTextWatcher implements TextWatcher {

	private static Logger LOGGER = LoggerFactory.getLogger(ValidatorTextWatcher.class);

	protected TextInputEditText editText;
	protected FieldValidator validator;
	/**
	 * Boxed, so null until the first check; afterwards it holds the latest isValid() result.
	 */
	protected Boolean isFieldValid;

	public ValidatorTextWatcher() {

	}

	/**
	 * Re-runs the validator rather than reading the cached value, then stores and logs the result.
	 */
	public boolean getIsFieldValid() {
		isFieldValid = validator.isValid();
		LOGGER.debug("getIsFieldValid: "+isFieldValid);
		return isFieldValid;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		// Only caches the outcome, since a TextWatcher callback has no way to return it.
		isFieldValid = validator.isValid();
	}

	/**
	 * Reached through Builder.build(), which supplies the same field to the watcher and to its
	 * validator.
	 */
	private ValidatorTextWatcher(TextInputEditText editText, FieldValidator validator) {
		this.editText = editText;
		this.validator = validator;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

	public static class Builder {
		/**
		 * Defaults passed on when no setter changes them: required, letters and whitespace
		 * allowed, symbols and numbers not, format and phone checks on, length from 0 to
		 * Integer.MAX_VALUE and no dates.
		 */
		private boolean required = true;

		private boolean allowSymbols = false;
		private boolean allowNumbers = false;

		private boolean zipCodeFormat = false;
		private boolean fourDigitFormat = false;
		private boolean checkFormat = true;
		private boolean checkPhone = true;

		private boolean allowLetters = true;
		private boolean allowWhitespace = true;

		private TextInputEditText editText;
		private int minLength = 0;
		private int maxLength = Integer.MAX_VALUE;
		private BigDecimal minValue = new BigDecimal(0);
		private BigDecimal maxValue = BigDecimal.valueOf(Double.MAX_VALUE);

		private Date minDate;
		private Date maxDate;

		private String allowedSymbols = "!@#$%&*()_+=-;\"',./?";

		private Collection<String> duplicates;
		private int duplicateErrorId = R.string.ut_error_duplicated_datetime;


		public Builder() {
		}

		public Builder(@NonNull TextInputEditText editText) {
			this.editText = editText;
		}

		public Builder setAllowSymbols(boolean check) {
			this.checkFormat = check;
			return this;
		}

		/**
		 * Letters and whitespace on, format and phone checks off; the symbol and number flags are
		 * left as they are.
		 */
		public Builder setAlphaOnly() {
			this.allowLetters = true;
			this.checkPhone = false;
			this.checkFormat = false;
			this.allowWhitespace = true;
			return this;
		}

		public ValidatorTextWatcher build() {
			// FieldValidator takes these positionally, so this order must match its constructor.
			return new ValidatorTextWatcher(editText,
					new FieldValidator(editText, required,
							allowSymbols, allowNumbers,
							zipCodeFormat, fourDigitFormat,
							checkFormat, checkPhone,
							allowLetters, allowWhitespace,
							minLength, maxLength, minValue, maxValue,
							minDate, maxDate,
							allowedSymbols, duplicates,
							duplicateErrorId));
		}

		public Builder setDuplicates(Collection<String> duplicates) {
			this.duplicates = duplicates;
			return this;
		}

		public Builder setDuplicateErrorId(int duplicateErrorId) {
			this.duplicateErrorId = duplicateErrorId;
			return this;
		}

		public Builder setCheckFormat(boolean check) {
			this.allowSymbols = check;

			return this;
		}

		public Builder setCheckPhone(boolean check) {
			this.allowNumbers = check;
			return this;
		}

		public Builder setFourDigitFormat(boolean fourDigitFormat) {
			this.fourDigitFormat = fourDigitFormat;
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

		public Builder setMaxValue(BigDecimal maxValue) {
			this.maxValue = maxValue;
			return this;
		}

		public Builder setMinValue(BigDecimal minValue) {
			this.minValue = minValue;
			return this;
		}

		/**
		 * Shares its four flags with setAlphaOnly, so whichever of the two is called last decides
		 * them.
		 */
		public Builder setNumericOnly() {
			this.allowLetters = false;
			this.checkPhone = true;
			this.checkFormat = false;
			this.allowWhitespace = false;
			return this;
		}
	}

	/**
	 * Validates the field now, setting its error message when it is not valid.
	 */
	public boolean validate() {
		// Same as getIsFieldValid: the validator runs again and the cached flag is refreshed.
		return getIsFieldValid();
	}
}
