/*
 * Shows a read-only summary of an expense and its attached payment or reimbursement, then submits
 * them through the backend API. The host activity must implement PaymentReimbursementListener and
 * supplies the expense, payment and reimbursement in onCreate, so onAttach has to run first.
 * onResume re-reads the expense and payment and fills the views through bindDetails. A submit
 * click goes through validateAndSubmit, which enforces per-product receipt and signature rules,
 * and then submitConfirmed picks a request chain: an expense without an ID is posted first, its
 * receipts are linked, and finishSubmission posts the payment or reimbursement. Edits of already
 * submitted items use the update endpoints and finish the activity with a result, while new
 * submissions end in a success dialog or the account overview screen.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.Provider;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.ReimbursementType;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.PaymentResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.ob.ws.dom.message.ReimbursementResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ExpenseHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringLookupUtil;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds copies of the listener's expense, payment and reimbursement. In bindDetails,
 * validateAndSubmit, submitConfirmed and finishSubmission the payment is checked before the
 * reimbursement, so at most one of them drives each of those decisions.
 */
public class PaymentConfirmationFragment extends BaseFragment {

    /**
     * Used only for the debug traces in onActivityResult.
     */
    private static Logger log = LoggerFactory.getLogger(PaymentConfirmationFragment.class);

    /**
     * Bundle key for the flag that newInstance stores and onCreate reads back into showStep2Title.
     */
    private static final String ARG_SHOW_STEP2_TITLE = "ARG_SHOW_STEP2_TITLE";
    /**
     * Request code for the receipts activity started by onAddReceiptsClicked; onActivityResult
     * reads the selected receipts only for this code.
     */
    private static final int REQUEST_CODE_RECEIPTS = 1;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; it supplies the objects under
     * review and receives the saved expense in handleExpenseUpdated.
     */
    private PaymentReimbursementListener listener;

    /**
     * Expense under review; handleExpenseUpdated replaces it with the server's copy but carries
     * over the local receipt list.
     */
    private Expense expense;
    /**
     * Payment to post or update; null when the flow is a reimbursement or a plain expense.
     */
    private Payment payment;
    /**
     * Reimbursement to post or update; in the branching methods it is only consulted when payment
     * is null.
     */
    private Reimbursement reimbursement;

    /**
     * Holds the add-receipts button found in onCreateView; its label shows the receipt count, and
     * edit mode hides it.
     */
    private Button submitButton;

    /**
     * Receipts chosen on the receipts screen. onActivityResult sets this same list instance on the
     * expense, and postNewExpense passes it as the list of receipts to link.
     */
    private final List<Receipt> receipts = new ArrayList<>();

    // Submits are released at destroy; addDisposable's container is cleared on every pause.
    private final CompositeDisposable requestDisposables = new CompositeDisposable( );

    /**
     * True when the listener reports the items as already submitted; it routes submission to the
     * scheduled-update endpoints and switches bindDetails to its edit layout.
     */
    private boolean isEdit;

    /**
     * Set from the fragment arguments; when true, onResume shows the review-and-submit header
     * whatever isEdit is.
     */
    private boolean showStep2Title;

    /**
     * True when the listener's payment type is REIMBURSEMENT; gates the frequency and
     * reimbursement amount rows in bindDetails.
     */
    private boolean       isReimbursementType;
    /**
     * Set in onCreate when the reimbursement's product has a CAMS platform type, compared
     * case-insensitively.
     */
    private boolean       isCamsProduct = false;

    /**
     * Labels the add-receipts button from countReceipts: with 2 receipts it reads the
     * receipts_added text followed by (2); with none it reads the add_receipts text.
     */
    private void     updateSubmitButtonText( ) {

        final int receiptCount = countReceipts();

        this.submitButton.setText( receiptCount > 0
                ? getString( R.string.receipts_added ) + " (" + receiptCount + ")"
                : getString( R.string.add_receipts ) );

        this.submitButton.setText( receiptCount > 0
                ? getString( R.string.receipts_added ) + " (" + receiptCount + ")"
                : getString( R.string.add_receipts ) );
    }

    /**
     * Edit path for a reimbursement: sends the updated schedule to the reimbursement's product. On
     * success it does not show a dialog here; it returns RESULT_OK to the calling activity with
     * the confirmation text in EXTRA_SUCCESS_MESSAGE.
     */
    private void     submitScheduledReimbursement( @NonNull final Reimbursement reimbursement ) {
        requestDisposables.add(
        ZaldatixApplication.getZaldatixApi()
                .updateScheduledReimbursement( reimbursement.getProductId(), reimbursement )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( new ResponseSubscriber<ReimbursementResponse>() {
                    @Override
                    public void onNextVerified(
                            @NonNull ReimbursementResponse reimbursementResponse ) {

                        BaseActivity.dismissLoadingDialog( );

                        // The server's confirmation number replaces the %CONFIRMATION_NUMBER%
                        // placeholder in the string resource.
                        final String successMessage = getString( R.string.scheduled_reimbursement_updated )
                                .replace( "%CONFIRMATION_NUMBER%", reimbursementResponse.getReimbursement()
                                        .getConfirmationNumber() );

                        final
                        Intent intent = new Intent( );
                        intent.putExtra( "EXTRA_SUCCESS_MESSAGE", successMessage );

                        // The result is set and the hosting activity finished, which ends the
                        // whole flow rather than only popping this fragment.
                        getActivity().setResult( Activity.RESULT_OK, intent );
                        getActivity().finish( );
                    }

                    @Override
                    public void onErrorVerified(
                            @NonNull Throwable e,
                            @Nullable Response errorResponse ) {
                        showError( e, errorResponse );
                    }
                } ) );
    }

