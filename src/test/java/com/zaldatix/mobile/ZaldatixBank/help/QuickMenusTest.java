package com.zaldatix.mobile.ZaldatixBank.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.EmbeddedWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MessagesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayeesActivity;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;

import org.junit.Test;

/** "I want to" (its investments row for the second user) and messages, both from the bottom bar of the dashboard. */
public class QuickMenusTest extends HelpTestBase {

    @Test
    public void iWantToListsTheHsaActionsAndOpensTheChosenScreen() throws Exception {
        MainActivity main = dashboard();
        RecyclerView options = iWantToOptions(main);
        String text = visibleText(options);
        // the participant holds an HSA with a debit card product, so the HSA rows are offered
        assertTrue(text, text.contains(main.getString(R.string.text_i_want_to_view_my_contributions)));
        assertTrue(text, text.contains(main.getString(R.string.text_i_want_to_view_my_receipts)));

        // startNext fails unless this row's tap started the payees activity.
        clickRow(options, main.getString(R.string.text_i_want_to_manage_my_payees));
        startNext(PayeesActivity.class);
        assertTrue(AnalyticsHelper.getInstance().getEvents().stream().anyMatch(e -> e.getName().equals("i want to menu")));
    }

    @Test
    public void viewMyInvestmentsOpensTheInvestmentsPageOfTheHsa() throws Exception {
        MainActivity main = signInAsJordan();
        clickRow(iWantToOptions(main), main.getString(R.string.text_i_want_to_view_my_investments));
        EmbeddedWebActivity web = startNext(EmbeddedWebActivity.class);
        // The expected URL is built from the backend's web base, so the check holds whatever
        // address the stub serves.
        assertEquals(backend.webUrl() + "account/investments/2101?mobile=true",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void messagesOpenFromTheBottomBar() throws Exception {
        MainActivity main = dashboard();
        // The listener is called directly with the messages item, as a tap on the bar would call
        // it.
        main.onNavigationItemSelected(main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_messages));
        MessagesActivity messages = startNext(MessagesActivity.class);
        // The list is the container's first child. The check reads the adapter count rather than
        // the child count, so it does not depend on layout.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) messages.findViewById(R.id.messages_container)).getChildAt(0);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
