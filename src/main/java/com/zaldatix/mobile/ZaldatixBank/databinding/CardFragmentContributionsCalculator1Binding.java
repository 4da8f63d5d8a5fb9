/*
 * Binds a CardView-rooted layout; getRoot hands back the rootView field, and the binding holds no
 * references to children.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardFragmentContributionsCalculator1Binding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return this.rootView;
  }
}
