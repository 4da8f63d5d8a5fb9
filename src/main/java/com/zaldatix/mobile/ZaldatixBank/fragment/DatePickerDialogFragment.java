package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.app.Dialog;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app's date picker: a material DatePickerDialog with the date limits the screens ask for
 * (today, tomorrow, a year back or ahead, the app's disabled dates, weekends). Screens show it
 * with their activity's platform FragmentManager; the picker itself goes to the activity's
 * support FragmentManager.
 */
public class DatePickerDialogFragment {

    private final DatePickerDialog picker;
    private final DatePickerDialog.OnDateSetListener listener;
    /** The day the picker opens on; weekends are disabled around it. */
    private final Calendar initialDate;
    /** Every disabled day so far; the picker is given the whole set each time it grows. */
    private final Set<Calendar> disabledDays = new TreeSet<>();
    private boolean appAccent = false;

    private DatePickerDialogFragment(DatePickerDialog picker, DatePickerDialog.OnDateSetListener listener, Calendar initialDate) {
        this.picker = picker;
        this.listener = listener;
        this.initialDate = midnight(initialDate);
    }

    /**
     * A picker that opens on today, with the app's defaults.
     */
    public static DatePickerDialogFragment createWithToday(DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialogFragment fragment = newInstance(listener);
        fragment.applyDefaults();
        return fragment;
    }

    /**
     * A plain picker that opens on today; applyDefaults() gives it the app's look.
     */
    public static DatePickerDialogFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        return new DatePickerDialogFragment(DatePickerDialog.newInstance(listener), listener, Calendar.getInstance());
    }

    /**
     * A picker that opens on the given day (month 0-based), with the app's defaults.
     */
    public static DatePickerDialogFragment create(DatePickerDialog.OnDateSetListener listener, int year, int month, int dayOfMonth) {
        Calendar initial = Calendar.getInstance();
        initial.set(year, month, dayOfMonth);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment(
                DatePickerDialog.newInstance(listener, year, month, dayOfMonth), listener, initial);
        fragment.applyDefaults();
        return fragment;
    }

    /**
     * Light theme, the current calendar style, no vibration, and the app's primary colour as the
     * accent (set when the picker is shown, as it needs a context).
     */
    public void applyDefaults() {
        picker.setVersion(DatePickerDialog.Version.VERSION_2);
        picker.setThemeDark(false);
        picker.vibrate(false);
        appAccent = true;
    }

    public void setMinDate(Calendar date) {
        picker.setMinDate(date);
    }

    public void setMaxDate(Calendar date) {
        picker.setMaxDate(date);
    }

    public void setMinDateToday() {
        setMinDate(Calendar.getInstance());
    }

    public void setMinDateTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        setMinDate(tomorrow);
    }

    public void setMinDateBeforeYear() {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        setMinDate(yearAgo);
    }

    public void setMaxDateToday() {
        setMaxDate(Calendar.getInstance());
    }

    public void setMaxDateAfterYear() {
        Calendar yearAhead = Calendar.getInstance();
        yearAhead.add(Calendar.YEAR, 1);
        setMaxDate(yearAhead);
    }

    /**
     * Disables the dates the app keeps as unavailable (ZaldatixApplication.getDates()).
     */
    public void disableAppDates() {
        for (Date date : ZaldatixApplication.getDates()) {
            if (date != null) {
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                disabledDays.add(midnight(day));
            }
        }
        applyDisabledDays();
    }

    /**
     * Disables Saturdays and Sundays from today through two years ahead.
     */
    public void disableWeekendsFromToday() {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 2);
        disableWeekendsBetween(Calendar.getInstance(), end);
    }

    /**
     * Disables Saturdays and Sundays from a year before to a year after the day the picker opens
     * on.
     */
    public void disableWeekends() {
        Calendar start = (Calendar) initialDate.clone();
        start.add(Calendar.YEAR, -1);
        Calendar end = (Calendar) initialDate.clone();
        end.add(Calendar.YEAR, 1);
        disableWeekendsBetween(start, end);
    }

    /**
     * Moves the picker's selection to the given day (month 0-based) without reporting it to the
     * listener.
     */
    public void onDayOfMonthSelected(int year, int month, int dayOfMonth) {
        if (picker.isAdded()) {
            picker.onDayOfMonthSelected(year, month, dayOfMonth);
            return;
        }
        Calendar day = Calendar.getInstance();
        day.set(year, month, dayOfMonth);
        DatePickerDialog.Version version = picker.getVersion();
        picker.initialize(listener, day);
        picker.setVersion(version);
    }

    public boolean isAdded() {
        return picker.isAdded();
    }

    /**
     * The picker's dialog while it is showing, else null.
     */
    public Dialog getDialog() {
        return picker.getDialog();
    }

    /**
     * Shows the picker in the activity that owns the given platform FragmentManager.
     */
    public void show(android.app.FragmentManager manager, String tag) {
        FragmentActivity activity = hostOf(manager);
        if (activity == null) {
            return;
        }
        if (appAccent) {
            picker.setAccentColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
        picker.show(activity.getSupportFragmentManager(), tag);
    }

    private void disableWeekendsBetween(Calendar start, Calendar end) {
        Calendar day = midnight(start);
        while (!day.after(end)) {
            int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                disabledDays.add((Calendar) day.clone());
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        applyDisabledDays();
    }

    private void applyDisabledDays() {
        picker.setDisabledDays(disabledDays.toArray(new Calendar[0]));
    }

    private static Calendar midnight(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * The activity behind a platform FragmentManager, found by attaching an empty fragment to it
     * for a moment.
     */
    private static FragmentActivity hostOf(android.app.FragmentManager manager) {
        if (manager == null) {
            return null;
        }
        HostProbe probe = new HostProbe();
        manager.beginTransaction().add(probe, "DatePickerDialogFragmentProbe").commitAllowingStateLoss();
        manager.executePendingTransactions();
        Activity activity = probe.getActivity();
        manager.beginTransaction().remove(probe).commitAllowingStateLoss();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    /**
     * Empty platform fragment used only to reach its activity.
     */
    public static class HostProbe extends android.app.Fragment {
    }
}