    /**
     * Posts the payment. When the expense has a claim and no payee ID is known, the expense's
     * provider is saved as a payee first and the new payee ID is used.
     */
    private void savePaymentWithPayee( @NonNull final Expense expense, @NonNull final Payment payment ) {

        // Create reference to provider.
        final Provider provider = expense.getProvider( );
        // Resolved payee: for example, a provider payee ID of 7 and a payment payee ID of 9 give
        // 7; a missing provider, or a provider without a payee ID, falls back to the payment's ID.
        final Long     payeeId;
        if( provider != null && provider.getPayeeId( ) != null ) {
            // Use the provider's payee ID when it has one.
            payeeId = provider.getPayeeId( );
        } else {
            // Get ID from payment.
            payeeId = payment.getPayeeId( );
        }

        // POST payee and use response so we can save ID to payment.
        if( StringUtils.isNotBlank( expense.getClaimId( ) ) && payeeId == null ) {

            // This branch needs expense.getProvider() to be non-null: the payee's name, nickname,
            // account number and address come from the provider, while the tax ID comes from the
            // expense.
            final Payee payee = new Payee( );
            payee.setTaxId( expense.getPayeeTaxId( ) );
            payee.setName( provider.getName( ) );
            payee.setNickname( provider.getNickname( ) );
            payee.setAccountNumber( provider.getAccountNumber( ) );
            payee.setAddress( provider.getAddress( ) );
            payee.setParticipantId( ZaldatixApplication.getParticipantId( ) );

            addDisposable(
                    ZaldatixApplication.getZaldatixApi()
                            .savePayee( ZaldatixApplication.getParticipantId( ), payee )
                            .subscribeOn( Schedulers.io() )
                            .observeOn( AndroidSchedulers.mainThread() )
                            .subscribeWith( new ResponseSubscriber<PayeeResponse>() {
                                @Override
                                public void onNextVerified(
                                        @NonNull PayeeResponse payeeResponse ) {
                                    // The new ID is stored on the payment and also passed to
                                    // postPayment, so the payment body and the payee argument
                                    // agree.
                                    payment.setPayeeId( payeeResponse.getPayee( )
                                            .getId( ) );
                                    postPayment( expense, payment, payeeResponse.getPayee( )
                                            .getId( ) );
                                }

                                @Override
                                public void onErrorVerified(
                                        @NonNull Throwable e,
                                        @Nullable Response errorResponse ) {
                                    showError( e, errorResponse );
                                }
                            } ) );

        } else {
            // Reached when a payee ID is already known or the expense has no claim ID; the
            // resolved value goes straight to postPayment.
            postPayment( expense, payment, payeeId );
        }
    }

    /**
     * Starts the request chain after validation and shows the loading dialog, which a later
     * success or error handler dismisses. An expense without an ID goes through postNewExpense
     * first, which links receipts and then posts any payment or reimbursement via
     * finishSubmission. Otherwise an edit updates the scheduled payment or reimbursement directly.
     * A new payment goes straight to savePaymentWithPayee, and a new reimbursement first saves the
     * expense through updateExpense.
     */
    private void submitConfirmed( ) {
        BaseActivity.showLoading( getContext( ) );
        if( expense != null && expense.getId( ) == null ) {
            postNewExpense( expense );
        } else if( payment != null ) {
            if( isEdit ) {
                updateScheduledPayment( payment );
            } else {
                savePaymentWithPayee( expense, payment );
            }
        } else if( reimbursement != null ) {
            if( isEdit ) {
                submitScheduledReimbursement( reimbursement );
            } else {
                updateExpense( expense );
            }
        }
    }

    /**
     * Posts a new expense, stamping today's ISO date first when the expense has none. The success
     * handler hands the receipts field to handleExpenseUpdated as the receipts to link.
     */
    private void     postNewExpense( @NonNull final Expense expense ) {
        if( StringUtils.isBlank( this.expense.getDate() ) ) {
            this.expense.setDate( TimestampTools.formatDateIso( Calendar.getInstance( ).getTime( ) ) );
        }
        requestDisposables.add(
        ZaldatixApplication.getZaldatixApi()
                .postExpense( ZaldatixApplication.getParticipantId( ), expense )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( new ResponseSubscriber<ExpenseResponse>() {
                    @Override
                    public void onNextVerified(
                            @NonNull ExpenseResponse expenseResponse ) {
                        handleExpenseUpdated( expenseResponse, receipts );
                    }

                    @Override
                    public void onErrorVerified(
                            @NonNull Throwable e,
                            @Nullable Response errorResponse ) {
                        showError( e, errorResponse );
                    }
                } ) );
    }

    /**
     * Pops back to the entry second from the top of the back stack, inclusive: with 4 entries it
     * targets index 2 and removes entries 2 and 3. It needs at least two entries on the back
     * stack.
     */
    private void     popToExpenseStart(  ) {
        final FragmentManager fragmentManager = getActivity( ).getSupportFragmentManager( );
        fragmentManager.popBackStack( fragmentManager.getBackStackEntryAt( fragmentManager.getBackStackEntryCount() - 2 ).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE );
    }

    /**
     * Ends a new submission: dismisses the loading dialog, records the success overlay page view,
     * and shows the message in a dialog whose button finishes the hosting activity.
     */
    private void     showSuccessDialog( String message ) {

        BaseActivity.dismissLoadingDialog( );

        AnalyticsHelper.getInstance( )
                .trackMobileCorePageAction( "zaldatix:zaldatix bank app:expense journal:success confirmation overlay", new HashMap<>( Map.of(
                        "pd.actions.event", "add expense success",
                        "pd.content.siteSectionL1", "expense journal",
                        "pd.content.siteSectionL2", "",
                        "pd.content.siteSectionL3", "",
                        "pd.content.previouspage", "zaldatix:zaldatix bank app:" + BaseActivity.pageName
                ) ) );

        getBaseActivity( );
        BaseActivity.showMessageDialogWithCallback(
                getActivity( ),
                message,
                new MaterialDialog.SingleButtonCallback( ) {
                    @Override
                    public void onClick( @NonNull
                                                 MaterialDialog dialog,
                                         @NonNull
                                                 DialogAction which ) {
                        AnalyticsHelper.getInstance( )
                                .trackClick( "link", new HashMap<>( Map.of(
                                        "pd.actions.linkName", "zaldatix bank app:link:success confirmation overlay:ok",
                                        "pd.content.siteSectionL1", "expense journal",
                                        "pd.content.siteSectionL2", "",
                                        "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:success confirmation overlay"
                                ) ) );
                        getActivity( ).finish( );
                    }
                } );
    }

    /**
     * Builds the text for an account row: the product's display name followed by " (Available
     * Balance: " and the formatted balance when DerivedProduct reports one, otherwise just the
     * name.
     */
    private String   describeProduct( @NonNull Long productId ) {
        final Product product = ZaldatixApplication.getProductsById( ).get( productId );

        final BigDecimal    balance        = DerivedProduct.getBalance( product );
        final String        balanceString = balance != null
                ? " (Available Balance: " + StringTools.formatCurrency( balance ) + ")"
                : "";
        return DerivedProduct.getDisplayName( product ) + balanceString;
    }

