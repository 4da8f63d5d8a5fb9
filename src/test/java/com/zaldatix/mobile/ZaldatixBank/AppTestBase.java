package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.BackendStandIn;

/**
 * Runs the app under Robolectric against the backend and sign-in stand-ins, which start once per
 * test run; the app finds them through the zaldatix.backend.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String USER = "alex.rivera";
    protected static final String PASSWORD = "Harbor-Pass-42";

    /**
     * Shared by every test class in the run; it is started once and never stopped here.
     */
    protected static BackendStandIn backend;

    /** What the dashboard started over itself as it opened (the tour, the camera permission request). */
    protected static final java.util.List<Intent> startedByDashboard = new java.util.ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendStandIn.start();
            // Set after start() so that baseUrl() is already known.
            System.setProperty("zaldatix.backend.url", backend.baseUrl());
        }
    }

    @Before
    public void clearSession() {
        // Each test begins signed out with nothing stored, so a sign-in kept by one test cannot
        // reach the next.
        ZaldatixApplication.clearSessionAndStorage();
    }

    /**
     * Signs the seeded user in through the sign-in screen, as the sign-in page redirects back to
     * the app, and opens the dashboard the app then starts.
     */
    protected static com.zaldatix.mobile.ZaldatixBank.activity.MainActivity signInToDashboard() throws Exception {
        return signInToDashboard(USER, PASSWORD, "Medical FSA");
    }

    /** Signs the second seeded user (an EV1 HSA with Betterment investments) in and opens the dashboard. */
    protected static com.zaldatix.mobile.ZaldatixBank.activity.MainActivity signInAsJordan() throws Exception {
        return signInToDashboard("jordan.lee", "Cedar-Pass-17", "$5,120.30");
    }

    /** Signs this user in and opens the dashboard, once it shows the text. */
    protected static com.zaldatix.mobile.ZaldatixBank.activity.MainActivity signInToDashboard(String user, String password, String shown) throws Exception {
        com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity signIn =
                org.robolectric.Robolectric.buildActivity(com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity.class).setup().get();
        navigate(signIn.findViewById(R.id.webview), backend.signIn(user, password));
        // One-element array because the lambda may only capture effectively final locals. It
        // writes the started intent here.
        Intent[] started = new Intent[1];
        waitFor("the dashboard to be started", () -> (started[0] = nextStarted()) != null);
        com.zaldatix.mobile.ZaldatixBank.activity.MainActivity main =
                org.robolectric.Robolectric.buildActivity(com.zaldatix.mobile.ZaldatixBank.activity.MainActivity.class, started[0]).setup().get();
        startedByDashboard.clear();
        // Drains every intent still queued, such as the tour or the permission request, so that
        // none is mistaken for a later step's.
        for (Intent intent; (intent = nextStarted()) != null; ) {
            startedByDashboard.add(intent); // taken off, so that a test waits only for what its own step starts
        }
        // The text alone is not enough. The load must also be complete, or a test that leaves the
        // screen would stop it.
        waitFor("the accounts to load", () -> visibleText(main).contains(shown) && firstLoadDone(main));
        return main;
    }

    /**
     * Whether the dashboard's first load has finished: the cards, bank accounts, people, payees and
     * expenses it fetches are kept only if it is not left before (leaving it stops the load).
     */
    private static boolean firstLoadDone(com.zaldatix.mobile.ZaldatixBank.activity.MainActivity main) throws Exception {
        // Looked up by name, so renaming getLoadState fails here with NoSuchMethodException. The
        // DashboardFragment found by tag must be a BaseAccountsFragment.
        java.lang.reflect.Method state = com.zaldatix.mobile.ZaldatixBank.fragment.BaseAccountsFragment.class.getDeclaredMethod("getLoadState");
        state.setAccessible(true);
        return "COMPLETED".equals(state.invoke(main.getSupportFragmentManager().findFragmentByTag("DashboardFragment")));
    }

    /** The token manager's timer for the hourly refresh (private; nothing else shows it). */
    protected static java.util.Timer refreshTimer() throws Exception {
        // Looked up by name, so renaming the field fails here with NoSuchFieldException.
        java.lang.reflect.Field timer = com.zaldatix.mobile.ZaldatixBank.rest.TokenManager.class.getDeclaredField("accessTokenRefreshTimer");
        timer.setAccessible(true);
        return (java.util.Timer) timer.get(com.zaldatix.mobile.ZaldatixBank.rest.TokenManager.getInstance());
    }

    /** Opens "I want to" from the bottom bar and answers its list of options, laid out. */
    protected static androidx.recyclerview.widget.RecyclerView iWantToOptions(com.zaldatix.mobile.ZaldatixBank.activity.MainActivity main) throws Exception {
        main.onNavigationItemSelected(main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_i_want_to));
        com.zaldatix.mobile.ZaldatixBank.fragment.IWantToFragment[] dialog = new com.zaldatix.mobile.ZaldatixBank.fragment.IWantToFragment[1];
        waitFor("the dialog", () -> (dialog[0] = (com.zaldatix.mobile.ZaldatixBank.fragment.IWantToFragment) main.getSupportFragmentManager()
                .findFragmentByTag(com.zaldatix.mobile.ZaldatixBank.fragment.IWantToFragment.TAG)) != null && dialog[0].getView() != null);
        androidx.recyclerview.widget.RecyclerView options = dialog[0].getView().findViewById(R.id.recycler_view);
        // Unspecified measure, then a tall 1080 by 6000 box, so the RecyclerView binds its rows as
        // children.
        options.measure(0, 0);
        options.layout(0, 0, 1080, 6000);
        return options;
    }

    /** Runs the main looper (and lets the app's background calls finish) until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 30 seconds of wall-clock time, not looper time. Background threads run
        // on the real clock.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Runs what is already posted to the main looper without advancing its clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Gives background threads time to post their results before the next idle.
            Thread.sleep(20);
        }
        // fail throws AssertionError, so the test stops here.
        fail("timed out waiting for " + what);
    }

    /** Hands a URL to the WebView's client, as the WebView does when a page navigates. */
    protected static boolean navigate(WebView webView, String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            // Marked as a redirect, as when the sign-in page sends the browser back to the app.
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // True when the client handled the URL itself instead of letting the WebView load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request);
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Takes the intent off the queue, so each started activity is returned once. Null when
        // none is left.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** All text the screen shows, one view a line. */
    protected static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** All text the view and its children show, one view a line. */
    protected static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // One line per view, so "Available funds\n$" means a label followed directly by an
            // amount in the next view.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
