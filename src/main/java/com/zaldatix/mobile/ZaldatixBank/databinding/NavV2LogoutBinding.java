/*
 * Binds the logout section: a LinearLayout root with three TextViews and three LinearLayoutCompat
 * containers. It is the only binding here that takes an id from this app's R class
 * (R.id.value_text); the rest are literals. bind checks the six children in order and throws a
 * NullPointerException naming the first id it cannot find. The root itself is exposed both as
 * logout and through getRoot.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class NavV2LogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstNumberTextView;

  /**
   * Not a child view: bind assigns the root itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final TextView secondNumberTextView;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer;

  /**
   * Looked up only by this binding; the bottom and top containers use the ids shared with the
   * other section bindings.
   */
  @NonNull
  public final LinearLayoutCompat topbaar;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvTopContainer;

  @NonNull
  public final TextView version;

  private NavV2LogoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstNumberTextView, @NonNull LinearLayout logout,
      @NonNull TextView secondNumberTextView,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer,
      @NonNull LinearLayoutCompat topbaar,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvTopContainer,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.firstNumberTextView = firstNumberTextView;
    this.logout = logout;
    this.secondNumberTextView = secondNumberTextView;
    this.navV2MainStructureLayoutTvBottomContainer = navV2MainStructureLayoutTvBottomContainer;
    this.topbaar = topbaar;
    this.navV2MainStructureLayoutTvTopContainer = navV2MainStructureLayoutTvTopContainer;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavV2LogoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361978;
      TextView firstNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstNumberTextView == null) {
        break missingId;
      }

      // The root is cast after firstNumberTextView is found, so a missing first TextView is
      // reported before a wrong root class.
      LinearLayout logout = (LinearLayout) rootView;

      // Resolved through R rather than a literal; if this view is absent, the error path names it
      // the same way as the others.
      id = R.id.value_text;
      TextView secondNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondNumberTextView == null) {
        break missingId;
      }

      id = 2131362702;
      LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (navV2MainStructureLayoutTvBottomContainer == null) {
        break missingId;
      }

      id = 2131362703;
      LinearLayoutCompat topbaar = ViewBindings.findChildViewById(rootView, id);
      if (topbaar == null) {
        break missingId;
      }

      id = 2131362704;
      LinearLayoutCompat navV2MainStructureLayoutTvTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (navV2MainStructureLayoutTvTopContainer == null) {
        break missingId;
      }

      id = 2131362910;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new NavV2LogoutBinding((LinearLayout) rootView, firstNumberTextView, logout,
          secondNumberTextView, navV2MainStructureLayoutTvBottomContainer, topbaar,
          navV2MainStructureLayoutTvTopContainer, version);
    }
    // If only version is absent, id is 2131362910 here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
