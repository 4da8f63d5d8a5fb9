/*
 * Holds a CardView root and returns it from getRoot, so callers can use it as a ViewBinding.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentReplaceDebitCardsItemEv1Binding implements ViewBinding {
  @NonNull
  private CardView root;

  @NonNull
  @Override
  public CardView getRoot() {
    return root;
  }
}
