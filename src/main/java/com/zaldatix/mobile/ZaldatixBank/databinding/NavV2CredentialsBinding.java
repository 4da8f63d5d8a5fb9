/*
 * Binds a navigation section rooted at a LinearLayout that holds two rows, two LinearLayoutCompat
 * containers and a TextView. bind walks the five child ids in a fixed order, wraps accessCard in
 * the row binding without a divider and documents in the one with a divider, and hands everything
 * to the private constructor. The first child not found ends the walk with a NullPointerException
 * naming that id.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavV2CredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavV2ItemWithOutDividerBinding accessCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NavV2ItemWithDividerBinding documents;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvTopContainer;

  @NonNull
  public final TextView tvCredentials;

  private NavV2CredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull NavV2ItemWithOutDividerBinding accessCard, @NonNull LinearLayout contentLayout,
      @NonNull NavV2ItemWithDividerBinding documents,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvTopContainer,
      @NonNull TextView tvCredentials) {
    this.rootView = rootView;
    this.accessCard = accessCard;
    this.contentLayout = contentLayout;
    this.documents = documents;
    this.navV2MainStructureLayoutTvBottomContainer = navV2MainStructureLayoutTvBottomContainer;
    this.navV2MainStructureLayoutTvTopContainer = navV2MainStructureLayoutTvTopContainer;
    this.tvCredentials = tvCredentials;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavV2CredentialsBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, which the error path after the block reads.
    int id;
    // Every break leaves this block and skips the constructor call.
    missingId: {
      id = 2131362034;
      View accessCard = ViewBindings.findChildViewById(rootView, id);
      if (accessCard == null) {
        break missingId;
      }
      NavV2ItemWithOutDividerBinding binding_accessCard = NavV2ItemWithOutDividerBinding.bind(accessCard);

      // contentLayout is the root itself, so it and getRoot return the same object; the cast needs
      // a LinearLayout root and runs only after accessCard is found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = 2131362251;
      View documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }
      NavV2ItemWithDividerBinding binding_documents = NavV2ItemWithDividerBinding.bind(documents);

      // The two container ids are the same literals the other navigation section bindings look up,
      // so these sections share those child ids.
      id = 2131362702;
      LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (navV2MainStructureLayoutTvBottomContainer == null) {
        break missingId;
      }

      id = 2131362704;
      LinearLayoutCompat navV2MainStructureLayoutTvTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (navV2MainStructureLayoutTvTopContainer == null) {
        break missingId;
      }

      id = 2131364319;
      // Stored as found; bind reads and sets no text on it.
      TextView tvCredentials = ViewBindings.findChildViewById(rootView, id);
      if (tvCredentials == null) {
        break missingId;
      }

      return new NavV2CredentialsBinding((LinearLayout) rootView, binding_accessCard, contentLayout,
          binding_documents, navV2MainStructureLayoutTvBottomContainer,
          navV2MainStructureLayoutTvTopContainer, tvCredentials);
    }
    // Reached only through a break, with id left at the failed lookup. For example, if accessCard
    // exists but documents is absent, id is 2131362251 when the name is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
