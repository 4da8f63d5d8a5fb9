/*
 * Implements ViewBinding with a CardView root view, returning the rootView field from getRoot
 * without change.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAddPatientBinding implements ViewBinding {

  @NonNull private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
