package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;

/**
 * Shows the terms of use with an accept button; accepting goes on to the dashboard.
 */
public class TermsNConditionsActivity extends BaseActivity {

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
        openMainActivity(activity, true);
        activity.finish();
    }
}
