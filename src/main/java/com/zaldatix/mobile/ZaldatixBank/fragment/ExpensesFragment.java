/*
 * Shows the participant's expenses with a total of unpaid amounts and a drawer of checkbox
 * filters. onCreate fills the list from the application-wide expense cache and collects the years
 * found in it. On each resume loadExpenses fetches the expenses again, sorts them newest first,
 * writes them back to that cache and sums the unpaid ones. It then shows the total, rebuilds the
 * year filters and hands the list to the adapter. Filter checkboxes update selectedFilters, which
 * maps each submenu title to its checked item titles and is passed to the adapter. Adapter
 * callbacks start other activities and pass the expense as a JSON extra.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.message.ExpensesResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BulkReimbursementActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.ExpenseItemRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * List of expenses.
 *
 */
public class ExpensesFragment extends BaseFragment implements ExpenseItemRecyclerViewAdapter.Listener {

    private static Logger log = LoggerFactory.getLogger(ExpensesFragment.class);

    /*==============================================================================================
     * Member variables
     *============================================================================================*/

    private int columnCount = 1;
    /**
     * Given to the adapter when it is constructed. It is filled only in onCreate from the cached
     * expenses; results of later loads reach the adapter through replaceItems.
     */
    private final List<Expense> expenses = new ArrayList<>();
    /**
     * Keyed by submenu title, such as the year group, with the titles of the checked items as
     * values. A group with no checked items has no key at all.
     */
    private final Map<CharSequence, List<CharSequence>> selectedFilters = new LinkedHashMap<>();
    /**
     * Years held as strings such as "2023", in the order first seen and without duplicates.
     * Entries are only ever added, from onCreate and sumUnpaidAmounts.
     */
    private final Set<String> availableYears = new LinkedHashSet<>();
    private ExpenseItemRecyclerViewAdapter adapter;
    private TextView totalAmountView;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    /**
     * The last formatted total, kept so that onResume can show it at once while a fresh load is
     * running.
     */
    private String totalAmount;
    private ParticipantRules participantRules;

    /*==============================================================================================
     * Private methods
     *============================================================================================*/

