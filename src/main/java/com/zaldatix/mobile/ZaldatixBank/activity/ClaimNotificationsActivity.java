package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.adapter.DenielLettersAdapter;
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.Letter;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.repository.DenielLettersRepo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the claim notifications (denial letters, denial letters with repayment, debit card
 * letters) of the participant's accounts. Letters of one account, type and date make one row,
 * keyed "productId##docType##date"; a tap opens them in ClaimNotificationsDetailsActivity.
 */
public class ClaimNotificationsActivity extends BaseActivity implements BaseListener, DenielLettersAdapter.onItemClick {

    private final Map<String, List<Letter>> lettersByKey = new LinkedHashMap<>();
    private final List<String> keys = new ArrayList<>();
    private final List<DenielLettersRepo> repos = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_notifications);
        setTitle(R.string.claim_notifications_title);
        recyclerView = findViewById(R.id.claim_notifications_list);
        emptyText = findViewById(R.id.claim_notifications_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getSwipeRefreshLayout().setOnRefreshListener(this::loadLetters);
        loadLetters();
    }

    /** Asks for the letters of every account; each answer is added to the list as it arrives. */
    private void loadLetters() {
        clearDisposables();
        lettersByKey.clear();
        keys.clear();
        showLetters();
        for (DerivedProduct product : ZaldatixApplication.getSortedDerivedProducts()) {
            DenielLettersRepo repo = ZaldatixApplication.createDenielLettersRepo(product.getId(), this);
            repos.add(repo);
            repo.fetchDenialLetters();
        }
        setRefreshing(false);
    }

    private void showLetters() {
        recyclerView.setAdapter(new DenielLettersAdapter(lettersByKey, keys, this));
        emptyText.setVisibility(keys.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Stops the letter requests still running. */
    @Override
    public void clearDisposables() {
        super.clearDisposables();
        for (DenielLettersRepo repo : repos) {
            repo.dispose();
        }
        repos.clear();
    }

    @Override
    public void onDenialLettersLoaded(MainDenialLetters denialLetters, Long productId) {
        if (denialLetters == null || denialLetters.getLetters() == null) return;
        for (Letter letter : denialLetters.getLetters()) {
            if (letter == null || letter.getDocType() == null) continue;
            String key = productId + "##" + letter.getDocType().name() + "##" + letter.getGenerationDate();
            List<Letter> letters = lettersByKey.get(key);
            if (letters == null) {
                letters = new ArrayList<>();
                lettersByKey.put(key, letters);
                keys.add(key);
            }
            letters.add(letter);
        }
        showLetters();
    }

    @Override
    public void onPdfDenialLettersLoaded(MainPDFDenialLetters pdfDenialLetters, Long productId) {
    }

    @Override
    public void onReimbursementsLoaded(List<ProductReimbursement> reimbursements, boolean isMyFSA) {
    }

    @Override
    public void onEligibleExpenseLoaded(MainEligibleExpense eligibleExpense) {
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        clearDisposables();
        super.onDestroy();
    }
}
