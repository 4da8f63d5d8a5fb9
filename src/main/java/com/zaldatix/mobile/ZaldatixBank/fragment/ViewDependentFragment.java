/*
 * Shows one dependent's details for a product, reads both objects from JSON arguments, and reloads
 * the dependent from the server. onResume first fills the layout from the argument copy, then
 * calls loadDependent. A successful response replaces the shared dependent field and repopulates
 * the same views; swipe refresh takes the same path with the refresh indicator on. The options
 * menu offers edit and remove, each shown only when the product's rules allow it, and routes them
 * to the edit screen or to the removal confirmation.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

public class ViewDependentFragment extends BaseDependentFragment {

    /**
     * The call runs on the io scheduler and its result is delivered on the main thread, where
     * views can be updated; the subscription is registered through addDisposable. forceRefresh
     * only decides whether the refresh indicator is shown while loading.
     */
    private void loadDependent(boolean forceRefresh) {
        setRefreshingState(forceRefresh);
        addDisposable(
                ZaldatixApplication.getZaldatixApi().getDependent(dependent.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<DependentResponse>() {
                            @Override
                            public void onNextVerified(DependentResponse dependentResponse) {
                                // The server copy replaces the field read by the menu, the edit
                                // screen and later resumes.
                                dependent = dependentResponse.getDependent();
                                populateDependentDetails(getView(), dependent);
                                setRefreshingState(false);
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable error, @Nullable Response response) {
                                // Stops the indicator before reporting. response may be null, and
                                // the details already shown stay on screen.
                                setRefreshingState(false);
                                new ErrorHelper().showErrorResponse(getActivity(), response);
                            }
                        })
        );
    }

    /**
     * A null dependent leaves every view as it is. The student and disability sections are shown
     * only when their type field is non-empty; otherwise they are hidden and their values are left
     * untouched.
     */
    private void populateDependentDetails(View view, Dependent dependent) {
        if (dependent != null) {
            setChildText(view, R.id.dependent_details_name, StringTools.formatFirstMiddleLast(dependent.getName()));
            setChildText(view, R.id.dependent_details_date_of_birth_value, TimestampTools.convertIsoToUs(dependent.getDateOfBirth()));
            // Relationship type is turned into display text by resource name through ViewTools;
            // nullToEmpty keeps a null type from being passed to that lookup.
            setChildText(view, R.id.dependent_details_relationship_type_value, ViewTools.getStringByName(getContext(), StringTools.nullToEmpty(dependent.getRelationshipType())));
            setChildText(view, R.id.dependent_details_gender_value, WordUtils.capitalizeFully(dependent.getGender()));
            if (StringUtils.isNotEmpty(dependent.getStudentStatus())) {
                setViewVisibilityById(view, R.id.dependent_details_student_part, true);
                // capitalizeFully splits on whitespace only, so "FULL_TIME" first becomes
                // "Full_time", and the replace then gives "Full-time".
                setChildText(view, R.id.dependent_details_student_status_value, WordUtils.capitalizeFully(dependent.getStudentStatus()).replace("_", "-"));
                setChildText(view, R.id.dependent_details_student_school_name_value, dependent.getSchoolName());
                setChildText(view, R.id.dependent_details_student_enrolled_units_value, dependent.getEnrolledUnits());
                setChildText(view, R.id.dependent_details_student_eff_date_value, TimestampTools.convertIsoToUs(dependent.getStudentEffDt()));
            } else {
                setViewVisibilityById(view, R.id.dependent_details_student_part, false);
            }

            if (StringUtils.isNotEmpty(dependent.getDisabilityType())) {
                setViewVisibilityById(view, R.id.dependent_details_disability_part, true);
                setChildText(view, R.id.dependent_details_disability_type_value, WordUtils.capitalizeFully(dependent.getDisabilityType()));
                setChildText(view, R.id.dependent_details_disability_duration_value, WordUtils.capitalizeFully(dependent.getDisabilityDuration()));
                setChildText(view, R.id.dependent_details_disability_eff_date_value, TimestampTools.convertIsoToUs(dependent.getDisabilityEffDt()));
            } else {
                setViewVisibilityById(view, R.id.dependent_details_disability_part, false);
            }

            setChildText(view, R.id.dependent_details_address_value, StringTools.formatAddress(dependent.getAddress()));
        }
    }

    public void openEditDependent() {
        // Passes the current product and dependent; after a successful load this is the server
        // copy.
        replaceFragmentInMainContainer(EditDependentFragment.newEditInstance(product, dependent), "EditDependentFragment");
    }

    @Override
    public boolean handleOptionsItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                openEditDependent();
                return true;
            case R.id.action_remove:
                // Remove is consumed even when there is no dependent, so the item never reaches
                // the base class.
                if (dependent != null) {
                    confirmRemoveDependent(dependent);
                }
                return true;
            default:
                return super.handleOptionsItem(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both objects arrive as JSON under ARG_DEPENDENT and ARG_PRODUCT. onResume and
            // onCreateOptionsMenu dereference them, so the fragment expects both arguments to be
            // supplied.
            dependent = StringTools.fromJson(getArguments().getString("ARG_DEPENDENT"), Dependent.class);
            product = StringTools.fromJson(getArguments().getString("ARG_PRODUCT"), Product.class);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_view_dependent, menu);
        // BooleanUtils.isTrue treats a null rule as false, so edit and remove stay hidden unless
        // the product's rules explicitly allow them. Remove is also hidden when there is no
        // dependent.
        menu.findItem(R.id.action_edit).setVisible(BooleanUtils.isTrue(ZaldatixApplication.getProductRules(product.getId()).getDependentsUpdate()));
        if (dependent == null) {
            menu.findItem(R.id.action_remove).setVisible(false);
        } else {
            menu.findItem(R.id.action_remove).setVisible(BooleanUtils.isTrue(ZaldatixApplication.getProductRules(product.getId()).getDependentsDelete()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_dependent, container, false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reloads with the indicator shown.
        loadDependent(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached details appear at once, then loadDependent(false) fetches fresh data quietly,
        // without the refresh indicator.
        setTitleText(StringTools.formatFirstMiddleLast(dependent.getName()));
        populateDependentDetails(getView(), dependent);
        loadDependent(false);
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }
}
