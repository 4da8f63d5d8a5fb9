/*
 * Lists the participant's dependents and lets one be picked to continue. The list comes from the
 * application-wide cache, or from a dependents request that refills that cache when it is empty. A
 * pick only sets selectedDependent and enables continue. Nothing is written to the expense and
 * payment held by paymentListener until continue is pressed: then savePatient copies the choice
 * there and openStep3 moves on. When the list is shown, a patient already on the expense is
 * selected again.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Recipient;
import com.ob.ws.dom.message.DependentsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.DependentsAdapter;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Second step of the bill pay flow: the patient the bill is for, picked from the participant's
 * dependents. The choice becomes the expense's dependent and recipient and the payment's patient
 * name; step 3 follows.
 */
public class BillPayStep2Fragment extends BaseBillPayFlowFragment {

    private RecyclerView patientList;
    private TextView emptyText;
    private Button nextButton;
    private DependentsAdapter adapter;
    /**
     * Local copy of the cached dependents that backs the adapter. It is refilled on each
     * showDependents, so adapter positions match its indexes.
     */
    private final List<Dependent> dependents = new ArrayList<>();
    /**
     * Null until a row is picked or the current patient is matched. Continue is enabled only while
     * it is set, which lets savePatient read it without a null check.
     */
    private Dependent selectedDependent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_pay_step2, container, false);
        patientList = view.findViewById(R.id.bill_pay_patient_list);
        patientList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyText = view.findViewById(R.id.empty_text);
        nextButton = view.findViewById(R.id.next_button);
        Button backButton = view.findViewById(R.id.cancel_button);
        nextButton.setText(getString(R.string.action_continue));
        // Stays disabled until selectDependent receives a dependent, so savePatient cannot run
        // with no selection.
        nextButton.setEnabled(false);
        backButton.setText(getString(R.string.action_back));
        // savePatient runs first so the expense and payment are written before step 3 replaces
        // this fragment.
        nextButton.setOnClickListener(v -> {
            savePatient();
            openStep3();
        });
        backButton.setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty cache is read as not loaded yet. A participant with no dependents therefore
        // causes a new request each time this view is created.
        if (ZaldatixApplication.getDependents().isEmpty()) {
            loadDependents();
        } else {
            showDependents();
        }
    }

    private void loadDependents() {
        // The dialog is dismissed in onNextVerified; on failure the error goes to
        // reportPaymentError.
        BaseActivity.showLoading(getContext());
        addDisposable(ZaldatixApplication.getZaldatixApi().getDependents(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<DependentsResponse>() {
                    @Override
                    public void onNextVerified(DependentsResponse response) {
                        BaseActivity.dismissLoadingDialog();
                        // Clearing before adding keeps a reload from appending duplicates. A null
                        // list in the response leaves the cache empty, and showDependents then
                        // shows the empty text.
                        ZaldatixApplication.getDependents().clear();
                        if (response.getDependents() != null) {
                            ZaldatixApplication.getDependents().addAll(response.getDependents());
                        }
                        showDependents();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        reportPaymentError(e, response);
                    }
                }));
    }

    private void showDependents() {
        dependents.clear();
        dependents.addAll(ZaldatixApplication.getDependents());
        emptyText.setVisibility(dependents.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on each call, and row picks reach selectDependent through the
        // method reference.
        adapter = new DependentsAdapter(dependents, getActivity(), this::selectDependent);
        patientList.setAdapter(adapter);

        // The patient already on the expense stays selected when coming back to this step.
        Expense expense = paymentListener.getExpense();
        // Matching is done by formatted name, not by object, because the expense's dependent need
        // not be the same instance as a cached one. The loop does not break, so if two dependents
        // share a formatted name, the last of them ends up selected.
        Dependent current = expense != null ? expense.getDependent() : null;
        if (current != null && current.getName() != null) {
            String currentName = StringTools.formatFirstMiddleLast(current.getName());
            for (int i = 0; i < dependents.size(); i++) {
                if (currentName != null && currentName.equals(StringTools.formatFirstMiddleLast(dependents.get(i).getName()))) {
                    adapter.setSelectedPosition(i);
                    selectDependent(dependents.get(i));
                }
            }
        }
    }

    private void selectDependent(Dependent dependent) {
        selectedDependent = dependent;
        nextButton.setEnabled(dependent != null);
    }

    private void savePatient() {
        // A missing expense or payment is created here and set back at the end, so after this call
        // the listener holds both.
        Expense expense = paymentListener.getExpense() != null ? paymentListener.getExpense() : new Expense();
        Payment payment = paymentListener.getPayment() != null ? paymentListener.getPayment() : new Payment();
        // The patient account number is carried over because the recipient is replaced by one made
        // from the dependent. With no earlier recipient, it becomes null.
        String accountNumber = expense.getRecipient() != null ? expense.getRecipient().getPatientAccountNumber() : null;
        Recipient recipient = Recipient.from(selectedDependent);
        recipient.setPatientAccountNumber(accountNumber);
        expense.setParticipantId(ZaldatixApplication.getParticipantId());
        expense.setDependent(selectedDependent);
        expense.setRecipient(recipient);
        // Without a name, the payment's patient names are left as they were, not cleared.
        if (selectedDependent.getName() != null) {
            payment.setPatientFirstName(selectedDependent.getName().getFirst());
            payment.setPatienLastName(selectedDependent.getName().getLast());
        }
        paymentListener.setExpense(expense);
        paymentListener.setPayment(payment);
    }

    private void openStep3() {
        // Reuses a step 3 fragment already registered under the tag, otherwise creates one.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("BillPayStep3Fragment");
        replaceFragmentInMainContainer(fragment != null ? fragment : BillPayStep3Fragment.newInstance(),
                "BillPayStep3Fragment");
    }
}
