/*
 * Runs the dashboard screen. It keeps three product lists (active accounts, expired accounts and
 * investment accounts) in step with the products repository, shows the available and total
 * balances, and loads per-account transactions and then the notification feed, which becomes an
 * unread-count badge. Product changes arrive through productsObserver, registered in onResume and
 * removed in onPause. Each change rebuilds the lists in place, refreshes the adapters and rechecks
 * the debit cards of the selected product; that check sets the help menu item and may put a
 * card-not-activated notice first. One-time extras (coach marks, confetti and the multiple-HSA
 * call dialog) are gated by preference flags keyed by the access token, or by the application's
 * data-loaded state.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence;
import com.google.android.material.divider.MaterialDivider;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductNonNotional;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.ob.ws.dom.message.MobileAuthTokenResponse;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.TransactionsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.AccountRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.ExpiredAccountRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.InvestmentsRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.coachmarks_lib.utils.CoachMarkData;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;
import com.zaldatix.mobile.ZaldatixBank.object.NotificationDataManager;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.UnfilteredNotificationResponse;
import com.zaldatix.mobile.ZaldatixBank.object.UserId;
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager;
import com.zaldatix.mobile.ZaldatixBank.support.activity.SupportV2Activity;
import com.zaldatix.mobile.ZaldatixBank.tools.AccessibilityUtils;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;
import com.zaldatix.mobile.ZaldatixBank.utils.PririmexSurveyDisplayer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dashboard screen, a collection of HSA product relating widgets
 */
public class DashboardFragment extends BaseAccountsFragment {

    private static Logger logger = LoggerFactory.getLogger(DashboardFragment.class);

    //AppCompat
    private AppCompatTextView totalBalanceText;
    /**
     * Filled by the products observer with the sum from sumBalances(accounts, FALSE); the total
     * label gets the sum for TRUE, prefixed with the total-funds string.
     */
    private AppCompatTextView availableBalanceText;
    private AppCompatButton expiredAccountsButton;

    /**
     * Last computed sums over the active accounts. They are recomputed whenever the products
     * observer fires.
     */
    private BigDecimal availableBalance;
    private BigDecimal totalBalance;


    /**
     * The fragment's working notification list, behind the badge. It is final, so every update
     * clears and refills this same list rather than replacing it. A CARD_NOT_ACTIVATED item, when
     * present, is kept at index 0.
     */
    private final List<Notification> notifications = new ArrayList<>();
    ImageView notificationIcon;

    TextView notificationBadge;

    ImageView supportIcon;
    private MenuItem notificationMenuItem;
    private TextView menuBadgeText;

    /**
     * Whether the user logged in with biometrics.
     */
    private boolean biometricLogin;

    /**
     * Set when the "no notifications" placeholder has been added.
     */
    private static boolean noNotificationsShown = false;

    /**
     * Reset at the start of each debit-card check, so that one response adds at most one
     * card-not-activated notification, however many of its cards are REQUESTED.
     */
    private boolean cardRequested;

    /**
     * Product whose debit cards are checked.
     */
    private Product selectedProduct;

    /**
     * The confetti view and the view the first coach mark points at, both looked up in
     * onCreateView. They are null until the view exists.
     */
    KonfettiView konfettiView;
    LinearLayout coachMarkAnchor;
    private TextView expiredAccountsHeader;
    private MaterialDivider secondDivider;
    private TextView investmentsHeader;
    private MaterialDivider firstDivider;

    /**
     * Captured in onAttach and used for strings and drawables throughout. It is null before
     * attachment, which is why showCoachMarks and showKonfetti check it first.
     */
    private Context context;

    /**
     * Main-looper handler created lazily by initHandler. onPause drops every pending callback on
     * it, so the delayed HSA check in onResume cannot run after the screen is left.
     */
    private Handler mainHandler;

    /**
     * Set while the coach-mark sequence is on screen, so a second onResume does not start another.
     * It is cleared only when the last step finishes.
     */
    boolean coachMarkShowing = false;


    /**
     * Treats the list as empty when it has no items, or when its only item is the LOADING
     * placeholder that addLoadingNotification puts in during a refresh.
     */
    private boolean isNotificationListEmpty(List<Notification> critical) {
        return critical.size() == 0 || (critical.size() == 1 && critical.get(0).getData_type() != null && critical.get(0).getData_type().equalsIgnoreCase("LOADING"));
    }

