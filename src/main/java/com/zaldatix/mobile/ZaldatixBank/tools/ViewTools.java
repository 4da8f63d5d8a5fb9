/*
 * Static helpers for Android views and resources: looking up string resource ids and resource
 * names, reading entries of the stateSpinnerArray string array, selecting spinner items by their
 * text, and switching a view's enabled state together with its background tint, text colour and
 * compound-drawable tint. The enable helpers chain: setEnabledById finds the child and calls
 * setEnabledAccent, which, like setEnabledPrimary, calls setEnabledWithColor with a fixed colour.
 * Compound-drawable tint is changed only on API 23 and up.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.pririmex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewTools {
    /**
     * Used only by getResourceName2 to log lookup failures.
     */
    private static Logger logger = LoggerFactory.getLogger(ViewTools.class);

    /**
     * Returns 0 when no string resource of that name exists in the app's package, as getIdentifier
     * does.
     */
    public static int getStringResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * getResourceName returns "package:type/entry", so taking the text after the last slash leaves
     * the entry, e.g. "pkg:id/amount" gives "amount"; any exception, such as an unknown id, is
     * logged and null is returned.
     */
    public static String getResourceName2(Context context, int resourceId) {
        String result = null;
        try {
            result = StringUtils.substringAfterLast(context.getResources().getResourceName(resourceId), "/");
        } catch (Exception ex) {
            logger.error("Exception", ex);
        }
        return result;
    }

    public static String getViewResourceName(View v) {
        // A view with no id reports View.NO_ID, whose lookup fails, so the result is then null.
        return getResourceName2(v.getContext(), v.getId());
    }

    /**
     * Position 0 is rejected: a dialog with the invalid_spinner_selection message is shown and
     * null returned; any other position indexes stateSpinnerArray directly, so position 3 gives
     * the fourth entry and a position past the end throws.
     */
    public static String getArrayItem(Context context, int position) {
        if (position == 0) {
            BaseActivity.showDialogWithoutTitle(context, context.getString(R.string.invalid_spinner_selection));
            return null;
        }
        ArrayList<String> options = new ArrayList<String>(Arrays.<String>asList
                (context.getResources().getStringArray(R.array.stateSpinnerArray)));
        return options.get(position);
    }

    /**
     * Unlike getStringResId, which yields 0, a missing name yields an empty string here.
     */
    public static String getStringByName(Context context, String stringName) {
        final String PACKAGE_NAME = context.getPackageName();

        final int RESOURCE_ID = context.getResources().getIdentifier(stringName, "string", PACKAGE_NAME);

        if (RESOURCE_ID == 0) {
            return "";
        } else {
            return context.getString(RESOURCE_ID);
        }
    }

    public static void selectSpinnerFromArray(Spinner spinner, int arrayId, String item) {
        ArrayList<String> options = new ArrayList<String>(Arrays.<String>asList(spinner.getContext().getResources()
                .getStringArray(arrayId)));
        selectSpinnerItem(spinner, options, item);
    }

    /**
     * indexOf gives -1 for text not in the list, and both -1 and 0 end up selecting position 0,
     * e.g. an unknown state selects the first entry.
     */
    public static void selectSpinnerItem(Spinner spinner, List<String> options, String item) {
        int pos = options.indexOf(item);
        if (pos <= 0) {
            pos = 0;
        }
        spinner.setSelection(pos);
    }

    public static void selectSpinnerOption(Spinner spinner, String item) {
        // Uses the same stateSpinnerArray that getArrayItem reads, so the positions of the two
        // agree.
        ViewTools.selectSpinnerFromArray(spinner, R.array.stateSpinnerArray, item);
    }

    /**
     * Disables the view and greys it; unlike setEnabledWithColor with false, the text colour used
     * is white_half rather than darker_gray_f16.
     */
    public static void disableView(final View view) {
        view.setEnabled(false);
        ViewCompat.setBackgroundTintList(view, ContextCompat.getColorStateList(view.getContext(), R.color.darker_gray));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white_half));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                TextViewCompat.setCompoundDrawableTintList(
                        textView,
                        ContextCompat.getColorStateList(view.getContext(), R.color.darker_gray));
            }
        }
    }

    /*
     * sets and displays the enabled state of the child view with the given id
     */
    public static void setEnabledById(@NonNull final View parent, @IdRes int id, boolean enabled) {
        // The id must name a view under parent; otherwise findViewById yields null and the call on
        // it in setEnabledWithColor throws.
        setEnabledAccent(parent.findViewById(id), enabled);
    }

    public static void setEnabledAccent(final View view, boolean enabled) {
        setEnabledWithColor(view, enabled, R.color.colorAccent);
    }

    /**
     * colorId affects only the background tint of an enabled view; the text and drawable colours
     * are fixed, e.g. enabled=false gives a darker_gray tint, darker_gray_f16 text and a
     * darker_gray drawable tint.
     */
    public static void setEnabledWithColor(final View view, boolean enabled, @ColorRes int colorId) {
        view.setEnabled(enabled);
        ViewCompat.setBackgroundTintList(
                view,
                ContextCompat.getColorStateList(view.getContext(),
                        enabled ? colorId : R.color.darker_gray));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(ContextCompat
                    .getColor(view.getContext(), enabled ? R.color.colorPrimaryDark : R.color.darker_gray_f16));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                textView.setCompoundDrawableTintList(
                        ContextCompat.getColorStateList(
                                view.getContext(), enabled ? R.color.colorAccent : R.color.darker_gray));
            }
        }
    }

    /**
     * Swaps the whole background drawable instead of tinting it, while using the same text and
     * drawable colours as setEnabledWithColor.
     */
    public static void setButtonStyle(final View view, boolean enabled) {
        view.setEnabled(enabled);
        if (!enabled) {
            view.setBackground(view.getContext().getDrawable(R.drawable.button_bground_inactive));
        } else {
            view.setBackground(view.getContext().getDrawable(R.drawable.button_bground));
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(
                    ContextCompat.getColor(view.getContext(), enabled ? R.color.colorPrimaryDark : R.color.darker_gray_f16));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                textView.setCompoundDrawableTintList(
                        ContextCompat.getColorStateList(
                                view.getContext(), enabled ? R.color.colorAccent : R.color.darker_gray));
            }
        }
    }

    public static void setEnabledPrimary(final View view, boolean enabled) {
        setEnabledWithColor(view, enabled, R.color.colorPrimary);
    }
}
