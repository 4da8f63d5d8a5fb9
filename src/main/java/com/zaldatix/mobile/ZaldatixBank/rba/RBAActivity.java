package com.zaldatix.mobile.ZaldatixBank.rba;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.zaldatix.mobile.ZaldatixBank.activity.EmbeddedWebActivity;
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector.RBAResult;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Embedded web screen that runs the HRT flow and reports its outcome to the caller as an activity
 * result.
 */
public class RBAActivity extends EmbeddedWebActivity {
	/** Start time of current HRT session. */
	private long startTimeMillis = 0;

	/**
	 * Utility method to log the duration of an HRT action.
	 */
	private void logHrtDuration() {
		long endTimeMillis = System.currentTimeMillis();
		Bundle bundle = FirebaseAnalyticsUtils.createTimingBundle(startTimeMillis, endTimeMillis);
		FirebaseAnalyticsUtils.logEventWithBundle(this, "OB_RBA_HRT_SCN_DURATION", bundle);
	}

	/**
	 * Utility wrapper routine to handle a cancelled result.
	 */
	private void finishCancelled() {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Utility wrapper routine to handle a finished result
	 * @param result The result of the RBA/HRT that just finished.
	 */
	private void finishWithResult(RBAResult result) {
		// Duration is logged only for completed sessions; cancelling through back skips it.
		logHrtDuration();

		Intent intent = new Intent();
		// The status extra holds the enum name, which RBAAuthDirector turns back with valueOf, so
		// renaming RBAResult constants changes what it accepts.
		intent.putExtra("status", result.toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected boolean handleUrlRedirect(WebView view, String url) {
		// The base class gets the first chance at each redirect; only URLs it declines are checked
		// here.
		if (super.handleUrlRedirect(view, url)) {
			return true;
		}

		Uri uri = Uri.parse(url);

		if (StringUtils.endsWithIgnoreCase(uri.getLastPathSegment(), "hrt_complete")) {
			// Any result value not recognised below is reported as SYSTEM_UNAVAILABLE.
			String status = uri.getQueryParameter("result");
			// A missing "result" parameter gives null here, which falls through to
			// SYSTEM_UNAVAILABLE.
			if (StringUtils.equalsIgnoreCase(status, "system_unavailable")) {
				finishWithResult(RBAResult.SYSTEM_UNAVAILABLE);
			} else if (StringUtils.equalsIgnoreCase(status, "pass")) {
				finishWithResult(RBAResult.PASS);
			} else if (StringUtils.equalsIgnoreCase(status, "fail")) {
				finishWithResult(RBAResult.FAIL);
			} else {
				finishWithResult(RBAResult.SYSTEM_UNAVAILABLE);
			}

			// Returning true consumes the redirect so the web view does not load the completion
			// URL.
			return true;
		}
		return false;
	}

	@Override
	protected boolean hasOptionsMenu() {
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back always leaves the flow as cancelled instead of navigating back inside the web view.
		finishCancelled();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Turned off before the clock starts, so that timing covers only the HRT session.
		setHsidRedirectEnabled(false);

		startTimeMillis = System.currentTimeMillis();
	}

}
