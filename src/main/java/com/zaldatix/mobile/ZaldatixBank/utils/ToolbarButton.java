/*
 * Holder that pairs an icon resource, a label and a click listener for one toolbar action. Its
 * fields are public and mutable.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

import android.view.View;

public class ToolbarButton {
  public int iconResId;
  public String label;
  public View.OnClickListener clickListener;

  public ToolbarButton(int iconResId, View.OnClickListener clickListener, String label) {
    this.iconResId = iconResId;
    this.clickListener = clickListener;
    this.label = label;
  }
}
