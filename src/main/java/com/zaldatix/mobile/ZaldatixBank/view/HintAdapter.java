package com.zaldatix.mobile.ZaldatixBank.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Spinner adapter whose first item is a hint such as "Select": it is shown in the hint colour and
 * cannot be picked from the drop-down, so the spinner starts on it until the user chooses a real
 * item. The row layouts must be a TextView, as for ArrayAdapter.
 */
public class HintAdapter<T> extends ArrayAdapter<T> {

    /** Each row's own text colours, put back when a recycled hint row shows an item. */
    private final Map<TextView, ColorStateList> rowColors = new WeakHashMap<>();

    public HintAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return styleRow(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return styleRow(super.getDropDownView(position, convertView, parent), position);
    }

    private View styleRow(View row, int position) {
        TextView text = (TextView) row;
        ColorStateList colors = rowColors.get(text);
        if (colors == null) {
            colors = text.getTextColors();
            rowColors.put(text, colors);
        }
        text.setTextColor(position == 0 ? text.getHintTextColors() : colors);
        return row;
    }
}
