/*
 * Lets the user attach a dependent to a product, either by creating a new one or by reusing one
 * already listed under another product. The product arrives as JSON in the arguments.
 * refreshSections builds two sections: a single placeholder "New Dependent" row that opens
 * EditDependentFragment, and dependents taken from the application's per-product cache that the
 * current product does not already have. Picking an existing dependent only records it; pressing
 * Done then calls the associate API and pops back on success, while Done with nothing picked also
 * opens the editor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.AddDependentSection;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AddDependentFragment extends BaseFragment implements AddDependentSection.Listener {

    // region: private fields
    private Product product;
    /**
     * Kept as one instance: refreshSections hands this same list to its section, and
     * loadAvailableDependents clears and refills it.
     */
    private final List<Dependent> availableDependents = new ArrayList<>();
    private FilterableSectionRecyclerViewAdapter sectionAdapter;
    /**
     * Null means no existing dependent is picked, which makes Done open the new-dependent editor
     * instead of calling the associate API.
     */
    private Dependent selectedDependent;
    // endregion

    // region: associate existing dependent
    private void associateDependent(Long dependentId) {
        BaseActivity.showLoading(getActivity());
        addDisposable(
            ZaldatixApplication.getZaldatixApi()
                .associateDependentParticipant(ZaldatixApplication.getParticipantId(), dependentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<DependentResponse>() {
                    @Override
                    public void onNextVerified(DependentResponse dependentResponse) {
                        applyRefreshColor(R.string.dependent_added_message);
                        BaseActivity.dismissLoadingDialog();
                        // On success the fragment leaves the back stack; on error it stays so the
                        // user can choose again.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        BaseActivity.dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                }));
    }
    // endregion

    // region: private functions
    private void loadAvailableDependents() {
        availableDependents.clear();
        // If the cache has no entry for this product, the available list is left empty.
        Long productId = product.getId();
        if(ZaldatixApplication.getDependentsByProduct().get(productId)!=null) {
            List<Long> dependentIds = new ArrayList<>();
            List<Dependent> dependentList = ZaldatixApplication.getDependentsByProduct().get(productId);
            for (Dependent dependent : dependentList) {
                dependentIds.add(dependent.getId());
            }

            // Collects dependents from every other product whose id is not already on this
            // product. For example, with product 5 holding {1, 2} and product 7 holding {2, 3},
            // opening product 5 yields only dependent 3. A dependent listed under several other
            // products is added once for each of them.
            for (Map.Entry<Long, List<Dependent>> item : ZaldatixApplication.getDependentsByProduct()
                    .entrySet()) {
                if (!productId.equals(item.getKey())) {
                    for (Dependent candidate : item.getValue()) {
                        if (!dependentIds.contains(candidate.getId())) {
                            availableDependents.add(candidate);
                        }
                    }
                }
            }
        }
    }
    // endregion

    @Override
    public boolean handleOptionsItem(MenuItem item) {
        if (item.getItemId() == R.id.menuItemDone) {
            // The same choice as onDependentSelected makes: no selection means create a new
            // dependent.
            if (selectedDependent == null) {
                replaceFragmentInMainContainer(EditDependentFragment.newAddInstance(product), "EditDependentFragment");
            } else {
                associateDependent(selectedDependent.getId());
            }
            return true;
        }
        return super.handleOptionsItem(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final String productStr = getArguments().getString("ARG_PRODUCT");
            if (StringUtils.isNotEmpty(productStr)) {
                product = StringTools.fromJson(productStr, Product.class);
            }
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // The menu is cleared before inflating so items from earlier menus do not remain, and the
        // edit item from this menu is hidden.
        inflater.inflate(R.menu.menu_spend_account_screen, menu);
        menu.findItem(R.id.menuItemEdit).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgmt_add_dependent, container, false);

        sectionAdapter = new FilterableSectionRecyclerViewAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(sectionAdapter);
        // Sections are built while the view is created, so the cache contents at that moment
        // decide what is listed.
        refreshSections();
        return view;
    }

    // region: sections
    public void refreshSections() {
        loadAvailableDependents();

        List<Dependent> newDependentSectionItems = new ArrayList<>();
        // A placeholder dependent that exists only to draw the "New Dependent" row; it has no id
        // and is never sent to the API.
        Dependent mockNewDependent = new Dependent();
        Name name = new Name();
        name.setFirst("New");
        name.setLast("Dependent");
        mockNewDependent.setName(name);
        mockNewDependent.setRelationshipType(" ");
        newDependentSectionItems.add(mockNewDependent);

        String newDependentHeader = getString(R.string.new_dependent_header);
        AddDependentSection newDependentSection = new AddDependentSection(
                sectionAdapter,
                newDependentHeader,
                newDependentSectionItems,
                this);
        String availableDependentHeader = getString(R.string.available_dependent_header);
        AddDependentSection availableDependentSection = new AddDependentSection(
                sectionAdapter,
                availableDependentHeader,
                availableDependents,
                this
        );
        // Removing all sections first lets refreshSections be called again without stacking
        // duplicate sections.
        sectionAdapter.removeAllSections();
        sectionAdapter.addSection(newDependentSection);
        sectionAdapter.addSection(availableDependentSection);
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDependentSelected(String sectionTitle, Dependent selectedDependent) {
        // The section is recognised by comparing its title with the new-dependent header, ignoring
        // case, so the two headers must differ.
        if (StringUtils.equalsIgnoreCase(sectionTitle, getString(R.string.new_dependent_header))) {
            this.selectedDependent = null;
            replaceFragmentInMainContainer(
                    EditDependentFragment.newAddInstance(product),
                    "EditDependentFragment");
        } else {
            // Only remembers the choice; nothing is sent until Done is pressed.
            this.selectedDependent = selectedDependent;
        }
    }
    // endregion

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.title_fragment_add_dependent);
    }
}
