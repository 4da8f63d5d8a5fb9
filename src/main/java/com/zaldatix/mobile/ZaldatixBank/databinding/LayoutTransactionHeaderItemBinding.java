/*
 * Binds a LinearLayoutCompat root with one required AppCompatTextView header. The header is found
 * under the id transaction_row_text, the same id the empty-view binding uses in its own layout.
 * inflate feeds the new view to bind, which returns the binding or throws.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutTransactionHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView headerText;

  private LayoutTransactionHeaderItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and honoured afterwards by addView, so the new view
    // always goes through bind. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_transaction_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transaction_row_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayoutCompat.
      return new LayoutTransactionHeaderItemBinding((LinearLayoutCompat) rootView, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
