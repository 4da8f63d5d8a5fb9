package com.zaldatix.mobile.ZaldatixBank.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaldatix.mobile.ZaldatixBank.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Developer sign-in: takes an authorization code (or the sign-in page's whole redirect URL with
 * its code) typed into the field, and completes the sign-in with it as the web sign-in does.
 */
public class TestLoginActivity extends BaseActivity {

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_login);
        setTitle(R.string.sign_in_title);
        input = findViewById(R.id.input);
        findViewById(R.id.btn_login).setOnClickListener(new TestLoginFieldClickListener(this, input));
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    /**
     * Static entry point for TestLoginFieldClickListener; the field comes from the activity.
     */
    public static void onLoginClickedFrom(TestLoginActivity activity, View v) {
        loginFromTextFrom(activity, activity.input, v);
    }

    public static void loginFromTextFrom(TestLoginActivity activity, EditText input, View v) {
        String text = input.getText().toString().trim();
        // A redirect URL gives its code parameter, e.g. REDIRECT_URI + "?code=abc" gives "abc".
        // Any other text is taken whole as the code. A redirect URL without a code gives null.
        String code = text.startsWith(OIDCLoginWebActivity.REDIRECT_URI) ? Uri.parse(text).getQueryParameter("code") : text;
        // Catches empty input and a redirect URL that carries no code.
        if (StringUtils.isBlank(code)) {
            input.setError(activity.getString(R.string.error_field_required));
            return;
        }
        OIDCLoginWebActivity.completeLogin(activity, code);
    }
}
