/*
 * Parses and formats dates as ISO "yyyy-MM-dd", US "MM/dd/yyyy" or a given pattern with a fresh
 * `SimpleDateFormat` per call. It also answers clock questions against America/New_York time: the
 * evening and after-hours cutoffs, the tax deadline, and whether the device's local date lags the
 * ET date. Legacy `Date` and `Calendar` values run in the device's default zone, while the ET
 * checks use threetenbp `ZonedDateTime`. Parse failures are logged and, depending on the method,
 * end as null, as the current time, as "" or as 0.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import androidx.annotation.NonNull;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;

public class TimestampTools {
        /**
         * All members are static, so instances are not needed.
         */
        private TimestampTools() {}

    private static Logger log = LoggerFactory.getLogger(TimestampTools.class);
    private static final String tag = TimestampTools.class.getSimpleName();
    private static final Integer taxDeadlineDay = 15;

    // month is zero based
    private static final Integer taxDeadlineMonth = 3;

    /**
     * Compares the month and day with month four and day 15, since `taxDeadlineMonth` 3 is
     * zero-based. The 15th of month four gives false and the 16th gives true; any later month
     * gives true and any earlier month false.
     */
    public static boolean isAfterTaxDeadline(@NonNull ZonedDateTime etTimestamp) {
        int month = etTimestamp.getMonthValue();
        int day = etTimestamp.getDayOfMonth();

        // getMonthValue() is one based, so the deadline month is taxDeadlineMonth + 1
        boolean isAfterTaxDeadline =
                (month == taxDeadlineMonth + 1) ? day > taxDeadlineDay : month > taxDeadlineMonth;
        log.debug("isAfterTaxDeadline {} month {} day {}", isAfterTaxDeadline, month, day);
        return isAfterTaxDeadline;
    }

    /**
     * The string is read as a date at midnight ET; text that does not fit "yyyy-MM-dd" makes the
     * parse throw.
     */
    public static boolean isStringDateToday(@NonNull String etTimestampStr) {
        ZonedDateTime etDate = parseEasternDate(etTimestampStr);
        return isToday(etDate);
    }

    /**
     * The `Date` is formatted in the device's default zone, and that calendar date is then
     * compared as if it were an ET date.
     */
    public static boolean isDateToday(@NonNull Date date) {
        String etTimestampStr = formatDateIso(date);
        return isStringDateToday(etTimestampStr);
    }

    /**
     * Only the calendar dates are compared, so any time on today's ET date counts as today.
     */
    public static boolean isToday(@NonNull ZonedDateTime etDate) {
        ZonedDateTime todayET = ZonedDateTime.now(ZoneId.of("America/New_York"));
        return (etDate.toLocalDate().compareTo(todayET.toLocalDate()) == 0);
    }

    /**
     * True when the device's date is earlier than the ET date, e.g. 22:00 on a device in a Pacific
     * zone while it is already 01:00 the next day in New York.
     */
    public static boolean isLocalBeforeEastern() {
        ZonedDateTime etTime = ZonedDateTime.now(ZoneId.of("America/New_York"));
        LocalDate etDate = etTime.toLocalDate();
        ZonedDateTime localTime = ZonedDateTime.now();
        LocalDate localDate = localTime.toLocalDate();

        // return true if local date "sooner than" et date
        int dateComparison = localDate.compareTo(etDate);
        boolean isLocalTimeBeforeET = (dateComparison < 0);

        log.debug("isLocalDateTodayOrGreaterET() {}", isLocalTimeBeforeET);
        log.debug("timeET {}", etTime.toString());
        log.debug("dateET {}", etDate.toString());

        log.debug("timeLocal {}", localTime.toString());
        log.debug("dateLocal {}", localDate.toString());
        log.debug("dateComparison {}", dateComparison);
        log.debug("isLocalTimeBeforeET {}", isLocalTimeBeforeET);


        return isLocalTimeBeforeET;
    }

    public static boolean isPastEveningCutoffET() {
        ZonedDateTime etTime = ZonedDateTime.now(ZoneId.of("America/New_York"));
        log.debug("ET Time: " + etTime.toString());

        int eastCoastHour = etTime.getHour();
        int eastCoastMin = etTime.getMinute();
        log.debug("ET Hour: " + eastCoastHour + ", Minute: " + eastCoastMin);

        // Only hour and minute are checked, so 19:00 gives false and 19:01 gives true; seconds are
        // ignored.
        boolean isNextDayUtc = eastCoastHour > 19 || (eastCoastHour == 19 && eastCoastMin > 0);
        log.debug("isNextDayUTC: {}", isNextDayUtc);

        return isNextDayUtc;
    }

   public static int daysBetween(Date d1, Date d2){
        // The millisecond difference is divided by a 24-hour day and the result is cut toward
        // zero, so 36 hours counts as 1 and a 23-hour span counts as 0.
        return (int)((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
   }

    /**
     * A string that fails to parse leaves the calendar at the current moment, which is then
     * returned.
     */
    public static Calendar parseCalendar(String dateStr) {
        Calendar date = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            date.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            log.error("Exception", e);
        }
        return date;

    }


    /**
     * Unparseable input returns null.
     */
    public static Calendar parseIsoCalendar(@NonNull String dateStr) {
        // Empty input and parse failures both return null; a good value is a `Calendar` at
        // midnight of that date in the default zone.
        if (StringUtils.isEmpty(dateStr))
            return null;

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            log.error("Exception", e);
            return null;
        }

        Calendar ret = Calendar.getInstance();
        ret.setTime(date);
        return ret;
    }

    /**
     * Same as `parseCalendar` but for "MM/dd/yyyy"; a failed parse also returns a calendar at the
     * current moment.
     */
    public static Calendar parseUsCalendar(String dateStr) {
        Calendar date = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        SimpleDateFormat sdf =
                new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        try {
            date.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            log.error("Exception", e);
        }
        return date;
    }

    /**
     * Empty or unparseable input returns null.
     */
    public static Date parseIsoDate(String dateStr) {
        if (StringUtils.isEmpty(dateStr))
            return null;

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            log.error("Exception", e);
        }

        return date;
    }

    /**
     * Failures return null. `SimpleDateFormat` is lenient by default, so a month of 13 rolls into
     * the next year instead of failing.
     */
    public static Date parseUsDate(@NonNull String dateStr) {
        Date date = null;
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            log.error("Exception", e);
        }

        return date;
    }

    public static Date parseDate(@NonNull String dateStr, String format) {
        Date date = null;
        DateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            log.error("Exception", e);
        }

        return date;
    }

    /**
     * Unparseable input yields "0", the same as a date that is today.
     */
    public static String daysFromTodayString(String dateStr) {
        return String.valueOf(daysUntilDate(dateStr));
    }

    public static String formatCalendarIso(@NonNull Calendar date) {
        return formatCalendar(date, "yyyy-MM-dd");
    }

    public static String formatDateIso(@NonNull Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * A string that fails to parse gives a null `Date`, which `formatDate` turns into null.
     */
    public static String convertUsToIso(@NonNull String dateStr) {
        if (StringUtils.isEmpty(dateStr))
            return null;

        Date date = parseUsDate(dateStr);
        String ret = formatDateIso(date);
        return ret;
    }

    /**
     * Formats only the date part of the value that `ZaldatixApplication` supplies.
     */
    public static String getTodayUs() {
        LocalDateTime nowET = ZaldatixApplication.getTimestampDateTime();
        LocalDate today = nowET.toLocalDate();
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        return today.format(fmt);
    }

    /**
     * Both sides sit at local midnight and the day difference is rounded: tomorrow gives 1 and
     * yesterday gives -1. Rounding absorbs 23- or 25-hour days around daylight-saving changes. A
     * parse failure gives 0.
     */
    public static int daysUntilDate(String dateStr) {
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();

        try {
            // Round-tripping through the formatter drops today's time of day, so both sides are
            // midnight and the day difference is rounded to whole days.
            today.setTime(monthDateFormat.parse(monthDateFormat.format(new Date())));
            date.setTime(monthDateFormat.parse(dateStr));
            return (int) Math.round((date.getTimeInMillis() - today.getTimeInMillis()) / (1000d * 60 * 60 * 24));
        } catch (ParseException e) {
            log.warn("Exception e");
            return 0;
        }
    }

    /**
     * Uses a two-digit year in the default zone.
     */
    public static String getTodayShortUs() {
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("MM/dd/yy");
        String today = monthDateFormat.format(new Date());
        return today;
    }

    public static String formatCalendarUs(@NonNull Calendar date) {
        if (date == null)
            return null;

        Date dateObj = date.getTime();
        return formatDateUs(dateObj);
    }

    public static String formatDateUs(@NonNull Date dateObj) {
        if (dateObj == null)
            return null;

        String formatted = "";
        SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
        formatted = curFormater.format(dateObj);


        return StringTools.nullToEmpty(formatted);
    }

    /**
     * Empty input returns null. If the parse fails, the date stays null, formatting it throws and
     * is caught, and "" is returned.
     */
    public static String convertIsoToUs(@NonNull String dateStr) {
        if (StringUtils.isEmpty(dateStr))
            return null;

        Date date = null;
        String formatted = "";
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat usFormat = new SimpleDateFormat("MM/dd/yyyy");

        try {
            date = isoFormat.parse(dateStr);
        } catch (Exception e) {
            log.error("Exception", e);
        }
        try {
            formatted = usFormat.format(date);
        } catch (Exception e) {
            log.error("Exception", e);
        }

        return StringTools.nullToEmpty(formatted);
    }


    public static String formatCalendar(@NonNull Calendar date, String format) {
        if (date == null)
            return null;

        Date dateObj = date.getTime();
        return formatDate(dateObj, format);
    }

    /**
     * Null returns null. The pattern is applied in the device's default zone and locale.
     */
    public static String formatDate(@NonNull Date dateObj, String format) {
        if (dateObj == null)
            return null;

        String formatted = "";
        SimpleDateFormat curFormater = new SimpleDateFormat(format);
        formatted = curFormater.format(dateObj);


        return StringTools.nullToEmpty(formatted);
    }

    /**
     * Sets the current year, month 3 (zero-based) and day 15, and keeps the current time of day
     * from `getInstance`.
     */
    public static Calendar getTaxDeadline() {
        Calendar deadline = Calendar.getInstance();
        deadline.set(deadline.get(Calendar.YEAR), taxDeadlineMonth, taxDeadlineDay);
        return deadline;
    }

    /**
     * Puts hour and minute before month, day and four-digit year, joined by underscores with no
     * colons or slashes.
     */
    public static String formatFileTimestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH_mm_MMddyyyy");
        return format.format(date);
    }

    public static ZonedDateTime parseEasternDate(@NonNull String etTimeStamp) {
        // Defaulting the hour to 0 lets a date-only pattern build a `ZonedDateTime` at midnight
        // New York time; trailing text or a wrong layout makes the parse throw.
        DateTimeFormatter dtf = new DateTimeFormatterBuilder()
                .appendPattern("yyyy-MM-dd")
                .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
                .toFormatter()
                .withZone(ZoneId.of("America/New_York"));
        return ZonedDateTime.parse(etTimeStamp, dtf);
    }

    private static boolean isAfterHoursET() {
        ZonedDateTime etTime = ZonedDateTime.now(ZoneId.of("America/New_York"));
        int eastCoastHour = etTime.getHour();
        int eastCoastMin = etTime.getMinute();

        // Only hour and minute count, so 16:00 is not after hours and 16:01 is.
        boolean isAfterHours = eastCoastHour > 16 || (eastCoastHour == 16 && eastCoastMin > 0);
        log.debug("isAfterHours()",  isAfterHours);
        log.debug("eastCoastHour", eastCoastHour);
        log.debug("eastCoastMin", eastCoastMin);

        return (eastCoastHour > 16 || (eastCoastHour == 16 && eastCoastMin > 0));
    }

    // true when it is after hours in ET or the local date is still behind the ET date
    public static boolean isAfterHoursToday()  {
        // Either after 16:00 ET or a local date still a day behind ET counts as after hours for
        // today.
        boolean isLocalBeforeEt = TimestampTools.isLocalBeforeEastern();
        boolean isAfterHoursToday = isAfterHoursET() || isLocalBeforeEt;
        log.debug("isAfterHoursToday() {} ",  isAfterHoursToday);
        log.debug("isLocalTimeBeforeET {} ",  isLocalBeforeEt);

        return isAfterHoursToday;
    }

    /**
     * The tax-deadline test runs on the current New York date, not on the device's local date.
     */
    public static boolean isAfterTaxDeadlineNow() {
        ZonedDateTime nowET = ZonedDateTime.now(ZoneId.of("America/New_York"));
        return isAfterTaxDeadline(nowET);
    }

    public static boolean isStringAfterTaxDeadline(@NonNull String etTimestamp) {
        return isAfterTaxDeadline(parseEasternDate(etTimestamp));
    }
}
