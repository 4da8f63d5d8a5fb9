/*
 * Implements ViewBinding around a CardView root, with getRoot returning whatever the rootView
 * field currently holds.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccountInfoHolderBinding implements ViewBinding {

  @NonNull private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
