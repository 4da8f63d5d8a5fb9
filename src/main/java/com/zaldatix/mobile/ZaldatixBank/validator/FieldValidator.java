/*
 * Checks the text of one TextInputEditText against configured constraints and puts a localized
 * message on the field for the first check that fails. The public constructor copies every flag
 * and limit into fields. isValid guards against a null Editable and then calls validate, which
 * runs the check methods in a fixed order and returns at the first failure. Most checks are gated
 * by a flag and pass when it is off, and the numeric and date checks also pass when the text
 * cannot be parsed. The nested Builder keeps default values for the same settings.
 */
package com.zaldatix.mobile.ZaldatixBank.validator;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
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

public class FieldValidator {

	/**
	 * Used for debug tracing of the duplicate and maximum-value checks and for logging parse
	 * errors.
	 */
	private static Logger logger = LoggerFactory.getLogger(FieldValidator.class);

	private TextInputEditText field;

	private boolean required = true;
	private boolean checkPattern = false;
	private boolean checkPhone = false;
	private boolean checkZip = false;
	private boolean checkFourDigits = false;
	private boolean allowSpecial = true;
	private boolean allowNumbers = true;
	private boolean allowAlpha = true;
	private boolean allowWhitespace = true;
	private int minLength = 0;
	private int maxLength = Integer.MAX_VALUE;
	/**
	 * Exclusive lower bound: validateMinValue rejects text equal to it.
	 */
	private BigDecimal minValue = new BigDecimal(0);
	/**
	 * Inclusive upper bound: text equal to it passes validateMaxValue.
	 */
	private BigDecimal maxValue = BigDecimal.valueOf(Double.MAX_VALUE);
	private Date minDate;
	private Date maxDate;
	/**
	 * Values the text must not match, compared ignoring case; null or empty disables the duplicate
	 * check.
	 */
	private Collection<String>  existingValues;
	private String allowedSpecialChars = "!@#$%&*()+=-;\"',./?";

    /**
     * Characters that validateAlphanumeric accepts besides ASCII letters and digits when
     * allowSpecial is true, including space and underscore.
     */
    private char[] specialChars = new char[] {
            ' ',
		'!',
		'@',
		'#',
		'$',
		'%',
		'&',
		'*',
		'(',
		')',
            '+',
		'=',
            '-',
            '_',
            ':',
		';',
		'\"',
		',',
		'.',
		'/',
		'?',
            '\''};

    private int duplicateErrorRes = R.string.validation_duplicate;

	private FieldValidator() {}

    /**
     * Fails only when letters are disallowed and the text consists solely of letters and spaces;
     * with allowAlpha false, "ab c" fails and "ab1" passes.
     */
    private boolean validateAlphaSpace(String data)
    {
        if(!allowAlpha && StringUtils.isAlphaSpace(data))
            return false;
        return true;
    }

    /**
     * Case-insensitive scan: with existingValues ["Home"], the text "HOME" fails, and the first
     * match ends the loop.
     */
    private boolean validateNotDuplicate(String data)
    {
        if(existingValues==null || existingValues.isEmpty())
            return true;
        for(String s: existingValues) {
            logger.debug("validateDuplicates() " + s +" vs " + data);
            logger.debug("validateDuplicates() !s.equalsIgnoreCase(text) " +  s.equalsIgnoreCase(data) );

            if (s.equalsIgnoreCase(data)) {
                return false;
            }
        }
        return true;
    }

