/*
 * Wraps an inflated wire-and-ACH layout: a LinearLayoutCompat root holding two nested account-info
 * bindings, a header binding and two text views. inflate builds the view tree and passes it to
 * bind. bind finds each child by id, wraps included layouts in their own bindings and builds the
 * instance through the private constructor. A missing child stops binding with a
 * NullPointerException that names the absent id.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririmex.R;

public final class FragmentWireAndAchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Bound from the child with id account_info; secondaryAccountInfo comes from routing_info, and
   * both use the same SupportAccountInfoBinding type.
   */
  @NonNull
  public final SupportAccountInfoBinding primaryAccountInfo;

  @NonNull
  public final SupportHeaderLayoutBinding header;

  @NonNull
  public final TextView label;

  @NonNull
  public final SupportAccountInfoBinding secondaryAccountInfo;

  @NonNull
  public final TextView title;

  private FragmentWireAndAchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SupportAccountInfoBinding primaryAccountInfo,
      @NonNull SupportHeaderLayoutBinding header, @NonNull TextView label,
      @NonNull SupportAccountInfoBinding secondaryAccountInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.primaryAccountInfo = primaryAccountInfo;
    this.header = header;
    this.label = label;
    this.secondaryAccountInfo = secondaryAccountInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWireAndAchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout parameters and
    // returns the new root, not the parent, so bind gets the right view; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wire_and_ach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWireAndAchBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view below.
    int id;
    // Lookups run in a fixed order and the first missing id is reported: with description and
    // title both absent, the error names description. A null account_info, header or routing_info
    // view falls out of the block with id still holding that lookup.
    missingId: {
      id = R.id.account_info;
      View primaryAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (primaryAccountInfo != null) {
        SupportAccountInfoBinding binding_primaryAccountInfo = SupportAccountInfoBinding.bind(primaryAccountInfo);
        id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
          SupportHeaderLayoutBinding binding_header = SupportHeaderLayoutBinding.bind(header);
          id = R.id.description;
          TextView label = ViewBindings.findChildViewById(rootView, id);
          if (label == null) {
            break missingId;
          }

          id = R.id.routing_info;
          View secondaryAccountInfo = ViewBindings.findChildViewById(rootView, id);
          if (secondaryAccountInfo != null) {
            SupportAccountInfoBinding binding_secondaryAccountInfo = SupportAccountInfoBinding.bind(secondaryAccountInfo);
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
              break missingId;
            }

            // The cast requires the root to be a LinearLayoutCompat, or a ClassCastException
            // replaces the missing-view error.
            return new FragmentWireAndAchBinding((LinearLayoutCompat) rootView,
                binding_primaryAccountInfo, binding_header, label, binding_secondaryAccountInfo,
                title);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
