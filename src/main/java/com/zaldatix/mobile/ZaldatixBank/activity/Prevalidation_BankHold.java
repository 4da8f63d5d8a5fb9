/*
 * Verifies a user by account number or by the last four card digits, and places a bank hold after
 * repeated mismatches. onCreate picks the layout from the EXTRA_KEY extra: the prevalidation type
 * shows the verification panel, and any other value shows the account layout through
 * showPrevalidationForm. The submit listener posts a PrevalidationPOST. A zero status code returns
 * "success" to the caller with RESULT_CODE, while non-zero codes raise attempts until the third
 * failure calls submitBankHold. Both network calls deliver their results on the main thread, where
 * the loading dialog is dismissed.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.BankHoldMain;
import com.zaldatix.mobile.ZaldatixBank.object.BankHoldPost;
import com.zaldatix.mobile.ZaldatixBank.object.PrevalidationPOST;
import com.zaldatix.mobile.ZaldatixBank.object.PrevalidationStatusMain;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Prevalidation_BankHold extends AppCompatActivity {

    private static Logger LOG = LoggerFactory.getLogger(Prevalidation_BankHold.class);

    /**
     * Intent extra key read in onCreate to choose the mode, and reused as the key of the "success"
     * result extra.
     */
    public static String EXTRA_KEY = "prevalidation_extra";

    /**
     * Values the caller can put under EXTRA_KEY. Only PREVALIDATION_TYPE is checked in onCreate,
     * so the other two lead to the account layout, just as a missing extra does.
     */
    public static String BANK_HOLD_TYPE = "bankhold";
    public static String PREVALIDATION_TYPE = "prevalidation";
    public static String PREVALIDATION_OC_TYPE = "prevalidation_oc";

    public static String ACCOUNT_CODE_EXTRA = "account_code";
    public static String FARO_ID_EXTRA = "faro_id";

    /**
     * Result code set together with the success intent just before finish.
     */
    public static int RESULT_CODE = 65;

    LinearLayout accountLayout;
    LinearLayout prevalidationLayout;
    LinearLayout lastFourLayout;
    TextView titleText;
    TextView messageText;

    EditText accountNumberInput;
    EditText cardDigitsInput;

    Button submitButton;

    /**
     * Sent unchanged as account_status in every prevalidation request.
     */
    String accountStatus = "Verified";

    /**
     * Taken from the intent only in prevalidation mode and left null otherwise, yet copied into
     * each request either way.
     */
    String accountCode;
    String faroId;

    final ZaldatixApiInterface apiInterface = ZaldatixApplication.getZaldatixApi();

    /**
     * Count of non-zero status responses. Transport errors leave it unchanged. It is reset to zero
     * in onCreate and on success.
     */
    private int attempts = 0;

    /**
     * False only for the codes "2" and "80". For those codes onCreate hides the last-four section
     * and shows a code-specific title and message. The code must be non-null because equals is
     * called on it.
     */
    private Boolean isVerifiable(String accountCode){
        return !isCodeEighty(accountCode) && !isCodeTwo(accountCode);
    }

    private Boolean isCodeTwo(String code){
        return code.equals("2");
    }

    private Boolean isCodeEighty(String code){
        return code.equals("80");
    }

    /**
     * Posts a bank hold for the current participant with a fixed reason and user id. It is called
     * while the loading dialog from the submit click is still showing, and both callbacks dismiss
     * it. A zero status shows the account layout and clears the session; a non-zero status or an
     * error leaves the screen as it is.
     */
    private void submitBankHold() {
        final BankHoldPost bankhold = new BankHoldPost();
        bankhold.setReason("BANK HOLD ADD UI");
        bankhold.setUser_id("VERIFY_USER");
        // observeOn(mainThread) is the last scheduler applied, so the callbacks run on the UI
        // thread, where dialogs and views can be touched.
        apiInterface.postBankhold(ZaldatixApplication.getParticipantId(), bankhold).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<BankHoldMain>() {
            @Override
            public void onNextVerified(BankHoldMain response) {
                BaseActivity.dismissLoadingDialog();
                if (response.getStatus().getCode() == 0) {
                    showPrevalidationForm();
                }
            }

            @Override
            public void onErrorVerified(Throwable e, Response errorDetail) {
                BaseActivity.dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the account layout, hides the verification panel and clears the application session.
     * Used at start-up outside prevalidation mode and after a successful bank hold.
     */
    private void showPrevalidationForm() {
        accountLayout.setVisibility(View.VISIBLE);
        prevalidationLayout.setVisibility(View.GONE);
        ZaldatixApplication.clearSession();
    }

    /**
     * Modal error dialog whose single OK button only dismisses it.
     */
    private void showErrorDialog(Context context, String message) {
        new MaterialDialog.Builder(context)
                .title("Error")
                .content(message)
                .positiveText(android.R.string.ok)
                .onPositive((dialog, which) -> dismissDialog(dialog, which))
                .positiveFocus(true).build().show();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prevalidation_bankhold);
        // Any exception while wiring the toolbar is logged and setup continues, so the rest of the
        // screen still works.
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            LOG.error("Exception", e);

        }
        attempts = 0;

        accountLayout = findViewById(R.id.account_layout);
        prevalidationLayout = findViewById(R.id.prevalidation_layout);
        lastFourLayout = findViewById(R.id.last_four_layout);

        cardDigitsInput = findViewById(R.id.card_number_input);
        accountNumberInput = findViewById(R.id.account_number_input);

        titleText = findViewById(R.id.communications_title_text);
        messageText = findViewById(R.id.communications_message_text);

        submitButton = findViewById(R.id.communications_submit_button);

        String extra = getIntent().getStringExtra(EXTRA_KEY);

        if (extra != null && extra.equals(PREVALIDATION_TYPE)) {
            setTitle(getString(R.string.prevalidation_description));
            accountLayout.setVisibility(View.GONE);
            prevalidationLayout.setVisibility(View.VISIBLE);

            accountCode = getIntent().getStringExtra(ACCOUNT_CODE_EXTRA);
            faroId = getIntent().getStringExtra(FARO_ID_EXTRA);

            // For codes "80" and "2" the last-four section is hidden, and the texts explain which
            // of the two codes applies.
            if (!isVerifiable(accountCode)) {
                lastFourLayout.setVisibility(View.GONE);
                if (isCodeEighty(accountCode)) {
                    titleText.setText(getString(R.string.prevalidation_eighty_title));
                    messageText.setText(getString(R.string.prevalidation_eighty_message));
                } else {
                    titleText.setText(getString(R.string.prevalidation_two_title));
                    messageText.setText(getString(R.string.prevalidation_two_message));
                }
            }
        } else {
            showPrevalidationForm();
        }

        //onclick
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String accountNum = accountNumberInput.getText().toString().trim();
                final String cardDigits = cardDigitsInput.getText().toString().trim();

                // Exactly one method must be filled in; both empty or both filled shows an error
                // and nothing is sent. Inputs are trimmed, so whitespace-only input counts as
                // empty.
                if (accountNum.length() == 0 && cardDigits.length() == 0) {
                    showErrorDialog(Prevalidation_BankHold.this, "Please choose a verification method");
                } else if (accountNum.length() > 0 && cardDigits.length() > 0) {
                    showErrorDialog(Prevalidation_BankHold.this, "Please choose only one verification method");
                } else {

                    // The unused field is still sent, as an empty string.
                    PrevalidationPOST prevalidation = new PrevalidationPOST();
                    prevalidation.setAccount_code(accountCode);
                    prevalidation.setAccount_number(accountNum);
                    prevalidation.setAccount_status(accountStatus);
                    prevalidation.setCard_digits(cardDigits);
                    prevalidation.setFaro_id(faroId);

                    // The loading dialog stays up until a callback dismisses it. On the third
                    // failure it stays up through the bank-hold call.
                    BaseActivity.showLoading(Prevalidation_BankHold.this);

                    apiInterface.postPrevalidation(prevalidation).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<PrevalidationStatusMain>() {
                        @Override
                        public void onNextVerified(PrevalidationStatusMain response) {
                            if (response.getStatus().getCode() == 0) {
                                attempts = 0;
                                BaseActivity.dismissLoadingDialog();
                                setResult(RESULT_CODE, new Intent().putExtra(EXTRA_KEY, "success"));
                                finish();
                            } else {
                                // Trace: the first and second mismatches show an error for the
                                // method used, and the third reaches submitBankHold. attempts is
                                // not reset there, so a fourth mismatch posts another hold.
                                attempts++;
                                if (attempts >= 3) {
                                    submitBankHold();
                                } else {
                                    BaseActivity.dismissLoadingDialog();
                                    // cardDigits is non-empty only when the card method was
                                    // chosen, so it selects which mismatch message appears.
                                    if (cardDigits.length() > 0) {
                                        showErrorDialog(Prevalidation_BankHold.this, "Last 4 digits do not match.");
                                    } else {
                                        showErrorDialog(Prevalidation_BankHold.this, "Account number does not match.");
                                    }
                                }
                            }
                        }

                        // Transport errors only hide the loading dialog; no message is shown and
                        // attempts is unchanged.
                        @Override
                        public void onErrorVerified(Throwable e, Response errorDetail) {
                            BaseActivity.dismissLoadingDialog();
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without setting a result, and the item is still
        // passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