    private static ObservableSource<Expense> expensesFromResponse(ExpensesResponse expensesResponse) throws Exception {
        // Turns one response into a stream of its individual expenses, so that the caller can sort
        // them as a single list.
        return Observable.fromIterable(expensesResponse
                .getExpenses())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Compares b to a, so the list sorts newest first; for example 2024-05-01 comes before
     * 2024-03-10.
     */
    private static int compareExpensesByDate(Expense a, Expense b) {
        Date aDate = TimestampTools.parseDate(a.getDate(), "yyyy-MM-dd");
        Date bDate = TimestampTools.parseDate(b.getDate(), "yyyy-MM-dd");
        return bDate.compareTo(aDate);
    }

    /**
     * Receives the whole sorted list once. It replaces the application-wide cache with that list,
     * ends the refreshing indicator, and then emits each expense for totalling.
     */
    private ObservableSource<Expense> cacheExpenses(List<Expense> items) throws Exception {
        ZaldatixApplication.getExpenses().clear();
        ZaldatixApplication.getExpenses().addAll(items);
        setRefreshingState(false);
        return Observable.fromIterable(items).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * totalAmount is a one-element array so that the lambda in loadExpenses can add to a shared
     * running sum. An unpaid expense of 10.00 and then one of 5.50 take it from 0 to 15.50. Unpaid
     * status is matched to the enum name ignoring case. The expense itself is passed on unchanged.
     */
    private ObservableSource<Expense> sumUnpaidAmounts(BigDecimal[] totalAmount, Expense expense) throws Exception {
        if (StringUtils.isNotBlank(expense.getDate())) {
            availableYears.add("" + TimestampTools.parseIsoCalendar(expense.getDate()).get(Calendar.YEAR));
        }
        if (StringUtils.equalsIgnoreCase(expense.getPaymentStatusType(), PaymentStatusType.UNPAID.name())) {
            totalAmount[0] = totalAmount[0].add(expense.getAmount());
        }
        return Observable.just(expense);
    }

    /**
     * Works on a copy of the group's checked titles. Unchecking removes the first matching title,
     * and a group left empty loses its key so the adapter sees no filter for it. The remove before
     * put moves a changed group to the end of the linked map's order.
     */
    private void updateFilter(CharSequence menuId, MenuItem item, CompoundButton button, boolean isChecked) {
        List<CharSequence> filterNames = new ArrayList<>();
        if (selectedFilters.get(menuId) != null) {
            filterNames.addAll(selectedFilters.get(menuId));
        }
        if (isChecked) {
            filterNames.add(item.getTitle());
        } else {
            filterNames.remove(item.getTitle());
        }
        if (filterNames.size() > 0) {
            selectedFilters.remove(menuId);
            selectedFilters.put(menuId, filterNames);
        } else {
            selectedFilters.remove(menuId);
        }
        adapter.applyFilters(selectedFilters);
    }

    /**
     * Tapping a drawer item flips its checkbox, which fires the checkbox listener that
     * populateFilterMenu set and so reaches updateFilter. Returning true tells NavigationView that
     * the tap was handled.
     */
    private static boolean toggleFilterCheckbox(MenuItem item) {
        log.debug("setNavigationItemSelectedListener() Item: " + item.getTitle());
        AppCompatCheckBox actionView = (AppCompatCheckBox) item.getActionView();
        if (actionView != null) {
            actionView.setChecked(!actionView.isChecked());
        }
        return true;
    }

    private static boolean hasDate(Expense expense) throws Exception {
        return StringUtils.isNotBlank(expense.getDate());
    }

    private static String yearOf(Expense expense) throws Exception {
        return "" + TimestampTools.parseIsoCalendar(expense.getDate()).get(Calendar.YEAR);
    }

    /*==============================================================================================
     * Public methods
     *============================================================================================*/

    @Override
    public boolean hasSearchMenu() {
        return true;
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments are present only the column count is read, so the list and the years
            // stay empty until the first load finishes.
            columnCount = getArguments().getInt("column-count");
        } else {
            expenses.clear();
            expenses.addAll(ZaldatixApplication.getExpenses());
            // Called with no scheduler, so blockingSubscribe runs on the calling thread. The years
            // are therefore complete before onCreateView builds the filter menu from them.
            Observable.fromIterable(expenses)
                    .filter(ExpensesFragment::hasDate)
                    .map(ExpensesFragment::yearOf)
                    .blockingSubscribe(availableYears::add);
        }
        participantRules = ZaldatixApplication.getParticipantRules();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The filter action is shown only for this screen; the menu is expected to contain
        // action_filter.
        MenuItem menuItem = menu.findItem(R.id.action_filter);
        menuItem.setVisible(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenseitem_list, container, false);

        RecyclerView mRecyclerView = view.findViewById(R.id.listView);

        // The adapter is built on the expenses list from onCreate, so items from the cache appear
        // before any load returns.
        adapter = new ExpenseItemRecyclerViewAdapter(expenses, this);
        mRecyclerView.setAdapter(adapter);
        navigationView = view.findViewById(R.id.nav_view);
        drawerLayout = view.findViewById(R.id.drawer_layout);

        totalAmountView = view.findViewById(R.id.text_view_amount);

        // Builds the year submenu from the years collected in onCreate; loadExpenses builds it
        // again after each load.
        populateFilterMenu();

        navigationView.getHeaderView(0).findViewById(R.id.buttonClearFilters).setOnClickListener(view1 -> ExpensesFragment.handleClearFiltersClick(ExpensesFragment.this, view1));
        navigationView.getHeaderView(0).findViewById(R.id.button_close_drawer).setOnClickListener(view1 -> ExpensesFragment.handleCloseDrawerClick(ExpensesFragment.this, view1));

        Button addExpenseButton = view.findViewById(R.id.button_add_expense);
        addExpenseButton.setVisibility(View.GONE);

        Button bulkReimbursementButton = view.findViewById(R.id.button_bulk_reimbursement);
        bulkReimbursementButton.setVisibility(View.GONE);
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getParticipantReimbursementAllowable())) {
            bulkReimbursementButton.setVisibility(View.GONE);
        }

