/*
 * Shows the user's linked bank accounts in a filterable list with one section per product, either
 * for the single product passed in as JSON or for every product the application holds. onCreate
 * restores that product, onCreateView builds a fresh sectioned adapter, and onResume either
 * rebuilds the adapter from the locally saved sections or loads everything from the network.
 * loadAccounts fetches accounts and product rules one product at a time, replaces the adapter
 * section for each product whose rules allow bank accounts, and writes both results back into the
 * application-wide caches. Section callbacks clear the search before swapping in the add, edit or
 * view screen.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.BankAccountsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.BankAccountProductSection;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ProductRulesResponse;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.ToolbarButton;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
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

public class BankAccountsFragment extends BaseFragment implements BankAccountProductSection.Listener {

    private static Logger log = LoggerFactory.getLogger(BankAccountsFragment.class);

    protected final List<BankAccount> bankAccounts = new ArrayList<>();
    protected FloatingActionButton addButton;
    private FilterableSectionRecyclerViewAdapter adapter;
    /**
     * Static so that the static showSearch and hideSearch callbacks can reach it; setupSearchView
     * reassigns it from the host activity's layout on every resume, and it is null until the first
     * resume.
     */
    private static SearchView searchView;
    /**
     * Null means every product is listed; otherwise only this product, restored from the
     * ARG_PRODUCT argument in onCreate.
     */
    private Product product;
    /**
     * Keyed by product id as a decimal string, because onResume parses each key back with
     * Long.valueOf; insertion order is kept, so sections are re-added in the order they were
     * stored.
     */
    private final Map<String, Section> sections = new LinkedHashMap<>();

    /**
     * Removes the toolbar buttons and hides the search view with an empty query, passed with
     * submit set to false; both callbacks that leave this screen call it first.
     */
    private void clearSearch() {
        getBaseActivity().setupToolbarButtons(null);
        searchView.setQuery("", false);
        searchView.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        ToolbarButton[] buttons = new ToolbarButton[1];
        buttons[0] = new ToolbarButton(R.drawable.ic_search_white, view -> showSearch(view),
                getString(R.string.bank_accounts_search));
        getBaseActivity().setupToolbarButtons(buttons);
    }

    /**
     * Builds a section from the application's cached accounts for the product and stores it only
     * in the local map, not in the adapter, so onResume decides later whether it is shown; a
     * product with no cache entry gets no section.
     */
    private void addSection(Product product) {
        List<BankAccount> bankAccounts = ZaldatixApplication.getBankAccountsByProduct().get(product.getId());
        if (bankAccounts != null) {
            final BankAccountProductSection section = new BankAccountProductSection(
                    getContext(),
                    adapter,
                    product,
                    bankAccounts,
                    this
            );
            if (DerivedProduct.isZaldatixWallet(product)) {
                sections.put(product.getId().toString(), section);
            } else {
                sections.put(product.getId().toString(), section);
            }
        }
    }

    /**
     * Copies the non-OC products and appends the OC product last when there is one, so the OC
     * section always comes after the others.
     */
    private List<Product> getProducts() {
        List<Product> products = new ArrayList<>(ZaldatixApplication.getNonOcProducts());
        if (ZaldatixApplication.getOcProduct() != null) {
            products.add(ZaldatixApplication.getOcProduct());
        }
        return products;
    }

    /**
     * The unused view parameter lets this method serve as the toolbar button's click callback.
     */
    private static void showSearch(View unused) {
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconified(false);
        searchView.requestFocus();
    }

    /**
     * Returning false from the close listener leaves SearchView's default close behaviour in place
     * after the query is cleared and the view is hidden.
     */
    private static boolean hideSearch() {
        searchView.setQuery("", false);
        searchView.setVisibility(View.GONE);
        return false;
    }

    public static BankAccountsFragment newInstance(Product product) {

        BankAccountsFragment fragment = new BankAccountsFragment();
        Bundle args = new Bundle();
        // The product travels as a JSON string and is parsed back in onCreate.
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSearchView() {
        // The search view lives in the activity's layout, not the fragment's, so it is looked up
        // through getActivity.
        searchView = getActivity().findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                log.debug("onQueryTextSubmit: " + query);
                onSearchTextChanged(query);
                // Both submit and every text change filter the adapter's sections, and both return
                // true to mark the event as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                log.debug("onQueryTextChange: " + newText);
                onSearchTextChanged(newText);
                return true;
            }
        });

        searchView.setOnCloseListener(() -> hideSearch());
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    @Override
    public void onAddAccountRequested(Product product) {
        /*
         * Before we show the "add bank account" screen, see if they have already added any accounts
         */
        clearSearch();
        // Collects accounts linked to other products that are not already linked to this one; it
        // stays empty when this product has no cache entry.
        List<BankAccount> alreadyOwns = new ArrayList<>();
        Long productId = product.getId();
        if (ZaldatixApplication.getBankAccountsByProduct().get(productId) != null) {
            List<Object> alreadyExist = new ArrayList<>();
            for (BankAccount b : ZaldatixApplication.getBankAccountsByProduct().get(productId)) {
                alreadyExist.add(b.getId());
            }
            // Example: product 1 holds accounts A and B and product 2 holds B and C; for product 1
            // only C is collected, so the add screen opens instead of the edit screen.
            for (Map.Entry<Long, List<BankAccount>> accountByProduct : ZaldatixApplication.getBankAccountsByProduct().entrySet()) {
                if (!productId.equals(accountByProduct.getKey())) {
                    for (BankAccount ba : accountByProduct.getValue()) {
                        if (!alreadyExist.contains(ba.getId())) {
                            alreadyOwns.add(ba);
                        }
                    }
                }
            }
        }

        // An outage window in this product's rules takes priority and blocks both screens.
        if (BooleanUtils.isTrue(ZaldatixApplication.getProductRules(product.getId()).getBankAccountsSystemOutageWindow())) {
            showToastById(R.string.bank_accounts_outage);
        } else if (alreadyOwns.size() > 0) {
            replaceFragmentInMainContainer(AddBankAccountFragment.newInstance(product), "AddBankAccntFrgmt");
        } else {
            replaceFragmentInMainContainer(EditBankAccountFragment.newInstanceForProduct(product), "EditBankAccountFragment");
        }
    }

    @Override
    public boolean hasSearchMenu() {
        return true;
    }

    @Override
    public void navigateBackConfirmed() {
        // Back first closes a visible search view and only leaves the screen when no search is
        // showing.
        if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
        } else {
            super.navigateBackConfirmed();
        }
    }

    @Override
    public void onSearchTextChanged(String newText) {
        adapter.filterSections(newText);
    }

    /**
     * Orders by nickname ignoring case, then by institution when nicknames tie; for example
     * "savings" and "Savings" tie, so their institutions decide the order.
     */
    private static int compareAccounts(BankAccount ba1, BankAccount ba2) {
        String inst1 = ba1.getInstitution();
        String inst2 = ba2.getInstitution();
        int c = StringUtils.compareIgnoreCase(ba1.getNickname(), ba2.getNickname());
        return (c == 0) ? StringUtils.compareIgnoreCase(inst1, inst2) : c;
    }

    public void loadAccounts(boolean setRefreshing) {

        setRefreshingState(setRefreshing);
        // A single product yields one fetch, otherwise one fetch per product from getProducts.
        Observable<Product> source = (product == null) ? Observable.fromIterable(getProducts()) : Observable.just(product);
        addDisposable(source
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(this::fetchAccounts, 1)
                .lastElement()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<Product>() {

                    @Override
                    public void onNextVerified(Product product) {
                        // By now each fetch has already placed its section in the adapter; copying
                        // the adapter's section map lets the next onResume rebuild the list
                        // without waiting for the network.
                        adapter.notifyDataSetChanged();
                        sections.clear();
                        sections.putAll(adapter.getSectionsMap());
                        setRefreshingState(false);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        // The response may be null, for example when the failure came before any
                        // server reply.
                        setRefreshingState(false);
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                }));
    }

    /**
     * Zips the product's sorted account list with its rules, so the combiner runs only once both
     * calls have returned; the combiner updates the shared caches and the adapter and then passes
     * the product itself on.
     */
    private ObservableSource<Product> fetchAccounts(Product product) throws Exception {
        log.debug("getBankAccounts() Product Name: " + (DerivedProduct.getDisplayName(product)) + " , Group: " + product.getEmployerGroupName());
        Long prodId = product.getId();
        return Observable.zip(ZaldatixApplication.getZaldatixApi().getProductBankAccounts(prodId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(BankAccountsFragment::toAccountObservable)
                        .toSortedList(BankAccountsFragment::compareAccounts)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toObservable(),
                ZaldatixApplication.getZaldatixApi().getProductRules(prodId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (List<BankAccount> accounts, ProductRulesResponse productRulesResponse) -> {
                    log.debug("getBankAccounts() ZIP Product Name: " + (DerivedProduct.getDisplayName(product)) + " , Group: " + product.getEmployerGroupName());
                    Long productId = product.getId();
                    // The rules must be stored before the check below, which reads them back
                    // through getProductRules with the same id.
                    ZaldatixApplication.getProductRulesMap().remove(productId);
                    ZaldatixApplication.getProductRulesMap().put(productId, productRulesResponse.getProductRules());


                    if (BooleanUtils.isTrue(ZaldatixApplication.getProductRules(productId).getBankAccountsAllowable())) {
                        final BankAccountProductSection section = new BankAccountProductSection(
                                getContext(),
                                adapter,
                                product,
                                accounts,
                                this
                        );

                        // Clears any earlier section for this product before adding the new one,
                        // so a reload replaces the product's section instead of adding a second.
                        adapter.removeSection(productId.toString());
                        adapter.addSection(productId.toString(), section);

                    }

                    // The account cache is updated even when the rules do not allow bank accounts,
                    // so onAddAccountRequested still sees those accounts.
                    ZaldatixApplication.getBankAccountsByProduct().remove(productId);
                    ZaldatixApplication.getBankAccountsByProduct().put(productId, accounts);
                    return product;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Flattens the response into single account emissions so they can be sorted into one list.
     */
    private static ObservableSource<BankAccount> toAccountObservable(BankAccountsResponse bankAccountsResponse) throws Exception {
        return Observable.fromIterable(bankAccountsResponse.getBankAccounts());
    }

    @Override
    public void onAccountSelected(Product product, BankAccount bankAccount) {
        clearSearch();
        replaceFragmentInMainContainer(ViewBankAccountFragment.newInstance(product, bankAccount), "ViewBankAccount");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonBankAccounts = getArguments().getString("ARG_BANK_ACCOUNTS");
            if (jsonBankAccounts != null) {
                bankAccounts.clear();
                // Replaces the list's contents with the array parsed from the JSON argument, when
                // one is given.
                bankAccounts.addAll((List) StringTools.fromJson(jsonBankAccounts, List.class));
            }

            String jsonProduct = getArguments().getString("ARG_PRODUCT");
            if (StringUtils.isNotEmpty(jsonProduct)) {
                product = StringTools.fromJson(jsonProduct, Product.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_accounts, container, false);

        // A new adapter is made every time the view is created, so the sections must be added
        // again in onResume.
        adapter = new FilterableSectionRecyclerViewAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.bank_accounts_list);
        recyclerView.setAdapter(adapter);
        // Filling the local sections map from the cache makes onResume show the cached data at
        // once and reload quietly, rather than starting with an empty list and the refresh
        // indicator.
        if (!ZaldatixApplication.getBankAccountsByProduct().isEmpty()) {
            refreshSections();
        }
        return view;
    }

    /**
     * Rebuilds the local sections map from the cached accounts, one entry per listed product that
     * has cached accounts.
     */
    public void refreshSections() {
        sections.clear();
        if (product == null) {
            for (Product p : getProducts()) {
                addSection(p);
            }
        } else {
            addSection(product);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadAccounts(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.bank_accounts_title);
        setupToolbar();
        setupSearchView();
        // With no saved sections, load with the refresh indicator showing; otherwise show the
        // saved sections at once and reload in the background with the indicator off.
        if (sections.isEmpty()) {
            loadAccounts(true);
        } else {
            adapter.removeAllSections();
            for (Map.Entry<String, Section> entry : sections.entrySet()) {
                Long productId = Long.valueOf(entry.getKey());
                // Rules may not be cached yet for a section built from the account cache alone, so
                // a null check comes first and such sections stay hidden until the reload fills
                // them in.
                if (ZaldatixApplication.getProductRules(productId) != null && BooleanUtils.isTrue(ZaldatixApplication.getProductRules(productId).getBankAccountsAllowable())) {
                    BankAccountProductSection section = (BankAccountProductSection) entry.getValue();
                    adapter.addSection(entry.getKey(), section);
                }
            }
            adapter.notifyDataSetChanged();
            loadAccounts(false);

        }
    }

}
