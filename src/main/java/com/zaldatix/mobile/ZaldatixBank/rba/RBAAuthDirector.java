package com.zaldatix.mobile.ZaldatixBank.rba;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;

/**
 * An application-wide singleton that acts as the common interface to the RBA-HRT scenario.
 */
public class RBAAuthDirector {
	/**
	 * Enumeration of the possible outcomes that may be reported from the RBA authorization.
	 */
	public enum RBAResult {
		/** The user has passed RBA. */
		PASS,
		/** The user has failed RBA. */
		FAIL,
		/** The RBA outcome is unknown. */
		UNKNOWN,
		/** The RBA scenario was cancelled. */
		CANCELLED,
		/** The user's account is locked. */
		LOCK,
		/** RBA system is unavailable. */
		SYSTEM_UNAVAILABLE
	}

	/**
	 * Generic interface for callbacks from HRT.
	 */
	public interface ResultCallback {
		/**
		 * Method to be called when the RBA/HRT flow finishes.
		 * @param action the action that was selected
		 * @param result the result of the process
		 */
		void onResult(HRTAction action, RBAResult result);
	}

	/** Whether the app is authorized for updating sensitive data. */
	private boolean authorized;

	/** The single application instance of this singleton. */
	private static RBAAuthDirector instance;

	/** The callback to use for reporting results. */
	private ResultCallback callback;

	/**
	 * Return the application-wide instance of this class.
	 */
	public static RBAAuthDirector getInstance() {
		// Lazily created without synchronisation, so it relies on being called from a single
		// thread.
		if (instance == null) {
			instance = new RBAAuthDirector();
		}

		return instance;
	}

	/**
	 * Reset the instance to an unauthorized state.
	 */
	public void reset() {
		this.authorized = false;
	}

	/**
	 * Process the result returned from an RBA/HRT activity.
	 *
	 * @param requestCode The integer request code originally supplied to
	 *                    startActivityForResult(), allowing you to identify who this
	 *                    result came from.
	 * @param resultCode The integer result code returned by the child activity
	 *                   through its setResult().
	 * @param data An Intent, which can return result data to the caller
	 *               (various data can be attached to Intent "extras").
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// User backed out, or threw up his hands and exited early
		if (resultCode == Activity.RESULT_CANCELED) {
			// The callback is only present after start(); without it a cancel is silently dropped.
			if (callback != null) {
				callback.onResult(HRTAction.fromCode(requestCode), RBAResult.CANCELLED);
			}
		}

		// RBA session is complete
		if (resultCode == Activity.RESULT_OK) {
			// valueOf throws if the extra is absent or not an RBAResult name; RBAActivity always
			// sets it on RESULT_OK.
			RBAResult result = RBAResult.valueOf(data.getStringExtra("status"));
			// Only PASS grants authorization; other results leave the previous state untouched
			// until reset().
			if (result == RBAResult.PASS) this.authorized = true;
			// Unlike the cancel path, there is no null check on the callback here.
			callback.onResult(HRTAction.fromCode(requestCode), result);
		}
	}

	/**
	 * Return if explicit RBA is required.
	 * This will be true if the app does not know that it's authorized and the application is not ready.
	 */
	public boolean isRequired() {
		// Example: once the application is ready, false is returned even if never authorized.
		return !ZaldatixApplication.isReady() && !this.authorized;
	}

	/**
	 * Fire off the RBA/HRT request.
	 * Results will be returned through {@link #onActivityResult(int, int, Intent)}.
	 */
	public void start(Fragment fromFragment, HRTAction action, ResultCallback callback) {
		// Kept so onActivityResult can report back; a later start replaces any earlier callback.
		this.callback = callback;

		// The action's code is the request code, which fromCode maps back to the action on return.
		BaseActivity.startEmbeddedWebFragmentForResult(fromFragment, URLs.EmbeddedWeb.getHrtUrl(), action.getCode());
	}
}
