/*
 * Displays a bank account and its product, passed in as JSON strings in the fragment arguments,
 * and on submit returns both to the host activity through Listener. newInstance serializes them,
 * onCreate parses them back, and onCreateView fills the text fields and wires the two buttons. The
 * listener is taken from the context on attach and cleared on detach.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

/**
 * Shows the bank account entered on the add/edit screen (type, institution, routing number,
 * masked account number, nickname) for a last check. Submit hands it to the host activity, which
 * saves it; back returns to the form to correct it.
 */
public class ConfirmBankAccountFragment extends BaseFragment {
    /**
     * Argument keys. Their values are JSON strings from StringTools.toJson, read back with
     * StringTools.fromJson in onCreate.
     */
    private static final String ARG_PRODUCT = "ARG_PRODUCT";
    private static final String ARG_BANK_ACCOUNT = "ARG_BANK_ACCOUNT";

    private Product product;
    private BankAccount bankAccount;
    private Listener listener;

    public ConfirmBankAccountFragment() {
        // Required empty public constructor
    }

    /**
     * The objects travel as JSON strings so the Bundle holds only strings, and onCreate rebuilds
     * them from the arguments each time the fragment is created.
     */
    public static ConfirmBankAccountFragment newInstance(Product product, BankAccount bankAccount) {
        ConfirmBankAccountFragment fragment = new ConfirmBankAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT, StringTools.toJson(product));
        args.putString(ARG_BANK_ACCOUNT, StringTools.toJson(bankAccount));
        fragment.setArguments(args);
        return fragment;
    }

    /** The submit button's handler, reached through ConfirmBankAccountClickListener. */
    public static void dispatchSubmitClick(ConfirmBankAccountFragment fragment, View view) {
        fragment.onSubmitClick(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            // The host activity saves the account, so it must implement Listener.
            throw new RuntimeException(context.toString() + " must implement ConfirmBankAccountFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so no reference to the activity is kept after detach; onSubmitClick checks for
        // null.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String productArg = getArguments().getString(ARG_PRODUCT);
            // An empty or absent argument leaves the matching field null.
            if (StringUtils.isNotEmpty(productArg)) {
                product = StringTools.fromJson(productArg, Product.class);
            }
            String bankAccountArg = getArguments().getString(ARG_BANK_ACCOUNT);
            if (StringUtils.isNotEmpty(bankAccountArg)) {
                bankAccount = StringTools.fromJson(bankAccountArg, BankAccount.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirm_bank_account, container, false);

        // capitalizeFully lowercases the text, then capitalizes each word, so a type of CHECKING
        // shows as Checking.
        setChildText(rootView, R.id.txt_confirm_account_type,
                WordUtils.capitalizeFully(StringTools.nullToEmpty(bankAccount.getBankAccountType())));
        setChildText(rootView, R.id.txt_confirm_account_institution, StringTools.nullToEmpty(bankAccount.getInstitution()));
        setChildText(rootView, R.id.txt_confirm_account_routing_number, StringTools.nullToEmpty(bankAccount.getRouting()));
        // Only the last four digits stay readable; the full account number is not put on screen.
        setChildText(rootView, R.id.txt_confirm_account_number, StringTools.maskAllButLast4(bankAccount.getAccount()));
        setChildText(rootView, R.id.txt_confirm_account_nickname, StringTools.nullToEmpty(bankAccount.getNickname()));

        Button submitButton = rootView.findViewById(R.id.btn_confirm_account_submit);
        submitButton.setOnClickListener(new ConfirmBankAccountClickListener(this));
        // Back only closes this screen through finishScreen; nothing is submitted.
        rootView.findViewById(R.id.btn_confirm_account_back).setOnClickListener(v -> finishScreen());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title and activity state are set on every resume, so they are right again when the user
        // returns to this screen.
        setTitleRes(R.string.bank_account_title_confirm);
        refreshActivityState();
    }

    private void onSubmitClick(View view) {
        // After detach the listener is null, so a late click is ignored.
        if (listener != null) {
            listener.onAccountConfirmed(product, bankAccount);
        }
    }

    /**
     * Receives the account the user confirmed.
     */
    public interface Listener {
        void onAccountConfirmed(Product product, BankAccount bankAccount);
    }
}
