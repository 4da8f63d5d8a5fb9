/*
 * Shows one account's details from a product passed in as JSON through the fragment arguments, and
 * opens its fee schedule and interest rate documents. onCreate decodes the product once and
 * derives four flags (notional, CORE, EV1, MSA) that onCreateView and every click handler branch
 * on, so onCreate has to run before any view or click code. For EV1 products the fee schedule is
 * fetched through the API as a document list: the first document typed FeeSchedule is downloaded,
 * written to a per-product PDF in the cache and previewed, and later taps reuse that file. The
 * account number starts masked and can be revealed for fifteen seconds.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseWebActivity;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.Document;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.DocumentsResponse;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountDetailsFragment extends BaseFragment {

    private static Logger log = LoggerFactory.getLogger(AccountDetailsFragment.class);

    /**
     * Bundle key under which newInstance stores the product JSON and onCreate reads it back;
     * AccountOverviewFragment reads the same literal key.
     */
    private static final String ARG_PRODUCT = "ARG_PRODUCT";

    /**
     * These flags stay false when the arguments or the product string are missing or empty.
     */
    private boolean isNotional = false;
    private boolean isCore = false;
    private boolean isEv1 = false;
    private boolean isMsa = false;

    private DerivedProduct product;

    public AccountDetailsFragment() {
    }

    /**
     * The product is stored as a JSON string so it survives fragment recreation through the
     * arguments, and onCreate reads it back as a DerivedProduct.
     */
    public static AccountDetailsFragment newInstance(Product product) {
        AccountDetailsFragment fragment = new AccountDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT, StringTools.toJson(product));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String strProduct = getArguments().getString(ARG_PRODUCT);
            // isNotEmpty rejects both null and empty strings, so fromJson only sees real content.
            if (StringUtils.isNotEmpty(strProduct)) {
                product = StringTools.fromJson(strProduct, DerivedProduct.class);
                isNotional = DerivedProduct.isNotional(product);
                isCore = DerivedProduct.isCORE(product);
                isEv1 = DerivedProduct.isEV1(product);
                isMsa = DerivedProduct.isMSA(product);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_details_page, container, false);

        // employer id/name
        setChildText(v, R.id.tvEmployerName, product.getEmployerId() + " " + product.getEmployerGroupName());

        // Both listeners are set for every product type; for notional products the handlers
        // themselves do nothing.
        v.findViewById(R.id.ibFeeSchedule).setOnClickListener(view -> openFeeSchedule(view));
        v.findViewById(R.id.tvInterestRatesLink).setOnClickListener(view -> openInterestRates(view));

        // Notional products show no rate or account number, and the else branch hides those rows
        // and the rate buttons.
        if (!isNotional) {
            setChildText(v, R.id.tvInterestRate, StringTools.formatPercent(product.getInterestRate()));

            TextView tvAccountNumber = v.findViewById(R.id.tvAccountNumber);
            // The number starts masked; toggleAccountNumber works out the current state by
            // comparing the displayed text with the full number.
            tvAccountNumber.setText(StringTools.maskAllButLast4(product.getAccountNumber()));
            tvAccountNumber.setOnClickListener(view -> toggleAccountNumber(tvAccountNumber, view));

            // interest rates
            setViewVisibilityById(v, R.id.ibInterestRates, isCore);
            // The icon and its label both follow isCore, so products that are not CORE, such as
            // EV1, hide them.
            setViewVisibilityById(v, R.id.ibInterestRatesLabel, isCore);

            TextView tvFeeScheduleLabel = v.findViewById(R.id.tvFeeScheduleLabel);
            TextView tvFeeScheduleValue = v.findViewById(R.id.tvFeeScheduleValue);

            if (isMsa) {
                tvFeeScheduleLabel.setText(R.string.account_details_fee_schedule_label_msa);
                tvFeeScheduleValue.setText(R.string.account_details_fee_schedule_label_value_msa);
            } else {
                tvFeeScheduleLabel.setText(R.string.account_details_fee_schedule_label);
                tvFeeScheduleValue.setText(R.string.account_details_fee_schedule_label_value);
            }

        } else {
            // hide values
            setViewVisibilityById(v, R.id.tvAccountType, false);
            setViewVisibilityById(v, R.id.accountNumberRow, false);

            setViewVisibilityById(v, R.id.ibInterestRates, false);
            setViewVisibilityById(v, R.id.ibInterestRatesLabel, false);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The branches are checked in order: notional, then CORE, then EV1. A product matching none of
     * them does nothing, and a product that is both CORE and EV1 takes the CORE path.
     */
    private void openFeeSchedule(View view) {
        if (isNotional) {
            // no need to do anything
        } else if (isCore) {

            // The participant's SSN comes from app-wide state, is URL-encoded, and then appended
            // as a path segment to the fee schedule base URL.
            String ssn = ZaldatixApplication.getParticipant().getSsn();
            try {
                // URLEncoder converts the plus sign to another equivalent value by default
                ssn = URLEncoder.encode(ssn, StandardCharsets.UTF_8.name());

                String urlToOpen;
                // The oc=true query flag is added only when the application reports an OC product.
                if (ZaldatixApplication.hasOcProduct()) {
                    urlToOpen = URLs.ZALDATIX_FEE_SCHEDULE_URL + ssn + "?oc=true";
                } else {
                    urlToOpen = URLs.ZALDATIX_FEE_SCHEDULE_URL + ssn;
                }
                openWebUrl(urlToOpen);
            } catch (UnsupportedEncodingException e) {
                // StandardCharsets.UTF_8 is always supported, so this catch exists only to satisfy
                // the checked exception.
                log.error("Exception", e);
            }

        } else if (isEv1) {
            // EV1 products download a document through the API instead of opening a URL.
            downloadFeeSchedule(product.getId());
        }
    }

    /**
     * The cache path is built before the branches, though only the CORE web branch uses it. For
     * product id 42 it is cacheDir/pdf/StandardInterestRatesTable_42.pdf.
     */
    private void openInterestRates(View view) {
        final String fileName = FilenameUtils.normalize("StandardInterestRatesTable_" + product.getId());
        final String fileNameWithExt = FilenameUtils.normalize(fileName + ".pdf");
        final String cacheDir = FilenameUtils.normalize(getContext().getCacheDir() + "/pdf/");
        final File file = new File(cacheDir, fileNameWithExt);

        if (isNotional) {
            // no need to do anything
        } else if (isCore && isMsa) {
            // This combined check must come before the plain isCore branch; otherwise CORE MSA
            // products would get the web page instead of the fixed MSA PDF.
            BaseActivity.openUriString(getActivity(),
                    "https://www.northwind.example/content/dam/northwind/consumer-activation/unknown/MSA_Interest_Rate_Table.pdf");
        } else if (isCore) {
            try {
                // A previously saved PDF is previewed directly. Otherwise BaseWebActivity loads
                // the page, and the file name is passed without its extension under
                // EXTRA_PRINT_PDF.
                if (file.exists()) {
                    BaseActivity.previewFile(getBaseActivity(), file);
                } else {
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    intent.putExtra("EXTRA_PRINT_PDF", fileName);

                    ProductRules rules = ZaldatixApplication.getProductRules(product.getId());
                    // Rules may be absent. BooleanUtils.isTrue treats a null flag as false, so a
                    // missing rule or flag selects the CORE page.
                    if (rules != null && BooleanUtils.isTrue(rules.getInterestRateSpecial())) {
                        intent.putExtra("EXTRA_URL", "https://www.northwind-savings.example/interest-ratesLWF.html");
                    } else {
                        // The CORE related standard interest rate
                        intent.putExtra("EXTRA_URL", "https://www.northwind-savings.example/interest-ratesCORE.html");
                    }
                    startActivity(intent);
                }
            } catch (SecurityException e) {
                // A SecurityException from the file check is only logged, and the user sees
                // nothing.
                log.warn("Security Exception Thrown: " + e.getMessage());
            }
        } else if (isEv1) {
            BaseActivity.openUriString(getActivity(),
                    "https://www.northwind.example/content/dam/northwind-savings/HA%20Interest%20Rates.pdf");
        }
    }

    /**
     * The masked or revealed state lives only in the TextView's text: if the text equals the full
     * number (ignoring case), the tap masks it, otherwise it reveals it.
     */
    private void toggleAccountNumber(TextView tvAccountNumber, View view) {
        String currentAccountNumber = tvAccountNumber.getText().toString();
        if (currentAccountNumber.equalsIgnoreCase(product.getAccountNumber())) {
            tvAccountNumber.setText(StringTools.maskAllButLast4(product.getAccountNumber()));
        } else {
            // Each reveal starts its own timer. When the timer fires, it sets the masked text no
            // matter what is shown at that moment.
            tvAccountNumber.setText(product.getAccountNumber());

            // schedule account number hide
            Observable.timer(15L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<Long>() {
                        // observeOn moves the tick to the main thread, so the TextView can be
                        // updated here; the subscription is disposed after the single tick.
                        @Override
                        public void onNext(Long aLong) {
                            // mask account
                            tvAccountNumber.setText(StringTools.maskAllButLast4(product.getAccountNumber()));

                            // dispose
                            dispose();
                        }
                    });
        }
    }

    /**
     * For productId 7 the target file is cacheDir/pdf/EV1FeeSchedule_7.pdf; once saved, later
     * calls preview it without a network request.
     */
    private void downloadFeeSchedule(final Long productId) {
        final String fileName = FilenameUtils.normalize(FilenameUtils.normalize("EV1FeeSchedule_" + productId) + ".pdf");
        final String cacheDir = FilenameUtils.normalize(getContext().getCacheDir() + "/pdf/");
        final File file = new File(cacheDir, fileName);

        try {
            if (file.exists()) {
                BaseActivity.previewFile(getActivity(), file); // preview
            } else {
                // The loading dialog is dismissed by onNextVerified, by onErrorVerified, or by
                // checkFileExists when no file was written.
                BaseActivity.showLoading(getActivity());
                ZaldatixApiInterface oai = ZaldatixApplication.getZaldatixApi();

                // The document list is flattened into single documents and filtered by type.
                // firstElement keeps at most one match, whose body is downloaded and saved. If
                // nothing matches, the stream completes empty and only onComplete runs.
                addDisposable(oai.getProductDocuments(productId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(AccountDetailsFragment::documentsToObservable)
                        .filter(AccountDetailsFragment::isFeeScheduleDocument)
                        .firstElement()
                        .toObservable()
                        .flatMap(fsDocument -> fetchDocument(oai, productId, fsDocument))
                        .flatMap(responseBody -> saveResponseBody(file, responseBody))
                        .subscribeWith(new ResponseSubscriber<File>() {
                            // When the file exists, onNextVerified has already previewed it, so
                            // this check only handles the empty or failed case by dismissing the
                            // dialog and showing a toast.
                            private void checkFileExists(File file, Integer value) throws Exception {
                                try {
                                    if (!file.exists()) {
                                        BaseActivity.dismissLoadingDialog();
                                        showToastText("Could not retrieve Fee Schedule file");
                                    }
                                } catch (SecurityException e) {
                                    log.error("Exception", e);
                                    BaseActivity.dismissLoadingDialog();
                                    showToastText("Could not retrieve Fee Schedule file");
                                }
                            }

                            @Override
                            public void onNextVerified(File fsFile) {
                                BaseActivity.previewFile(getActivity(), fsFile);
                                BaseActivity.dismissLoadingDialog();
                            }

                            @Override
                            public void onComplete() {
                                // When no FeeSchedule document exists, onComplete can arrive on an
                                // io thread, so the check is moved to the main thread before it
                                // touches the UI.
                                Observable.just(0)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> checkFileExists(file, integer));
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                                // This covers API failures as well as the IOException that
                                // saveResponseBody rethrows after deleting the partial file.
                                BaseActivity.dismissLoadingDialog();
                                showToastText("Could not retrieve Fee Schedule file");
                            }
                        })
                );
            }
        } catch (SecurityException e) {
            log.warn("Security Exception Thrown: " + e.getMessage());
        }
    }

    /**
     * The chosen document is requested by product id and document id, on io threads.
     */
    private static ObservableSource<? extends ResponseBody> fetchDocument(ZaldatixApiInterface oai, Long productId, Document fsDocument) throws Exception {
        return oai.getProductDocument(productId, fsDocument.getId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Each document is emitted as a separate item so the filter can test them one at a time.
     */
    private static ObservableSource<Document> documentsToObservable(DocumentsResponse documentsResponse) throws Exception {
        return Observable.fromIterable(documentsResponse.getDocument());
    }

    /**
     * StringUtils.equalsIgnoreCase is null-safe, so a document with no type never matches.
     */
    private static boolean isFeeScheduleDocument(Document result) throws Exception {
        return StringUtils.equalsIgnoreCase(result.getDocumentType(), "FeeSchedule");
    }

    /**
     * A failed write is logged, the partial file is removed, and the error is passed downstream.
     */
    private static ObservableSource<File> saveResponseBody(File file, ResponseBody responseBody) throws Exception {
        try {
            // Commons IO opens the output stream with any missing parent directories created, so
            // the pdf folder does not have to exist yet.
            FileUtils.copyInputStreamToFile(responseBody.byteStream(), file);
        } catch (IOException e) {
            log.error("Exception", e);
            FileUtils.deleteQuietly(file);
            throw e;
        }
        // The saved file is emitted on the main thread, because the subscriber previews it and
        // dismisses the dialog there.
        return Observable.just(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Bridges for the tracked click listeners of this page.

    public static void onFeeScheduleClick(AccountDetailsFragment fragment, View view) {
        fragment.openFeeSchedule(view);
    }

    public static void onInterestRatesClick(AccountDetailsFragment fragment, View view) {
        fragment.openInterestRates(view);
    }

    /**
     * The label passed in should be the account number TextView, since its text is what the toggle
     * compares.
     */
    public static void onAccountNumberClick(AccountDetailsFragment fragment, TextView label, View view) {
        fragment.toggleAccountNumber(label, view);
    }
}
