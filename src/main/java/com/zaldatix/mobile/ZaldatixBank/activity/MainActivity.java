/*
 * Home screen. onCreate marks the dashboard tab, increments the application counter, hides the up
 * button, reads the biometric flag, resets IAFeesClickListener and subscribes to push
 * notifications. It then shows the DashboardFragment, starts the app tour while the stored
 * onboarding flag is unset, and requests the required permissions. The onboarding flag is kept in
 * preferences reached through ZaldatixApplication's crypto utils. Back from any other fragment
 * returns to the dashboard, and the options menu opens the FAQs URL or a help list fragment.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseListFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.DashboardFragment;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.service.PushNotificationSubscriptionService;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {

    private static Logger logger = LoggerFactory.getLogger(MainActivity.class);

    public final static String SIMPLE_NAME = MainActivity.class.getSimpleName();

    private boolean isBiometricLogin;
    /**
     * Created during field initialization with this activity passed for both arguments; its
     * subscribe is called in onCreate.
     */
    private final PushNotificationSubscriptionService pushSubscriptionService = new PushNotificationSubscriptionService(this, this);

    /**
     * Show onboarding, if not visited already.
     */
    private void showOnboardingIfNeeded() {
        final boolean isVisited = isOnboardingVisited();

        logger.debug("App store visited is: " + isVisited);

        if (!isVisited) {
            // The flag is saved before the tour starts, so leaving the tour early does not bring
            // it back on the next launch.
            setOnboardingVisited(true);

            ZaldatixApplication.setSessionActive(true);

            final Intent appTourIntent = new Intent(this, AppTourViewPagerActivity.class);
            appTourIntent.putExtra("OB_OBD_", "VISIT_STARTED");

            startActivity(appTourIntent);
        }
    }

    /**
     * Has the user already seen the onboarding?
     *
     * @return <code>true</code> if the onboarding has been visited,
     * and <code>false</code> otherwise
     */
    private boolean isOnboardingVisited() {
        // Defaults to false, so when the key has never been written the tour is shown.
        return ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("KEY_IS_APP_ONBOARDING_VISITED", false);
    }

    /**
     * Both snackbar actions request the permissions again with the same request code 1 that
     * onCreate uses.
     */
    private void onPermissionsPartiallyGranted(View view) {
        requestRequiredPermissions(1);
    }

    private void onPermissionsDenied(View view) {
        requestRequiredPermissions(1);
    }

    /**
     * Set the onboarding visited flag.
     *
     * @param visited onboarding visited flag
     */
    private void setOnboardingVisited(boolean visited) {
        // apply writes the flag asynchronously, and the in-memory preferences see it immediately.
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("KEY_IS_APP_ONBOARDING_VISITED", visited).apply();
    }

    /**
     * Show the dashboard feature.
     */
    public void showDashboard() {

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // onCreate reads isBiometricLogin from the intent before calling this, so the fragment
        // gets the current value.
        ft.replace(R.id.container, DashboardFragment.newInstance(isBiometricLogin), "DashboardFragment");
        ft.commit();

        setTitle(R.string.dashboard_page_title);

        // EXTRA_BOTTOM_NAV_ITEM_ID jumps straight to that bottom-navigation item. An id that is
        // not in the menu gives null and is ignored.
        if (getIntent().hasExtra("EXTRA_BOTTOM_NAV_ITEM_ID")) {
            int defaultId = R.id.bottom_nav_item_dashboard;
            int itemId = getIntent().getIntExtra("EXTRA_BOTTOM_NAV_ITEM_ID", defaultId);
            MenuItem item = getBottomNavigation().getMenu().findItem(itemId);

            if (item != null) {
                onNavigationItemSelected(item);
            }
        }

        if(getIntent().hasExtra("EXTRA_DISMISSIBLE_MESSAGE")) {
            showSimpleDialog(this, getIntent().getStringExtra("EXTRA_DISMISSIBLE_MESSAGE"));
        }
    }

    @Override
    public void onBackPressed() {
        // Any screen other than the dashboard is replaced by a new DashboardFragment built with
        // its no-argument constructor; back on the dashboard itself goes to the default handling.
        if (getSupportFragmentManager().findFragmentByTag("DashboardFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new DashboardFragment(), "DashboardFragment");
            ft.commit();
            setTitle(R.string.dashboard_page_title);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // onResume later marks the menu tab checked instead.
        setBottomNavItemChecked(R.id.bottom_nav_item_dashboard,true);
        ZaldatixApplication.incrementCounter();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);

        // IS_BIOMETIRC is read under that exact spelling, and an absent extra gives false.
        if(getIntent() != null) {
            isBiometricLogin = getIntent().getBooleanExtra("IS_BIOMETIRC", false);
        }

        IAFeesClickListener.reset();

        pushSubscriptionService.subscribe();

        // The dashboard is put in place before the onboarding check, so it is already under the
        // tour when the tour opens.
        showDashboard();

        showOnboardingIfNeeded();

        requestRequiredPermissions(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        logger.debug("onRequestPermissionsResult()");
        // One denied entry is enough to show the snackbar: results [GRANTED, DENIED] leave
        // fullyGranted false. An empty result array takes the denied path, and both snackbars
        // request the permissions again.
        if (grantResults != null && grantResults.length > 0) {
            boolean fullyGranted = true;
            for (int grant : grantResults) {
                fullyGranted = fullyGranted && grant == PackageManager.PERMISSION_GRANTED;
            }
            if (!fullyGranted) {
                showSnackbarWithAction(getBottomNavigation(), this::onPermissionsPartiallyGranted);
            }
        } else {
            showSnackbarWithAction(getBottomNavigation(), this::onPermissionsDenied);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate marked the dashboard
        // tab.
        setBottomNavItemChecked(R.id.bottom_nav_item_menu, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // previousPage is the name left by the screen shown before. It is reported as the previous
        // page unless it is empty or is already the dashboard, in which case an empty value is
        // sent. pageName is then set so the next screen sees this one.
        final String previousPage = BaseActivity.pageName;
        AnalyticsHelper.getInstance()
                .trackMobileCorePageAction("acme:acme finance app:accounts:dashboard",
                        new HashMap<>(Map.of("pd.content.siteSectionL1", "accounts", "pd.content.previouspage",
                                previousPage != "" && previousPage != "accounts:dashboard"
                                        ? "acme:acme finance app:" + previousPage : "")));
        BaseActivity.pageName = "accounts:dashboard";
    }

    @Override
    public boolean handleHomeOption(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_faqs:
                // Opens the FAQs URL through openWebUrl.
                openWebUrl(this, URLs.EmbeddedWeb.getFaqsUrl());
                return true;
            case R.id.action_help:
                // The resource array is copied into a mutable list so an extra invite entry can be
                // appended when ZaldatixApplication.isReady() returns false.
                final ArrayList<String> items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.help_list)));
                if (!ZaldatixApplication.isReady()) {
                    items.add(getString(R.string.action_invite_tfa));
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container,
                                BaseListFragment.newListInstance(getString(R.string.help), items),
                                "BaseListFragment")
                        .commit();
                return true;
            default:
                // Items not handled here fall through to the base activity.
                return super.handleHomeOption(item);
        }
    }
}
