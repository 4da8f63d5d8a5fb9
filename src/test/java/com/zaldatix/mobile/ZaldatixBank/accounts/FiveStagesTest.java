/*
 * Signs in and waits until the journey panel's third stage view exists, then checks that the
 * stages header is shown. It taps stage 2 and waits for the detail dialog fragment found by its
 * tag. The dialog's text must mark that stage completed and show the investment plan step.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.FiveStagesPhaseDetailFragment;

import org.junit.Test;

/** The HSA journey on the dashboard shows the account's stage; a stage opens its detail. */
public class FiveStagesTest extends AccountsTestBase {

    @Test
    public void thePanelShowsTheStagesAndAStageOpensItsDetail() throws Exception {
        MainActivity main = signInToDashboard();
        waitFor("the journey panel", () -> main.findViewById(R.id.stage_3) != null);
        assertTrue(visibleText(main).contains(main.getString(R.string.stages_header)));

        main.findViewById(R.id.stage_2).performClick();
        DialogFragment[] detail = new DialogFragment[1];
        // The assignment inside the condition keeps the fragment for use after the wait; it must
        // also have a view, because its text is read next.
        waitFor("the stage's detail", () -> (detail[0] = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(FiveStagesPhaseDetailFragment.Companion.getTAG())) != null && detail[0].getView() != null);
        // The expected text below is the stage label immediately followed by the completed string,
        // so both must appear side by side in the flattened text.
        String shown = visibleText(detail[0].getView());
        // the seeded HSA is in stage 3 ("Saving"), so stage 2 is behind it
        assertTrue(shown, shown.contains(main.getString(R.string.str_stage2) + main.getString(R.string.str_completed)));
        assertTrue(shown, shown.contains(main.getString(R.string.str_t_makeaInvestPlan)));
    }
}
