/*
 * Shows one linked bank account, lets the user edit, delete or verify it, and reloads it from the
 * server. The host context must implement Listener: onAttach throws otherwise, and deletion is
 * handed to it. Each onResume sets up the edit and delete toolbar buttons and the title, binds the
 * cached account, then requests a fresh copy that replaces the field and is bound again. Swipe
 * refresh repeats that request with the spinner on. Verify and edit replace the main container
 * with VerifyBankAccountFragment or EditBankAccountFragment, passing the current product and
 * account.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.BankAccountResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.ToolbarButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

public class ViewBankAccountFragment extends BaseFragment {
    private static final String ARG_PRODUCT = "ARG_PRODUCT";
    private static final String ARG_BANK_ACCOUNT = "ARG_BANK_ACCOUNT";

    private Product product;
    private BankAccount bankAccount;
    /**
     * Verify button, kept so bindAccountDetails can hide it for verified accounts; it is assigned
     * in onCreateView, before any binding.
     */
    private Button button;

    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private Listener mListener;

    public ViewBankAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Rejects any host that does not implement Listener by throwing a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param product the Product object for this fragment to display information on.
     * @param bankAccount the bank account to display.
     * @return A new instance of fragment ViewBankAccountFragment.
     */
    public static ViewBankAccountFragment newInstance(Product product, BankAccount bankAccount) {
        ViewBankAccountFragment fragment = new ViewBankAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT, StringTools.toJson(product));
        args.putString(ARG_BANK_ACCOUNT, StringTools.toJson(bankAccount));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports that this screen supports swipe refresh; onRefresh below reloads the account.
     */
    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String bankAccountStr = getArguments().getString(ARG_BANK_ACCOUNT);
            if (StringUtils.isNotEmpty(bankAccountStr)) {
                bankAccount = StringTools.fromJson(bankAccountStr, BankAccount.class);
            }
            String productStr = getArguments().getString(ARG_PRODUCT);
            if (StringUtils.isNotEmpty(productStr)) {
                product = StringTools.fromJson(productStr, Product.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.view_bank_account_fragment, container, false);

        this.button = rootView.findViewById(R.id.btn_verifyBankAccount);
        button.setOnClickListener(new ViewBankAccountClickListener(this));

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The account from the arguments must be non-null here. The title is its nickname when
     * non-empty, and its institution otherwise. Binding happens here, after onCreateView, because
     * bindAccountDetails reads getView() and the button field.
     */
    @Override
    public void onResume() {
        super.onResume();

        setupToolbarButtons();
        setTitleText(StringUtils.isNotEmpty(bankAccount.getNickname()) ? bankAccount.getNickname() : bankAccount.getInstitution());

        bindAccountDetails(bankAccount);
        // The first load passes false, so no refresh spinner appears while the cached details are
        // already shown.
        loadBankAccount(false);
    }

    /**
     * Returns true for the edit and delete ids and false for anything else. Delete makes no server
     * call here; it only reports the product and account ids to the Listener.
     */
    private boolean onToolbarAction(int menuItemId) {
        if (menuItemId == R.id.action_edit) {
            replaceFragmentInMainContainer(EditBankAccountFragment.newInstanceForAccount(product, bankAccount), "EditBankAccountFragment");
            return true;
        } else if (menuItemId == R.id.action_delete) {
            mListener.onAccountDeleted(product.getId(), bankAccount.getId());
            return true;
        }

        return false;
    }

    private void setupToolbarButtons() {
        ToolbarButton[] buttons = new ToolbarButton[2];
        buttons[0] = new ToolbarButton(R.drawable.ic_nav_edit, v -> onToolbarAction(R.id.action_edit), getString(R.string.btn_edit));
        buttons[1] = new ToolbarButton(R.drawable.ic_nav_delete, v -> onToolbarAction(R.id.action_delete), getString(R.string.btn_delete));
        getBaseActivity().setupToolbarButtons(buttons);
    }

    private void bindAccountDetails(@NonNull BankAccount bankAccount) {
        if (bankAccount != null) {
            View rootView = getView();

            // The account counts as verified only on a case-insensitive match with the VERIFIED
            // enum name; any other value, null included, counts as unverified.
            boolean isVerified = StringUtils.equalsIgnoreCase(bankAccount.getVerificationStatusType(), VerificationStatusType.VERIFIED.name());
            setChildText(rootView, R.id.txt_view_account_nickname, StringTools.nullToEmpty(bankAccount.getNickname()));

            // The description, status row and status label show only when the product has rules
            // and those rules require bank account verification. A missing rules object or a null
            // flag hides them, because BooleanUtils.isTrue treats null as false.
            boolean visibility = false;

            if (ZaldatixApplication.getProductRules(product.getId()) != null) {
                visibility = BooleanUtils.isTrue(ZaldatixApplication.getProductRules(product.getId()).getBankAccountsVerificationRequired());
            }
            setViewVisibilityById(rootView, R.id.txt_description, visibility);
            setViewVisibilityById(rootView, R.id.layout_view_account_status, visibility);
            setViewVisibilityById(rootView, R.id.txt_bank_account_status_label, visibility);

            // The status text is the enum name title-cased, so VERIFIED becomes "Verified". A type
            // of "SAVINGS" yields a line like "Savings account with" followed by the institution.
            setChildText(rootView, R.id.txt_view_account_status, WordUtils.capitalizeFully((isVerified ? VerificationStatusType.VERIFIED : VerificationStatusType.UNVERIFIED).name()));
            setChildText(rootView, R.id.txt_view_account_type, WordUtils.capitalizeFully(StringTools.nullToEmpty(bankAccount.getBankAccountType())) + " account with " + StringTools.nullToEmpty(bankAccount.getInstitution()));
            setChildText(rootView, R.id.txt_view_account_routing_number, StringTools.nullToEmpty(bankAccount.getRouting()));
            setChildText(rootView, R.id.txt_view_account_number, StringTools.maskAllButLast4(bankAccount.getAccount()));
            // The verify button is hidden once the account is verified and shown otherwise.
            button.setVisibility(isVerified ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The refreshing argument sets the spinner at the start, and both callbacks turn it off. On
     * success the server's account replaces the field and is bound again, so later edit, delete
     * and verify actions use the fresh copy.
     */
    private void loadBankAccount(boolean refreshing) {
        setRefreshingState(refreshing);
        Disposable request =
                ZaldatixApplication
                        .getZaldatixApi()
                        .getBankAccount(bankAccount.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ResponseSubscriber<BankAccountResponse>() {
                                    @Override
                                    public void onNextVerified(BankAccountResponse response) {
                                        bankAccount = response.getBankAccount();
                                        bindAccountDetails(bankAccount);
                                        setRefreshingState(false);
                                    }

                                    @Override
                                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response responsePayload) {
                                        setRefreshingState(false);
                                        ErrorHelper helper = new ErrorHelper();
                                        helper.showErrorResponse(getActivity(), responsePayload);
                                    }
                                }
                        );

        addDisposable(request);
    }

    private void onVerifyClick(View view) {
        replaceFragmentInMainContainer(VerifyBankAccountFragment.newInstance(product, bankAccount), "ViewBankAccount");
    }

    /**
     * Pull-to-refresh reloads the account with the spinner on.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadBankAccount(true);
    }

    /**
     * Static entry point that forwards to the private verify handler.
     */
    public static void handleVerifyClick(ViewBankAccountFragment fragment, View view) {
        fragment.onVerifyClick(view);
    }

    /**
     * Implemented by the host, which receives the product and account ids when the user chooses
     * delete; the fragment does nothing further with them.
     */
    public interface Listener {
        void onAccountDeleted(Long productId, Long bankAccountId);
    }
}
