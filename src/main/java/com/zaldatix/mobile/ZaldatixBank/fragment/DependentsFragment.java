/*
 * Lists the participant's family members (dependents) in a sectioned list and opens the edit
 * screen to add or change one. loadDependents fetches the dependents off the main thread, drops
 * entries whose relationship is self, and shows the rest in a single section under the first
 * reportable product. It also caches that list in the application-wide dependents-by-product map
 * under the participant id. rebuildSections builds per-product sections from that cache. onResume
 * either reloads fully when no sections are cached, or re-adds the allowed cached sections and
 * then refreshes in the background.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DependentsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.DependentProductSection;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DependentsFragment extends BaseFragment implements View.OnClickListener, DependentProductSection.Listener {

    private static Logger logger = LoggerFactory.getLogger(DependentsFragment.class);

    private FilterableSectionRecyclerViewAdapter adapter;
    private MaterialButton addButton;

    /**
     * Applied to every cached section in onResume; it starts false.
     */
    private boolean editable = false;

    /**
     * Filled only when the arguments carry JSON under ARG_DEPENDENTS.
     */
    private final List<Dependent> dependents = new ArrayList<>();
    /**
     * Keys are product ids as strings; onResume parses them back with Long.valueOf, so they must
     * stay numeric.
     */
    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /**
     * When set, rebuildSections builds a section for this product alone.
     */
    private Product product;

    public DependentsFragment() {

    }

    /**
     * The product is carried as JSON under ARG_PRODUCT, and onCreate parses it back.
     */
    public static DependentsFragment newInstance(Product product) {
        DependentsFragment fragment = new DependentsFragment();
        final Bundle args = new Bundle();
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    private void loadDependents() {
        // Sections are removed before the request, so the list is empty while the load is in
        // flight.
        adapter.removeAllSections();
        addDisposable(ZaldatixApplication
                .getZaldatixApi()
                .getParticipantDependents(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<DependentsResponse>() {
                    @Override
                    public void onNext(DependentsResponse response) {

                        // Remove any dependent marked as relationship type self.
                        for (int index = response.getDependents().size() - 1; index >= 0; index--) {
                            // Iterating from the end means a removal only shifts entries already
                            // checked; for example, with [A, self, B], index 1 is removed and
                            // index 0 is still visited next.
                            if (response.getDependents().get(index).getRelationshipType().equalsIgnoreCase("self")) {
                                response.getDependents().remove(index);
                            }
                        }

                        // Uses the first reportable product; with none, no section is added.
                        if (!ZaldatixApplication.getReportableProducts().isEmpty()) {
                            DependentProductSection section = new DependentProductSection(
                                    adapter,
                                    ZaldatixApplication.getReportableProducts().get(0),
                                    response.getDependents(),
                                    DependentsFragment.this
                            );
                            adapter.addSection("Family Members on File", section);
                        }
                        // Clearing the cached sections after a fresh load means the next onResume
                        // takes the full-reload path.
                        sections.clear();
                        adapter.notifyDataSetChanged();

                        // The filtered list is cached under the participant id, so later rebuilds
                        // can read it from the shared map.
                        ZaldatixApplication.getDependentsByProduct().remove(ZaldatixApplication.getParticipantId());
                        ZaldatixApplication.getDependentsByProduct().put(ZaldatixApplication.getParticipantId(), response.getDependents());
                        setRefreshingState(false);
                    }
                })
        );
    }

    /**
     * The button turns visible if any reportable product's rules allow adding dependents; this
     * method never hides it.
     */
    private void updateAddButton() {
        boolean add = false;

        for (Product product : ZaldatixApplication.getReportableProducts()) {
            if (ZaldatixApplication.getProductRules(product.getId()) != null) {
                if (BooleanUtils.isTrue(ZaldatixApplication.getProductRules(product.getId()).getDependentsAdd())) {
                    add = true;
                }
            }
        }

        if (add) {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    public void reload(boolean clearCurrent) {
        setRefreshingState(clearCurrent);
        loadDependents();
    }

    /**
     * Without a product, builds one section per non-OC product that has a cached list; with a
     * product, builds at most one section. Products with no cached entry get no section.
     */
    public void rebuildSections() {
        sections.clear();

        if (product == null) {
            for (Product product : ZaldatixApplication.getNonOcProducts()) {
                if (ZaldatixApplication.getDependentsByProduct() != null && ZaldatixApplication.getDependentsByProduct().get(product.getId()) != null) {
                    DependentProductSection section = new DependentProductSection(
                            adapter,
                            product,
                            ZaldatixApplication.getDependentsByProduct().get(product.getId()),
                            this
                    );

                    sections.put(product.getId().toString(), section);
                }
            }
        } else if (ZaldatixApplication.getDependentsByProduct().get(product.getId()) != null) {
            DependentProductSection section = new DependentProductSection(
                    adapter,
                    product,
                    ZaldatixApplication.getDependentsByProduct().get(product.getId()),
                    this
            );

            sections.put(product.getId().toString(), section);
        }
    }

    /**
     * Logs an analytics event after back navigation is confirmed.
     */
    @Override
    public void navigateBackConfirmed() {
        super.navigateBackConfirmed();
        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_FAMILY_MEMBERS_BACK");
    }

    @Override
    public boolean hasSearchMenu() {
        return false;
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    @Override
    public void onSearchTextChanged(String newText) {
        adapter.filterSections(newText);
    }

    @Override
    public void onEditFamilyMember(Product product, Dependent dependent) {
        replaceFragmentInMainContainer(EditDependentFragment.newEditInstance(product, dependent), "EditDependentFragment");
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            replaceFragmentInMainContainer(new EditDependentFragment(), "EditDependentFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads optional dependents and product JSON from the arguments; an empty or missing
        // string leaves the field unchanged.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonDependents = getArguments().getString("ARG_DEPENDENTS");
            if (StringUtils.isNotEmpty(jsonDependents)) {
                dependents.clear();
                dependents.addAll(StringTools.fromJson(jsonDependents, List.class));
            }

            String jsonProduct = getArguments().getString("ARG_PRODUCT");
            if (StringUtils.isNotEmpty(jsonProduct)) {
                product = StringTools.fromJson(jsonProduct, Product.class);
            }
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_dependents_list, container, false);

        adapter = new FilterableSectionRecyclerViewAdapter();

        addButton = v.findViewById(R.id.btn_add_family_member);
        // Logs the add event before opening an empty edit screen.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_FAMILY_MEMBERS_ADD_FAMILY_MEMBER");
                replaceFragmentInMainContainer(new EditDependentFragment(), "EditDependentFragment");
            }
        });

        RecyclerView recyclerView = v.findViewById(R.id.dependents_list);
        recyclerView.setAdapter(adapter);

        // Sections are prebuilt from the shared cache so onResume can show them without waiting
        // for the network.
        if (!ZaldatixApplication.getDependentsByProduct().isEmpty()) {
            rebuildSections();
        }

        return v;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reload(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) requireActivity()).setupToolbar(getString(R.string.dependents_title));

        logger.debug("onResume() ItemCount: " + adapter.getItemCount());
        logger.debug("onResume() SectionsMap Size: " + adapter.getSectionsMap().size());
        logger.debug("onResume() mSections Size: " + sections.size());

        // The add button's visibility is refreshed on every resume.
        updateAddButton();

        if (sections.isEmpty()) {
            reload(true);
        } else {
            adapter.removeAllSections();
            for (Map.Entry<String, Section> entry : sections.entrySet()) {
                // Long.valueOf throws NumberFormatException if a key is not numeric.
                Long sectionId = Long.valueOf(entry.getKey());
                // Only sections whose product rules exist and allow dependents are shown again;
                // the others stay in the map but are not added.
                if (ZaldatixApplication.getProductRules(sectionId) != null && BooleanUtils.isTrue(ZaldatixApplication.getProductRules(sectionId).getDependentsAllowable())) {
                    DependentProductSection section = (DependentProductSection) entry.getValue();
                    section.setEnabled(editable);
                    adapter.addSection(entry.getKey(), section);
                }
            }
            adapter.notifyDataSetChanged();

            // A quiet reload follows, and loadDependents removes these sections again before
            // fetching.
            reload(false);
        }
    }
}
