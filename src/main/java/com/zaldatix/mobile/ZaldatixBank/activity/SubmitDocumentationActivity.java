/*
 * Parses the optional notification extra into a field each time the activity is created, then
 * inflates the layout. The upload fragment is added only on a first creation. The fragment reads
 * the notification through getNotification, which returns null when no EXTRA_NOTIFICATION was
 * sent.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.SubmitDocumentFragment;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

/**
 * Hosts the document upload for a denied reimbursement: the claim notification comes as JSON in
 * EXTRA_NOTIFICATION and SubmitDocumentFragment reads it from here.
 */
public class SubmitDocumentationActivity extends BaseActivity {

    private Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("EXTRA_NOTIFICATION")) {
            notification = StringTools.fromJson(getIntent().getStringExtra("EXTRA_NOTIFICATION"), Notification.class);
        }
        setContentView(R.layout.activity_submit_documentation);
        // With saved state present, the fragment manager has already restored the fragment. Adding
        // it again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new SubmitDocumentFragment(), SubmitDocumentFragment.Companion.getTAG())
                    .commit();
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    public Notification getNotification() {
        return notification;
    }
}
