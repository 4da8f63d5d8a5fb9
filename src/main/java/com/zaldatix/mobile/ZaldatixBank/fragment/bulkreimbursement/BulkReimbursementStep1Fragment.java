/*
 * First step of bulk reimbursement: it asks ZaldatixApplication.getReimbursements for products
 * with this fragment as callback, keeps only those PaymentProductsAdapter.isHraOrFsa accepts,
 * lists them, and re-marks the product the host already holds. Continue saves the choice in the
 * host, clears the host's expenses if the choice changed, then loads eligible expenses through
 * EligibleExpenceRepo and opens step 2 only once they arrive. Cancel asks for confirmation and
 * finishes the whole activity.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.PaymentProductsAdapter;
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.repository.EligibleExpenceRepo;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class BulkReimbursementStep1Fragment extends BaseBulkReimbursementFragment implements PaymentProductsAdapter.Listener, BaseListener
{
    protected PaymentProductsAdapter productsAdapter;
    protected List<ProductReimbursement> products;

    private RecyclerView productsRecyclerView;

    private Button continueButton;
    private Button cancelButton;
    /**
     * Same object as this, typed as BaseListener so getReimbursements reports back here; the
     * inherited listener field holds the host activity instead.
     */
    BaseListener listener2 = this;

    ProductReimbursement selectedProduct;

    /**
     * Static, so it outlives this fragment and is shared by all instances; 0 until Continue is
     * first pressed, then the chosen product's id.
     */
    public static long lastProductId = 0;

    /**
     * Reads the host's stored product into selectedProduct and, when one exists, marks it in the
     * adapter by id; called at the end of onCreateView and after each product load.
     */
    private void restoreSelection()
    {
        selectedProduct = listener.getSelectedProduct();

        //For Bulk reimbursement navigating back and forth, pick the previous selection to restore.
        if (selectedProduct != null)
        {
            productsAdapter.selectById(selectedProduct.getId());
        }
    }

    @Override
    public void navigateBackConfirmed()
    {
        // Instead of the base class's back-stack pop, going back from this first step calls
        // showBackDialogAlternate.
        showBackDialogAlternate();
    }

    @Override
    public void onReimbursementSelected(final ProductReimbursement reimbursement, final int position)
    {
        // selectionChanged compares ids with the host's stored product: stored 7 and tapped 9
        // gives true, tapped 7 gives false; with nothing stored it keeps its prior value.
        if (listener.getSelectedProduct() != null)
        {
            if (reimbursement.getId().longValue() != listener.getSelectedProduct().getId().longValue())
            {
                selectionChanged = true;
            }
            else
            {
                selectionChanged = false;
            }
        }
        selectedProduct = reimbursement;
        // The only place in this class that enables Continue, and it runs after selectedProduct is
        // set, which the Continue handler relies on.
        continueButton.setEnabled(true);
    }

    @Override
    public void onReimbursementsLoaded(final List<ProductReimbursement> reimbursements, final boolean isHsaEligible)
    {
        dismissProgressDialog();
        // isHsaEligible is ignored; the filter runs synchronously over the given list, so an empty
        // input yields an empty adapter.
        this.products = Observable.fromIterable(reimbursements)
                .filter(new Predicate<ProductReimbursement>()
                {
                    @Override
                    public boolean test(final ProductReimbursement productReimbursement) throws Exception
                    {
                        if (!PaymentProductsAdapter.isHraOrFsa(productReimbursement))
                        {
                            return false;
                        }
                        return true;
                    }
                })
                .toList().blockingGet();

        // A new adapter replaces any earlier one on every load, so marks are lost until
        // restoreSelection reapplies the host's product.
        productsAdapter = new PaymentProductsAdapter(products, this, true);
        productsRecyclerView.setAdapter(productsAdapter);
        productsAdapter.notifyDataSetChanged();

        restoreSelection();
    }

    private boolean selectionChanged = false;

    public BulkReimbursementStep1Fragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        final View v = inflater.inflate(R.layout.fragment_bulk_reimbursement_step1, container, false);

        productsRecyclerView = (RecyclerView) v.findViewById(R.id.paymentReimbursements);
        continueButton = (Button) v.findViewById(R.id.continueButton);
        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        continueButton.setText(R.string.cont);

        BaseActivity.showLoading(getContext());

        ZaldatixApplication.getReimbursements(listener2, true);

        // Resets the host's action data to an empty list every time this view is created.
        listener.setActionData(new ArrayList<>());

        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Expenses gathered for a different product are dropped before the new product is
                // saved; if the same product was picked again they are kept.
                if (selectionChanged)
                {
                    if (listener.getExpenses() != null)
                    {
                        listener.getExpenses().clear();
                    }
                }
                listener.setProduct(selectedProduct);
                listener.setReferenceId(DerivedProduct.getReimburseDisplayName(selectedProduct));
                lastProductId = selectedProduct.getId();
                // Step 2 opens only from onEligibleExpenseLoaded, after the eligible expenses are
                // stored in the host; the repo's other callbacks do nothing here.
                new EligibleExpenceRepo(selectedProduct.getId(), new BaseListener()
                {
                    @Override
                    public void onReimbursementsLoaded(List<ProductReimbursement> reimbursements, boolean isHsaEligible)
                    {

                    }

                    @Override
                    public void onEligibleExpenseLoaded(MainEligibleExpense eligibleExpense)
                    {
                        listener.setEligibleExpense(eligibleExpense);
                        openFragmentByTag(new BulkReimbursementStep2Fragment(), "BulkReimbursementStep2Fragment");
                    }

                    @Override
                    public void onDenialLettersLoaded(MainDenialLetters mainDenialLetters, Long expenseId)
                    {

                    }

                    @Override
                    public void onPdfDenialLettersLoaded(MainPDFDenialLetters mainDenialLetters, Long expenseId)
                    {

                    }
                }, getActivity()).loadEligibleExpenses();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showConfirmDialogWithPositive(getActivity().getString(R.string.confirm_nav_back), new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        // Confirming cancel ends the activity rather than returning to a previous
                        // screen.
                        getActivity().finish();
                    }
                });
            }
        });

        // Continue starts disabled until onReimbursementSelected enables it.
        continueButton.setEnabled(false);

        restoreSelection();

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on every resume rather than once, so the title is reapplied whenever this screen
        // becomes active again.
        setTitleRes(R.string.select_reimburse_type_uc);
    }

    public interface OnFragmentInteractionListener
    {
    }

    /**
     * Of the BaseListener callbacks only onReimbursementsLoaded acts here; this one and the two
     * below are no-ops.
     */
    @Override
    public void onPdfDenialLettersLoaded(MainPDFDenialLetters mainDenialLetters, Long expenseId)
    {

    }

    @Override
    public void onEligibleExpenseLoaded(MainEligibleExpense eligibleExpense)
    {

    }

    @Override
    public void onDenialLettersLoaded(MainDenialLetters mainDenialLetters, Long expenseId)
    {

    }
}
