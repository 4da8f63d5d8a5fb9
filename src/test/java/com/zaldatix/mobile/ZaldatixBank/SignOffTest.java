package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.NavListActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Signing off from the menu revokes the token, clears the session and returns to sign-in. */
public class SignOffTest extends AppTestBase {

    @Test
    public void signOffRevokesTheTokenAndReturnsToSignIn() throws Exception {
        MainActivity main = signInToDashboard();
        String accessToken = ZaldatixApplication.getStoredAuthResponse().getCredential().getAccess();

        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        clickRow(main.findViewById(R.id.recyclerView), main.getString(R.string.sign_off_message));

        Intent confirm = nextStarted();
        assertEquals(NavListActivity.class.getName(), confirm.getComponent().getClassName());
        NavListActivity list = Robolectric.buildActivity(NavListActivity.class, confirm).setup().get();
        clickRow(list.findViewById(R.id.recyclerView), list.getString(R.string.logout_yes));

        Intent signIn = nextStarted();
        assertEquals(OIDCLoginWebActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(ZaldatixApplication.getParticipantId());
        waitFor("the revoke", () -> backend.revokedTokens().contains(accessToken));
    }

    private static void clickRow(RecyclerView list, String label) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
