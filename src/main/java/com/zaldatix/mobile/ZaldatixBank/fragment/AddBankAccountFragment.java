/*
 * Lets the user attach a bank account to one product, passed in as JSON. The list offers a single
 * placeholder row for a new account and a section of accounts already linked to other products.
 * Picking the placeholder opens EditBankAccountFragment at once, while picking an existing account
 * only remembers it. The save menu item then either opens the editor, when nothing is chosen, or
 * calls the associate API and pops back on success. The product must be set through newInstance,
 * because onResume and both save paths read its id.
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

import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.BankAccountResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.AddBankAccountSection;
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class AddBankAccountFragment extends BaseFragment implements AddBankAccountSection.Listener {
    /**
     * Rebuilt by loadOtherBankAccounts on every section refresh; the other-accounts section is
     * built around this same list instance.
     */
    private final List<BankAccount> otherBankAccounts = new ArrayList<>();
    private Product product;
    private FilterableSectionRecyclerViewAdapter sectionAdapter;
    /**
     * Existing account picked in the list; null means nothing has been picked yet or the
     * new-account row was chosen.
     */
    private BankAccount selectedAccount;

    private void associateAccount(Long bankAccountId) {
        BaseActivity.showLoading(getActivity());

        //Call associate bank account API
        Disposable disposable = ZaldatixApplication.getZaldatixApi().associateBankAccount(product.getId(), bankAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<BankAccountResponse>() {
                    @Override
                    public void onNextVerified(BankAccountResponse bankAccountResponse) {
                        // On success the user sees a confirmation and, for every platform except
                        // EV1 (compared case-insensitively), the disclaimer dialog. The fragment
                        // is then popped off the back stack.
                        getBaseActivity().showSuccessSnackbarRes(getBaseActivity().getBottomNavigation(), R.string.changed_lbl);

                        //Don't display disclaimer dialog for EV1 products
                        if (!StringUtils.equalsIgnoreCase(product.getPlatformType(), PlatformType.EV1.name()))
                            BankAccountsActivity.showDisclaimerDialog(getActivity(), product);

                        BaseActivity.dismissLoadingDialog();

                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        BaseActivity.dismissLoadingDialog();
                        // The server response, which may be null, is passed to ErrorHelper to
                        // choose the message. The selection is kept, so saving again retries the
                        // same account.
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Collects accounts linked to other products that are not already linked to this one. Example:
     * the map {1: [10, 11], 2: [11, 12], 3: [13]} with product 1 gives the filter [10, 11], then
     * keeps 12 from product 2 and 13 from product 3.
     */
    private void loadOtherBankAccounts() {
        otherBankAccounts.clear();

        Long productId = product.getId();
        // A product with no entry in the map gets an empty filter list, so every account of the
        // other products is offered.
        if (!ZaldatixApplication.getBankAccountsByProduct().isEmpty()) {
            List<Long> filterList = new ArrayList<>();
            List<BankAccount> productAccounts = ZaldatixApplication.getBankAccountsByProduct().get(productId);

            //Applying a filter list
            if (productAccounts != null)
                for (BankAccount acct : productAccounts) {
                    filterList.add(acct.getId());
                }

            for (Map.Entry<Long, List<BankAccount>> entry : ZaldatixApplication.getBankAccountsByProduct().entrySet()) {
                if (!productId.equals(entry.getKey()))
                    for (BankAccount bankAcct : entry.getValue()) {
                        //Only if bankAccount ids are not there in filterList
                        if (!filterList.contains(bankAcct.getId()))
                            otherBankAccounts.add(bankAcct);
                    }
            }
        }
    }

    /**
     * The product is stored as JSON under ARG_PRODUCT and parsed back in onCreate.
     */
    public static AddBankAccountFragment newInstance(Product product) {
        AddBankAccountFragment fragment = new AddBankAccountFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshSections() {
        // Called from onCreateView once the adapter exists. The new-account row is a blank
        // BankAccount with no id that only carries display text.
        loadOtherBankAccounts();

        List<BankAccount> newBankAccountList = new ArrayList<>();
        BankAccount newBankAccount = new BankAccount();
        newBankAccount.setNickname("New Bank Account");
        newBankAccount.setInstitution("New Bank Account");
        newBankAccountList.add(newBankAccount);

        String newBankAccountLabel = getString(R.string.newBankAccount_lbl);
        String otherBankAccountsLabel = getString(R.string.otherBankAccounts_lbl);

        AddBankAccountSection newAccountSection, otherAccountSection;
        newAccountSection = new AddBankAccountSection(sectionAdapter, newBankAccountLabel, newBankAccountList, this);
        otherAccountSection = new AddBankAccountSection(sectionAdapter, otherBankAccountsLabel, otherBankAccounts, this);

        // Existing sections are removed first, so repeated calls do not stack duplicate sections.
        sectionAdapter.removeAllSections();
        sectionAdapter.addSection(newAccountSection);
        sectionAdapter.addSection(otherAccountSection);
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleOptionsItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save: {
                // When no existing account is picked, save opens the editor for a new account on
                // this product instead of calling the API.
                if (selectedAccount == null) {
                    replaceFragmentInMainContainer(EditBankAccountFragment.newInstanceForProduct(product), "EditBankAccountFragment");
                } else {
                    Long bankAccountId = selectedAccount.getId();
                    //Call associate bank account API
                    associateAccount(bankAccountId);
                }
                // The save item is consumed here; any other item goes to the base handler.
                return true;
            }
        }
        return super.handleOptionsItem(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String productJson = getArguments().getString("ARG_PRODUCT");
            // An empty or missing ARG_PRODUCT leaves product null.
            if (StringUtils.isNotEmpty(productJson))
                product = StringTools.fromJson(productJson, Product.class);
        }

        // Required for Android to call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is cleared first so only the refresh_save items appear. Hiding the refresh item
        // then leaves only save visible.
        menu.clear();
        inflater.inflate(R.menu.refresh_save, menu);

        MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
        refreshMenuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bank_account, container, false);

        sectionAdapter = new FilterableSectionRecyclerViewAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.rv_accounts);
        recyclerView.setAdapter(sectionAdapter);

        refreshSections();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitleRes(R.string.addBankAccount_lbl);

        //Product rules decide whether the disclaimer footer is shown
        ProductRules productRules = ZaldatixApplication.getProductRules(product.getId());
        // Missing rules or a null flag count as no verification required, which hides the
        // disclaimer footer.
        boolean isVerificationRequired = (productRules != null) && BooleanUtils.isTrue(productRules.getBankAccountsVerificationRequired());

        View footerView = getView();
        setViewVisibilityById(footerView, R.id.view_disclaimer_footer, isVerificationRequired);
    }

    @Override
    public void onBankAccountSelected(String addBankAccountHeader, final BankAccount bankAccount) {
        // The section is identified by its header text, which must match the label refreshSections
        // gave the new-account section. Any other header means an existing account was tapped.
        if (StringUtils.equalsIgnoreCase(addBankAccountHeader, getString(R.string.newBankAccount_lbl))) {
            //Create new account
            selectedAccount = null;
            replaceFragmentInMainContainer(EditBankAccountFragment.newInstanceForProduct(product), "EditBankAccountFragment");
        } else {
            //Already existing bank account
            selectedAccount = bankAccount;
        }
    }
}