        Button reimburseButton = view.findViewById(R.id.button_reimburse);
        // The reimburse button opens the bulk reimbursement screen through the static helper.
        reimburseButton.setOnClickListener(view1 -> ExpensesFragment.handleBulkReimburseClick(ExpensesFragment.this, view1));

        // HRA or FSA accounts enable the pay bill option
        for (DerivedProduct derivedProduct : ZaldatixApplication.getSortedDerivedProducts()) {
            // Account names are lowercased first, so "HRA" or "Fsa" anywhere in a name also match.
            // One matching product is enough to set the flag.
            if (StringUtils.contains(derivedProduct.getGlobalNavAccountName().toLowerCase(), "hra") || StringUtils.contains(derivedProduct.getGlobalNavAccountName().toLowerCase(), "fsa")) {
                ZaldatixApplication.setSetupDone(true);
            }
        }

        // The flag is stored on the application, so this check reads application-wide state and
        // not only the result of the loop above.
        if (ZaldatixApplication.isSetupDone()) {

            Button payBillButton = view.findViewById(R.id.button_pay_bill);
            payBillButton.setVisibility(View.VISIBLE);
            // The pay bill button starts the new-expense flow in PayReimburseActivity.
            payBillButton.setOnClickListener(view1 -> ExpensesFragment.handleAddExpenseClick(ExpensesFragment.this, view1));
                }
        return view;
    }

    /**
     * Clear all the filters
     *
     * @param view The target view
     */
    public static void handleClearFiltersClick(final ExpensesFragment fragment, View view) {
        fragment.clearFilters(view);
    }

    /**
     * Navigate to the bulk reimbursement screen
     *
     * @param view The target view
     */
    public static void handleBulkReimburseClick(final ExpensesFragment fragment, View view) {
        fragment.onBulkReimburseClick(view);
    }

    /**
     * Close the navigation filter drawer
     *
     * @param view The target view
     */
    public static void handleCloseDrawerClick(final ExpensesFragment fragment, View view) {
        fragment.closeFilterDrawer(view);
    }

    /**
     * Navigate to the add expense screen.
     *
     * @param view The target view
     */
    public static void handleAddExpenseClick(final ExpensesFragment fragment, View view) {
        fragment.onAddExpenseClick(view);
    }

    private void closeFilterDrawer(View view) {
        drawerLayout.closeDrawer(navigationView, true);
    }

    private void clearFilters(View view) {
        uncheckAllFilters();
    }

    private void onAddExpenseClick(View view) {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:button:add expense", "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:overview")));


        Intent intent = new Intent(getContext(), PayReimburseActivity.class);
        intent.putExtra("EXTRA_IS_NEW", true);
        startActivity(intent);
    }

    private void onBulkReimburseClick(View view) {
        Intent intent = new Intent(getContext(), BulkReimbursementActivity.class);
        intent.putExtra("EXTRA_IS_NEW", true);
        startActivity(intent);
    }

    @Override
    public void onExpensePay(Expense expense) {
        // EXTRA_IS_NEW false marks this as an existing expense, which is sent as JSON. The
        // reimbursement type is added only when the participant rules exist and allow
        // reimbursement.
        Intent intent = new Intent(getContext(), ReimburseActivity.class);
        intent.putExtra("EXTRA_IS_NEW", false);
        intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getParticipantReimbursementAllowable())) {
            intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.REIMBURSEMENT.name());
        }
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:link:pay me", "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:overview")));

        startActivity(intent);
    }

    @Override
    public void onExpenseDelete(Expense expense) {
        // Opens the bill pay activity with the expense as JSON.
        Intent intent = new Intent(getContext(), KotoBillPayActivity.class);
        intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:link:pay other", "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:overview")));

        startActivity(intent);
    }

    @Override
    public void onClaimToggle(Expense expense, boolean checked) {
        // getReceipts must not be null. An empty receipt list is tracked as adding receipts and a
        // non-empty one as managing them; both cases open the same receipts screen.
        if (expense.getReceipts().isEmpty()) {
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:link:add receipts", "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:overview")));
        } else {
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:link:manage receipts", "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:overview")));
        }
        Intent intent = new Intent(getContext(), ExpenseReceiptsActivity.class);
        intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
        // The checked state from the adapter is passed on under the "VIEW" key.
        intent.putExtra("VIEW", checked);
        startActivity(intent);
    }

    @Override
    public void onSearchTextChanged(String text) {
        adapter.filterBySearch(text);
    }

    @Override
    public boolean handleOptionsItem(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            // If the drawer is open when search is pressed, it is closed and every filter checkbox
            // is cleared.
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView, true);
                uncheckAllFilters();
            }
            return true;
        } else if (itemId == R.id.action_filter) {
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:icon:filter", "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:overview")));


            drawerLayout.openDrawer(navigationView, true);
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView, true);
            } else {
                AnalyticsHelper.getInstance().trackMobileCorePageAction("zaldatix:zaldatix bank app:expense journal:filter expense", new HashMap<>(Map.of("pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.siteSectionL3", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:overview")));


                drawerLayout.openDrawer(navigationView, true);
            }
            return true;
        }
        return super.handleOptionsItem(item);
    }

    @Override
    public void onRetry() {
        // A retry only shows a toast and does not start another load.
        showToastById(R.string.msg_ui_use_send_retry_callback);
    }


    @Override
    public void onRefresh() {
        refresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.title_fragment_expenses);
        // Shows the total from the last load straight away, since loadExpenses below replaces it
        // only when it finishes.
        if (StringUtils.isNotBlank(totalAmount)) {
            totalAmountView.setText(totalAmount);
        }
        AnalyticsHelper.getInstance().trackMobileCorePageAction("zaldatix:zaldatix bank app:expense journal:overview", new HashMap<>(Map.of("pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.siteSectionL3", "", "pd.content.previouspage", "zaldatix:zaldatix bank app:"+ BaseActivity.pageName)));
        BaseActivity.pageName="expense journal:overview";

        // Every resume reloads the list with the loading overlay, including the first one after
        // onCreateView.
        loadExpenses(true);
    }

    @Override
    public void onExpenseDetails(Expense expense) {
        ViewExpenseFragment fragment = ViewExpenseFragment.newInstance(expense);
        fragment.setBulkReimbursement(false);
        replaceFragmentInMainContainer(
                fragment,
                "ViewExpenseFragment");
    }

    @Override
    public void onCountChanged(int count) {
        // The empty-state text is shown when the adapter reports fewer than one item, for example
        // after filters hide all rows.
        setViewVisibilityById(getView(), R.id.text_view_no_transactions, count < 1);
    }

    /**
     * Uncheck all the filters
     */
    public void uncheckAllFilters() {
        // Clearing a checked box fires its change listener, which runs updateFilter and reapplies
        // the adapter's filters. The final clear then removes anything that is still left in
        // selectedFilters.
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem menuItem = menu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null) {
                for (int j = 0; j < subMenu.size(); ++j) {
                    MenuItem subItem = subMenu.getItem(j);
                    AppCompatCheckBox actionView = (AppCompatCheckBox) subItem.getActionView();
                    if (actionView != null) {
                        actionView.setChecked(false);
                    }
                }
            }
        }
        selectedFilters.clear();
    }

    /**
     * Refresh the list of expenses
     */
    public void refresh() {
        loadExpenses(true);
    }

    /**
     * Load the list of expenses
     *
     * @param doOverlay Overlay while loading
     */
    public void loadExpenses(boolean doOverlay) {
        setRefreshingState(doOverlay);
        // Starts at zero and is added to by sumUnpaidAmounts. It is read only in onNextVerified,
        // after toList has collected every expense, so the sum is complete by then.
        final BigDecimal[] totalAmount = {new BigDecimal(0)};
        // Fetches the participant's expenses, splits each response into single expenses, and sorts
        // them into one list. That list goes to cacheExpenses once, each expense then passes
        // through sumUnpaidAmounts, and the results are collected again for the subscriber.
        addDisposable(ZaldatixApplication.getZaldatixApi()
                .getExpenses(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ExpensesFragment::expensesFromResponse)
                .toSortedList(ExpensesFragment::compareExpensesByDate).toObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::cacheExpenses)
                .flatMap(expense -> this.sumUnpaidAmounts(totalAmount, expense))
                .toList().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<List<Expense>>() {

                    @Override
                    public void onNextVerified(List<Expense> response) {
                        // If the formatted total comes back blank, "$0.00" is shown instead.
                        String formattedAmount = StringTools.formatCurrency(totalAmount[0]);
                        ExpensesFragment.this.totalAmount = formattedAmount;
                        if (StringUtils.isBlank(ExpensesFragment.this.totalAmount)) {
                            ExpensesFragment.this.totalAmount = "$0.00";
                        }
                        ExpensesFragment.this.totalAmountView.setText(ExpensesFragment.this.totalAmount);
                        // The year menu is rebuilt first so that years from this load become
                        // filter choices. The new items then replace the old ones, and the current
                        // selection is applied to them again.
                        populateFilterMenu();
                        adapter.replaceItems(response);
                        adapter.applyFilters(selectedFilters);
                        log.debug("mAvailableYearsSet: " + Arrays.toString(availableYears.toArray()));
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable t, @Nullable Response response) {
                        // On success, cacheExpenses ends the refreshing state; on failure it is
                        // ended here before the error is shown.
                        setRefreshingState(false);
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                }));
    }

    /**
     * Populate the filter menu from the list of expenses
     */
    public void populateFilterMenu() {
        // Of all the submenus, only the one titled with label_year is rebuilt. Its items are
        // replaced by one per entry in availableYears, and the other groups keep their items.
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem menuItem = menu.getItem(i);
            CharSequence menuTitle = menuItem.getTitle();
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null) {
                // The title is compared with the localized year label, ignoring case.
                if (StringUtils.equalsIgnoreCase(menuTitle, getString(R.string.label_year))) {
                    subMenu.clear();
                    for (String year : availableYears) {
                        // Each year item gets the include_navigation_menu_item layout as its
                        // action view, which the loop below casts to AppCompatCheckBox.
                        subMenu.add(year).setActionView(R.layout.include_navigation_menu_item);
                    }
                }
                // Listeners are attached again each time, because rebuilt items get new checkboxes,
                // and each checkbox is first set to match the items held in selectedFilters.
                for (int j = 0; j < subMenu.size(); ++j) {
                    MenuItem subItem = subMenu.getItem(j);
                    AppCompatCheckBox actionView = (AppCompatCheckBox) subItem.getActionView();
                    if (actionView != null) {
                        List<CharSequence> checkedTitles = selectedFilters.get(menuTitle);
                        actionView.setChecked(checkedTitles != null && checkedTitles.contains(subItem.getTitle()));
                        actionView.setOnCheckedChangeListener(
                                (button, isChecked) -> updateFilter(menuTitle, subItem, button, isChecked));
                    }
                }
            }
        }
        // A single listener for the whole drawer, so a tap anywhere on an item row toggles that
        // item's checkbox.
        navigationView.setNavigationItemSelectedListener(
                item -> toggleFilterCheckbox(item));
    }

}
