/*
 * Shows the participant's debit cards in a sectioned list: one combined section for products whose
 * rules stack debit cards, and one section for each non-stacked product. onResume rebuilds both
 * product lists from the application-wide product rules. It then calls loadDebitCards, which
 * fetches the cards off the main thread and hands them to refreshSections on the main thread.
 * refreshSections filters the cards per product, records in the static primaryCardStatus whether
 * each product has an active primary card, and adds one adapter section per group. The static
 * productIds is cleared and refilled on every resume, and card actions are passed on to other
 * fragments through the listener callbacks.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.DebitcardProductSection;
import com.zaldatix.mobile.ZaldatixBank.enums.DebitCardProductTypes;
import com.zaldatix.mobile.ZaldatixBank.interfaces.AddDebitcardListner;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DebitCardsFragment extends BaseFragment implements AddDebitcardListner {

    private Context context;

    private RecyclerView recyclerView;
    private FilterableSectionRecyclerViewAdapter adapter;

    /**
     * Ids of every product that qualified as stacked or non-stacked during the latest resume;
     * static, so every instance of this fragment shares one list.
     */
    public static List<String> productIds = new ArrayList<>();
    /**
     * Maps a product id to whether its filtered cards include an active primary card; for the
     * stacked group only the first stacked product's id is written.
     */
    public static HashMap<Long, Boolean> primaryCardStatus = new HashMap<>();

    /**
     * When non-empty, onResume re-adds these entries to the adapter before starting a background
     * refresh instead of a full reload.
     */
    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<String, Section>();

    /**
     * Replaced as a whole by each successful response, so it always mirrors the latest server
     * list.
     */
    private List<DebitCard> debitCards = new ArrayList<>();
    private List<DerivedProduct> stackedProducts;
    private List<DerivedProduct> nonStackedProducts;

    private CardView cardView;
    private TextView infoText;
    /**
     * Newline-joined label built from all stacked products; static, so it is shared across
     * instances.
     */
    public static String stackedAccountName;
    private TextView suspendedText;
    /**
     * Global nav account names collected by both product loaders; removeDuplicateProducts counts
     * repeats here, so names from the stacked and non-stacked lists are checked together.
     */
    private List<String> accountNames = new ArrayList<>();
    /**
     * Passed by reference to every section and cleared on each resume.
     */
    List<String> selectedCardNumbers = new ArrayList<>();
    private boolean suspended = false;

    public DebitCardsFragment() {

    }

    /**
     * The id is unboxed into the Bundle, so a null Long throws a NullPointerException.
     */
    public static DebitCardsFragment newInstance(Long productId) {
        DebitCardsFragment fragment = new DebitCardsFragment();
        final Bundle args = new Bundle();
        args.putLong("ARG_PRODUCT_ID", productId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * clearCurrent only sets the refresh indicator at the start; both the success and the error
     * path turn it off again.
     */
    private void loadDebitCards(boolean clearCurrent) {

        setRefreshingState(clearCurrent);

        // The request runs on the IO scheduler and results are observed on the main thread, which
        // the view updates in both callbacks need.
        addDisposable(ZaldatixApplication.getZaldatixApi()
                .getParticipantDebitCards(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<DebitCardsResponse>() {
                    @Override
                    public void onNextVerified(DebitCardsResponse response) {
                        debitCards.clear();
                        debitCards.addAll(response.getDebitCards());

                        // refreshSections reads stackedProducts and nonStackedProducts, so
                        // onResume must have loaded them before this callback fires.
                        refreshSections();

                        setRefreshingState(false);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
                        setRefreshingState(false);
                        new ErrorHelper().showErrorResponseWithActivity(getActivity(), errorResponse, getActivity());
                    }
                })
        );
    }

    /**
     * A product qualifies when its rules exist, its stacked flag is non-null and false, and debit
     * cards are allowable; a product with no rules is skipped.
     */
    private List<DerivedProduct> loadNonStackedProducts() {

        nonStackedProducts = new ArrayList<>();

        for (DerivedProduct derivedProduct : ZaldatixApplication.getSortedDerivedProducts()) {
            if (ZaldatixApplication.getProductRules(derivedProduct.getId()) != null) {
                if (ZaldatixApplication.getProductRules(derivedProduct.getId()).getDebitCardsStacked() != null
                        && !ZaldatixApplication.getProductRules(derivedProduct.getId()).getDebitCardsStacked()
                        && ZaldatixApplication.getProductRules(derivedProduct.getId()).getDebitCardsAllowable()
                ) {
                    nonStackedProducts.add(derivedProduct);
                    // Each qualifying product is also appended to the shared productIds and to
                    // accountNames, so repeated calls keep adding to these lists.
                    productIds.add(derivedProduct.getId().toString());
                    accountNames.add(derivedProduct.getGlobalNavAccountName());
                }
            }
        }

        return nonStackedProducts;
    }

    /**
     * Defaults to HSA; an EV1 platform product with a non-empty notional list becomes WEXNOTIONAL;
     * otherwise an account name of "MSA" in any case becomes MSA. For example, a non-EV1 product
     * named "msa" maps to MSA.
     */
    private DebitCardProductTypes getProductType(Product product) {
        DebitCardProductTypes debitCardProductTypes = DebitCardProductTypes.HSA;
        if (product.getPlatformType().equalsIgnoreCase("EV1") && product.getProductNotional() != null
                && product.getProductNotional().size() > 0) {
            debitCardProductTypes = DebitCardProductTypes.WEXNOTIONAL;
        } else if (product.getGlobalNavAccountName().equalsIgnoreCase("MSA")) {
            debitCardProductTypes = DebitCardProductTypes.MSA;
        }
        return debitCardProductTypes;
    }

    /**
     * Keeps the cards whose product id matches and sets each kept card's label to the product's
     * masked account number followed by its employer group in parentheses; the card objects
     * themselves are changed.
     */
    private List<DebitCard> filterCardsByProduct(List<DebitCard> debitCards, long productId) {
        List<DebitCard> filtered = new ArrayList<>();
        Product product = ZaldatixApplication.getProductById(productId);
        for (DebitCard card : debitCards) {
            if (card.getProductId().equals(productId)) {
                card.setAcctNumName(StringTools.maskAllButLast4(product.getAccountNumber()) +
                        "(" + product.getEmployerGroupName() + ")");
                filtered.add(card);
            }
        }

        return filtered;
    }

    /**
     * Matches cards against the first stacked product's id only; with no stacked products it
     * returns an empty list and leaves stackedAccountName unchanged.
     */
    private List<DebitCard> filterStackedCards(List<DebitCard> debitCards) {
        List<DebitCard> filtered = new ArrayList<>();
        if (stackedProducts != null && stackedProducts.size() > 0) {
            DerivedProduct product = stackedProducts.get(0);
            for (DebitCard card : debitCards) {
                if (product.getId().equals(card.getProductId())) {
                    filtered.add(card);
                }
            }
            stackedAccountName = buildStackedAccountName();

            if (filtered.size() > 0) {
                // Only the first matching card carries the combined label, so the stacked section
                // shows one name covering all stacked products.
                filtered.get(0).setAcctNumName(stackedAccountName);
            }
        }

        return filtered;
    }

    /**
     * Builds one line per stacked product: EV1 products with notional data show the display name
     * and employer group, while all others also show the masked account number.
     */
    private String buildStackedAccountName() {
        List<String> values = new ArrayList<>();
        for (DerivedProduct product : stackedProducts) {
            String lastFour = product.getAccountNumber();
            String empGroupID = product.getEmployerGroupName();
            if (product.getPlatformType().equalsIgnoreCase("EV1") && product.getProductNotional() != null && product.getProductNotional().size() > 0) {
                values.add(DerivedProduct.getDisplayName(product) + " (" + empGroupID + ")");
            } else {
                values.add(DerivedProduct.getDisplayName(product) + " " + StringTools.maskAllButLast4(lastFour) + "(" + empGroupID + ")");
            }

            // Passing the values through a LinkedHashSet drops repeated lines but keeps first-seen
            // order; for example, two products with identical lines yield a single line.
            Set<String> hs = new LinkedHashSet<>();
            hs.addAll(values);
            values.clear();
            values.addAll(hs);
        }
        // Lines are joined with newlines and the result is trimmed.
        return TextUtils.join("\n", values).trim();
    }

    /**
     * Mirrors loadNonStackedProducts, but it selects products whose stacked flag is true.
     */
    private List<DerivedProduct> loadStackedProducts() {

        stackedProducts = new ArrayList<>();

        for (DerivedProduct derivedProduct : ZaldatixApplication.getSortedDerivedProducts()) {
            if (ZaldatixApplication.getProductRules(derivedProduct.getId()) != null) {
                if (ZaldatixApplication.getProductRules(derivedProduct.getId()).getDebitCardsStacked() != null
                        && ZaldatixApplication.getProductRules(derivedProduct.getId()).getDebitCardsStacked()
                        && ZaldatixApplication.getProductRules(derivedProduct.getId()).getDebitCardsAllowable()
                ) {
                    stackedProducts.add(derivedProduct);
                    productIds.add(derivedProduct.getId().toString());
                    accountNames.add(derivedProduct.getGlobalNavAccountName());
                }
            }
        }

        return stackedProducts;
    }

    /**
     * Returns true at the first card whose type is "Primary" and whose status is "active",
     * ignoring case; an empty list gives false.
     */
    private boolean hasPrimaryActiveCard(List<DebitCard> debitCards) {
        boolean hasPrimary = false;
        for (DebitCard card : debitCards) {
            if ("Primary".equalsIgnoreCase(card.getCardType()) && "active".equalsIgnoreCase(card.getStatus())) {
                hasPrimary = true;
                break;
            }
        }
        return hasPrimary;
    }

    /**
     * Scans every loaded card, not one product's cards, so a single suspended card flags all
     * sections.
     */
    private boolean hasSuspendedCard() {
        boolean hasSuspended = false;
        for (DebitCard card : debitCards) {
            if ("SUSPENDED".equalsIgnoreCase(card.getStatus())) {
                hasSuspended = true;
                break;
            }
        }
        return hasSuspended;
    }

    // For account names that occur more than once, keeps the product with the later plan year effective date.
    private List<DerivedProduct> removeDuplicateProducts(List<DerivedProduct> list) {

        // A name goes into the duplicate set on its second occurrence; for example, accountNames
        // [HSA, FSA, HSA] gives {HSA}.
        Set<String> duplicateAccountNames = new LinkedHashSet<>();
        Set<String> uniqueAccountNames = new HashSet<>();
        // A date that fails to parse is caught below, and that pair is left unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        for (String name : accountNames) {

            if (!uniqueAccountNames.add(name)) {
                duplicateAccountNames.add(name);
            }

        }

        if (duplicateAccountNames.size() > 0) {

            for (int index1 = 0; index1 < list.size(); index1++) {
                DerivedProduct product1 = list.get(index1);

                if (duplicateAccountNames.contains(product1.getGlobalNavAccountName())) {

                    // Products without notional detail are never compared, so they are always
                    // kept.
                    if (product1.getProductNotionalDetail() != null) {
                        for (int index2 = index1 + 1; index2 < list.size(); index2++) {

                            // The match here ignores case, while the lookup in the duplicate set
                            // above is exact.
                            if (product1.getGlobalNavAccountName().equalsIgnoreCase(list.get(index2).getGlobalNavAccountName())) {

                                if (list.get(index2).getProductNotionalDetail() != null) {

                                    try {
                                        Date productDate1 = sdf.parse(product1.getProductNotionalDetail().getAcctPlanYearEffectiveDate());
                                        Date productDate2 = sdf.parse(list.get(index2).getProductNotionalDetail().getAcctPlanYearEffectiveDate());

                                        // Removing an item shifts the list. After removing index2,
                                        // index2 steps back to the next candidate. After removing
                                        // index1, the outer loop resumes at the same position.
                                        if (productDate1.compareTo(productDate2) > 0) {
                                            list.remove(index2);
                                            index2--;
                                        } else if (productDate1.compareTo(productDate2) < 0) {
                                            list.remove(index1);
                                            index1--;
                                            break;
                                        }

                                    } catch (ParseException e) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Stacked sections are added before non-stacked ones, and that order sets the order the
     * adapter shows them in.
     */
    private void refreshSections() {
        suspended = hasSuspendedCard();
        // The suspended notice is only ever made visible here, never hidden.
        if (suspended) {
            suspendedText.setVisibility(View.VISIBLE);
        }

        if (stackedProducts.size() > 0) {
            stackedProducts = removeDuplicateProducts(stackedProducts);

            List<DebitCard> filtered = filterStackedCards(debitCards);
            boolean hasPrimaryCard = hasPrimaryActiveCard(filtered);
            // Status for the whole stacked group is stored under the first stacked product's id.
            primaryCardStatus.put(stackedProducts.get(0).getId(), hasPrimaryCard);

            DebitcardProductSection debitcardProductSection = new DebitcardProductSection(adapter, filtered, this,
                    DebitCardProductTypes.STACKEDCARDS, hasPrimaryCard, selectedCardNumbers, stackedProducts.get(0).getId(),
                    suspended, DebitCardProductTypes.STACKEDCARDS
            );
            adapter.addSection(getResources().getString(R.string.myaccounts_debitcardstacked),
                    debitcardProductSection);

        }


        if (nonStackedProducts.size() > 0) {
            nonStackedProducts = removeDuplicateProducts(nonStackedProducts);

            // Each non-stacked product gets its own section, keyed by the dashes string plus its
            // index, so keys stay distinct; for example, index 0 and index 1 give two different
            // keys.
            for (int j = 0; nonStackedProducts.size() > j; j++) {

                Product product = nonStackedProducts.get(j);

                List<DebitCard> filtered = filterCardsByProduct(debitCards, product.getId());
                boolean hasPrimaryCard = hasPrimaryActiveCard(filtered);
                primaryCardStatus.put(product.getId(), hasPrimaryCard);

                DebitcardProductSection debitcardProductSection = new DebitcardProductSection(adapter, filtered, this,
                        DebitCardProductTypes.NONSTACKEDCARDS, hasPrimaryCard, selectedCardNumbers, product.getId(),
                        suspended, getProductType(product)
                );
                adapter.addSection(getResources().getString(R.string.misc_dashes) + j, debitcardProductSection);
            }

        }

        // The adapter is attached here rather than in onCreateView, so the list stays empty until
        // the first load completes.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the card request screen with the card, type, account id and HSA flag supplied by the
     * section.
     */
    @Override
    public void onDebitCardAdded(DebitCard debitCard, String type, long accountId, boolean isHsaCall) {
        replaceFragmentInMainContainer(RequestDebitCardFragment.newInstance(debitCard, type, accountId, isHsaCall),
                RequestDebitCardFragment.SIMPLE_NAME);
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    /**
     * The context is kept so onResume can set up the toolbar.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A new adapter is created each time the view is inflated, so sections from an earlier view
     * are not carried over.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_debitcards_list, container, false);

        recyclerView = v.findViewById(R.id.cards);
        adapter = new FilterableSectionRecyclerViewAdapter();

        cardView = v.findViewById(R.id.cv_debit_card_info);
        infoText = v.findViewById(R.id.tv_debit_card_info);
        suspendedText = v.findViewById(R.id.tv_suspended);

        return v;
    }

    /**
     * A pull-to-refresh reloads the cards and shows the indicator.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadDebitCards(true);
    }

    /**
     * Order matters: selections and productIds are cleared first, then both product lists are
     * rebuilt, then cards are loaded, because refreshSections relies on the fresh lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectedCardNumbers.clear();
        productIds.clear();

        // The cast assumes the host activity is a BaseActivity.
        if (context != null) {
            ((BaseActivity) context).setupToolbar(getString(R.string.debitcards_title));
        }

        stackedProducts = loadStackedProducts();
        nonStackedProducts = loadNonStackedProducts();

        // With no cached sections a full load runs with the indicator; otherwise the cached
        // sections are shown at once and refreshed quietly.
        if (sections.isEmpty()) {
            loadDebitCards(true);
        } else {
            adapter.removeAllSections();
            for (Map.Entry<?, Section> entry : sections.entrySet()) {
                DebitcardProductSection debitcardProductSection = (DebitcardProductSection) entry.getValue();
                adapter.addSection((String) entry.getKey(), debitcardProductSection);
            }
            adapter.notifyDataSetChanged();

            loadDebitCards(false);
        }
    }


    /**
     * cardType must be a numeric string; Long.parseLong throws NumberFormatException otherwise.
     */
    @Override
    public void onAddResult(boolean result, String cardType) {
        replaceFragmentInMainContainer(AddDebitCard.newInstance(Long.parseLong(cardType), result), "AddDebitCard");
    }


}