    /**
     * Counts the expense's own receipt list rather than the receipts field, and returns zero when
     * the expense or its list is null. Both the receipt-required checks in validateAndSubmit and
     * the button label depend on it.
     */
    private int      countReceipts( ) {
        return expense != null && expense.getReceipts( ) != null
                ? expense.getReceipts( ).size( )
                : 0;
    }

    /**
     * Continues the chain after the expense is saved. On a success status, the server's expense
     * replaces the local one and is pushed to the listener, so later requests use its ID. Each
     * loaded receipt is then linked, and finishSubmission runs once after all the links have
     * completed. A failure status only dismisses the loading dialog.
     */
    private void     handleExpenseUpdated(
            @NonNull ExpenseResponse expenseResponse,
            @NonNull List<Receipt> loadedReceipts ) {

        if( expenseResponse.getStatus( ).isSuccess( ) ) {
            // Read before the swap so that the locally picked receipts survive the replacement
            // with the server copy.
            final List<Receipt> receipts = expense.getReceipts( );
            expense = expenseResponse.getExpense( );
            expense.setReceipts( receipts );
            listener.setExpense( expense );

            // The empty case is handled directly because lastElement on an empty stream completes
            // without emitting, so finishSubmission would never run.
            if( loadedReceipts.isEmpty( ) ) {
                finishSubmission( );
            } else {
                addDisposable(
                        io.reactivex.Observable.fromIterable( loadedReceipts )
                                .subscribeOn( Schedulers.io( ) )
                                .observeOn( Schedulers.io( ) )
                                .flatMap( ( receipt ) -> linkReceipt( receipt ) )
                                .lastElement( )
                                .toObservable( )
                                .subscribeOn( Schedulers.io( ) )
                                .observeOn( AndroidSchedulers.mainThread( ) )
                                .subscribeWith( new ResponseSubscriber<ReceiptResponse>( ) {
                                    @Override
                                    public void onNextVerified(
                                            @NonNull ReceiptResponse receiptResponse ) {
                                        finishSubmission( );
                                    }

                                    @Override
                                    public void onErrorVerified(
                                            @NonNull Throwable e,
                                            @Nullable Response errorResponse ) {
                                        showError( e, errorResponse );
                                    }
                                } )
                );
            }
        } else {
            BaseActivity.dismissLoadingDialog( );
        }
    }

    /**
     * Acts only when a reimbursement exists. The first product derived from the reimbursement's
     * product decides the exit. A non-CAMS product opens the account overview with the product as
     * JSON, its display name, its color and the success message, then finishes this activity. A
     * CAMS product gets the success dialog instead.
     */
    private void     openAccountAfterSuccess( String successMessage ) {

        if( reimbursement != null ) {
            final Product product = ZaldatixApplication.getProductById( reimbursement.getProductId( ) );
            DerivedProduct derivedProduct = ( DerivedProduct ) BaseActivity.deriveProducts( product ).get( 0 );
            if( !DerivedProduct.isCAMS( derivedProduct ) ) {
                final
                Intent intent = new Intent( getActivity( ), AccountOverviewActivity.class );
                intent.putExtra( "EXTRA_PRODUCT", StringTools.toJson( derivedProduct ) );
                intent.putExtra( "EXTRA_PRODUCT_DISPLAY_NAME", DerivedProduct.getDisplayName( derivedProduct ) );
                intent.putExtra( "EXTRA_PRODUCT_COLOR", ExpenseHelper.getProductColor( derivedProduct, requireContext( ) ) );
                intent.putExtra( "EXTRA_SUCCESS_MESSAGE", successMessage );
                startActivity( intent );
                getActivity().finish();
            } else {
                showSuccessDialog( successMessage );
            }
        }
    }

    /**
     * Applies product rules before submitting; when a product has no rules, no checks are made. A
     * payment whose product requires receipts needs at least one. A reimbursement needs one too,
     * except when the expense source equals IMPORT in any letter case. A product that requires a
     * digital signature shows the certification dialog first. For example, a reimbursement with 0
     * receipts, the receipt rule on and source "import" skips the toast and moves to the signature
     * check.
     */
    private void     validateAndSubmit( ) {

        // Analytics fire before validation, so a submit blocked by a missing receipt is still
        // counted.
        trackExpenseSubmit( expense );

        final ProductRules rules;
        if( payment != null ) {
            rules = ZaldatixApplication.getProductRules( payment.getProductId( ) );
            if( rules != null && rules.getPaymentsReceiptRequired( ) && countReceipts( ) < 1 ) {
                showReceiptRequiredError( );
            } else {
                submitConfirmed( );
            }
        } else if( reimbursement != null ) {
            rules = ZaldatixApplication.getProductRules( reimbursement.getProductId( ) );
            // The expense source is only read when a receipt would otherwise be required.
            if( rules != null && rules.getReimbursementsReceiptRequired( ) && countReceipts( ) < 1 && !"IMPORT".equalsIgnoreCase(expense.getSource()) ) {
                showReceiptRequiredError( );
            } else if( rules != null && rules.getReimbursementsDigitalSignatureRequired( ) ) {
                showSignatureDialog( );
            } else {
                submitConfirmed( );
            }
        } else {
            submitConfirmed( );
        }
    }

    /**
     * Shared failure handler: it dismisses the loading dialog, lets ErrorHelper show the response
     * error, and logs an analytics error. The logged message is the string resource named by the
     * response's error key when that lookup returns a positive ID. A blank key or a lookup result
     * of 0 falls back to the generic request-failed text.
     */
    private void     showError(
            @NonNull Throwable t,
            @Nullable Response errorResponse ) {
        BaseActivity.dismissLoadingDialog( );
        final ErrorHelper errorHelper = new ErrorHelper( );
        errorHelper.showErrorResponse( getActivity(), errorResponse );

        // ConcurrentHashMap rejects null values; both values put below are non-null strings.
        final Map< String, Object> dataMap = new ConcurrentHashMap<>( );

        String errorMessageKey               = errorHelper.getResponseErrorMessage( errorResponse );
        String errorMessage    = getString( R.string.error_request_failed );
        if( StringUtils.isNotBlank( errorMessageKey ) ) {
            final int errorMessageId = ViewTools.getStringResId( this.getActivity( ), errorMessageKey );
            if( errorMessageId > 0 ) {
                errorMessage = getString( errorMessageId );
            }
        }
        dataMap.put( "errorType", "expense or transaction error" );
        dataMap.put( "errorMessage", errorMessage );

        AnalyticsHelper.getInstance( ).trackAction( "error", dataMap );

    }

