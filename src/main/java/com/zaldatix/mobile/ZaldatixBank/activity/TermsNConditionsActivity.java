/*
 * Loads the terms page into a web view and wires the accept button through TermsClickListener,
 * which leads to the static onAcceptClickedFrom. On accept, the product is parsed from the launch
 * extra. Without one, the dashboard opens directly. Otherwise the accepted flag is sent to the API
 * on an IO thread and the reply is handled on the main thread. A successful reply passes the
 * product returned by the server, not the one from the intent, to the document delivery screen. An
 * error shows the message and leaves this screen open so the user can accept again.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.ProductResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.enums.TcFlagType;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the terms of use with an accept button, after sign-in, for the product in EXTRA_PRODUCT
 * whose terms are not accepted yet. Accepting is stored on the product, then its document
 * delivery preferences are asked for (DocumentDeliveryActivity), which goes on to the dashboard.
 * Without a product, accepting goes on to the dashboard.
 */
public class TermsNConditionsActivity extends BaseActivity {

    public static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview_terms_n_conditions);
        setTitle(R.string.more_termsofuse_policy);
        WebView terms = findViewById(R.id.webview);
        terms.loadUrl(URLs.EmbeddedWeb.getTermsOfUseUrl());
        findViewById(R.id.btn_accept).setOnClickListener(new TermsClickListener(this));
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    public static void onAcceptClickedFrom(TermsNConditionsActivity activity, View v) {
        Product product = StringTools.fromJson(activity.getIntent().getStringExtra(EXTRA_PRODUCT), Product.class);
        // A null product sends the user straight to the dashboard and closes this screen, with no
        // call to the API.
        if (product == null) {
            openMainActivity(activity, true);
            activity.finish();
            return;
        }
        // The loading dialog stays up until one of the two callbacks below dismisses it.
        showLoading(activity);
        // The flag value sent is the enum constant's name, ACCEPTED.
        activity.addDisposable(ZaldatixApplication.getZaldatixApi().patchProductTCFlag(product.getId(), TcFlagType.ACCEPTED.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<ProductResponse>() {
                    @Override
                    public void onNextVerified(ProductResponse response) {
                        dismissLoadingDialog();
                        Intent delivery = new Intent(activity, DocumentDeliveryActivity.class);
                        // The product from the response is forwarded as JSON, so the delivery
                        // screen starts from the state after acceptance.
                        delivery.putExtra(DocumentDeliveryActivity.EXTRA_PRODUCT, StringTools.toJson(response.getProduct()));
                        activity.startActivity(delivery);
                        // Finishing here keeps Back from returning to terms that are already
                        // accepted.
                        activity.finish();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
                        dismissLoadingDialog();
                        // The activity stays open on error, so the accept button can be pressed
                        // again to retry.
                        new ErrorHelper().showErrorResponse(activity, errorResponse);
                    }
                }));
    }
}
