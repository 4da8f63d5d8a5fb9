/*
 * Shows the participant's payees as a searchable list grouped into lettered sections, with an add
 * button and a details screen on selection. fetchPayees loads the payees from the API and sorts
 * them by nickname. It then replaces the application-wide payee cache and passes the list to
 * buildSections. buildSections makes one section per index character, keeps the non-empty ones and
 * installs them in the adapter on the main thread. The installed sections are also kept in a
 * field, so onResume can put them back into the adapter that each onCreateView creates anew.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeesResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.PayeeSection;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class PayeesFragment extends BaseFragment
        implements PayeeSection.Listener {

    /**
     * The 26 lowercase letters plus '#', boxed so Observable.fromArray emits one Character per
     * candidate section.
     */
    private static final Character[] alphabetIndex = ArrayUtils.toObject("abcdefghijklmnopqrstuvwxyz#".toCharArray());

    private RecyclerView recyclerView;

    /**
     * Sections last installed in the adapter. They outlive the view, so onResume can reattach them
     * without rebuilding. startSectionStream empties this list before each rebuild.
     */
    private final List<Section> sections = new ArrayList<>();
    private FilterableSectionRecyclerViewAdapter adapter;

    private FloatingActionButton addButton;

    public PayeesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment contribute options-menu items; hasSearchMenu below returns true.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payees, container, false);

        // Set the adapter
        recyclerView = view.findViewById(R.id.list);
        // A new adapter is made for each view, so sections from an earlier view must be added to
        // it again (see onResume).
        recyclerView.setAdapter(adapter = new FilterableSectionRecyclerViewAdapter());

        addButton = view.findViewById(R.id.addPayeeButton);
        addButton.setOnClickListener(this::onAddPayeeClicked);

        return view;
    }

    private void onAddPayeeClicked(View view) {
        replaceFragmentInMainContainer(new EditPayeeFragment(), "EditPayeeFragment");
    }

    public interface OnListFragmentInteractionListener {
    }

    private void refreshPayees() {
        fetchPayees(true);
    }

    private void fetchPayees(boolean showRefresher) {
        // The refresher is turned off later, by buildSections' subscriber on success or by either
        // error handler.
        setRefreshingState(showRefresher);

        // Each PayeesResponse is flattened into single payees, and the whole stream is gathered
        // into one list sorted by nickname. onNextVerified therefore receives a single sorted
        // list.
        addDisposable(ZaldatixApplication.getZaldatixApi()
                .getPayees(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(PayeesFragment::toPayeeObservable)
                .toSortedList((left, right) -> comparePayeesByNickname(left, right))
                .toObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<List<Payee>>() {
                    @Override
                    public void onNextVerified(List<Payee> payees) {
                        // The cache is cleared and refilled in place rather than swapped for a new
                        // list. onResume builds sections from it when no sections exist yet.
                        ZaldatixApplication.getPayees().clear();
                        ZaldatixApplication.getPayees().addAll(payees);
                        buildSections(payees);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        setRefreshingState(false);
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                }));
    }

    private void buildSections(List<Payee> payees) {
        // Each of the 27 index characters becomes a candidate section. Empty ones are dropped and
        // the rest are sorted by title, so "#" (code 35) comes before "A" (65). The sorted list
        // passes once through startSectionStream, which empties the adapter. addSectionToAdapter
        // then adds each section before toList collects them.
        addDisposable(Observable.fromArray(alphabetIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(letter -> createLetterSection(payees, letter))
                .filter(PayeesFragment::hasPayees)
                .toSortedList(PayeesFragment::compareSectionsByTitle)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .flatMap(this::startSectionStream)
                .flatMap(this::addSectionToAdapter)
                .toList().toObservable()
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new ResponseSubscriber<List<PayeeSection>>() {
                    @Override
                    public void onNextVerified(List<PayeeSection> s) {
                        // When no payee has a usable nickname, every section was filtered out. A
                        // single untitled empty section is added instead, so the adapter still
                        // holds one.
                        if (s.size() <= 0) {
                            PayeeSection section = new PayeeSection(adapter, "", new ArrayList<>(), PayeesFragment.this);
                            adapter.addSection(section);
                        }

                        // Sections were added without per-item notifications, so one full refresh
                        // redraws the list.
                        adapter.notifyDataSetChanged();
                        setRefreshingState(false);

                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        setRefreshingState(false);
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                }));
    }

    private static ObservableSource<Payee> toPayeeObservable(@NonNull PayeesResponse response) throws Exception {
        return Observable.fromIterable(response.getPayees());
    }

    /**
     * Compares nicknames case-insensitively; a null nickname sorts before any non-null one.
     */
    private static int comparePayeesByNickname(Payee left, Payee right) {
        return StringUtils.compareIgnoreCase(left.getNickname(), right.getNickname());
    }

    /**
     * Matching uses the trimmed, English-lowercased nickname, so " Bob" lands in "B" and "9 lives"
     * lands in "#". A null or empty nickname lands nowhere. An all-space nickname goes to "#",
     * because trimming leaves "" and isAlpha("") is false. A nickname starting with "é" matches no
     * letter and is alphabetic, so it appears in no section. Each payee lands in at most one
     * section.
     */
    private ObservableSource<PayeeSection> createLetterSection(List<Payee> payees, Character letter) throws Exception {
        List<Payee> matches = new ArrayList<>();
        for (Payee payee : payees) {
            if (StringUtils.isNotEmpty(payee.getNickname())) {
                String nickname = payee.getNickname().trim().toLowerCase(Locale.ENGLISH);
                if (nickname.startsWith(letter.toString())) {
                    matches.add(payee);
                } else {
                    // Nicknames not starting with a letter go into the "#" section
                    String firstChar = StringUtils.substring(nickname, 0, 1);
                    if (!StringUtils.isAlpha(firstChar) && letter.equals('#')) {
                        matches.add(payee);
                    }
                }
            }
        }

        // The title is the upper-cased index character, e.g. 'b' becomes "B"; '#' stays "#".
        return Observable.just(new PayeeSection(adapter, letter.toString().toUpperCase(Locale.ENGLISH), matches, this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    private static boolean hasPayees(PayeeSection section) throws Exception {
        return section.getAllItems().size() > 0;
    }

    private static int compareSectionsByTitle(PayeeSection left, PayeeSection right) {
        return left.getTitle().compareToIgnoreCase(right.getTitle());
    }

    /**
     * Runs once with the whole sorted list. Clearing both the field and the adapter first makes a
     * rebuild replace the old sections instead of appending to them.
     */
    private ObservableSource<PayeeSection> startSectionStream(List<PayeeSection> sections) throws Exception {
        this.sections.clear();
        adapter.removeAllSections();
        return Observable.fromIterable(sections)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Records the section in the field as well as the adapter, keeping the two in step for
     * onResume.
     */
    private ObservableSource<PayeeSection> addSectionToAdapter(PayeeSection section) throws Exception {
        sections.add(section);
        adapter.addSection(section);
        return Observable.just(section)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void onSearchTextChanged(String searchText) {
        // The adapter does the filtering over the installed sections; the field and the payee
        // cache are left as they are.
        adapter.filterSections(searchText);
    }

    @Override
    public void onPayeeSelected(Payee payee) {
        replaceFragmentInMainContainer(ViewPayeeFragment.newInstance(payee), "ViewPayeeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.title_payees);

        // Sections from an earlier view are re-added to this view's adapter. If there are none but
        // the payee cache is non-empty, sections are built from the cache. Otherwise the list
        // stays empty until the fetch below returns.
        if (sections.isEmpty()) {
            List<Payee> payees = ZaldatixApplication.getPayees();
            if (!payees.isEmpty()) {
                buildSections(payees);
            }
        } else {
            adapter.removeAllSections();
            for (Section section : sections) {
                adapter.addSection(section);
            }
            adapter.notifyDataSetChanged();
        }

        // A fresh fetch runs on every resume, even right after cached data was shown.
        fetchPayees(true);
    }

    @Override
    public boolean hasSearchMenu() {
        return true;
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    @Override
    public void onRefresh() {
        refreshPayees();
    }

}
