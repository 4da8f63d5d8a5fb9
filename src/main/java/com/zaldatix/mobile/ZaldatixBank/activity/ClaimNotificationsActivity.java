package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.adapter.DenielLettersAdapter;
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.Letter;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.repository.DenielLettersRepo;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the claim letters (denial, repayment and debit card letters) of the participant's products.
 * Letters of one product, type and generation date form one row; tapping a row opens
 * ClaimNotificationsDetailsActivity with all of its letters.
 */
public class ClaimNotificationsActivity extends BaseActivity implements BaseListener, DenielLettersAdapter.onItemClick {

    /** Row key, "productId##docType##generationDate", to the letters of that row, in arrival order. */
    private final Map<String, List<Letter>> lettersByKey = new LinkedHashMap<>();
    /**
     * Kept in step with lettersByKey: a key is appended here exactly when its list is first
     * created, so the rows keep the order in which their first letter arrived.
     */
    private final List<String> keys = new ArrayList<>();
    /** One repository per product requested; cleared by clearDisposables. */
    private final List<DenielLettersRepo> repos = new ArrayList<>();
    private DenielLettersAdapter adapter;
    private TextView messageView;
    /**
     * Counts the product requests of the current round and the answers received for them; both are
     * reset by loadLetters, and loading ends once answered reaches requested.
     */
    private int requested;
    private int answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_notifications);
        setTitle(R.string.claim_letters_title);

        RecyclerView list = findViewById(R.id.claim_letters_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DenielLettersAdapter(lettersByKey, keys, this);
        list.setAdapter(adapter);
        messageView = findViewById(R.id.claim_letters_message);

        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this::loadLetters);
        }
        loadLetters();
    }

    @Override
    protected void onDestroy() {
        clearDisposables();
        super.onDestroy();
    }

    /**
     * Requests the letters of every product again; the answers arrive in onDenialLettersLoaded.
     * A failed request is not reported back by the repository, so its product just adds no rows.
     */
    private void loadLetters() {
        // The earlier round's requests are disposed before the maps and counts start over.
        clearDisposables();
        lettersByKey.clear();
        keys.clear();
        adapter.notifyDataSetChanged();

        List<Product> products = ZaldatixApplication.getNonOcProducts();
        requested = products.size();
        answered = 0;
        // With no products there is nothing to wait for, so the refresh indicator stays off and
        // the empty message shows at once.
        setRefreshing(requested > 0);
        messageView.setText(requested > 0 ? R.string.claim_letters_loading : R.string.claim_letters_empty);
        messageView.setVisibility(View.VISIBLE);

        for (Product product : products) {
            DenielLettersRepo repo = ZaldatixApplication.createDenielLettersRepo(product.getId(), this);
            repos.add(repo);
            repo.fetchDenialLetters();
        }
    }

    /** Stops the pending letter requests. */
    public void clearDisposables() {
        for (DenielLettersRepo repo : repos) {
            repo.dispose();
        }
        repos.clear();
    }

    @Override
    public void onDenialLettersLoaded(MainDenialLetters denialLetters, Long productId) {
        if (denialLetters != null && denialLetters.getLetters() != null) {
            for (Letter letter : denialLetters.getLetters()) {
                // The rows are titled and opened by letter type, so letters without one are left out.
                if (letter == null || letter.getDocType() == null) {
                    continue;
                }
                // A null generation date becomes an empty string, so the undated letters of one
                // product and type share one row, for example "12##<type>##".
                String key = productId + "##" + letter.getDocType().name() + "##" + StringTools.nullToEmpty(letter.getGenerationDate());
                List<Letter> letters = lettersByKey.get(key);
                if (letters == null) {
                    letters = new ArrayList<>();
                    lettersByKey.put(key, letters);
                    keys.add(key);
                }
                letters.add(letter);
            }
        }
        adapter.notifyDataSetChanged();

        answered++;
        // The refresh indicator stops only after every requested product has answered.
        if (answered >= requested) {
            setRefreshing(false);
        }
        // With no rows yet, the message shows whether answers are still pending (loading) or all
        // have come in without letters (empty).
        if (keys.isEmpty()) {
            messageView.setText(answered >= requested ? R.string.claim_letters_empty : R.string.claim_letters_loading);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the letter list is used on this screen, so the other BaseListener callbacks do nothing.
     */
    @Override
    public void onPdfDenialLettersLoaded(MainPDFDenialLetters pdfDenialLetters, Long productId) {
    }

    @Override
    public void onReimbursementsLoaded(List<ProductReimbursement> reimbursements, boolean isMyFSA) {
    }

    @Override
    public void onEligibleExpenseLoaded(MainEligibleExpense eligibleExpense) {
    }
}
