/*
 * Lists the participant's adult dependents who do not yet hold a debit card on a product, and
 * orders a card for the one the user confirms. Each time the fragment resumes, loadDependents zips
 * the product's existing cards with the participant's sorted dependents. It drops dependents whose
 * name matches a card holder, then those marked self or under 18, and binds the rest to the list.
 * Tapping a row opens a confirm dialog; confirming posts the card and re-fetches the product rules
 * into the application cache. It then shows a success dialog and reloads the list without a
 * spinner; the dialog's OK pops the fragment off the back stack.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.util.LinkifyCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.DebitCards;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.ob.ws.dom.message.DependentsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DependentsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.DependentsView1Adapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.listener.OnDependentsRecyclerViewAdapterListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ProductRulesResponse;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class AddDebitCard extends BaseFragment {

    /**
     * Read from the arguments in onCreate, defaulting to 0 when absent; 0 also skips the EV1
     * lookup in onCreateView.
     */
    private Long productId;
    private RecyclerView dependentsRecyclerView;
    private DependentsView1Adapter dependentsAdapter;
    /**
     * The dependents left after name and age filtering, i.e. exactly what the adapter shows.
     */
    private List<Dependent> dependents;
    private TextView infoTextView;
    /**
     * Stored in onAttach from the hosting context.
     */
    private Context context;
    /**
     * Taken from the application in onCreate and used to request the participant's dependents.
     */
    private Long participantId;
    /**
     * Overwritten with the product's existing cards each time the zip in loadDependents combines
     * its two results.
     */
    private List<DebitCard> debitCards;
    /**
     * Together with isEv1, picks the success message in showCardAddedDialog: the HSA text only
     * when isHsa is true and isEv1 is false.
     */
    boolean isHsa;
    boolean isEv1;

    // region: change address
    private void openProfile(View view) {
        startActivity(new Intent(getContext(), ProfileActivity.class));
    }
    // endregion

    // region: cancel
    private void onCancelClicked(View view) {
      navigateBackConfirmed();
    }

    /** The click listeners' way to the profile and cancel handlers. */
    public static void openProfileFor(AddDebitCard fragment, View view) {
        fragment.openProfile(view);
    }

    public static void cancelFor(AddDebitCard fragment, View view) {
        fragment.onCancelClicked(view);
    }
    // endregion

    // region: list dependent
    private void loadDependents(boolean showLoading) {
        // The loading dialog is optional so that the reload after a card is added, where a dialog
        // was already dismissed, does not flash a second spinner.
        if (showLoading) BaseActivity.showLoading(getContext());
        final Observable<List<DebitCard>> existingCards = fetchExistingDebitCards();
        final Observable<List<Dependent>> eligibleDependents = fetchEligibleDependents();

        // Combine the result
        Observable<List<Dependent>> combined = Observable.zip(existingCards, eligibleDependents,
                new BiFunction<List<DebitCard>, List<Dependent>, List<Dependent>>() {
                    @Override
                    public List<Dependent> apply(List<DebitCard> existings, List<Dependent> eligibles) throws Exception {
                        Iterator<Dependent> iterator = eligibles.iterator();
                        debitCards = existings;
                        while (iterator.hasNext()){
                            Dependent d = iterator.next();
                            for (DebitCard e: existings) {
                            // Names are compared as first+middle+last with all whitespace removed
                            // and case ignored, nulls counting as empty. For example, a dependent
                            // "Ann" / "Marie" / "Lee" and a card "ann marie" / null / "LEE" both
                            // reduce to "annmarielee", so the dependent is removed.
                            String dName = "";
                            dName += (d.getName().getMiddle() == null ? "" : d.getName().getMiddle() );
                            dName =  ( d.getName().getFirst() ==null  ? "" : d.getName().getFirst()) + dName + (d.getName().getLast() == null ? "" : d.getName().getLast());
                            String eName = "";
                            eName += (e.getFirst() ==null ? "" : e.getFirst()) + (e.getMiddle() == null ? "" : e.getMiddle()) + (e.getLast() == null ? "" : e.getLast());
                            if(dName.replaceAll("\\s+", "").equalsIgnoreCase(eName.replaceAll("\\s+", ""))){
                                iterator.remove();
                                // One match is enough; leaving the inner loop also keeps
                                // iterator.remove from being called twice for the same dependent.
                                break; //go next Name
                            }
                          }

                       }
                        return eligibles;
                    }
                });

        // Process the result
        addDisposable(combined
                .subscribeWith(new ResponseSubscriber<List<Dependent>>() {
                    @Override
                    public void onNextVerified(List<Dependent> dependents) {
                        BaseActivity.dismissLoadingDialog();

                        // filter self and < 18 years old
                        for(int i=dependents.size() - 1; i >= 0; i--) {
                            Dependent dep = dependents.get(i);
                            Period period = null;
                            if (dep.getDateOfBirth() != null) {
                                // The date of birth is split on "-" as year, month and day, in
                                // that order.
                                String[] dateBirth = dep.getDateOfBirth().split("-");

                                LocalDate birthday = new LocalDate(Integer.parseInt(dateBirth[0]),
                                        Integer.parseInt(dateBirth[1]), Integer.parseInt(dateBirth[2]));
                                LocalDate today = new LocalDate();
                                // Years are counted in whole years: a dependent 17 years and 11
                                // months old gives getYears() of 17 and is removed. A dependent
                                // without a birth date is kept unless marked self.
                                period = new Period(birthday, today, PeriodType.yearMonthDay());
                            }

                            if (dep.getRelationshipType().equalsIgnoreCase("self") ||
                                    (period != null && period.getYears() < 18))
                                dependents.remove(i);
                        }

                        AddDebitCard.this.dependents = dependents;
                        // A new adapter is built on every load, so each reload replaces the list
                        // instead of appending to it.
                        dependentsAdapter = new DependentsView1Adapter(dependents, new OnDependentsRecyclerViewAdapterListener() {
                            @Override
                            public void onDependentClick(Dependent dependent) {
                                showCardConfirmDialog(dependent);
                            }
                        });
                        dependentsRecyclerView.setAdapter(dependentsAdapter);
                        dependentsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        BaseActivity.dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                }));
    }
    // endregion

    // region: add card
    public static AddDebitCard newInstance(Long productId, boolean isHsa) {
        AddDebitCard debitCard= new AddDebitCard();
        Bundle args = new Bundle();
        // Read back in onCreate as productId together with the ARG_ISHSA flag from the same
        // bundle.
        args.putLong(ARG_PRODUCT_ID, productId);
        debitCard.setArguments(args);
        args.putBoolean(ARG_ISHSA, isHsa);
        return debitCard;
    }

    private void openAddDependent() {
        final Intent intent = new Intent(getContext(), DependentsActivity.class);
        // Asks DependentsActivity to open its add-dependent screen directly, passing the product
        // as JSON.
        intent.putExtra("EXTRA_NAVIGATE_TO_INNER_FRAGMENT", "AddDependentFrgmt");
        intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(ZaldatixApplication.getProductById(productId)));
        startActivityForResult(intent, 1110);
    }

    private void submitDebitCard(Dependent dependent) {
        BaseActivity.showLoading(getActivity());
        // The request carries the dependent's id plus a single card built from that dependent's
        // name.
        DebitCards debitCards = new DebitCards();
        debitCards.setDependent_id(dependent.getId());
        List <DebitCard> debitCardsList = new ArrayList<>();
        debitCardsList.add(buildDebitCard(dependent));
        debitCards.setDebitCards(debitCardsList);
        addDisposable(ZaldatixApplication.getZaldatixApi().postProductDebitCardsV20(productId, debitCards)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DebitCardsResponse, ObservableSource<ProductRulesResponse>>() {
                    @Override
                    public ObservableSource<ProductRulesResponse> apply(DebitCardsResponse debitCardsResponse) throws Exception {
                        return ZaldatixApplication.getZaldatixApi().getProductRules(productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }


                })
                .subscribeWith(new ResponseSubscriber<ProductRulesResponse>() {
                    @Override
                    public void onNextVerified(ProductRulesResponse productRulesResponse) {
                        super.onNextVerified(productRulesResponse);
                        BaseActivity.dismissLoadingDialog();
                        // update product rules cache
                        ZaldatixApplication.getProductRulesMap().remove(productId);
                        ZaldatixApplication.getProductRulesMap().put(productId, productRulesResponse.getProductRules());

                        showCardAddedDialog();

                        // Reloading drops the dependent who just got a card, because the name
                        // match in loadDependents now finds it among the existing cards.
                        loadDependents(false);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        super.onErrorVerified(e, response);
                        BaseActivity.dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                })
        );

    }
    // endregion

    // region: private helper
    private void confirmAddCard(Dependent dependent, MaterialDialog dialog, DialogAction which) {
        submitDebitCard(dependent);
    }

    private void showCardConfirmDialog(Dependent dependent) {
        // The title is filled with the dependent's formatted full name; only the Yes button
        // submits, No just closes the dialog.
        new MaterialDialog.Builder(getActivity())
                .title(String.format(getString(R.string.dialog_add_debit_card_title), StringTools.formatFullName(dependent.getName())))
                .customView(R.layout.dialog_add_debit_card_title, false)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog1, which) -> confirmAddCard(dependent, dialog1, which))
                .show();
    }

    private void showCardAddedDialog() {
        // The FSA message is used whenever the HSA-only condition fails, including when isHsa is
        // false.
        String msg = isHsa && !isEv1 ? getString(R.string.dialog_card_added_to_hsa_message) : getString(R.string.dialog_card_added_to_fsa_message);
        BaseActivity.dismissLoadingDialog();
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_success_title)
                .content(msg)
                .positiveText(android.R.string.ok)
                .onPositive(this::onCardAddedConfirmed)
                .build();
        dialog.show();
    }

    private DebitCard buildDebitCard(Dependent dependent) {
        DebitCard card = new DebitCard();
        card.setParticipantId(ZaldatixApplication.getParticipantId());
        // Holder name and embossed name are the same string; the separate name parts are copied
        // too, and the name match in loadDependents compares against those parts.
        card.setCardHolderName(fullName(dependent));
        card.setEmbossedName(fullName(dependent));
        card.setFirst(dependent.getName().getFirst());
        card.setLast(dependent.getName().getLast());
        card.setMiddle(dependent.getName().getMiddle());
        return card;
    }

    private String fullName(@NonNull Dependent dependent) {
        Name name = dependent.getName();
        String first = name.getFirst();
        String middle = name.getMiddle();
        String last = name.getLast();

        // A null or empty middle name is left out, so "Ann", "", "Lee" gives "Ann Lee" and "Ann",
        // "Marie", "Lee" gives "Ann Marie Lee".
        if (StringUtils.isEmpty(middle)) return first + " " + last;
        return first + " " + middle + " " + last;
    }

    private void onCardAddedConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Leaves the add-card screen once the success dialog is acknowledged.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    // endregion

    private Observable<List<DebitCard>> fetchExistingDebitCards() {
        return ZaldatixApplication.getZaldatixApi()
                .getProductDebitCards(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DebitCardsResponse, ObservableSource<List<DebitCard>>>() {
                    @Override
                    public ObservableSource<List<DebitCard>> apply(DebitCardsResponse debitCardsResponse) throws Exception {
                        // Unwraps the response so the zip in loadDependents receives a plain card
                        // list.
                        return Observable.just(debitCardsResponse.getDebitCards());
                    }
                });
    }

    private Observable<List<Dependent>> fetchEligibleDependents() {
        // list dependents, sorted by first name, then last name, and cache them
        return ZaldatixApplication.getZaldatixApi()
                .getParticipantDependents(participantId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<DependentsResponse, ObservableSource<List<Dependent>>>() {
                    @Override
                    public ObservableSource<List<Dependent>> apply(DependentsResponse dependentsResponse) throws Exception {
                        return Observable
                                .just(dependentsResponse.getDependents())
                                .flatMap(new Function<List<Dependent>, ObservableSource<Dependent>>() {
                                    @Override
                                    public ObservableSource<Dependent> apply(List<Dependent> dependents) throws Exception {
                                        return Observable.fromIterable(dependents);
                                    }
                                })
                                .toSortedList(new Comparator<Dependent>() {
                                    @Override
                                    public int compare(Dependent lhs, Dependent rhs) {
                                        Name lName = lhs.getName();
                                        Name rName = rhs.getName();
                                        // Orders by first name, then by last name, both lowercased
                                        // with the English locale. For example, "adam Zed" and
                                        // "Adam Bell" tie on "adam", then "bell" sorts before
                                        // "zed".
                                        int compareFirstName = lName.getFirst().toLowerCase(Locale.ENGLISH).compareTo(rName.getFirst().toLowerCase(Locale.ENGLISH));
                                        if (compareFirstName == 0) {
                                            int compareLastName = lName.getLast().toLowerCase(Locale.ENGLISH).compareTo(rName.getLast().toLowerCase(Locale.ENGLISH));
                                            return compareLastName;
                                        }
                                        return compareFirstName;
                                    }
                                })
                                .toObservable();
                    }
                })
                .flatMap(new Function<List<Dependent>, ObservableSource<List<Dependent>>>() {
                    @Override
                    public ObservableSource<List<Dependent>> apply(List<Dependent> dependents) throws Exception {
                        // The shared dependents cache is refilled with the sorted list, and a
                        // copy of it is emitted. The later filtering in loadDependents
                        // removes items from that copy only.
                        ZaldatixApplication.getDependents().clear();
                        ZaldatixApplication.getDependents().addAll(dependents);
                        return Observable.just((List<Dependent>) new ArrayList<>(ZaldatixApplication.getDependents()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // participantId and isHsa are set in this branch too, so without arguments all three
            // stay unset.
            productId = getArguments().getLong(ARG_PRODUCT_ID, 0);
            participantId = ZaldatixApplication.getParticipantId();
            isHsa = getArguments().getBoolean(ARG_ISHSA);
        }
        // Needed for onCreateOptionsMenu to be called; it clears the menu so that this screen
        // shows no items from it.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    //region: toolbar
    @Override
    public boolean handleOptionsItem(MenuItem menuItem) {
        // Only the help item is handled here; any other item goes to the base fragment.
        if (menuItem.getItemId() == R.id.action_help){
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.about_dead_account_dialog_title)
                    .content(R.string.about_dead_account_contents)
                    .positiveText(android.R.string.ok)
                    .onPositive((MaterialDialog dialog1, DialogAction which)->dismissDialog(dialog1, which))
                    .build().show();
            return true;
        }
        return super.handleOptionsItem(menuItem);
    }
    //endregion

    //region helper
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
    //endregion


    private final static String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private final static String ARG_ISHSA = "ARG_ISHSA";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgmt_add_debitcard, container, false);
        dependentsRecyclerView = view.findViewById(R.id.dependentsRecyclerView);
        infoTextView = (TextView) view.findViewById(R.id.infoTextView);

        // info text with a link to add a dependent
        String linkText = getString(R.string.add_dependents);
        // The link text is placed into the warning string, and its position is then found with
        // indexOf so that only that part becomes clickable.
        String infoText = String.format(getString(R.string.support_management_dependents_warning), linkText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        dependentsRecyclerView.setLayoutManager(layoutManager);
        dependentsRecyclerView.addItemDecoration(
                ListDividerItemDecoration.builder(getContext())
                        .showLastDivider()
                        .build());
        // isEv1 is decided here, before any card can be added, so showCardAddedDialog can read it
        // later.
        if (productId != 0L)isEv1 = DerivedProduct.isEV1(ZaldatixApplication.getProductsById().get(productId));
        // clicking the link opens the add dependent screen
        SpannableString linkedInfoText =  new SpannableString(infoText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openAddDependent();
            }
        };
        int start = infoText.indexOf(linkText);
        linkedInfoText.setSpan(clickableSpan, start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoTextView.setText(linkedInfoText);
        // LinkMovementMethod makes the clickable span respond to taps.
        infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap anywhere on the info text also opens the add-dependent screen, not just the linked
        // words.
        infoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddDependent();
            }
        });

        view.findViewById(R.id.cancelButton).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.changeLink).setOnClickListener(this::openProfile);

        // set address
        if (ZaldatixApplication.getParticipant().getAddress()!=null){
            String str = StringTools.formatAddress(ZaldatixApplication.getParticipant().getAddress());
            setChildText(view, R.id.displayedAddress, str);
        }
        // link phone numbers in the support text
        TextView supportTextView = (TextView) view.findViewById(R.id.reportedLostOption);
        // Phone numbers in the lost-card text become tappable dialer links.
        LinkifyCompat.addLinks(supportTextView, Linkify.PHONE_NUMBERS);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) requireActivity()).setupToolbar(getString(R.string.title_fragment_add_debit_card));
        // Loading here rather than in onCreateView means the list is fetched again whenever the
        // fragment becomes visible again, for example after returning from the add-dependent
        // activity.
        loadDependents(true);
    }
}
