/*
 * Shows a product's beneficiaries in two lists, primary and other, each drawn by its own
 * BeneficiariesRecyclerViewAdapter over a list field. The product is parsed in onCreate from a
 * JSON string argument. Selecting a beneficiary in either list opens ViewBeneficiaryFragment for
 * it.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Beneficiary;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductBeneficiary;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.BeneficiariesRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductBeneficiariesFragment extends BeneficiariesFragment {

    private static final String ARG_PRODUCT = "ARG_PRODUCT";
    /**
     * Both lists are final and handed to the adapters in onCreateView, so they must be filled in
     * place and the matching adapter notified.
     */
    protected final List<Beneficiary> beneficiaries = new ArrayList<>();
    protected final List<Beneficiary> otherBeneficiaries = new ArrayList<>();
    private Product product;
    protected BeneficiariesRecyclerViewAdapter beneficiariesAdapter;
    protected BeneficiariesRecyclerViewAdapter otherBeneficiariesAdapter;

    @Override
    public void onBeneficiarySelected(int position, Beneficiary item) {
        // Each item is cast to ProductBeneficiary, so both lists must hold only that subtype, or a
        // selection throws ClassCastException.
        replaceFragmentInMainContainer(
                ViewBeneficiaryFragment.Companion.newInstance((ProductBeneficiary) item),
                ViewBeneficiaryFragment.Companion.getFragmentTag()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // product stays null when the fragment has no arguments.
            String productJson = getArguments().getString(ARG_PRODUCT);
            product = StringTools.fromJson(productJson, Product.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_beneficiary_list, container, false);
        RecyclerView beneficiariesView = view.findViewById(R.id.primaryBeneficiaries);
        // Each list gets a vertical linear layout and a divider between rows.
        beneficiariesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        beneficiariesView.addItemDecoration(ListDividerItemDecoration.create(getActivity()));
        beneficiariesView.setAdapter(beneficiariesAdapter = new BeneficiariesRecyclerViewAdapter(beneficiaries, this));

        RecyclerView otherBeneficiariesList = view.findViewById(R.id.otherBeneficiaries);
        otherBeneficiariesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        otherBeneficiariesList.addItemDecoration(ListDividerItemDecoration.create(getActivity()));
        otherBeneficiariesList.setAdapter(otherBeneficiariesAdapter = new BeneficiariesRecyclerViewAdapter(otherBeneficiaries, this));

        return view;
    }
}