    /**
     * Swaps the main container to the expired-accounts screen. The transaction is committed
     * without a back-stack entry.
     */
    private void showExpiredAccounts(View v) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new ExpiredAccountsFragment(), "ExpiredAccountsFragment")
                .commit();
    }

    /**
     * Applies the shared text-accessibility settings to the five static labels of the dashboard
     * layout. It runs again from onViewCreated with the same root view.
     */
    private void setAccessibility(View view) {
        TextView tv = view.findViewById(R.id.accounts_label_text_view);
        AccessibilityUtils.INSTANCE.applyTextAccessibility(tv);

        tv = view.findViewById(R.id.claim_status_text_view);
        AccessibilityUtils.INSTANCE.applyTextAccessibility(tv);

        tv = view.findViewById(R.id.investment_static_text_view);
        AccessibilityUtils.INSTANCE.applyTextAccessibility(tv);

        tv = view.findViewById(R.id.expired_accounts_static_text_view);
        AccessibilityUtils.INSTANCE.applyTextAccessibility(tv);

        tv = view.findViewById(R.id.available_funds_view);
        AccessibilityUtils.INSTANCE.applyTextAccessibility(tv);
    }

    /**
     * Records the support-icon tap in analytics before opening the support activity, so the event
     * is sent even if the launch fails.
     */
    private void openSupport(View v) {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                new HashMap<>(Map.of(
                        "pd.actions.linkName", "examplecorp wallet app:icon:support",
                        "pd.content.siteSectionL1", "accounts",
                        "pd.content.pageName", "examplecorp:examplecorp wallet app:accounts:dashboard")));
        Intent helpCenterIntent = new Intent(requireActivity(), SupportV2Activity.class);
        startActivity(helpCenterIntent);
    }

    /**
     * Uses request code 12, the code that onRequestPermissionsResult checks for.
     */
    private void requestPhonePermission(View view) {
        requestAppPermissions(12);
    }

    /**
     * Counts unread notifications in the local list and shows the count on the badge, or hides the
     * badge when nothing is unread or the only item is a placeholder.
     */
    private void updateNotificationBadge() {
        if (notificationBadge != null) {
            int count = 0;
            String countStr = "";
            // The preference holds the ids of notifications already seen, stored as one string
            // under a key prefixed by the access token, so each login gets its own read state. The
            // ids are joined by "_" and each is matched whole.
            countStr = ZaldatixApplication.getCryptoUtils().getPreferences().getString(ZaldatixApplication.getAccessToken() + "NOTIFICATION_COUNT", "");
            // With no stored ids, every item counts as unread. Otherwise an item is unread when
            // its id is not among the "_"-separated ids. Example: stored "12_15" and items with
            // ids 12, 15 and 20 give count 1 and a badge of "1".
            if (countStr.length() > 0) {
                for (Notification notification : notifications) {
                    if (!Arrays.asList(countStr.split("_")).contains(String.valueOf(notification.getId()))) {
                        // This is an unread notification (id is not contained in countStr)
                        count++;
                    }
                }
            } else {
                count = notifications.size();
            }

            // A count of one can be the lone placeholder put in by addNoNotificationPlaceholder or
            // addLoadingNotification. These cases test the first item's type and hide the badge
            // instead of showing "1".
            if (count > 0) {
                if (count == 1 && notifications.get(0).getData_type() != null && notifications.get(0).getData_type().equals("NO_NOTIFICATION")) {
                    notificationBadge.setVisibility(View.GONE);
                } else if (count == 1 && notifications.get(0).getData_type() != null && notifications.get(0).getData_type().equals("LOADING")) {
                    notificationBadge.setVisibility(View.GONE);
                } else {
                    notificationBadge.setText(String.valueOf(count));
                    notificationBadge.setVisibility(View.VISIBLE);
                }
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like updateNotificationBadge but reads the list held by the application's notification
     * data manager. By the time the COMPLETED status fires, setNotifications has already replaced
     * that list with the processed feed, so it lacks any card-not-activated item the local list
     * may hold at its front.
     */
    private void updateNotificationBadgeFromManager() {
        if (notificationBadge != null) {
            int count = 0;
            String countStr = ZaldatixApplication.getCryptoUtils()
                    .getPreferences()
                    .getString(ZaldatixApplication.getAccessToken() + "NOTIFICATION_COUNT", "");
            // This local shadows the notifications field. Every check below reads the manager's
            // list, not the fragment's.
            List<Notification> notifications = ZaldatixApplication.notificationDataManager.getNotifications();
            if (countStr.length() > 0) {
                for (Notification notification : notifications) {
                    if (!Arrays.asList(countStr.split("_")).contains(String.valueOf(notification.getId()))) {
                        count++;
                    }
                }
            } else {
                count = notifications.size();
            }
            if (count > 0) {
                if (count == 1 &&
                        notifications.get(0).getData_type() != null &&
                        notifications.get(0).getData_type().equals("NO_NOTIFICATION")) {
                    notificationBadge.setVisibility(View.GONE);
                } else if (count == 1 &&
                        notifications.get(0).getData_type() != null &&
                        notifications.get(0).getData_type().equals("LOADING")) {
                    notificationBadge.setVisibility(View.GONE);
                } else {
                    notificationBadge.setText(String.valueOf(count));
                    notificationBadge.setVisibility(View.VISIBLE);
                }
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first expired product goes onto the dashboard list. The view-all button stays
     * visible only when there are more, and with none the whole expired section (header, divider,
     * button) is hidden. The caller must clear expiredAccounts first, or items pile up across
     * updates.
     */
    private void updateDerivedProducts(List<DerivedProduct> expiredDerivedProducts) {
        if (expiredDerivedProducts.size() == 0) {
            expiredAccountsHeader.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
            expiredAccountsButton.setVisibility(View.GONE);
        } else if (expiredDerivedProducts.size() > 0) {
            expiredAccounts.add(expiredDerivedProducts.get(0));
            if (expiredDerivedProducts.size() == 1) {
                expiredAccountsButton.setVisibility(View.GONE);
            }
        }
        // The adapter is reloaded on every path, so an emptied list is also redrawn.
        expiredAdapter.reloadProducts();
    }

    /**
     * Adds the notional products among the given ones (filterNotionalProducts with true) to the
     * investment list in place, then refreshes its adapter. It relies on the caller having cleared
     * investmentAccounts.
     */
    private void updateNotionalProducts(List<DerivedProduct> accountProducts) {
        List<DerivedProduct> notionalProducts = DerivedProduct.filterNotionalProducts(accountProducts, true);
        investmentAccounts.addAll(notionalProducts);
        investmentsAdapter.refreshItems();
    }

    /**
     * The click handler reports the tap to analytics, shows the dashboard tooltip anchored on the
     * button, and announces it for screen readers. The announcement reads the string through the
     * attached context.
     */
    private void setupInfoButton(View v) {
        final ImageButton infoButton = v.findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                        new HashMap<>(Map.of(
                                "pd.actions.linkName", "examplecorp wallet app:icon:information",
                                "pd.content.siteSectionL1", "accounts",
                                "pd.content.pageName", "examplecorp:examplecorp wallet app:accounts:dashboard")));
                showTooltip(infoButton, R.layout.dashboard_tooltip);
                if (view != null) {
                    view.announceForAccessibility(context.getString(R.string.tooltip_info_button_clicked_content_description));
                }
            }
        });
    }

    /**
     * Called with false when there are no investment transactions, to hide the investments header
     * and its divider. A later true does not make them visible again.
     */
    @Override
    public void onInvestmentsChanged(boolean transactions) {
        if (!transactions) {
            investmentsHeader.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the tap, then replaces the main container with the notification list screen under
     * that fragment's tag.
     */
    void openNotifications() {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                new HashMap<>(Map.of(
                        "pd.actions.linkName", "examplecorp wallet app:icon:notification",
                        "pd.content.siteSectionL1", "accounts",
                        "pd.content.pageName", "examplecorp:examplecorp wallet app:accounts:dashboard")));

        replaceFragmentInMainContainer(NotificationListFragment.newInstance(), NotificationListFragment.Companion.getTAG());
    }

    /**
     * Puts in a single LOADING item so the badge hides and the list counts as empty while a
     * refresh is running. It goes through setNotifications, so any card-not-activated item
     * survives.
     */
    private void addLoadingNotification() {
        Notification loadingNotification = new Notification();
        List<Notification> placeHolderNotification = new ArrayList<>();
        loadingNotification.setData_type("LOADING");
        placeHolderNotification.add(loadingNotification);
        setNotifications(placeHolderNotification);
    }

    /**
     * Replaces the local list with the fetched items and mirrors the fetched items alone into the
     * application's notification data manager.
     */
    private void setNotifications(List<Notification> fetchedNotifications) {
        // When the current list starts with a card-not-activated item, the list is cleared and
        // that item is added again. It is kept at the front across a refresh, since the server
        // feed does not carry it.
        if (notifications.size() > 0 &&
                notifications.get(0).getData_type() != null &&
                notifications.get(0).getData_type().equalsIgnoreCase("CARD_NOT_ACTIVATED")) {
            notifications.clear();
            addCardNotActivatedNotification();
        } else {
            notifications.clear();
        }


        // The fetched items go after the card item, if any, so index 0 stays the card
        // notification.
        notifications.addAll(fetchedNotifications);
        ZaldatixApplication.notificationDataManager.getNotifications().clear();
        ZaldatixApplication.notificationDataManager.getNotifications().addAll(fetchedNotifications);

        int count = notifications.size();
        logger.debug("getNotifications() count: " + count);
    }

    /**
     * Asks the server for the selected product's debit cards. Once the response arrives, the help
     * menu item is shown only when at least one card is ACTIVE. Any exception while starting the
     * request is logged and swallowed.
     */
    private void checkDebitCards() {
        try {
            final BaseActivity baseActivity = (BaseActivity) getActivity();
            if (selectedProduct != null && baseActivity != null) {
                // reset cardRequested flag (see below)
                cardRequested = false;
                // The request runs on the IO scheduler and reports back on the main thread, so the
                // menu and the notification list are touched only there. The disposable is tracked
                // so it is dropped with the fragment.
                this.addDisposable(ZaldatixApplication.getZaldatixApi().getProductDebitCards(selectedProduct.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<DebitCardsResponse>() {

                            @Override
                            public void onNextVerified(DebitCardsResponse debitCardsResponse) {
                                // Status comparisons ignore case. A card that is neither ACTIVE
                                // nor REQUESTED is counted nowhere.
                                int active = 0;
                                for (DebitCard dc : debitCardsResponse.getDebitCards()) {
                                    if (dc.getStatus().equalsIgnoreCase("ACTIVE")) {
                                        active++;
                                    } else {
                                        // A "REQUESTED" card adds the card-not-activated notification only once per check
                                        if (dc.getStatus().equalsIgnoreCase("REQUESTED") && !cardRequested) {
                                            addCardNotActivatedNotification();
                                            cardRequested = true;
                                        }
                                    }
                                }

                                if (active > 0) {
                                    // If any active cards found, then show the Help/Support menu item
                                    baseActivity.setHelpMenuItemVisible(true);
                                } else {
                                    baseActivity.setHelpMenuItemVisible(false);
                                }
                            }

                            // A failed card request is ignored, so the help item keeps its last
                            // visibility.
                            @Override
                            public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {

                            }

                        })
                );
            } else {
                // With no selected product, the help item is hidden. This path also runs when the
                // products observer finds no product.
                if (baseActivity != null) {
                    // No product selected, hide Help menu item
                    baseActivity.setHelpMenuItemVisible(false);
                }
            }
        } catch (Exception e) {
            logger.error("Exception", e);
        }
    }


    /**
     * Adds at most one CARD_NOT_ACTIVATED item (matched by type, ignoring case) to the local list,
     * always at index 0. Repeated debit checks therefore do not stack duplicates.
     */
    private void addCardNotActivatedNotification() {
        boolean cardNotActivatedAlreadyAdded = false;
        for (Notification notification : notifications) {
            if ("CARD_NOT_ACTIVATED".equalsIgnoreCase(notification.getData_type())) {
                cardNotActivatedAlreadyAdded = true;
                break;
            }
        }
        if (!cardNotActivatedAlreadyAdded) {
            Notification cardNotActivated = new Notification();
            cardNotActivated.setData_type("CARD_NOT_ACTIVATED");
            notifications.add(0, cardNotActivated);
        }
    }

    /**
     * Mutates the given list in place. An empty list (or one holding only LOADING) without an
     * error becomes a single "no notifications" item. With an error, any content is replaced by a
     * single "try again" item.
     */
    private void addNoNotificationPlaceholder(List<Notification> notifications, boolean error) {
        // When error is true this branch is skipped and the error branch below runs instead, so
        // exactly one placeholder is ever added.
        if (isNotificationListEmpty(notifications) && !error) {
            notifications.clear();
            Notification notification = new Notification();
            notification.setText(context.getString(R.string.notification_no_notifications));
            notification.setData_type("NO_NOTIFICATION");
            notifications.add(notification);
            noNotificationsShown = true;
        }
        // The error item also uses the NO_NOTIFICATION type, so the badge logic hides the badge
        // for it just as for the empty case.
        if (error) {
            notifications.clear();
            Notification notification = new Notification();
            notification.setText(context.getString(R.string.error_try_again));
            notification.setData_type("NO_NOTIFICATION");
            notifications.add(notification);
        }
    }

    /**
     * Shows a dialog offering to call support.
     */
    private void showCallDialog() {
        // The dialog is built but not yet shown, so its action buttons can be looked up and
        // restyled (all caps turned off) before display. The positive button dials the support
        // number and the negative one only dismisses.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .content(R.string.call_dialog_text_message)
                .positiveText(R.string.call_dialog_call_button)
                .negativeText(R.string.call_dialog_close_button)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        BaseActivity.dialPhone(DashboardFragment.this.getContext(),
                                "15555550123");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        TextView positive = dialog.getActionButton(DialogAction.POSITIVE);
        TextView negative = dialog.getActionButton(DialogAction.NEGATIVE);

        positive.setAllCaps(false);
        negative.setAllCaps(false);

        dialog.show();
    }

    /**
     * Show the PririMex survey
     */
    private void showPririmexSurvey() {
        // Runs only while attached, since requireContext would throw otherwise.
        if (getContext() != null) {
            PririmexSurveyDisplayer surveyDisplayer = new PririmexSurveyDisplayer(requireContext());
            surveyDisplayer.display();
        }
    }


    /**
     * @param notifications notifications service response
     */
    private void processNotifications(List<Notification> notifications, boolean error) {
        // Filtering first means a feed made only of filtered items ends up empty, and so gets the
        // placeholder. Example: two notifications, both with claim status Status_Pending, are both
        // removed; the "no notifications" item is added and the badge is hidden.
        List<Notification> filteredNotifications = this.filterNotifications(notifications);
        for (Notification n : filteredNotifications) {
            notifications.remove(n);
        }

        // After the placeholder step, the list is handed to setNotifications, and the badge is
        // recounted from the result.
        addNoNotificationPlaceholder(notifications, error);

        setNotifications(notifications);
        updateNotificationBadge();
    }

    /**
     * The flag is stored under the key "IS_BIOMETIRC", and onCreate reads the same key back, so
     * the two must stay identical.
     */
    public static DashboardFragment newInstance(boolean biometricLogin) {
        DashboardFragment frag = new DashboardFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_BIOMETIRC", biometricLogin);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Returns the items to drop rather than the items to keep. Items with no data are kept. Items
     * with data are dropped when their claim status is null, equals Status_Pending ignoring case,
     * or has a claim id listed for removal in the notification data manager.
     */
    private ArrayList<Notification> filterNotifications(List<Notification> notificationList) {
        final ArrayList<Notification> emptyItems = new ArrayList<>();

        for (Notification notification : notificationList) {
            if (notification.getData() != null) {
                final String claimStatus = notification.getData().getClaim_status();
                if (claimStatus != null) {
                    if (claimStatus.equalsIgnoreCase("Status_Pending")) {
                        // pending claims are removed from the dashboard
                        emptyItems.add(notification);
                    } else if (ZaldatixApplication.notificationDataManager.getNotificationClaimIDToRemove().
                            contains(notification.getData().getClaim_id())) {
                        // remove it from the dashboard
                        emptyItems.add(notification);
                    }
                } else {
                    // Data without a claim status is dropped as well.
                    emptyItems.add(notification);
                }
            }
        }
        return emptyItems;
    }

    /**
     * Starts one transactions request per account that has notional detail, zips them so all must
     * finish together, and when the zip completes moves on to the notification feed.
     */
    private void loadTransactions() {

        List<Observable<TransactionsResponse>> requests = new ArrayList<>();
        // Only accounts with notional detail get a request. Each request is subscribed on the
        // application's executor scheduler so they run side by side.
        for (DerivedProduct derivedProduct : this.accounts) {
            if (derivedProduct.getProductNotionalDetail() != null) {
                requests.add(ZaldatixApplication.getZaldatixApi().getProductsTransactions(derivedProduct.getId()).subscribeOn(ZaldatixApplication.getExecutorScheduler()));
            }
        }

        // With no qualifying accounts, zip over an empty source list completes without emitting,
        // and onComplete still loads the notifications.
        addDisposable(Observable.zip(requests, objects -> {
            return DashboardFragment.toTransactionsResponses(objects);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onExceptionResumeNext(fallbackNotifications())
                .subscribeWith(new ResponseSubscriber<List<TransactionsResponse>>() {

                    @Override
                    public void onNextVerified(List<TransactionsResponse> response) {
                        super.onNextVerified(response);

                    }


                    // Notifications load only after every transaction request has finished.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loadUnfilteredNotifications();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DashboardFragment.logger.error("Exception", e);
                    }


                })

        );

    }

    /**
     * Casts each zipped result back to TransactionsResponse, in the same order as the requests. An
     * element of another type throws ClassCastException.
     */
    private static List<TransactionsResponse> toTransactionsResponses(Object[] responses) throws Exception {
        List<TransactionsResponse> l = new ArrayList<>();
        for (Object o : responses) {
            l.add((TransactionsResponse) o);
        }
        return l;
    }

    /**
     * Falls back to loading the notifications when the transaction requests fail.
     *
     * @return an empty source
     */
    ObservableSource<List<TransactionsResponse>> fallbackNotifications() {
        // Starts the notification load and returns an empty source, so the transactions chain
        // completes without items.
        logger.debug("All else failed, retrieving notifications");
        loadUnfilteredNotifications();
        return Observable.empty();
    }

    /**
     * Fetches the participant's full notification feed on the IO scheduler and handles it on the
     * main thread. Success or failure is published through the notification call-status live data
     * that onResume observes.
     */
    public void loadUnfilteredNotifications() {
        this.addDisposable(ZaldatixApplication.getZaldatixApi().
                getUnfilteredNotifications(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<UnfilteredNotificationResponse>() {
                    @Override
                    public void onNextVerified(UnfilteredNotificationResponse unfilteredNotificationResponse) {

                        // A separate copy is filtered and processed, so removals in
                        // processNotifications do not touch the response's own list.
                        List<Notification> notifications = new ArrayList<>();
                        logger.debug("Notifications size returned" + notifications.size());
                        if (unfilteredNotificationResponse.getNotifications() != null) {
                            // The manager first gets the raw feed. processNotifications then
                            // overwrites it, through setNotifications, with the filtered and
                            // placeholder-adjusted list.
                            ZaldatixApplication.notificationDataManager.getNotifications().clear();
                            ZaldatixApplication.notificationDataManager.getNotifications().addAll(unfilteredNotificationResponse.getNotifications());
                            notifications.addAll(unfilteredNotificationResponse.getNotifications());
                        }
                        // A null notification list in the response is processed as an empty feed,
                        // which gives the "no notifications" placeholder.
                        processNotifications(notifications, false);
                        // COMPLETED is set after processing, so the observer in onResume recounts
                        // the badge from the already processed manager list.
                        NotificationDataManager.getNotificationCallStatusMutableLiveData().setValue(NotificationDataManager.NotificationCallStatus.COMPLETED);
                    }

                    @Override
                    public void onComplete() {
                        setRefreshingState(false);
                        super.onComplete();

                    }


                    // On failure the refresh spinner stops, and an empty list goes through
                    // processing with the error flag, giving the "try again" placeholder. ERROR is
                    // published instead of COMPLETED, so the manager-based badge update does not
                    // run.
                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        if (e != null) {
                            logger.debug(StringTools.toJson(e));
                        }
                        setRefreshingState(false);
                        List<Notification> emptyList = new ArrayList<>();
                        processNotifications(emptyList, true);
                        NotificationDataManager.getNotificationCallStatusMutableLiveData().setValue(NotificationDataManager.NotificationCallStatus.ERROR);
                    }


                }));
    }

    /**
     * Reads the biometric flag, builds the products observer (registered later in onResume), and
     * requests an SSO token at once. That subscription disposes itself in both its callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            biometricLogin = getArguments().getBoolean("IS_BIOMETIRC");
        }

        // Each non-null product update rebuilds every dashboard list from the application's
        // derived products, recomputes both balances, refreshes the adapters and rechecks debit
        // cards.
        productsObserver = new Observer<RepositoryData<List<Product>>>() {
            @Override
            public void onChanged(RepositoryData<List<Product>> productListRepositoryData) {

                if (productListRepositoryData != null && productListRepositoryData.getData() != null) {
                    logger.debug("Updated Products");

                    // Replace the old accounts with the updated ones
                    accounts.clear();
                    // The expired and investment lists are cleared here because
                    // updateDerivedProducts and updateNotionalProducts only add to them.
                    expiredAccounts.clear();
                    ZaldatixApplication.getExpiredDerivedProducts().clear();
                    investmentAccounts.clear();
                    List<DerivedProduct> accountProducts = ZaldatixApplication.getActiveDerivedProducts();
                    accounts.addAll(accountProducts);
                    updateNotionalProducts(accountProducts);
                    updateDerivedProducts(ZaldatixApplication.getExpiredDerivedProducts());

                    // The flag chooses the figure: FALSE gives the available balance shown large,
                    // TRUE the total shown with its prefix.
                    availableBalance = sumBalances(accounts, Boolean.FALSE);
                    availableBalanceText.setText(StringTools.formatCurrency(availableBalance));
                    totalBalance = sumBalances(accounts, Boolean.TRUE);
                    totalBalanceText.setText(context.getString(R.string.total_funds) + " " + StringTools.formatCurrency(totalBalance));
                    accountsAdapter.refreshProducts();
                    // The selected product is read fresh on each update, so the debit-card check
                    // follows the product the application currently holds.
                    selectedProduct = ZaldatixApplication.getOcProduct();
                    checkDebitCards();
                }

            }
        };

        //Get the token from sso api class
        ZaldatixApplication.getZaldatixApi().getSSOToken(new UserId(ZaldatixApplication.getAccessToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<MobileAuthTokenResponse>() {
                    // Any failure to get the token is treated as a locked account. The logout is
                    // logged, a refresh is marked as pending, and the login flow restarts from the
                    // application context, so it works even if this fragment is gone.
                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        logger.debug("User is locked, redirecting to login page");
                        FirebaseAnalyticsUtils.logEvent(ZaldatixApplication.getAppContext(),
                                "OB_APP_LOGOUT_DUE_TO_HSID_ACCOUNT_LOCK");
                        ZaldatixApplication.setPendingRefresh(true);
                        OIDCLoginWebActivity.restartLogin(ZaldatixApplication.getAppContext());
                        dispose();
                    }

                    // Stamps the response with the time it was received, in epoch milliseconds,
                    // before storing it application-wide.
                    @Override
                    public void onNextVerified(MobileAuthTokenResponse mobileAuthTokenResponse) {
                        Date now = new Date();
                        mobileAuthTokenResponse.setTokenRecievedTimeStamp(now.getTime());
                        ZaldatixApplication.setSsoTokenResponse(mobileAuthTokenResponse);
                        dispose();
                    }
                });
        // Set in onCreate and again in onCreateView.
        setSkipActivityReset(true);
    }

    /**
     * Observes product updates and refreshes the dashboard.
     */
    private Observer<RepositoryData<List<Product>>> productsObserver;

    /**
     * Creates the handler only once, so repeated resumes reuse it, and onPause can clear the same
     * instance.
     */
    private void initHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Keeps the context for use by methods that run before or outside the view callbacks.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Clears the menu before inflating, so items added elsewhere do not remain beside the accounts
     * menu. The badge text on the notification item's action view starts blank.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.menu_accounts, menu);

        notificationMenuItem = menu.findItem(R.id.menu_item_notifications);

        menuBadgeText = notificationMenuItem.getActionView().findViewById(R.id.badge_text_view);
        menuBadgeText.setText("");
    }

    /**
     * The notifications item scrolls the dashboard container instead of opening a screen. The
     * overflow item is consumed with no action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_item_notifications) {
            // xy is never filled, so it holds zeros and the container scrolls back to its top-left
            // corner.
            int[] xy = new int[2];
            View container = this.getView().findViewById(R.id.parent_recycler_view_container);
            container.scrollTo(xy[0], xy[1]);
            return true;
        } else if (id == R.id.menu_item_overflow) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the dashboard and wires each recycler view to its adapter over the fragment's list
     * fields. The products observer later refills these same list objects in place and calls the
     * adapters' refresh methods.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);


        notificationBadge = v.findViewById(R.id.textView_notification_count);
        accountsRecyclerView = (RecyclerView) v.findViewById(R.id.accounts_recycler_view);
        accountsAdapter = new AccountRecyclerViewAdapter(accounts, this);
        accountsRecyclerView.setAdapter(accountsAdapter);

        expiredRecyclerView = v.findViewById(R.id.expired_accounts_recycler_view);
        expiredAdapter = new ExpiredAccountRecyclerViewAdapter(expiredAccounts, this);
        expiredRecyclerView.setAdapter(expiredAdapter);

        investmentsRecyclerView = (RecyclerView) v.findViewById(R.id.investment_accounts_recycler_view);
        investmentsAdapter = new InvestmentsRecyclerViewAdapter(investmentAccounts, this, context);
        investmentsRecyclerView.setAdapter(investmentsAdapter);

        // The button opens the full expired list. updateDerivedProducts hides it when there is at
        // most one expired product.
        expiredAccountsButton = v.findViewById(R.id.view_all_expired_accounts_button);
        expiredAccountsButton.setOnClickListener(v1 -> {
            showExpiredAccounts(v1);
        });

        availableBalanceText = v.findViewById(R.id.available_funds_amount_view);
        totalBalanceText = v.findViewById(R.id.total_funds_amount_view);
        investmentsHeader = v.findViewById(R.id.investment_static_text_view);
        secondDivider = v.findViewById(R.id.divider_investments);
        expiredAccountsHeader = v.findViewById(R.id.expired_accounts_static_text_view);
        firstDivider = v.findViewById(R.id.first_divider);
        notificationIcon = v.findViewById(R.id.imageView_notification);
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotifications();
            }
        });
        supportIcon = v.findViewById(R.id.imageView_support);
        supportIcon.setOnClickListener(v1 -> {
            openSupport(v1);
        });
        setupInfoButton(v);
        // The dashboard draws its own header, so the activity toolbar is hidden while this view is
        // created.
        getBaseActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
        konfettiView = v.findViewById(R.id.viewParty);
        coachMarkAnchor = v.findViewById(R.id.coachmark_anchor);
        setAccessibility(v);
        setSkipActivityReset(true);
        bindQuickLinks(v);
        // Runs while the view is built, from the products the application holds at that moment.
        showFiveStagesPanel();
        return v;
    }

    /** The journey panel of the first HSA that has an account stage. */
    private void showFiveStagesPanel() {
        // Only the first active HSA product whose non-notional detail has an account stage is
        // used. With none, the container is left as it is.
        for (DerivedProduct product : ZaldatixApplication.getActiveDerivedProducts()) {
            ProductNonNotional detail = product.getProductNonNotionalDetail();
            if (DerivedProduct.isHSA(product) && detail != null && detail.getAccountStage() != null) {
                getChildFragmentManager().beginTransaction().replace(R.id.five_stages_container,
                        FiveStagesPanelFragment.newInstance(detail.getAccountStage(), detail.getAccountStageDesc())).commit();
                // Stops after one match, so at most one panel is placed.
                return;
            }
        }
    }


    /**
     * Shows a two-step coach-mark sequence, first on the balance anchor and then on the activity's
     * bottom navigation bar, once per access token.
     */
    public void showCoachMarks() {
        // The guard keeps a resume during the tour from starting a second sequence, and avoids
        // string lookups before attachment.
        if (coachMarkShowing || context == null)
            return;

        coachMarkShowing = true;
        SharedPreferences spInstance = ZaldatixApplication.getCryptoUtils().getPreferences();

        // The seen flag is keyed by the access token, so a new login shows the tour again.
        if (!spInstance.getBoolean("DASHBOARD_COACHMARK_KEY" + ZaldatixApplication.getAccessToken(), false)) {
            AnalyticsHelper.getInstance().trackMobileCoreAction("impressions",
                    new HashMap<>(Map.of(
                            "pd.actions.impressions", "accounts:total balance coachmark",
                            "pd.content.siteSectionL1", "accounts",
                            "pd.content.pageName", "examplecorp:examplecorp wallet app:accounts:dashboard")));
            // The first step targets coachMarkAnchor, with its text and coach-mark data from
            // CoachMarkData.
            BubbleShowCaseBuilder totalFundsCoach = new BubbleShowCaseBuilder(getBaseActivity())
                    .H(context.getString(R.string.total_funds_coachmark_text))
                    .e(CoachMarkData.Companion.getBalanceCoachMarkData())
                    .b(BubbleShowCase.ArrowPosition.TOP)
                    .c(Color.WHITE)
                    .G(Color.BLACK)
                    .I(Gravity.CENTER)
                    .f(15)
                    .B(new BubbleShowCaseListener() {
                        @Override
                        public void a(@NonNull BubbleShowCase bubbleShowCase) {

                        }


                        @Override
                        public void b(@NonNull BubbleShowCase bubbleShowCase) {

                        }


                        @Override
                        public void c(@NonNull BubbleShowCase bubbleShowCase) {

                        }


                        // Of the four listener callbacks, only d does work. It logs the step,
                        // tracks the "next" link, and records the impression of the navigation
                        // step that follows.
                        @Override
                        public void d(@NonNull BubbleShowCase bubbleShowCase) {
                            FirebaseAnalyticsUtils.logEvent(ZaldatixApplication.getAppContext(), "OB_COACHMARK_DASHBOARD_BALANCE");
                            AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                                    new HashMap<>(Map.of(
                                            "pd.actions.linkname", "examplecorp wallet app:button:accounts:total balance coachmark:next",
                                            "pd.content.siteSectionL1", "accounts",
                                            "pd.content.pageName", "examplecorp:examplecorp wallet app:accounts:dashboard")));
                            AnalyticsHelper.getInstance().trackMobileCoreAction("impressions",
                                    new HashMap<>(Map.of(
                                            "pd.actions.impressions", "accounts:navigation section coachmark",
                                            "pd.content.siteSectionL1", "accounts",
                                            "pd.content.pageName", "examplecorp:examplecorp wallet app:accounts:dashboard")));
                        }

                    })
                    .F(coachMarkAnchor);

            // The second step targets the activity's bottom navigation bar, looked up when the
            // builder is made.
            BubbleShowCaseBuilder navCoach = new BubbleShowCaseBuilder(getBaseActivity())
                    .H(context.getString(R.string.bottom_navigation_bar_coachmark_text))
                    .e(CoachMarkData.Companion.getNavigationCoachMarkData())
                    .b(BubbleShowCase.ArrowPosition.BOTTOM)
                    .c(Color.WHITE)
                    .G(Color.BLACK)
                    .I(Gravity.CENTER)
                    .f(15)
                    .B(new BubbleShowCaseListener() {
                        @Override
                        public void a(@NonNull BubbleShowCase bubbleShowCase) {

                        }


                        @Override
                        public void b(@NonNull BubbleShowCase bubbleShowCase) {

                        }


                        @Override
                        public void c(@NonNull BubbleShowCase bubbleShowCase) {

                        }


                        // The finishing callback stores the seen flag, frees the guard, and starts
                        // the confetti, so confetti can only follow a completed tour.
                        @Override
                        public void d(@NonNull BubbleShowCase bubbleShowCase) {
                            FirebaseAnalyticsUtils.logEvent(ZaldatixApplication.getAppContext(), "OB_COACHMARK_DASHBOARD_BOTTOM_NAV_BAR");
                            AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                                    new HashMap<>(Map.of(
                                            "pd.actions.linkname", "examplecorp wallet app:button:accounts:navigation section coachmark:finish",
                                            "pd.content.siteSectionL1", "accounts",
                                            "pd.content.pageName", "examplecorp:examplecorp wallet app:accounts:dashboard")));
                            ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("DASHBOARD_COACHMARK_KEY" + ZaldatixApplication.getAccessToken(), true).apply();
                            coachMarkShowing = false;
                            showKonfetti();
                        }

                    })
                    .F(getBaseActivity().findViewById(R.id.bottom_navigation_bar));

            // Both builders go into one sequence in order: balance first, navigation second.
            BubbleShowCaseSequence sequence = new BubbleShowCaseSequence();
            sequence.b(totalFundsCoach);
            sequence.b(navCoach);
            sequence.c();
        }
    }

    /**
     * Shows the refresh spinner only when cached data is being loaded, then subscribes the given
     * observer to the balance source from the base class, tracked for disposal.
     */
    @Override
    protected void loadBalance(DisposableObserver<BigDecimal> balanceObserver, boolean cachedData) {
        setRefreshingState(cachedData);
        addDisposable(createBalanceObservable().subscribeWith(balanceObserver));
    }

    /**
     * Plays a confetti burst once per access token, guarded by its own preference flag.
     */
    public void showKonfetti() {
        SharedPreferences spInstance = ZaldatixApplication.getCryptoUtils().getPreferences();

        // The flag is checked before the context, so a detached fragment returns without writing
        // the flag and can still show the confetti later.
        if (!spInstance.getBoolean("DASHBOARD_KONFETTE_KEY" + ZaldatixApplication.getAccessToken(), false)) {
            if (context == null) {
                return;
            }
            // Brings the confetti view above its siblings so the pieces draw over the dashboard
            // content.
            konfettiView.bringToFront();
            Drawable pawDrawable = ContextCompat.getDrawable(context, R.drawable.ic_paw);
            Shape pawShape = new Shape.DrawableShape(pawDrawable, true);
            // The emitter runs for 5 seconds at 50 pieces a second, about 250 pieces in total.
            EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).perSecond(50);
            // Pieces start along the top edge, anywhere from its left end (0,0) to its right end
            // (1,0) in relative terms. They move at speeds between 0 and 15 over a 360-degree
            // spread, in squares, circles and the paw shape.
            konfettiView.start(
                    new PartyFactory(emitterConfig)
                            .angle(90)
                            .spread(360)
                            .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE, pawShape))
                            .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                            .setSpeedBetween(0f, 15f)
                            .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                            .build()

            );
            // The flag is written right after start, so later calls with the same token skip the
            // burst.
            spInstance.edit().putBoolean("DASHBOARD_KONFETTE_KEY" + ZaldatixApplication.getAccessToken(), true).apply();
        }
    }

    /**
     * Builds the observer used by loadBalance. On success it touches the cached products,
     * refreshes the accounts adapter and forwards the amount to onBalanceUpdated.
     */
    @Override
    protected DisposableObserver<BigDecimal> createBalanceObserver() {
        return new ResponseSubscriber<BigDecimal>() {
            @Override
            public void onNextVerified(BigDecimal amount) {
                // The balance load refilled the products: the products observer rebuilds the
                // account list from them.
                ZaldatixApplication.getProductsRepo().getCachedProducts();
                accountsAdapter.refreshProducts();
                onBalanceUpdated(amount);
            }


            @Override
            public void onErrorVerified(Throwable throwable, com.ob.ws.dom.message.Response response) {
                // Errors are shown through the shared error helper on the hosting activity, using
                // the server response when there is one.
                ErrorHelper errorHelper = new ErrorHelper();
                errorHelper.showErrorResponse(DashboardFragment.this.getBaseActivity(), response);
            }

        };
    }

    /**
     * Reset the observer on resume
     */
    @Override
    public void onResume() {
        // On each resume the list is rebuilt, product observation and the debit-card check
        // restart, and the initial load runs if needed. The one-time HSA check is scheduled,
        // notification status is observed and the coach marks are tried.
        super.onResume();

        setTitleRes(R.string.app_name);

        // The accounts list is refilled from the sorted derived products before observing, so the
        // adapter has data even before the live data delivers.
        accounts.clear();
        final List<DerivedProduct> derivedProducts = ZaldatixApplication.getSortedDerivedProducts();
        accounts.addAll(derivedProducts);
        // Observing with the fragment as lifecycle owner ties delivery to its lifecycle, and
        // onPause removes this observer again.
        RepositoryManager.getInstance().getProductsRepo().getProductsLiveData().observe(this, productsObserver);

        selectedProduct = ZaldatixApplication.getOcProduct();
        checkDebitCards();

        // Transactions and balances load only while the load state equals "INTIAL". Other states
        // mean data is present or a load is running. refreshBalances is forced when no accounts
        // are cached yet.
        if (getLoadState().equals("INTIAL")) { // Intial load
            logger.debug("loading data begin {} ", getLoadState());
            refreshBalances(accounts.isEmpty());
            loadTransactions();
        } else {
            logger.debug("Data already there or loading is in progress , status {}", getLoadState());
        }


        // The check runs once per application data load and is delayed by 1000 ms. If the screen
        // is paused first, onPause drops it and it runs again on the next resume.
        if (!ZaldatixApplication.isDataLoaded()) {
            initHandler();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Product> hsaAccounts = new ArrayList<Product>();
                    // The non-OC products are copied into a new list, so filtering in place does
                    // not change the application's own list.
                    hsaAccounts.addAll(ZaldatixApplication.getNonOcProducts());

                    // Keep only products with an active HSA
                    CollectionUtils.filter(hsaAccounts, new Predicate<Product>() {
                        @Override
                        public boolean evaluate(Product product) {
                            return DerivedProduct.hasActiveHSA(product);
                        }


                    });

                    if (hsaAccounts.size() > 1) {
                        // More than one active HSA, offer to call support
                        DashboardFragment.this.showCallDialog();
                    }
                    // The flag is set whether or not the dialog was shown, so the check does not
                    // repeat.
                    ZaldatixApplication.setDataLoaded(true);
                }

            }, 1000L

            );

        }

        // Only COMPLETED recounts the badge from the manager. ERROR leaves the badge as
        // processNotifications set it.
        NotificationDataManager.notificationCallStatusMutableLiveData.observe(this, new Observer<NotificationDataManager.NotificationCallStatus>() {
            @Override
            public void onChanged(NotificationDataManager.NotificationCallStatus status) {
                if (status == NotificationDataManager.NotificationCallStatus.COMPLETED) {
                    updateNotificationBadgeFromManager();
                }
            }
        });

        // Runs last on every resume. The guard and the per-token flag inside keep it from showing
        // more than once.
        this.showCoachMarks();
    }


    /**
     * Undoes the registrations of onResume that are not tied to lifecycle alone: the products
     * observer and any delayed handler callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        RepositoryManager.getInstance().getProductsRepo().getProductsLiveData()
                .removeObserver(productsObserver);

        // The handler is null when onResume never needed it.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A manual refresh allows the "no notifications" state to be recorded again, reloads balances
     * even when cached, shows the LOADING placeholder, and reloads transactions, which in turn
     * reloads notifications.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        // This flag is static, so resetting it here affects every instance in the process.
        noNotificationsShown = false;
        refreshBalances(true);
        // The placeholder goes in before the load starts, so the badge hides until the feed is
        // processed.
        addLoadingNotification();
        loadTransactions();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // - - - - - - -
        // Pririmex
        // - - - - - - -
        showPririmexSurvey();
        // Accessibility is applied again here to the created view, after the survey display is
        // started.
        setAccessibility(view);
    }

    /**
     * Handles the result of the permission request made with request code 12.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        logger.debug("Fragment onRequestPermissionsResult()");

        // Only code 12, used by requestPhonePermission, is handled. It succeeds only when at least
        // three results came back and the third is granted; an empty or shorter array counts as a
        // denial.
        if (requestCode == 12) {
            // If request is cancelled, the result arrays are empty
            if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                // Permission granted
                captureReceiptPhoto();
            } else {
                // Display a snackbar with an action to request the permission again
                BaseActivity.showSnackbarWithAction(getBaseActivity().getBottomNavigation(),
                        (View v) -> requestPhonePermission(v));
            }
        }
    }

}
