/*
 * Formats, masks, parses and validates text for the app's screens. Currency, phone, name and
 * address values come from `BigDecimal`, `Name`, `Address` and `ProviderSearch` objects and go out
 * as display strings or into `TextView` fields. JSON goes through Jackson, and `parseJson`
 * sanitizes the input first. Failures inside the try blocks are logged through the shared logger
 * and turned into null or an empty string rather than thrown. `maskRange` is the general masking
 * routine that `maskEmailLocalPart` builds on; the other maskers compute their output directly.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.json.JsonSanitizer;
import com.ob.ws.dom.Address;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Payee;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ws.dom.ProviderSearch;

public class StringTools {
    /**
     * Start is clamped up to 0 and end down to the length; start past end gives "" and an empty
     * range returns the input unchanged. For example, ("abcdef", 2, 4, '*') gives "ab" + "**" +
     * "ef" = "ab**ef".
     */
    public static String maskRange(String input, int startIndex, int endIndex, char maskChar) {
        if (input == null || "".equals(input)) {
            return "";
        }

        if (startIndex < 0) {
            startIndex = 0;
        }
        if (endIndex > input.length()) {
            endIndex = input.length();
        }

        if (startIndex > endIndex) {
            return "";
        }

        int maskLength = endIndex - startIndex;
        if (maskLength == 0) {
            return input;
        }

        StringBuilder maskBuilder = new StringBuilder(maskLength);
        for (int i = 0; i < maskLength; i++) {
            maskBuilder.append(maskChar);
        }

        String maskedPortion = maskBuilder.toString();

        return input.substring(0, startIndex) + maskedPortion
                + input.substring(startIndex + maskLength);
    }

    public static String maskEmailLocalPart(String email) {
        return maskRange(email, 2, email.indexOf('@'), 'x');
    }

    private static Logger log = LoggerFactory.getLogger(StringTools.class);

    /**
     * `stripAccountPrefix` uses this value as a regular expression for `split`.
     */
    public static String accountPathPrefix = "account/investments/";

    /**
     * The input is passed through `JsonSanitizer` before Jackson reads it; any parse or mapping
     * exception is logged and null is returned.
     */
    public static <T> T parseJson(ObjectMapper objectMapper, String json, Class<T> c) {
        try {
            return objectMapper.readValue(JsonSanitizer.sanitize(json), c);
        } catch (Exception e) {
            log.error("Exception", e);
        }
        return null;
    }

    /**
     * Only the tax id, address, participant id and a blank account number are set; names are
     * filled separately by `setPayeeNames`. `address2` is copied only when it is non-null.
     */
    public static void fillPayeeFromProvider(Payee payee, ProviderSearch provider) {
        payee.setTaxId(String.valueOf(provider.getTaxId()));
        Address address = new Address();
        address.setAddress1(provider.getAddress1());
        if (provider.getAddress2() != null) {
            address.setAddress2(provider.getAddress2());
        }
        address.setCity(provider.getCity());
        address.setPostalCode(provider.getZipCode());
        address.setState(provider.getState());
        payee.setAddress(address);
        payee.setParticipantId(ZaldatixApplication.getParticipantId());
        payee.setAccountNumber("");
    }

    /**
     * The name source is chosen in order: a non-blank facility name, then first, middle and last
     * when the middle name is non-empty, else first and last. The nickname is set only when
     * `isProvider` is true, as the same name plus " 1", e.g. "First Last 1".
     */
    public static void setPayeeNames(Payee payee, ProviderSearch provider, boolean isProvider) {
        if (provider.getFacilityName() != null && !provider.getFacilityName().trim().isEmpty()) {
            payee.setName(provider.getFacilityName());
            if (isProvider) {
                payee.setNickname(provider.getFacilityName() + " 1");
            }
        } else if (provider.getMiddleName() != null &&
                !provider.getMiddleName().equalsIgnoreCase("")){
            payee.setName(provider.getFirstName()+ " " + provider.getMiddleName()
                    +" "+ provider.getLastName());
            if (isProvider) {
                payee.setNickname(provider.getFirstName()+ " " + provider.getMiddleName()
                        +" "+ provider.getLastName() + " 1");
            }
        } else {
            payee.setName(provider.getFirstName()+ " " + provider.getLastName());
            if (isProvider) {
                payee.setNickname(provider.getFirstName()
                        + " " + provider.getLastName() + " 1");
            }
        }
    }


    /**
     * A new mapper is built on each call; any serialization failure is logged and null is
     * returned.
     */
    public static String toJson(@NonNull Object ob) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return objectMapper.writeValueAsString(ob);
        } catch (Exception e) {
            log.error("Exception", e);
        }
        return null;
    }

    public static String nullToEmpty(String val) {
        return StringUtils.isEmpty(val) ? "" : val;
    }

    public static String normalizePhoneNumber(String val) {
        // Null or "" gives "" without calling `PhoneNumberUtils`, which strips separator
        // characters from the number.
        return StringUtils.isEmpty(val) ? "" : PhoneNumberUtils.normalizeNumber(val);
    }

    public static void populateAddressViews(@NonNull View parentView, @NonNull Address address) {
        if (parentView == null || address == null)
            return;

        // A literal "NULL" in any case is shown as a blank second line, like a missing value.
        String address2 = address.getAddress2();
        if (StringUtils.isEmpty(address2)  || address2.equalsIgnoreCase("NULL"))
            address2 = "";

        String postalCode = "" + address.getPostalCode();
        // A present plus-four is joined with a dash, e.g. "12345" and "6789" become "12345-6789".
        String plusFour = address.getPlusFour();
        if (!StringUtils.isEmpty(plusFour))
            postalCode+= "-" + plusFour;

        ((TextView)parentView.findViewById(R.id.address_line1)).setText(address.getAddress1());
        ((TextView)parentView.findViewById(R.id.address_line2)).setText(address2);
        ((TextView)parentView.findViewById(R.id.address_city)).setText(address.getCity());
        ((TextView)parentView.findViewById(R.id.address_state)).setText(address.getState());
        ((TextView)parentView.findViewById(R.id.address_postal)).setText(postalCode);
    }

    /**
     * Only spaces are removed and dashes stay: "555 123 4567" becomes "+15551234567", and a number
     * already starting with "+1" gets no second prefix.
     */
    public static String toPlusOneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return "";
        }

        String formattedNumber = phoneNumber;

        if (!phoneNumber.startsWith("+1")) {
            formattedNumber = "+1" + phoneNumber;
        }

        return formattedNumber.replaceAll(" ", "");
    }

    public static Spanned fromHtml(String html) {
        // From API 24 the mode argument is required; `FROM_HTML_MODE_LEGACY` keeps the parsing
        // that the one-argument call gives on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Unknown JSON properties are ignored. Empty input or a null class returns null before any
     * parsing, and parse failures also end as null through `parseJson`.
     */
    public static <T> T fromJson(@NonNull String json, @NonNull Class<T> clazz) {
        if (StringUtils.isEmpty(json) || clazz == null)
            return null;

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return parseJson(objectMapper, json, clazz);
    }

    public static String formatLastFirst(@NonNull Name name) {
        if (name == null)
            return null;

        StringBuilder nameStr = new StringBuilder();
        nameStr.append(name.getLast());
        nameStr.append(", ");
        nameStr.append(name.getFirst());
        return nameStr.toString();
    }

    /**
     * Builds "Address1\nAddress2\nCity, ST 12345-6789". The second line and its newline are
     * dropped when `address2` is empty, and the plus-four suffix is dropped when empty. Other null
     * fields print as "".
     */
    public static String formatAddress(@NonNull Address address) {
        if (address == null)
            return null;

        String address2 = address.getAddress2();
        String plusFour = address.getPlusFour();

        StringBuilder str = new StringBuilder();
        str.append(nullToEmpty(address.getAddress1()));
        str.append("\n");
        str.append(StringUtils.isEmpty(address2) ? "" : address2 + "\n");
        str.append(nullToEmpty(address.getCity()));
        str.append(", ");
        str.append(nullToEmpty(address.getState()));
        str.append(" ");
        str.append(nullToEmpty(address.getPostalCode()));
        str.append(StringUtils.isEmpty(plusFour) ? "" : "-" + plusFour);

        return str.toString();
    }

    /**
     * The input is read as a count of cents: every non-digit is stripped and the value is divided
     * by 100, so "12.50" becomes 1250, which formats as "$12.50". A leading '-' is put back in
     * front, so "-1234" becomes "-$12.34". Input with no digits makes `parseDouble("")` throw, and
     * that is logged and returns "".
     */
    public static String formatCurrencyFromDigits(@NonNull String val) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
        String fmt = "";

        if (val == null)
            return fmt;

        try {
            String digits = val.replaceAll("\\D", "");
            boolean isNegative = StringUtils.startsWith(val, "-");
            fmt = ((isNegative) ? "-" : "") + format.format(Double.parseDouble(digits)/(double)100);
        } catch(Exception e) {
            log.error("Exception", e);
        }

        return fmt;
    }

    /**
     * Output always has exactly two fraction digits, so 1234.5 gives "$1,234.50". Null formats as
     * zero, "$0.00".
     */
    public static String formatCurrency(@NonNull BigDecimal val) {
        String fmt = "";
        DecimalFormat curr = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
        curr.setMinimumFractionDigits(2);
        curr.setMaximumFractionDigits(2);

        try {
            if (val != null) {
                fmt = curr.format(val.stripTrailingZeros());
            } else {
                fmt = curr.format(0);
            }
        } catch (Exception e) {
            log.error("Exception", e);
        }

        return fmt;
    }

    public static String formatCurrencyAmount(BigDecimal cash) {
        return formatCurrency(cash);
    }

    /**
     * Uses a plain US number format with two decimals and a "%" suffix, so 12.5 gives "12.50%".
     * Null returns "".
     */
    public static String formatPercent(@NonNull BigDecimal percent) {
        String fmt = "";
        DecimalFormat curr = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        curr.setMinimumFractionDigits(2);
        curr.setMaximumFractionDigits(2);

        try {
            if (percent != null) {
                fmt = curr.format(percent.stripTrailingZeros()) + "%";
            }
        } catch (Exception e) {
            log.error("Exception", e);
        }

        return fmt;
    }

    public static String formatPhone(@NonNull String phone) {
        if (StringUtils.isEmpty(phone)) {
            return "";
        }

        // From Lollipop the number is formatted for the device locale's country; the one-argument
        // call is used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry());
        } else {
            return PhoneNumberUtils.formatNumber(phone);
        }
    }

    /**
     * First and last names are cut to 25 characters each and the middle name is reduced to its
     * initial, giving "First M Last" or "First Last". A null first or last name is not checked
     * for.
     */
    public static String formatFullName(Name name) {
        StringBuilder nameStr = new StringBuilder();

        if (name.getFirst().length() > 25)
            nameStr.append(name.getFirst().substring(0, 25));
        else
            nameStr.append(name.getFirst());

        nameStr.append(" ");

        if (name.getMiddle() != null && !name.getMiddle().isEmpty())
            nameStr.append(name.getMiddle().substring(0, 1)).append(" ");

        if (name.getLast().length() > 25)
            nameStr.append(name.getLast().substring(0, 25));
        else
            nameStr.append(name.getLast());

        return nameStr.toString();
    }

    /**
     * Every character but the last four becomes '*': "123456789" gives "*****6789".
     * `StringUtils.repeat` yields "" for a count of zero or below, so inputs of four or fewer
     * characters are returned as is.
     */
    public static String maskAllButLast4(String acct) {
        String last4 = StringUtils.right(acct, 4);
        String fmt = StringUtils.repeat('*', acct.length() - 4);

        return (fmt + last4);
    }

    public static String maskPhone(String phone) {
        // `formatPhone` can return null, so the raw input is used instead.
        String fmt = StringUtils.defaultString(formatPhone(phone), phone);
        log.debug("formatted phone {}", fmt);
        String last4 = StringUtils.right(fmt, 4);
        char[] chars = fmt.toCharArray();

        StringBuilder str = new StringBuilder();

        // Every character before the last four becomes 'X' except parentheses, dashes and spaces.
        // A formatted value of "(555) 123-4567" therefore gives "(XXX) XXX-4567".
        for (int i = 0; i < chars.length-4; i++) {
            if (!(chars[i] == '(' || chars[i] == ')' || chars[i] == '-' || chars[i] == ' '))
                str.append('X');
            else
                str.append(chars[i]);
        }

        str.append(last4);

        return str.toString();
    }

    /**
     * Inputs shorter than four characters come back whole; null gives null.
     */
    public static String last4(String account) {
        return StringUtils.right(account, 4);
    }

    /**
     * Splits on single spaces and keeps only the first and last tokens, so "A B C" gives first "A"
     * and last "C". Fewer than two tokens returns null.
     */
    public static Name parseName(String name) {
        Name name_obj = null;
        String[] split = name.split(" ");
        if (split.length >= 2) {
            name_obj = new Name();
            name_obj.setFirst(split[0]);
            name_obj.setLast(split[split.length-1]);
        }

        return name_obj;
    }

    /**
     * `deleteWhitespace` also removes inner spaces, so a first name typed as "Mary Ann" becomes
     * "MaryAnn". A blank middle field gives "first last" with one space.
     */
    public static String combineNameFields(@NonNull EditText first, @Nullable EditText middle, @NonNull EditText last) {
        String firstStr = "";
        String middleStr = "";
        String lastStr = "";
        if (first != null && first.getText() != null)
            firstStr = StringUtils.deleteWhitespace(nullToEmpty(first.getText().toString().trim()));

        if (middle != null && middle.getText() != null)
            middleStr = StringUtils.deleteWhitespace(nullToEmpty(middle.getText().toString()).trim());

        if (last != null && last.getText() != null)
            lastStr = StringUtils.deleteWhitespace(nullToEmpty(last.getText().toString()).trim());

        if (StringUtils.isEmpty(middleStr))
            return firstStr + " " + lastStr;
        else
            return firstStr + " " + middleStr + " " + lastStr;
    }

    /**
     * "account/investments/123" splits into "" and "123", so "123" is returned. Input without the
     * prefix yields a one-element array, and reading index 1 then throws.
     */
    public static String stripAccountPrefix(String fullAcc) {
        String acc = fullAcc.split(accountPathPrefix)[1];
        return acc;
    }

    /**
     * Whitespace-only text gives ""; any other text is returned untrimmed.
     */
    public static String getTextOrEmpty(@NonNull EditText text) {
        if (text != null && text.getText() != null)
            return StringUtils.defaultIfBlank(text.getText().toString(), "");

        return "";
    }

    public static String formatFirstLast(@NonNull Name name) {
        if (name == null)
            return null;

        return name.getFirst() + " " + name.getLast();
    }

    public static String formatFirstMiddleLast(@NonNull Name name) {
        if (name == null)
            return null;

        String ret = "";

        if (name.getMiddle() == null || name.getMiddle().isEmpty())
            ret = name.getFirst() + " " + name.getLast();
        else
            ret = name.getFirst() + " " + name.getMiddle() + " " + name.getLast();

        return ret;
    }

    public static boolean isValidUrl(String url) {
        Pattern p = Pattern.compile("((http:\\/\\/|https:\\/\\/)?(www.)?(([a-zA-Z0-9-]){2,}\\.){1,4}([a-zA-Z]){2,6}(\\/([a-zA-Z-_\\/\\.0-9#:?=&;,]*)?)?)");
        Matcher m = p.matcher(url);

        return m.find();
    }

    public static boolean isValidEmail(String email) {
        // `matches` requires the whole string to fit Android's email pattern, not just a part of
        // it.
        return (email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    public static boolean isValidPhone(String phone) {
        return StringUtils.isNotEmpty(phone) &&
                Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The object as JSON, as toJson writes it.
     */
    public static String serialize(Object ob) {
        return toJson(ob);
    }

    /**
     * The phone number with all but its last four digits hidden, e.g. "(XXX) XXX-1234".
     */
    public static String getLast4DigitsPhoneWithX(String phone) {
        // All non-digits are dropped and at most the last four digits are kept; null or digit-less
        // input ends as "(XXX) XXX-".
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        String last4 = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        return "(XXX) XXX-" + last4;
    }

    /**
     * The email with its name part hidden but the first letter, e.g. "jXXXX@example.com".
     */
    public static String maskEmailIdWithX(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        // No '@' (index -1), or '@' at index 0 or 1, returns the email unchanged because there is
        // nothing to hide. "ab@x" gives "aX@x".
        if (at <= 1) {
            return email;
        }
        return email.charAt(0) + StringUtils.repeat('X', at - 1) + email.substring(at);
    }
}
