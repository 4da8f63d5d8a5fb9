/*
 * Shows the screen for requesting a replacement for a damaged or lost debit card and sends that
 * request to the server. newInstance packs the card as JSON with the product id, replacement type
 * and HSA flag, and onCreate unpacks them and derives mIsEv1 from the product. onCreateView wires
 * the buttons, fills in the mailing address and binds the card. Submitting calls replaceCard,
 * which runs the API call off the main thread and, on success, shows a dialog whose callback pops
 * the back stack. mIsEv1 later picks the support phone number in the duplicate-request error and
 * where the dispute form opens from.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.util.LinkifyCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.LocalPdfFileReader;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestDebitCardFragment extends BaseFragment {

    public static final String SIMPLE_NAME = RequestDebitCardFragment.class.getSimpleName();

    /**
     * Argument keys that newInstance writes and onCreate reads back; the card travels as a JSON
     * string, not as a parcel.
     */
    private static final String ARG_DEBIT_CARD = "ARG_DEBIT_CARD";
    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private static final String ARG_REPLACEMENT_TYPE = "ARG_REPLACEMENT_TYPE";
    private static final String ARG_ISHSA = "ARG_ISHSA";
    private DebitCard debitCard;

    /**
     * Stays at this default when no card arrives, because onCreate reads the replacement type only
     * when the card JSON is non-empty. Any value other than "Damaged" (ignoring case), null
     * included, is treated as a lost card for the toolbar title and the success message.
     */
    private String replacementType = "Damaged";
    /**
     * HSA flag from the arguments; it chooses which branch of bindCardView fills the card details.
     */
    boolean hsa;
    /**
     * True only when a non-zero product id was passed and the product found for it is EV1;
     * otherwise it stays false.
     */
    private boolean mIsEv1;

    private static Logger LOG = LoggerFactory.getLogger(RequestDebitCardFragment.class);

    /**
     * Host context saved in onAttach; onResume casts it to BaseActivity, so the fragment must be
     * hosted by one.
     */
    private Context mContext;

    public RequestDebitCardFragment() {
        // Required empty public constructor
    }

    /**
     * Serializes the card with StringTools.toJson so it can be stored in the Bundle and survive
     * recreation.
     */
    public static RequestDebitCardFragment newInstance(DebitCard debitCard, String replacementType, long productId, boolean ishsa) {
        RequestDebitCardFragment fragment = new RequestDebitCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEBIT_CARD, StringTools.toJson(debitCard));
        args.putLong(ARG_PRODUCT_ID, productId);
        args.putString(ARG_REPLACEMENT_TYPE, replacementType);
        args.putBoolean(ARG_ISHSA, ishsa);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HSA flag is read whenever arguments exist, but the card, replacement type and
        // product id are read only when the card JSON is present.
        if (getArguments() != null) {
            hsa = getArguments().getBoolean(ARG_ISHSA);
            if (StringUtils.isNotEmpty(getArguments().getString(ARG_DEBIT_CARD))) {
                debitCard = StringTools.fromJson(getArguments().getString(ARG_DEBIT_CARD), DebitCard.class);
                replacementType = getArguments().getString(ARG_REPLACEMENT_TYPE);
                Long productId = getArguments().getLong(ARG_PRODUCT_ID, 0L);
                // A product id of 0 is the getLong default and means no product was given, so the
                // EV1 lookup is skipped and mIsEv1 stays false.
                if (productId != 0L) {
                    mIsEv1 = DerivedProduct.isEV1(ZaldatixApplication.getProductsById().get(productId));
                    LOG.debug("mIsEv1: " + mIsEv1);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.req_dc_fragment, container, false);

        // Each listener object receives this fragment; the static handle methods at the end
        // forward to the private click handlers.
        rootView.findViewById(R.id.mybank_iv_action).setOnClickListener(new RequestDebitCardClickListener2(this));
        rootView.findViewById(R.id.btn_back).setOnClickListener(new RequestDebitCardClickListener4(this));

        rootView.findViewById(R.id.btn_submit).setOnClickListener(new RequestDebitCardClickListener3(this));

        // The address line is filled only when the participant has an address; otherwise the
        // layout's text stays.
        if (ZaldatixApplication.getParticipant().getAddress() != null) {
            setChildText(rootView, R.id.txt_modal_address, StringTools.formatAddress(ZaldatixApplication.getParticipant().getAddress()));
        }

        // A "LostStolen" type (ignoring case) gets the stolen-card text and a visible dispute
        // button; other types leave the dispute button as the layout defines it.
        if ("LostStolen".equalsIgnoreCase(replacementType)) {
            setChildText(rootView, R.id.txt_modal_type, getString(R.string.reqdc_stolen_message));
            setViewVisibilityById(rootView, R.id.btn_dispute, true);
            rootView.findViewById(R.id.btn_dispute).setOnClickListener(new RequestDebitCardClickListener1(this));
        }

        bindCardView(rootView, debitCard);

        return rootView;
    }

    /**
     * Sets the toolbar title on every resume: the damaged label for "Damaged", and the lost card
     * label for anything else.
     */
    @Override
    public void onResume() {
        ((BaseActivity) mContext).setupToolbar("Damaged".equalsIgnoreCase(replacementType) ? mContext.getString(R.string.reqdc_damaged_button)
                : mContext.getString(R.string.reqdc_lostcard_button));
        super.onResume();
    }

    @Override
    public void navigateBackConfirmed() {
        finishScreen();
    }

    /**
     * The loading dialog shown here is dismissed in both the success and error callbacks. The
     * request runs on the io scheduler and its callbacks run on the main thread, and the
     * subscription is handed to addDisposable.
     */
    private void replaceCard() {
        BaseActivity.showLoading(getActivity());
        // The request carries only the card, so the replacement type is written onto the card
        // object before sending.
        debitCard.setReplacementType(replacementType);
        addDisposable(
                ZaldatixApplication
                        .getZaldatixApi()
                        .replaceDebitCard(debitCard)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ResponseSubscriber<DebitCardsResponse>() {
                                    @Override
                                    public void onNextVerified(DebitCardsResponse response) {
                                        BaseActivity.dismissLoadingDialog();
                                        // The success text matches the replacement type; in both
                                        // cases the dialog's callback closes it and pops the back
                                        // stack.
                                        if ("Damaged".equalsIgnoreCase(replacementType))
                                            DialogUtils.showMessageWithCallback(getContext(), getString(R.string.reqdc_damaged_message), (dialog, which) -> dismissDialogAndGoBack(dialog));
                                        else
                                            DialogUtils.showMessageWithCallback(getContext(), getString(R.string.reqdc_lostcard_message), (dialog, which) -> dismissDialogAndGoBack(dialog));
                                    }

                                    @Override
                                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response responsePayload) {
                                        BaseActivity.dismissLoadingDialog();
                                        ErrorHelper helper = new ErrorHelper();
                                        // A MULTIPLE_DEBIT_CARD_REQUESTS error gets a specific
                                        // message with a support number; every other error falls
                                        // back to the general message.
                                        if (helper.hasErrorMessage(responsePayload, "MULTIPLE_DEBIT_CARD_REQUESTS")) {
                                            // The phone number depends on brand first, then on
                                            // EV1. A non-Zaldatix brand always gets the PNC number
                                            // whatever mIsEv1 is. The number replaces the
                                            // %PHONE_NUMBER% token.
                                            String customMessage = getString(R.string.err_multiple_request).replace("%PHONE_NUMBER%", getString(ZaldatixApplication.isZaldatixBrand() ? mIsEv1 ? R.string.gen_zaldatix_default_phone_ev1 : R.string.gen_zaldatix_default_phone : R.string.gen_pnc_bank_customer_service_phone));
                                            // Linkify wraps the phone number in the message in a
                                            // link span before the toast shows it.
                                            SpannableString spannableString = SpannableString.valueOf(customMessage);
                                            LinkifyCompat.addLinks(spannableString, Linkify.PHONE_NUMBERS);
                                            showToastText(spannableString);
                                        } else {
                                            showToastById(R.string.err_general);
                                        }
                                    }
                                }
                        ));
    }

    /**
     * The parameter shadows the field. Both branches show the embossed name and the status. For
     * HSA cards, an ACTIVE status shows the masked number with X replaced by *, so digits "XX34"
     * become "**** **** **** **34", and uses a larger status text. Any other status clears the
     * number, shows the request date and delivery note, and uses the smaller pending style.
     */
    private void bindCardView(@NonNull View rootView, @NonNull DebitCard debitCard) {
        String cardLink;
        if (hsa) {
            setChildText(rootView, R.id.txt_linked_name, debitCard.getEmbossedName());
            TextView option = rootView.findViewById(R.id.txt_option);
            option.setText(debitCard.getStatus());
            if (debitCard.getStatus().equalsIgnoreCase("ACTIVE")) {
                cardLink = "**** **** **** " + debitCard.getCardDigits().replace("X", "*");
                setChildText(rootView, R.id.txt_linked_account, cardLink);
                setChildText(rootView, R.id.txt_request_date, "");
                setChildText(rootView, R.id.txt_deliver_to, "");
                option.setBackgroundResource(R.drawable.option_border_active);
                option.setTextSize(20.0F);
                return;
            } else {
                setChildText(rootView, R.id.txt_linked_account, "");
                cardLink = TimestampTools.convertIsoToUs(debitCard.getRequestDate());
                setChildText(rootView, R.id.txt_request_date, cardLink);
                setChildText(rootView, R.id.txt_deliver_to, getString(R.string.hsa_deliver_to_address));
                option.setBackgroundResource(R.drawable.option_border_pending);
                option.setTextSize(15.0F);
                return;
            }
        } else {
            // Non-HSA cards show the digits unchanged when ACTIVE and an empty number otherwise;
            // the request date and delivery fields are not touched in this branch.
            setChildText(rootView, R.id.txt_linked_name, debitCard.getEmbossedName());
            TextView option = rootView.findViewById(R.id.txt_option);
            option.setText(debitCard.getStatus());
            if (debitCard.getStatus().equalsIgnoreCase("ACTIVE")) {
                cardLink = "**** **** **** " + debitCard.getCardDigits();
                setChildText(rootView, R.id.txt_linked_account, cardLink);
            } else {
                setChildText(rootView, R.id.txt_linked_account, "");
            }
        }
    }

    /**
     * Closes the success dialog and pops the host activity's fragment back stack; the fragment
     * must still be attached for getActivity to be non-null.
     */
    private void dismissDialogAndGoBack(MaterialDialog dialog) {
        dialog.dismiss();
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onSubmitClick(View view) {
        replaceCard();
    }

    private void onBackClick(View view) {
        this.navigateBackConfirmed();
    }

    private void openProfile(View v) {
        Intent i = new Intent(getContext(), ProfileActivity.class);
        startActivity(i);
    }

    /**
     * EV1 products open the dispute form bundled as a local PDF in the pdf folder through
     * LocalPdfFileReader; all other products open a PDF at a fixed web address through
     * BaseActivity.openUriString.
     */
    private void openDisputeForm(View v) {
        if (mIsEv1) {
            LocalPdfFileReader localPdfFileReader = LocalPdfFileReader.getInstance(getContext());
            String relativeUri = "pdf" + File.separator + "debitcard_transaction_dispute_form.pdf";
            localPdfFileReader.openPdf(relativeUri);
        } else {
            String url = "https://www.bank.example/resources/transaction-dispute-form.pdf";
            BaseActivity.openUriString(getContext(), url);
        }
    }

    /**
     * Static entry points that forward to the private handlers, so holders of a fragment reference
     * can trigger them.
     */
    public static void handleDisputeClick(RequestDebitCardFragment fragment, View view) {
        fragment.openDisputeForm(view);
    }

    public static void handleSubmitClick(RequestDebitCardFragment fragment, View view) {
        fragment.onSubmitClick(view);
    }

    public static void handleProfileClick(RequestDebitCardFragment fragment, View view) {
        fragment.openProfile(view);
    }

    public static void handleBackClick(RequestDebitCardFragment fragment, View view) {
        fragment.onBackClick(view);
    }
}
