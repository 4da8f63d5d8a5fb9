/*
 * Binds a LinearLayoutCompat root with one required AppCompatTextView, looked up by the id
 * transaction_row_text. inflate creates the view tree and passes it to bind. bind either returns
 * the binding or throws an exception that names the missing id.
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

public final class LayoutTransactionEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView emptyText;

  private LayoutTransactionEmptyViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view itself when asked. So parent must be non-null
    // whenever attachToParent is true; a null parent is allowed otherwise.
    View root = inflater.inflate(R.layout.layout_transaction_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transaction_row_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new LayoutTransactionEmptyViewBinding((LinearLayoutCompat) rootView, emptyText);
    }
    // getResourceName turns the failing id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
