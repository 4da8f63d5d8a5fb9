/*
 * Binds a settings layout rooted in a RelativeLayout to typed fields. inflate builds the view tree
 * from the layout resource given as a literal id and passes its root to bind. bind looks up four
 * included navigation rows and a title TextView, wraps each include in its own nested binding, and
 * hands all of them to the private constructor. If a required view is not found, bind stops with a
 * NullPointerException that names that view's resource, so a binding is built only from views that
 * were all found.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririmex.R;

public final class FragmentSettingsV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NavV2EducationBinding educationNav;

    @NonNull
    public final NavV2AccountsBinding accountsNav;

    @NonNull
    public final NavV2CredentialsBinding credentialsNav;

    @NonNull
    public final NavV2LogoutBinding logoutNav;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which passes these arguments in this order after
     * checking each lookup for null.
     */
    private FragmentSettingsV2Binding(@NonNull RelativeLayout rootView,
            @NonNull NavV2EducationBinding educationNav, @NonNull NavV2AccountsBinding accountsNav,
            @NonNull NavV2CredentialsBinding credentialsNav,
            @NonNull NavV2LogoutBinding logoutNav, @NonNull TextView title) {
        this.rootView = rootView;
        this.educationNav = educationNav;
        this.accountsNav = accountsNav;
        this.credentialsNav = credentialsNav;
        this.logoutNav = logoutNav;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params, and attaching is done
        // below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(2131558745, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsV2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the error path. Lookups run in the order shown, so the first missing view is
        // the one reported.
        missingId: {
            id = 2131362625;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null for every id if the root is not a ViewGroup, in which case
            // this first id is reported.
            View educationNav = ViewBindings.findChildViewById(rootView, id);
            if (educationNav == null) {
                break missingId;
            }
            // The include is bound by its own binding class, which can throw for a view missing
            // inside it before the later lookups here run.
            NavV2EducationBinding binding_educationNav = NavV2EducationBinding.bind(educationNav);

            id = 2131362626;
            View accountsNav = ViewBindings.findChildViewById(rootView, id);
            if (accountsNav == null) {
                break missingId;
            }
            NavV2AccountsBinding binding_accountsNav = NavV2AccountsBinding.bind(accountsNav);

            id = 2131362627;
            View credentialsNav = ViewBindings.findChildViewById(rootView, id);
            if (credentialsNav == null) {
                break missingId;
            }
            NavV2CredentialsBinding binding_credentialsNav = NavV2CredentialsBinding.bind(credentialsNav);

            id = 2131362628;
            View logoutNav = ViewBindings.findChildViewById(rootView, id);
            if (logoutNav == null) {
                break missingId;
            }
            NavV2LogoutBinding binding_logoutNav = NavV2LogoutBinding.bind(logoutNav);

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new FragmentSettingsV2Binding((RelativeLayout) rootView, binding_educationNav,
                    binding_accountsNav, binding_credentialsNav, binding_logoutNav, title);
        }
        // getResourceName gives the package:type/entry form, so a failed title lookup yields a
        // message ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