    /**
     * Builds the link request for one receipt against the current expense's ID. It must therefore
     * run after handleExpenseUpdated has replaced the expense with the saved one. It is declared
     * to throw Exception to fit the RxJava function that flatMap takes.
     */
    private ObservableSource<ReceiptResponse> linkReceipt( final Receipt receipt )
            throws Exception {
        return ZaldatixApplication.getZaldatixApi( )
                .linkReceiptToExpense( ZaldatixApplication.getParticipantId( ),
                        expense.getId(),
                        receipt.getId( ) )
                .subscribeOn( Schedulers.io( ) )
                .observeOn( Schedulers.io( ) );
    }

    /**
     * Records the submit click, then validates and submits.
     */
    private void     onSubmitClicked( View view ) {
        AnalyticsHelper.getInstance().trackClick("link", new HashMap<>(Map.of(
                "pd.actions.linkName", "zaldatix bank app:button:submit",
                "pd.content.siteSectionL1", "expense journal",
                "pd.content.siteSectionL2", "",
                "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:confirmation"
        )));
        validateAndSubmit( );
    }

    /**
     * Opens the receipts screen with the expense as JSON and EXTRA_ATTACH_TO_NEW_EXPENSE set; the
     * selection comes back to onActivityResult under REQUEST_CODE_RECEIPTS.
     */
    private void     onAddReceiptsClicked( View view ) {
        AnalyticsHelper.getInstance( ).trackClick( "link", new HashMap<>( Map.of(
                "pd.actions.linkName", "zaldatix bank app:button:add receipts",
                "pd.content.siteSectionL1", "expense journal",
                "pd.content.siteSectionL2", "",
                "pd.content.pageName", "zaldatix:zaldatix bank app:exp1ense journal:confirmation"
        ) ) );
        final Intent intent = new Intent( getActivity( ), ExpenseReceiptsActivity.class );
        intent.putExtra( "EXTRA_EXPENSE", StringTools.toJson( expense ) );
        intent.putExtra( "EXTRA_ATTACH_TO_NEW_EXPENSE", true );
        startActivityForResult( intent, REQUEST_CODE_RECEIPTS );
    }

    /**
     * Records the cancel click and leaves the rest of the cancel handling to the host listener.
     */
    private void     onCancelClicked( View view ) {
        AnalyticsHelper.getInstance().trackClick("link", new HashMap<>(Map.of(
                "pd.actions.linkName", "zaldatix bank app:button:cancel",
                "pd.content.siteSectionL1", "expense journal",
                "pd.content.siteSectionL2", "",
                "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:confirmation"
        )));
        listener.onCancel( );
    }

    /**
     * Predicate for the bank account lookup in bindDetails; Objects.equals also counts two null
     * IDs as a match. The throws clause matches RxJava's Predicate signature.
     */
    private boolean  isMatchingBankAccount( BankAccount item ) throws Exception {
        return Objects.equals( item.getId( ), reimbursement.getBankAccountId( ) );
    }

    /**
     * Predicate for the payee lookup in bindDetails; it compares the IDs numerically with
     * compareTo.
     */
    private boolean  isMatchingPayee( Payee item ) throws Exception {
        return item.getId( ).compareTo( payment.getPayeeId( ) ) == 0;
    }

    /**
     * Accept handler of the signature dialog; accepting counts as the certification and continues
     * the submission.
     */
    private void     onReceiptDialogConfirmed( MaterialDialog dialog, DialogAction which ) {
        submitConfirmed( );
    }

    /**
     * Decline handler: it closes the dialog without submitting, so the user stays on this screen.
     */
    private static
    void             onDialogDismissed( MaterialDialog dialog, DialogAction which ) {
        dialog.dismiss( );
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of {@link PaymentConfirmationFragment}.
     */
    public static
    PaymentConfirmationFragment newInstance( boolean showStep2Title ) {
        final PaymentConfirmationFragment fragment   = new PaymentConfirmationFragment( );
        final Bundle                      parameters = new Bundle( );
        parameters.putBoolean( ARG_SHOW_STEP2_TITLE, showStep2Title );
        fragment.setArguments( parameters );
        return fragment;
    }

    /**
     * Posts the payment for the expense and payee. On success it puts the confirmation number into
     * the success dialog, which finishes the activity when dismissed.
     */
    private void     postPayment(
            @NonNull Expense expense,
            @NonNull Payment payment,
            @NonNull Long payeeId ) {

        addDisposable(
                ZaldatixApplication.getZaldatixApi()
                        .postPayment( ZaldatixApplication.getParticipantId( ), expense.getId(), payeeId, payment )
                        .subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new ResponseSubscriber<PaymentResponse>() {
                            @Override
                            public void onNextVerified(
                                    @NonNull PaymentResponse paymentResponse ) {

                                final String successMessage = getString( R.string.payment_scheduled_confirmation )
                                        .replace( "%CONFIRMATION_NUMBER%", paymentResponse.getPayment( )
                                                .getConfirmation( ) );
                                showSuccessDialog( successMessage );
                            }

                            @Override
                            public void onErrorVerified(
                                    @NonNull Throwable e,
                                    @Nullable Response errorResponse ) {
                                showError( e, errorResponse );
                            }
                        } ) );
    }

