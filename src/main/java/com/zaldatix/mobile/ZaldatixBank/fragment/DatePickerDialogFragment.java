package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The app's date picker: the material date picker with the limits the screens ask for (no future
 * birth dates, payments only on business days within a window, ...). Days can be barred one by
 * one: the application's non-business dates (holidays) and weekends.
 */
public class DatePickerDialogFragment extends DatePickerDialog {

    /** How far ahead weekends are barred; the payment windows are shorter than this. */
    private static final int WEEKEND_DAYS_AHEAD = 400;

    /**
     * Every barred day accumulates here, and the whole list is passed to setDisabledDays each
     * time. Holidays and weekends barred by separate calls therefore both stay barred, and calling
     * a method twice adds its days twice.
     */
    private final List<Calendar> disabledDays = new ArrayList<>();

    public DatePickerDialogFragment() {
    }

    /** A picker opened on today. */
    public static DatePickerDialogFragment createWithToday(OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        return create(listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public static DatePickerDialogFragment newInstance(OnDateSetListener listener) {
        return createWithToday(listener);
    }

    /** A picker opened on the given day (month from 0). */
    public static DatePickerDialogFragment create(OnDateSetListener listener, int year, int month, int dayOfMonth) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        // Month counts from 0, as in Calendar.
        fragment.initialize(listener, year, month, dayOfMonth);
        return fragment;
    }

    /** Shows the picker through the manager of the activity the given (platform) manager belongs to. */
    @SuppressWarnings("deprecation")
    public void show(android.app.FragmentManager manager, String tag) {
        // HostFinder is added and removed with commitNow so its activity is known at once. If that
        // activity is not a FragmentActivity, nothing is shown.
        HostFinder finder = new HostFinder();
        manager.beginTransaction().add(finder, null).commitNow();
        Activity activity = finder.getActivity();
        manager.beginTransaction().remove(finder).commitNow();
        if (activity instanceof FragmentActivity) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
        }
    }

    /** Service dates: nothing after today. */
    public void applyDefaults() {
        setMaxDateToday();
    }

    public void setMaxDateToday() {
        setMaxDate(Calendar.getInstance());
    }

    public void setMaxDateAfterYear() {
        Calendar date = Calendar.getInstance();
        // Calendar clamps the day, so adding a year to a leap day gives the 28th.
        date.add(Calendar.YEAR, 1);
        setMaxDate(date);
    }

    public void setMinDateToday() {
        setMinDate(Calendar.getInstance());
    }

    public void setMinDateTomorrow() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 1);
        setMinDate(date);
    }

    public void setMinDateBeforeYear() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -1);
        setMinDate(date);
    }

    /** Bars the days the application knows are not business days (holidays). */
    public void disableAppDates() {
        for (Date date : ZaldatixApplication.getDates()) {
            // Null dates are skipped.
            if (date == null) continue;
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            disabledDays.add(day);
        }
        setDisabledDays(disabledDays.toArray(new Calendar[0]));
    }

    /** Bars Saturdays and Sundays from today on. */
    public void disableWeekendsFromToday() {
        disableWeekendsFrom(Calendar.getInstance());
    }

    /** Bars Saturdays and Sundays from the earliest day that can be picked (today when there is none). */
    public void disableWeekends() {
        // This reads the min date, so call it after a setMinDate method; before that, weekends are
        // barred from today. The min date is cloned so the loop does not move it.
        Calendar start = getMinDate() != null ? (Calendar) getMinDate().clone() : Calendar.getInstance();
        disableWeekendsFrom(start);
    }

    private void disableWeekendsFrom(@NonNull Calendar start) {
        Calendar day = (Calendar) start.clone();
        // 400 days is 57 weeks and a day, which bars about 114 weekend days.
        for (int i = 0; i < WEEKEND_DAYS_AHEAD; i++) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
                disabledDays.add((Calendar) day.clone());
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setDisabledDays(disabledDays.toArray(new Calendar[0]));
    }

    /** Attached for a moment to a platform fragment manager to learn its activity. */
    @SuppressWarnings("deprecation")
    public static class HostFinder extends android.app.Fragment {
    }
}
