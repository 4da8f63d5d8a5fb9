/*
 * Phone and setup helpers that pick phone numbers by type from a list and build the ordered map of
 * numbers allowed for one-time passcodes from prevalidation flags. They also check UUID strings
 * and reconfigure the base URL and REST clients from a platform id. buildOtpPhoneMap relies on
 * findPhoneNumberByType, and updateBaseUrl relies on isValidUuid.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

import com.ob.ws.dom.Phone;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.enums.PhoneType;
import com.zaldatix.mobile.ZaldatixBank.object.Prevalidation;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Util {

  private static Logger logger = LoggerFactory.getLogger(Util.class);

  /**
   * Convenience method to get a specific phone number.
   */
  public static String findPhoneNumberByType(List<Phone> phones, PhoneType phoneType) {

    for (Phone phone : phones) {

      // Matches a phone whose type string equals the enum's name, such as "MOBILE". The first
      // match wins, and an empty string rather than null is returned when nothing matches.
      if (phone.getType().equals(phoneType.name()))
        return phone.getNumber();

    }

    return "";
  }

  public static boolean isValidUuid(String uuid) {
    try {
      // UUID.fromString throws on malformed text, which is caught below, so any string that parses
      // yields true.
      return uuid != null && !uuid.isEmpty() && UUID.fromString(uuid) != null;
    } catch (IllegalArgumentException ex) {
      logger.error("Exception", ex);
    }
    return false;
  }

  public static HashMap<String, String> buildOtpPhoneMap(List<Phone> phoneList, Prevalidation prevalidation) {

    //Get all phone numbers
    HashMap<String, String> formattedNumbersMap = new LinkedHashMap<>();
    String homePhone = findPhoneNumberByType(phoneList, PhoneType.HOME);
    String workPhone = findPhoneNumberByType(phoneList, PhoneType.WORK);
    String mobilePhone = findPhoneNumberByType(phoneList, PhoneType.MOBILE);
    logger.debug("homePhone {}, workPhone {}, mobilePhone {}", homePhone, workPhone, mobilePhone);

    // The numbers are looked up and logged before this check, so a null prevalidation still logs
    // them but returns an empty map.
    if (prevalidation == null) return formattedNumbersMap;

    // LinkedHashMap keeps insertion order, so entries come out as HOME, MOBILE, WORK. A number is
    // added only when it is present and its flag is set.
    if (!homePhone.isEmpty() && prevalidation.getOtpUseHomePhone()) {
      formattedNumbersMap.put(PhoneType.HOME.name(), findPhoneNumberByType(phoneList, PhoneType.HOME));
    }

    if (!mobilePhone.isEmpty() && prevalidation.getOtpUseMobilePhone()) {
      formattedNumbersMap.put(PhoneType.MOBILE.name(), findPhoneNumberByType(phoneList, PhoneType.MOBILE));
    }

    if (!workPhone.isEmpty() && prevalidation.getOtpUseWorkPhone()) {
      formattedNumbersMap.put(PhoneType.WORK.name(), findPhoneNumberByType(phoneList, PhoneType.WORK));
    }

    return formattedNumbersMap;
  }

  public static void updateBaseUrl(String platformId) {

    // Ready is set when platformId is not a valid UUID. Null, empty or malformed input gives true
    // and a well-formed UUID gives false, and the base URL then follows that flag.
    ZaldatixApplication.setReady(!isValidUuid(platformId));

    URLs.changeBaseUrl(ZaldatixApplication.isReady());

    ZaldatixApplication.setFeatureEnabled(true);

    ZaldatixApplication.resetRestClients();
  }
}
