package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The app's date picker: the material date picker with the limits the screens ask for (no future
 * date, from tomorrow, within a year, no weekends, no bank holidays). The screens show it with
 * their activity's platform FragmentManager; the picker itself is an androidx dialog, so it is
 * shown through the FragmentActivity that owns that manager.
 */
public class DatePickerDialogFragment extends DatePickerDialog {

    /** How far ahead the picker looks when it disables weekends or holidays. */
    private static final int DISABLED_DAYS_RANGE = 366;

    /** Disabled days added so far; the weekend and holiday rules add up. */
    private final List<Calendar> disabledDays = new ArrayList<>();

    public DatePickerDialogFragment() {
    }

    /**
     * A picker opening on the given day.
     */
    public static DatePickerDialogFragment create(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.initialize(listener, year, monthOfYear, dayOfMonth);
        return fragment;
    }

    /**
     * A picker opening on today.
     */
    public static DatePickerDialogFragment createWithToday(OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        return create(listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public static DatePickerDialogFragment newInstance(OnDateSetListener listener) {
        return createWithToday(listener);
    }

    /**
     * Shows the picker in the activity that owns the given platform FragmentManager.
     */
    public void show(FragmentManager manager, String tag) {
        Activity activity = findActivity(manager);
        if (activity instanceof FragmentActivity) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
        }
    }

    /**
     * The platform manager does not tell its activity, so a headless platform fragment is added to
     * it and asked.
     */
    @SuppressWarnings("deprecation")
    private static Activity findActivity(FragmentManager manager) {
        if (manager == null) {
            return null;
        }
        android.app.Fragment probe = new android.app.Fragment();
        manager.beginTransaction().add(probe, "DatePickerDialogFragment.probe").commitNowAllowingStateLoss();
        Activity activity = probe.getActivity();
        manager.beginTransaction().remove(probe).commitNowAllowingStateLoss();
        return activity;
    }

    /**
     * The limits most date fields use: no date more than a year away in either direction.
     */
    public void applyDefaults() {
        setMinDateBeforeYear();
        setMaxDateAfterYear();
    }

    public void setMaxDateToday() {
        setMaxDate(Calendar.getInstance());
    }

    public void setMinDateToday() {
        setMinDate(Calendar.getInstance());
    }

    public void setMinDateTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        setMinDate(tomorrow);
    }

    public void setMaxDateAfterYear() {
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, 1);
        setMaxDate(max);
    }

    public void setMinDateBeforeYear() {
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -1);
        setMinDate(min);
    }

    /**
     * Disables the bank holidays loaded at sign-in.
     */
    public void disableAppDates() {
        for (Date date : ZaldatixApplication.getDates()) {
            if (date != null) {
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                disabledDays.add(day);
            }
        }
        applyDisabledDays();
    }

    /**
     * Disables Saturdays and Sundays from today on.
     */
    public void disableWeekendsFromToday() {
        addWeekends(Calendar.getInstance());
    }

    /**
     * Disables Saturdays and Sundays from the picker's first selectable day on (today when it has
     * no minimum).
     */
    public void disableWeekends() {
        Calendar start = getMinDate() != null ? (Calendar) getMinDate().clone() : Calendar.getInstance();
        addWeekends(start);
    }

    private void addWeekends(Calendar start) {
        Calendar day = (Calendar) start.clone();
        for (int i = 0; i < DISABLED_DAYS_RANGE; i++) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
                disabledDays.add((Calendar) day.clone());
            }
            day.add(Calendar.DATE, 1);
        }
        applyDisabledDays();
    }

    private void applyDisabledDays() {
        setDisabledDays(disabledDays.toArray(new Calendar[0]));
    }
}