    /**
     * Final step for a new reimbursement. It fills in the expense ID, which the server must
     * already have assigned, today's ISO submit date, and a recurring flag that is true when the
     * listener has a payment loaded, then posts the reimbursement to its product. A non-blank
     * confirmation number produces the submitted message. Without one, the text is the recurring
     * or the one-time message, chosen by the same listener check. openAccountAfterSuccess then
     * picks the exit screen.
     */
    private void     postReimbursement(
            @NonNull Expense expense,
            @NonNull Reimbursement reimbursement ) {

        reimbursement.setExpenseId( expense.getId( ) );
        reimbursement.setSubmitDate( TimestampTools.formatDateIso( Calendar.getInstance().getTime( ) ) );
        if( listener.isPaymentLoaded( ) ) {
            reimbursement.setRecurringClaimFlag( true );
        } else {
            reimbursement.setRecurringClaimFlag( false );
        }

        requestDisposables.add(
        ZaldatixApplication.getZaldatixApi()
                .postReimbursement(
                        reimbursement.getProductId( ),
                        reimbursement )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( new ResponseSubscriber<ReimbursementResponse>() {
                    @Override
                    public void onNextVerified(
                            @NonNull ReimbursementResponse reimbursementResponse ) {

                        final String successMessage;
                        final String confirmationNumber = reimbursementResponse.getReimbursement( )
                                .getConfirmationNumber( );
                        if( StringUtils.isNotBlank( confirmationNumber ) ) {
                            successMessage = getString( R.string.reimbursement_submitted_confirmation )
                                    .replace( "%CONFIRMATION_NUMBER%", confirmationNumber );
                        } else {
                            if( listener.isPaymentLoaded( ) ) {
                                successMessage = getString( R.string.reimbursement_scheduled_recurring );
                            } else {
                                successMessage = getString( R.string.reimbursement_scheduled_once );
                            }
                        }
                        openAccountAfterSuccess( successMessage );
                    }

                    @Override
                    public void onErrorVerified(
                            @NonNull Throwable e,
                            @Nullable Response errorResponse ) {
                        showError( e, errorResponse );
                    }
                } ) );
    }

