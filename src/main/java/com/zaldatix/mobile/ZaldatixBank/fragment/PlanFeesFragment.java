/*
 * Shows two fee lists, one drawn by an HSAFeesAdapter and one by an IAFeesAdapter, both backed by
 * the same fee list. onCreateView fills that list with three new Fee objects. The fragment
 * registers itself as the selection listener of both adapters.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.planFees.HSAFeesAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.planFees.IAFeesAdapter;
import com.zaldatix.mobile.ZaldatixBank.object.Fee;

import java.util.ArrayList;
import java.util.List;

public class PlanFeesFragment extends Fragment implements HSAFeesAdapter.HSAFeesAdapterListener, IAFeesAdapter.IAFeesAdapterListener {

    private HSAFeesAdapter hsaAdapter;
    private IAFeesAdapter iaAdapter;

    /**
     * Shared by both adapters, so any change to it appears in both lists once each adapter is
     * notified.
     */
    private final List<Fee> fees = new ArrayList<>();

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set from the arguments bundle in onCreate; both stay null when the fragment has no
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    public PlanFeesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hsa_plan_fees, container, false);


        // Three blank Fee items fill both lists; each onCreateView call refills the same field
        // from empty.
        fees.clear();
        for (int i = 0; i < 3; i++) {
            fees.add(new Fee());
        }

        RecyclerView hsaRecyclerView = view.findViewById(R.id.hsaFeesRecyclerView);
        hsaRecyclerView.setAdapter(hsaAdapter = new HSAFeesAdapter(fees, this));

        RecyclerView iaRecyclerView = view.findViewById(R.id.iaFeesRecyclerView);
        iaRecyclerView.setAdapter(iaAdapter = new IAFeesAdapter(fees, this));


        return view;
    }

    @Override
    public void onFeeSelected(Fee item) {
    }

    @Override
    public void onFeeSelected2(Fee item) {
    }

    public interface OnFragmentInteractionListener {
    }

}
