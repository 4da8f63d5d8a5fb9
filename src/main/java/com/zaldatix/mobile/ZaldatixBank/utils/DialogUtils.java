/*
 * Shows one-button message dialogs with the Material Dialogs builder, each built and shown at once
 * with an OK label from the platform strings. The variants add, in turn, a handler for OK, a
 * cancel listener, or a title. Only the untitled ones give OK the initial focus.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {


  /**
   * There is no handler, so pressing OK only closes the dialog.
   */
  public static void showMessage(Context context, CharSequence message) {

    new MaterialDialog.Builder(context)
        .content(message)
        .positiveText(android.R.string.ok)
        .positiveFocus(true)
        .build()
        .show();

  }


  public static void showMessageWithCallback(Context context, CharSequence message, MaterialDialog.SingleButtonCallback callback) {

    new MaterialDialog.Builder(context)
        .content(message)
        .positiveText(android.R.string.ok)
        .positiveFocus(true)
        .onPositive(callback)
        .build()
        .show();

  }


  /**
   * The cancel listener runs when the dialog is cancelled, for example with the back key, and not
   * when OK is pressed.
   */
  public static void showMessageWithCallbackAndCancel(Context context, CharSequence message, MaterialDialog.SingleButtonCallback callback, DialogInterface.OnCancelListener cancelListener) {

    new MaterialDialog.Builder(context)
        .content(message)
        .positiveText(android.R.string.ok)
        .positiveFocus(true)
        .onPositive(callback)
        .cancelListener(cancelListener)
        .build()
        .show();

  }

  public static void showTitledMessage(Context context, CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback callback) {

    new MaterialDialog.Builder(context)
        .title(title)
        .content(message)
        .positiveText(android.R.string.ok)
        .onPositive(callback)
        .build()
        .show();

  }
}