    /**
     * Fills the confirmation layout from the current expense, payment and reimbursement, showing
     * or hiding rows by which of them exist and by edit mode. It needs submitButton from
     * onCreateView, and onResume calls it, so each resume redraws from the latest listener data.
     * The payee, recipient and button label are set in every case.
     */
    private void     bindDetails( View view ) {
        // Show expense details.
        if( expense != null ) {
            // The type falls back to Expense and is title-cased; for example, BILL PAY becomes
            // Bill Pay.
            setChildText( view, R.id.confirmation_type_value, WordUtils.capitalizeFully( StringUtils.defaultIfBlank(
                    expense.getPaymentType( ),
                    "Expense" ) ) );
            // toPlainString avoids exponent notation; for example, an amount of 1E+3 prints as
            // 1000.
            setChildText( view, R.id.confirmation_amount_value, "$" + expense.getAmount( )
                    .toPlainString( ) );
            setChildText( view, R.id.confirmation_date_value, TimestampTools.convertIsoToUs(expense.getDate( ) ) );
            // Underscores become spaces before title-casing, so MEDICAL_SUPPLIES shows as Medical
            // Supplies; a blank category shows as None.
            setChildText( view, R.id.confirmation_category_value, WordUtils.capitalizeFully(
                    StringUtils.defaultIfBlank( expense.getExpenseType( ), "None" ).replace( "_", " " ) ) );
            setChildText( view, R.id.confirmation_description_value, expense.getDescription( ) );
        } else {
            setViewVisibilityById( view, R.id.confirmation_type_row, false );
            setViewVisibilityById( view, R.id.confirmation_category_row, false );
            setViewVisibilityById( view, R.id.confirmation_recipient_row, false );
            setViewVisibilityById( view, R.id.confirmation_amount_row, false );
        }

        // Show payment details.
        if( payment != null ) {
            setViewVisibilityById( view, R.id.confirmation_disclosures_section, true );
            setViewVisibilityById( view, R.id.confirmation_payment_section, true );
            setViewVisibilityById( view, R.id.confirmation_reimbursement_section, false );

            setChildText( view, R.id.confirmation_payment_date_value, TimestampTools.convertIsoToUs(payment.getTransactionDate( )) );
            setChildText( view, R.id.confirmation_payment_amount_value, StringTools.formatCurrency( payment.getAmount( )) );

            // The total and frequency rows appear only for a positive total; a null or zero total
            // hides the section.
            final BigDecimal amountTotal = payment.getAmountTotal( );
            if( amountTotal != null && amountTotal.compareTo( BigDecimal.ZERO ) > 0 ) {
                setViewVisibilityById( view, R.id.confirmation_payment_total_section, true );
                setChildText( view, R.id.confirmation_payment_total_value, StringTools.formatCurrency( amountTotal ) );
                setChildText( view, R.id.confirmation_payment_frequency_value, new StringLookupUtil( ).getFrequencyLabel( requireContext( ), payment.getFrequency( ) ) );
            } else {
                setViewVisibilityById( view, R.id.confirmation_payment_total_section, false );
            }
            if( payment.getProductId( ) != null ) {
                setChildText( view, R.id.confirmation_payment_account_value, describeProduct( payment.getProductId( ) ) );
            }

            // Edit mode relabels the confirm button, hides the add-receipts button and collapses
            // the rows that an update does not change.
            if( isEdit ) {
                final Button confirmButton = ( Button ) view.findViewById( R.id.confirmation_confirm_button );
                confirmButton.setText( R.string.update_payment );
                submitButton.setVisibility( View.GONE );

                setViewVisibilityById( view, R.id.confirmation_type_row, false );
                setViewVisibilityById( view, R.id.confirmation_payment_account_row, false );
                setViewVisibilityById( view, R.id.confirmation_category_row, false );
                setViewVisibilityById( view, R.id.confirmation_recipient_row, false );
                setViewVisibilityById( view, R.id.confirmation_description_row, false );

                payment.getAmountSent( );
                setViewVisibilityById( view, R.id.confirmation_date_row, false );

            }
        }

        // Show reimbursement details.
        else if( reimbursement != null ) {
            setViewVisibilityById( view, R.id.confirmation_payment_section, false );
            setViewVisibilityById( view, R.id.confirmation_reimbursement_section, true );

            if( reimbursement.getProductId( ) != null ) {
                setChildText(
                        view,
                        R.id.confirmation_reimbursement_account_value,
                        describeProduct( reimbursement.getProductId( ) ) );
            }
            // A typed reimbursement shows its method. An untyped one hides the method and bank
            // rows and shows the expense's start and end dates as the dates of service.
            final ReimbursementType type = reimbursement.getType( );
            if ( type != null) {
                final boolean checkReimbursement = type == ReimbursementType.CHECK;
                setChildText(
                        view,
                        R.id.confirmation_method_value,
                        getString( checkReimbursement
                                ? R.string.reimbursement_method_check
                                : R.string.reimbursement_method_electronic ) );
                if( checkReimbursement ) {
                    setViewVisibilityById( view, R.id.confirmation_bank_account_row, false );
                } else {

                    // Searches the product's cached bank accounts synchronously for the
                    // reimbursement's account ID. blockingFirst(null) yields null when nothing
                    // matches, and the row's text is then left unchanged.
                    final BankAccount bankAccount = Observable.fromIterable( ZaldatixApplication.getBankAccountsByProduct( )
                            .get( reimbursement.getProductId( ) ) )
                            .filter( ( item ) -> isMatchingBankAccount( item ) )
                            .blockingFirst( null );
                    if( bankAccount != null ) {
                        setChildText(
                                view,
                                R.id.confirmation_bank_account_value,
                                bankAccount.getNickname( ) );
                    }
                }
            } else {
                setViewVisibilityById( view, R.id.confirmation_method_row, false );
                setViewVisibilityById( view, R.id.confirmation_bank_account_row, false );

                final String startDate = TimestampTools.convertIsoToUs(expense.getDate());
                final String endDate = TimestampTools.convertIsoToUs(expense.getEndDate());
                setChildText(
                        view,
                        R.id.confirmation_date_label,
                        getString(R.string.dates_of_service) );
                setChildText(
                        view,
                        R.id.confirmation_date_value,
                        startDate + " - " + endDate );
            }

            final ProductRules rules = ZaldatixApplication.getProductRules( reimbursement.getProductId( ) );
            // Rules are null-checked on this path, as in validateAndSubmit.
            if( rules != null && rules.getReimbursementsDisclosuresRequired( ) ) {
                setViewVisibilityById( view, R.id.confirmation_disclosures_section, true );
                final TextView disclosuresTextView = view.findViewById( R.id.confirmation_disclosures_text );
                // Any type other than ELECTRONIC, including null, gets the check disclosure.
                final int      disclosuresId       = reimbursement.getType( )
                        == ReimbursementType.ELECTRONIC
                        ? R.string.disclosure_electronic
                        : R.string.disclosure_check;
                final String disclosuresString = getString( R.string.disclosures_heading )
                        + "\n\n"
                        + getString( disclosuresId );
                disclosuresTextView.setText( disclosuresString );
            } else {
                setViewVisibilityById( view, R.id.confirmation_disclosures_section, false );
            }

            if( isEdit ) {
                final Button confirmButton = ( Button ) view.findViewById( R.id.confirmation_confirm_button );
                confirmButton.setText( R.string.update_reimbursement );
                submitButton.setVisibility( View.GONE );

                // Hide the fields that don't apply when editing.
                setViewVisibilityById( view, R.id.confirmation_type_row, false );
                setViewVisibilityById( view, R.id.confirmation_reimbursement_account_row, false );
                setViewVisibilityById( view, R.id.confirmation_category_row, false );
                setViewVisibilityById( view, R.id.confirmation_recipient_row, false );
                setViewVisibilityById( view, R.id.confirmation_date_row, false );
                setViewVisibilityById( view, R.id.confirmation_payee_row, false );
                setViewVisibilityById( view, R.id.confirmation_description_row, false );

                // set the reimbursement date label
                final String reimbursementDate = reimbursement.getReimbursementDate( );
                // The scheduled reimbursement date row is shown only when a date is set, converted
                // from ISO to the US format.
                if( StringUtils.isNotBlank( reimbursementDate ) ) {
                    setViewVisibilityById( view, R.id.confirmation_reimbursement_date_row, true );
                    setChildText(
                            view,
                            R.id.confirmation_reimbursement_date_value,
                            TimestampTools.convertIsoToUs(reimbursementDate) );
                }
            }
        } else {
            setViewVisibilityById( view, R.id.confirmation_disclosures_section, false );
            setViewVisibilityById( view, R.id.confirmation_payment_section, false );
            setViewVisibilityById( view, R.id.confirmation_reimbursement_section, false );
        }

        // Show details for scheduled and recurring reimbursements.
        if( isReimbursementType ) {
            // With a payment loaded, the reimbursement is shown as a monthly cap equal to the
            // expense amount; otherwise it is a single reimbursement of its own amount.
            if( listener.isPaymentLoaded( ) ) {
                setChildText( view, R.id.confirmation_frequency_value, "Monthly" );
                setChildText( view, R.id.confirmation_reimbursement_amount_value, "$" + expense.getAmount( )
                        .toPlainString( ) );
                setChildText(
                        view,
                        R.id.confirmation_reimbursement_amount_label,
                        "Reimburse Until This Amount" );
            } else {
                setChildText(
                        view,
                        R.id.confirmation_reimbursement_amount_label,
                        getString( R.string.reimbursement_amount_label ) );
                setChildText( view, R.id.confirmation_frequency_value, "Just once" );
                setChildText( view, R.id.confirmation_reimbursement_amount_value, StringTools.formatCurrency( reimbursement.getAmount( )));
            }

            // DerivedProduct.shouldShowFrequency decides whether the frequency section shows,
            // based on the product's reimbursement settings from getReimbursementsByIdMap.
            if( DerivedProduct.shouldShowFrequency( ( ProductReimbursement ) ZaldatixApplication.getReimbursementsByIdMap( null )
                    .get( reimbursement.getProductId( ) ) ) ) {
                setViewVisibilityById( view, R.id.confirmation_frequency_section, true );
            } else {
                setViewVisibilityById( view, R.id.confirmation_frequency_section, false );
            }
        } else {
            setViewVisibilityById( view, R.id.confirmation_frequency_section, false );
        }

        // Show payee and recipient.
        final String payee;
        // The payee text prefers the expense's payee, then its provider, then None. Without an
        // expense, it is looked up from the cached payees by the payment's payee ID.
        if( expense != null ) {
            if( expense.getPayee( ) != null ) {
                payee = expense.getPayee( ).getNickname( );
            } else {
                if( expense.getProvider( ) != null ) {
                    payee = expense.getProvider( ).getNickname( );
                } else {
                    payee = "None";
                }
            }
        } else if( payment != null && payment.getPayeeId( ) != null ) {
            // blockingFirst(new Payee()) makes an unmatched ID read the nickname of an empty Payee
            // instead of throwing.
            payee = Observable.fromIterable( ZaldatixApplication.getPayees( ) )
                    .filter( ( item ) -> isMatchingPayee( item ) )
                    .blockingFirst( new Payee( ) )
                    .getNickname( );
        } else {
            payee = "None";
        }
        setChildText( view, R.id.confirmation_payee_value, payee );

        if( expense != null && expense.getRecipient( ) != null ) {
            setChildText(
                    view,
                    R.id.confirmation_recipient_value,
                    StringTools.formatFirstMiddleLast( expense.getRecipient( ).getName( ) ) );
        } else {
            setChildText( view, R.id.confirmation_recipient_value, "None" );
        }

        updateSubmitButtonText( );
    }