	/**
	 * Parses the text as MM/dd/yyyy and fails only when the date is after maxDate; unparsable text
	 * is logged and treated as valid.
	 */
	private boolean validateMaxDate(String data)
	{
		boolean valid = true;
		if(maxDate!=null) {
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
			Date d1 = null;
			try {
				d1 = format.parse(data);
				if(d1.after(maxDate))
				{
					valid = false;
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}
		return valid;
	}

    private boolean validateMaxLength(String data)  {		return data.length()<=maxLength;	}

	/**
	 * Only non-blank text from which NumberUtils can create a number is compared; anything else
	 * passes.
	 */
	private synchronized boolean validateMaxValue(String text)
	{
        logger.debug("validateMaxNumericValue() text: " + text);

		//Check that a numeric value was entered
        try {
            if (StringUtils.isNotBlank(text) && NumberUtils.isCreatable(text))
            {
                //convert string entered value to BigDecimal
                BigDecimal enteredValue = new BigDecimal(text);
                // compareTo yields 1 only when the value exceeds maxValue, so with maxValue 100,
                // "100" passes and "100.01" fails.
                logger.debug("validateMaxNumericValue() BigDecimal: " +enteredValue.toString());

                //test Max Value
                return enteredValue.compareTo(maxValue) >= 1 ? false : true;
            }
        }catch(NumberFormatException nfe)
        {
            // A parse failure after the isCreatable check is logged and counted as valid.
            logger.error("error during parsing", nfe);
            return true;
        }
		return true;
	}

    /**
     * Mirror of validateMaxDate: fails only when the parsed date is before minDate.
     */
    private boolean validateMinDate(String data)
    {
        boolean valid = true;
        if(minDate!=null) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            Date d1 = null;
            try {
            d1 = format.parse(data);
            if(d1.before(minDate))
            {
                valid = false;
            }
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }
        return valid;
    }

    private boolean validateMinLength(String data)
    {		return data.length()>=minLength;	}

    /**
     * Skipped entirely when checkFourDigits is set, and for empty or non-numeric text.
     */
    private boolean validateMinValue(String data)
    {
        boolean valid = true;
        try
        {
			if(!checkFourDigits&&StringUtils.isNotEmpty(data) && NumberUtils.isCreatable(data)) {
                BigDecimal d1 = new BigDecimal(data);
                int  x = d1.compareTo(minValue);
                // x <= 0 rejects values equal to minValue too: with minValue 0, "0" fails and
                // "0.01" passes.
                if(x<=0)
                {
                    valid = false;
                }
            }
		}
		catch(NumberFormatException nfe)
		{
			logger.error("Exception ",nfe);
		}
		return valid;
    }

    /**
     * Fails only when digits are disallowed and the text is made up solely of digits and spaces,
     * such as "12 34"; mixed text like "a1" passes here.
     */
    private boolean validateNumericSpace(String data) {
        if (allowNumbers || !StringUtils.isNumericSpace(data)){
            return true;
        }
        return false;
    }

    /**
     * Fails when whitespace is disallowed and any whitespace character appears anywhere in the
     * text.
     */
    private boolean validateWhitespace(String data)      {

        return allowWhitespace || !StringUtils.containsWhitespace(data);
    }

    /**
     * With allowSpecial, text made of letters, digits and spaces passes at once; otherwise ASCII
     * letters and digits are stripped and the rest must come from specialChars.
     */
    private boolean validateAlphanumeric(String data) {
		if(allowSpecial)
		{
			if(!StringUtils.isAlphanumericSpace(data))
            {
                // "a_b" leaves "_", which is in specialChars, so it passes; "a~b" leaves "~" and
                // fails.
                String text=data.replaceAll("[a-zA-Z0-9]","");
                if(StringUtils.containsOnly( text, specialChars))
                    return true;

                return false;
			}//is 'a-zA-Z0-9'
			return true;
		}//allow allowSpecial
		return StringUtils.isAlphanumericSpace(data);
	}

	/**
	 * True only when letters and whitespace are allowed but neither digits nor special characters;
	 * validate then demands letters and spaces only.
	 */
	public boolean isAlphaOnly()				{
		return allowAlpha && !allowNumbers && !allowSpecial && allowWhitespace;
	}


	/**
	 * Returns false for a required field whose Editable is null, then delegates to validate with
	 * the stored field.
	 */
	public synchronized boolean isValid()
	{//						checking the obj null, is needed here
		if (required && field.getText()==null) {
			logger.debug("isFieldValid Text isRequired but NULL");
			return false;
		}

		return validate(field);
	}

    /**
     * This performs all of the text validation.
     *
     * The error message is set on the field if the text is not valid
     * @param field The field whose text is validated
     * @return true if the text is valid
     */
    public synchronized boolean validate(@NonNull TextInputEditText field) {
        // Reads the text of the parameter but resolves message strings from the stored field's
        // context.
        String gText = field.getText().toString();
        // Blank text short-circuits: it fails with the required message, or clears the error and
        // passes when optional, so no later check sees blank text.
        if (StringUtils.isEmpty(gText)||StringUtils.isWhitespace(gText)) {
            if (required) {
                field.setError(this.field.getContext().getString(R.string.field_error_required));
                return false;
            }
            else {
                field.setError(null);
                return true;
            }
        }
        // The checks run in this order, and the first failure sets its message and returns, so
        // text with several problems shows only the earliest one.
        if (!validateWhitespace(gText)) {
			field.setError(this.field.getContext().getString(R.string.field_error_whitespace));
			return false;
		}
		if(isAlphaOnly())
		{
            if(!StringUtils.isAlphaSpace(gText))
            {
                field.setError(this.field.getContext().getString(R.string.validation_letters_only));
                return false;
            }
		}
		if(!validateAlphaSpace(gText))
        {
            field.setError(this.field.getContext().getString(R.string.validation_letters_spaces));
            return false;
        }

		if(!validateNumericSpace(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_digits_only));
			return false;
		}
		if(!validateAlphanumeric(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_letters_digits));
			return false;
		}
		if(!validatePattern(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_pattern));
			return false;
		}
		if(!validateFormat(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_format));
			return false;
		}
		if(!validatePhone(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_phone));
			return false;
		}
		if(!validateZip(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_zip));
			return false;
		}
		if(!validateFourDigits(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_four_digits));
			return false;
		}
		if(!validateMinLength(gText)) {
			// The resource string's %NUMBER% placeholder is replaced with the limit, so minLength
			// 3 puts "3" into the message.
			field.setError(this.field.getContext().getString(R.string.validation_min_length).replace("%NUMBER%", minLength+""));
			return false;
        }
        if(!validateMaxLength(gText)) {
            field.setError(this.field.getContext().getString(R.string.validation_max_length).replace("%NUMBER%", maxLength+""));
            return false;
        }
		// Value messages append the bound in plain notation, so 1E+3 is shown as 1000.
		if(!validateMinValue(gText)) {
			field.setError(this.field.getContext().getString(R.string.validation_min_value)+" "+minValue.toPlainString());
			return false;
		}
        if(!validateMaxValue(gText)) {
            field.setError(this.field.getContext().getString(R.string.validation_max_value)+" "+maxValue.toPlainString());
            return false;
        }
		if(!validateMinDate(gText)) {
            field.setError(this.field.getContext().getString(R.string.validation_min_date)+" "+minDate);
            return false;
        }
        if(!validateMaxDate(gText)) {
            field.setError(this.field.getContext().getString(R.string.validation_max_date)+" "+maxDate);
            return false;
        }

        if(!validateNotDuplicate(gText)) {
            field.setError(this.field.getContext().getString(duplicateErrorRes));
            return false;
        }
        // Reaching here means every check passed, so any earlier error is removed.
        field.setError(null);
        return true;
	}

    /**
     * Passes when pattern checking is off or the text is empty; otherwise the text must satisfy
     * StringTools.isValidEmail.
     */
    public boolean validatePattern(String data) {
		return !(checkPattern && data!=null && !data.isEmpty())||
				StringTools.isValidEmail(data);
	}
    /**
     * Gated by checkPhone, so phone text goes through both validateFormat and validatePhone.
     */
    public boolean validateFormat(String data) {
    	return !checkPhone||StringTools.isValidPhone(data);
    }

	/**
	 * Requires the normalized phone number to have exactly 10 characters.
	 */
	public boolean validatePhone(String data) {		return !checkPhone||StringTools.normalizePhoneNumber(data).length()==10;	}
	/**
	 * Empty text passes; otherwise exactly 4 characters are required, and the same flag also turns
	 * off validateMinValue.
	 */
	public boolean validateFourDigits(String data) {    return !checkFourDigits||StringUtils.isEmpty(data)|| data.length() == 4;	}
	/**
	 * Empty text passes; otherwise exactly 5 characters of any kind are required.
	 */
	public boolean validateZip(String data) 	{		return !checkZip||StringUtils.isEmpty(data)||data.length()==5;	}

	public FieldValidator(TextInputEditText field, boolean required, boolean checkPattern, boolean checkPhone,
			boolean checkZip, boolean checkFourDigits, boolean allowSpecial, boolean allowNumbers, boolean allowAlpha,
			boolean allowWhitespace, int minLength, int maxLength, BigDecimal minValue, BigDecimal maxValue,
			Date minDate, Date maxDate, String allowedSpecialChars, Collection<String> existingValues,
			int duplicateErrorRes) {
		this.field = field;
		this.required = required;
		this.checkPattern = checkPattern;
		this.checkPhone = checkPhone;
		this.checkZip = checkZip;
		this.checkFourDigits = checkFourDigits;
		this.allowSpecial = allowSpecial;
		this.allowNumbers = allowNumbers;
		this.allowAlpha = allowAlpha;
		this.allowWhitespace = allowWhitespace;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.minDate = minDate;
		this.maxDate = maxDate;
		this.existingValues = existingValues;
		this.allowedSpecialChars = allowedSpecialChars;
		this.duplicateErrorRes = duplicateErrorRes;
	}

	/**
	 * Holds default settings for a FieldValidator; its maxValue default is Integer.MAX_VALUE, and
	 * its allowed special characters include the underscore.
	 */
	public static class Builder {

		private boolean required = true;
		private boolean checkPattern = false;
		private boolean checkPhone = false;
		private boolean checkZip = false;
		private boolean checkFourDigits = false;
		private boolean allowSpecial = true;
		private boolean allowNumbers = true;
		private boolean allowAlpha = true;
		private boolean allowWhitespace = true;
		private int minLength = 0;
		private int maxLength = Integer.MAX_VALUE;
        private BigDecimal minValue = new BigDecimal(0.0);
        private BigDecimal maxValue = new BigDecimal(Integer.MAX_VALUE);
		private String allowedSpecialChars = "!@#$%&*()_+=-;\"',./?";

		private int duplicateErrorRes = R.string.validation_duplicate;

	}//build


}
