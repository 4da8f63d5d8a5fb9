/*
 * Binds a navigation section with two rows and two LinearLayoutCompat containers on a LinearLayout
 * root. bind starts by casting the root, so a root of the wrong class fails with
 * ClassCastException before any child is searched. It then finds the containers and the two rows
 * in order, binding onboardingEligiblePurchase without a divider and resources with one. It throws
 * a NullPointerException naming the first id it cannot find.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavV2EducationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvTopContainer;

  @NonNull
  public final NavV2ItemWithOutDividerBinding onboardingEligiblePurchase;

  /**
   * A row binding, not the Android Resources object that the error path reaches through
   * rootView.getResources().
   */
  @NonNull
  public final NavV2ItemWithDividerBinding resources;

  private NavV2EducationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvTopContainer,
      @NonNull NavV2ItemWithOutDividerBinding onboardingEligiblePurchase,
      @NonNull NavV2ItemWithDividerBinding resources) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.navV2MainStructureLayoutTvBottomContainer = navV2MainStructureLayoutTvBottomContainer;
    this.navV2MainStructureLayoutTvTopContainer = navV2MainStructureLayoutTvTopContainer;
    this.onboardingEligiblePurchase = onboardingEligiblePurchase;
    this.resources = resources;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavV2EducationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout contentLayout = (LinearLayout) rootView;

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

      id = 2131363309;
      View onboardingEligiblePurchase = ViewBindings.findChildViewById(rootView, id);
      if (onboardingEligiblePurchase == null) {
        break missingId;
      }
      // The row is bound right after its null check, so a failure inside it throws before
      // resources is looked up.
      NavV2ItemWithOutDividerBinding binding_onboardingEligiblePurchase = NavV2ItemWithOutDividerBinding.bind(onboardingEligiblePurchase);

      id = 2131363310;
      View resources = ViewBindings.findChildViewById(rootView, id);
      if (resources == null) {
        break missingId;
      }
      NavV2ItemWithDividerBinding binding_resources = NavV2ItemWithDividerBinding.bind(resources);

      return new NavV2EducationBinding((LinearLayout) rootView, contentLayout,
          navV2MainStructureLayoutTvBottomContainer, navV2MainStructureLayoutTvTopContainer,
          binding_onboardingEligiblePurchase, binding_resources);
    }
    // id holds whichever of the four lookups failed. If both containers and the first row exist
    // but resources does not, it is 2131363310.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