    /**
     * Certification prompt for products that require a digital signature: accepting continues to
     * submitConfirmed, and declining only closes the dialog.
     */
    private void     showSignatureDialog( ) {
        new MaterialDialog.Builder( getActivity( ) )
                .content( R.string.submit_certification )
                .positiveText( R.string.accept )
                .onPositive( ( dialog, which ) -> onReceiptDialogConfirmed( dialog, which ) )
                .negativeText( R.string.decline )
                .onNegative( ( dialog, which ) -> onDialogDismissed( dialog, which ) )
                .build( )
                .show( );
    }

    private void     showReceiptRequiredError( ) {
        // Only a toast is needed: submitConfirmed is what opens the loading dialog, and it has not
        // run yet.
        showToastById( R.string.receipt_required_message );
    }

    /**
     * Runs once the expense is saved and its receipts are linked. It posts the payment through
     * payee resolution, or the reimbursement, or, with neither, reports the saved expense in the
     * success dialog.
     */
    private void     finishSubmission( ) {
        if ( payment != null ) {
            savePaymentWithPayee( expense, payment );
        } else if ( reimbursement != null ) {
            postReimbursement( expense, reimbursement );
        } else {
            showSuccessDialog( getString( R.string.expense_saved ) );
        }
    }

    /**
     * Sends an "expense submit" analytics event. Each field is put only when non-null, because
     * ConcurrentHashMap rejects null values; with a null expense, the event goes out with an empty
     * map.
     */
    private void     trackExpenseSubmit( @NonNull Expense exp ) {
        final Map< String, Object> dataMap = new ConcurrentHashMap<>( );
        if( exp != null ) {
            if( exp.getPaymentType( ) != null ) {
                dataMap.put( "expenseType", exp.getPaymentType( ) );
            }
            if( exp.getAmount( ) != null ) {
                dataMap.put( "expenseAmount", exp.getAmount( ).toPlainString( ) );
            }
            if( exp.getExpenseType( ) != null ) {
                dataMap.put( "expenseCategory", exp.getExpenseType( ) );
            }
            dataMap.put( "pageName", "zaldatix:rfnansvcs:payments:confirmation" );
        }
        AnalyticsHelper.getInstance( ).trackAction( "expense submit", dataMap );
    }

