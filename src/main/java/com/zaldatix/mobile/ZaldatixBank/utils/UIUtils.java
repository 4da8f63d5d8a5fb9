package com.zaldatix.mobile.ZaldatixBank.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.view.inputlayout.BufferTextInputLayout;
import com.pririmex.R;

public class UIUtils {

  /**
   * Programmatically set the layout height of the specified expansion panel.
   */
  public static void setLayoutHeight(ExpansionLayout layout, int height) {

    // Does nothing until the layout has params, for example before it is attached.
    if (layout.getLayoutParams() != null) {
      final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
      layoutParams.height = height;
      layout.setLayoutParams(layoutParams);
    }
  }


  /**
   * Setup the 'floating' hint functionality of the text input layout.
   */
  public static void setupFloatingHint(final EditText input, final BufferTextInputLayout layout, final TextView label) {

    // Hint animation is turned off because the hint is toggled on and off directly on focus and
    // text changes.
    layout.setHintAnimationEnabled(false);

    // Focus Hint Change Listener
    input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (b) {
          // The hint is hidden on focus, and the separate label takes the accent colour instead.
          layout.setHintEnabled(false);
          if (label != null) {
            label.setTextColor(input.getContext().getResources().getColor(R.color.colorAccent));
          }

          UIUtils.showKeyboard(input.getContext(), input);


        } else {
          // The hint returns only when the field is empty and shows no error, so it never overlaps
          // entered text or an error.
          if (input.getText().toString().isEmpty() && layout.getError() == null) {
            layout.setHintEnabled(true);
          } else {
            layout.setHintEnabled(false);
          }

          if (label != null) {
            label.setTextColor(input.getContext().getResources().getColor(R.color
                    .defaultTextColor));
          }
        }

      }

    });

    // Text Change Listener
    input.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Text only ever hides the hint here; clearing the text does not bring it back until focus
        // is lost.
        if (!editable.toString().isEmpty()) {
          layout.setHintEnabled(false);
        }
      }
    });
  }

  /**
   * Manually apply or clear the error style of the input.
   */
  public static void applyErrorStyle(Boolean error, TextInputLayout layout, AppCompatEditText input, Context context) {

    if (error) {
      // An empty error string turns on error state without showing any message text.
      layout.setError("");
      input.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.material_red_500)));
      input.setTextColor(context.getResources().getColor(R.color.material_red_500));
      input.setBackground(context.getResources().getDrawable(R.drawable.bg_input_error));

      // Make error active.
      layout.setErrorEnabled(true);
    } else {
      // A null error clears the error state; setErrorEnabled(false) then removes the space
      // reserved for it.
      layout.setError(null);
      input.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color
              .color_material_dark)));
      input.setTextColor(context.getResources().getColor(R.color.color_material_dark));
      input.setBackground(context.getResources().getDrawable(R.drawable.bg_input_normal));
      layout.setErrorEnabled(false);
    }

  }

  /**
   * Find the associated text input layout for the supplied text input.  Scan up the viewtree until we find
   * the layout.
   */
  public static BufferTextInputLayout findInputLayout(View input) {

    // If input is a direct input to the TIL, then return a reference to it.
    if (input.getParent() instanceof BufferTextInputLayout) return (BufferTextInputLayout) input.getParent();

    // Otherwise, scan up the viewtree to find it.
    View tmp = (View) input.getParent().getParent();
    if (tmp instanceof BufferTextInputLayout) return (BufferTextInputLayout) tmp;

    return (BufferTextInputLayout) tmp.getParent();
  }


  /**
   * Forcibly hide the keyboard.
   */
  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

    //Find the currently focused view, so we can grab the correct window token from it.
    View view = activity.getCurrentFocus();
    // Without a focused view there is no window token, so nothing is hidden.
    if (view != null) {
      imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
  }

  public static void showKeyboard(Context context, EditText editText) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_IMPLICIT is a request the system may ignore, for example when a hardware keyboard is
    // present.
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }
}
