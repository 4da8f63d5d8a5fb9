/*
 * Places a new FeedbackFragment in feedback_container, tagged FeedbackFragment, when the activity
 * is created; the activity adds nothing else beyond setting its layout.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feedback);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.feedback_container, new FeedbackFragment(), "FeedbackFragment");
		ft.commit();
	}
}