    /**
     * Saves changes to an existing expense before a new reimbursement is posted. Only receipts in
     * the receipts field without an expense ID count as new and need linking; receipts with
     * expense IDs 42 and null, for example, give one link call. If none are new, a success status
     * goes straight to finishSubmission and a failure status only dismisses the loading dialog.
     */
    private void     updateExpense( @NonNull final Expense expense ) {
        addDisposable(
                ZaldatixApplication.getZaldatixApi()
                        .updateExpense( ZaldatixApplication.getParticipantId( ), expense )
                        .subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new ResponseSubscriber<ExpenseResponse>() {
                            @Override
                            public void onNextVerified(
                                    @NonNull ExpenseResponse expenseResponse ) {
                                if( receipts != null ) {
                                    final List<Receipt> newReceipts = new ArrayList<>( );
                                    for( Receipt receipt : receipts ) {
                                        if( receipt.getExpenseId( ) == null ) {
                                            newReceipts.add( receipt );
                                        }
                                    }
                                    if( newReceipts.size( ) > 0 ) {
                                        handleExpenseUpdated( expenseResponse, newReceipts );
                                    } else {
                                        if( expenseResponse.getStatus( ).isSuccess( ) ) {
                                            finishSubmission( );
                                        } else {
                                            BaseActivity.dismissLoadingDialog( );
                                        }
                                    }
                                } else {
                                    if( expenseResponse.getStatus( ).isSuccess( ) ) {
                                        finishSubmission( );
                                    } else {
                                        BaseActivity.dismissLoadingDialog( );
                                    }
                                }
                            }

                            @Override
                            public void onErrorVerified(
                                    @NonNull Throwable e,
                                    @Nullable Response errorResponse ) {
                                showError( e, errorResponse );
                            }
                        } ) );
    }

    /**
     * Edit path for a payment: clears its end date and transaction count before sending the
     * update. On success it returns RESULT_OK with the confirmation message to the calling
     * activity and finishes it.
     */
    private void     updateScheduledPayment( @NonNull final Payment payment ) {

        payment.setTransactionEndDate( null );
        payment.setTransactionCount( null );

        requestDisposables.add(
        ZaldatixApplication.getZaldatixApi()
                .updateScheduledPayment( payment.getProductId( ), payment )
                .subscribeOn( Schedulers.io( ) )
                .observeOn( AndroidSchedulers.mainThread( ) )
                .subscribeWith( new ResponseSubscriber<PaymentResponse>( ) {
                    @Override
                    public void onNextVerified(
                            @NonNull PaymentResponse paymentResponse ) {

                        BaseActivity.dismissLoadingDialog( );

                        final String successMessage = getString( R.string.payment_scheduled_confirmation )
                                .replace( "%CONFIRMATION_NUMBER%", paymentResponse.getPayment( )
                                        .getConfirmation( ) );

                        final
                        Intent intent = new Intent( );
                        intent.putExtra( "EXTRA_SUCCESS_MESSAGE", successMessage );

                        getActivity( ).setResult( Activity.RESULT_OK, intent );
                        getActivity( ).finish( );
                    }

                    @Override
                    public void onErrorVerified(
                            @NonNull Throwable e,
                            @Nullable Response errorResponse ) {
                        showError( e, errorResponse );
                    }
                } ) );
    }

    /**
     * After the base handling, pops this fragment off the activity's back stack when an activity
     * and its fragment manager are present.
     */
    @Override
    public void      navigateBackConfirmed( ) {
        super.navigateBackConfirmed( );
        if( getActivity( ) != null && getActivity( ).getSupportFragmentManager( ) != null ) {
            getActivity( ).getSupportFragmentManager( )
                    .popBackStack( );
        }
    }

    /**
     * Start over returns to the start of the expense flow through popToExpenseStart; every other
     * item goes to the base fragment.
     */
    @Override
    public boolean   handleOptionsItem( MenuItem menuItem ) {

        switch( menuItem.getItemId( ) ) {
            case R.id.action_start_over: {
                popToExpenseStart( );
                return true;
            }
            default:
                return super.handleOptionsItem( menuItem );
        }
    }

    @Override
    public void      onActivityResult(
            int requestCode,
            int resultCode,
            Intent data ) {
        log.debug( "onActivityResult() requestCode: " + requestCode + ", resultCode: " + resultCode );
        // Handles only results for REQUEST_CODE_RECEIPTS that carry data; any other result,
        // including that code without data, goes to the base class.
        if( data != null && requestCode == REQUEST_CODE_RECEIPTS ) {
            if( data.hasExtra( "EXTRA_SELECTED_RECEIPTS" ) ) {
                final ReceiptsResponse receiptsResponse = StringTools.fromJson(
                        data.getStringExtra( "EXTRA_SELECTED_RECEIPTS" ),
                        ReceiptsResponse.class );
                log.debug( "onActivityResult() receiptsResponse: " + Arrays.toString( receiptsResponse.getReceipts() .toArray() ) );
                // Clears and refills the same list instance, so the expense, which is set to it
                // below, and the receipts field stay one list before the label is refreshed.
                receipts.clear( );
                receipts.addAll( receiptsResponse.getReceipts( ) );
                expense.setReceipts( receipts );
                updateSubmitButtonText( );
            }
        } else {
            super.onActivityResult( requestCode, resultCode, data );
        }
    }

    /**
     * Requires the host activity to implement PaymentReimbursementListener and throws a
     * RuntimeException otherwise; the rest of the fragment reads its data through it.
     */
    @Override
    public void      onAttach( Context context ) {
        super.onAttach( context );
        if( context instanceof PaymentReimbursementListener ) {
            this.listener = ( PaymentReimbursementListener ) context;
        } else {
            throw new RuntimeException( context.toString( ) +
                    " must implement PaymentReimbursementListener" );
        }
    }

    /**
     * Copies the flow's state from the listener, so it depends on onAttach having run first. It
     * also derives the reimbursement-type, CAMS and edit flags and reads the step-two title
     * argument.
     */
    @Override
    public void      onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        expense = listener.getExpense( );
        payment = listener.getPayment( );
        reimbursement = listener.getReimbursement( );
        isReimbursementType = listener.getPaymentType( ) == PaymentType.REIMBURSEMENT;
        if (reimbursement != null){
            final Long productId = reimbursement.getProductId( );
            // When the reimbursement has a product ID, this expects the products map to contain
            // that product.
            isCamsProduct = reimbursement.getProductId( ) != null
                    && StringUtils.equalsIgnoreCase( ZaldatixApplication.getProductsById( ).get( productId ).getPlatformType( ), PlatformType.CAMS.name( ) );
        }
        isEdit = listener.isSubmitted( );
        if( getArguments( ) != null ) {
            showStep2Title = getArguments( ).getBoolean( ARG_SHOW_STEP2_TITLE );
        }
        setHasOptionsMenu( true );
    }

    @Override
    public void      onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        super.onCreateOptionsMenu( menu, inflater );
        // Clears every menu item, including any that the base class added.
        menu.clear( );

    }

    /**
     * Inflates the layout and wires the confirm, cancel and add-receipts buttons. submitButton
     * must be set here before onResume calls bindDetails.
     */
    @Override
    public View      onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment.
        final View view = inflater.inflate( R.layout.fragment_payment_confirmation, container, false );
        view.findViewById( R.id.confirmation_confirm_button ).setOnClickListener( v -> onSubmitClicked( v ) );
        view.findViewById( R.id.confirmation_cancel_button ).setOnClickListener( v -> onCancelClicked( v ) );
        submitButton = ( Button ) view.findViewById( R.id.confirmation_add_receipts_button );
        submitButton.setOnClickListener( v -> onAddReceiptsClicked( v ) );
        return view;
    }

    @Override
    public void      onDestroy( ) {
        // Once disposed, the container also disposes anything added to it later, so a request
        // started after this point is cancelled at once.
        requestDisposables.dispose( );
        super.onDestroy( );
    }

    @Override
    public void      onDetach( ) {
        super.onDetach( );
        // Cleared so the detached fragment keeps no reference to the host activity.
        listener = null;
    }

    /**
     * Sets the title and header, re-reads the expense and payment from the listener so changes
     * made elsewhere show, rebinds the views, and records the page view. pageName is overwritten
     * only after tracking, so previouspage still names the page the user came from.
     */
    @Override
    public void      onResume( ) {
        super.onResume( );
        setTitleRes( R.string.title_confirmation );
        refreshActivityState( );

        // The step-two flag forces the review-and-submit header; otherwise edits get that header
        // and new items get the confirm-details header.
        if( showStep2Title ) {
            ( ( TextView ) getActivity( ).findViewById( R.id.headerTitle ) ).setText( R.string.header_review_and_submit );
        } else {
            ( ( TextView ) getActivity( ).findViewById( R.id.headerTitle ) ).setText( isEdit
                    ? R.string.header_review_and_submit
                    : R.string.header_confirm_details );
        }

        expense = listener.getExpense( );
        payment = listener.getPayment( );
        bindDetails( getView( ) );

        AnalyticsHelper.getInstance( )
                .trackMobileCorePageAction( "zaldatix:zaldatix bank app:expense journal:confirmation", new HashMap<>( Map.of(
                        "pd.content.siteSectionL1", "expense journal",
                        "pd.content.siteSectionL2", "",
                        "pd.content.siteSectionL3", "",
                        "pd.content.previouspage", "zaldatix:zaldatix bank app:" + BaseActivity.pageName
                ) ) );
        BaseActivity.pageName = "expense journal:confirmation";
    }

    // Entry points for the tracked click listeners (PaymentConfirmationClickListener, 2, 3).
    public static void onSubmitClick(PaymentConfirmationFragment fragment, View view) {
        fragment.onSubmitClicked(view);
    }

    public static void onAddReceiptsClick(PaymentConfirmationFragment fragment, View view) {
        fragment.onAddReceiptsClicked(view);
    }

    public static void onCancelClick(PaymentConfirmationFragment fragment, View view) {
        fragment.onCancelClicked(view);
    }
}
