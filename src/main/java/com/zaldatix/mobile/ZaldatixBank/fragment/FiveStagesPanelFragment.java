/*
 * Draws a five-stage progress panel and opens a detail dialog when a stage is tapped. newInstance
 * stores the stage number and description as fragment arguments, and onCreate reads them back.
 * onCreateView then inflates the layout, binds the views in bindViews and colours the stages in
 * applyStageState. applyStageState always starts from resetStages: stages before the current one
 * get a checked icon in dark primary text, the current one gets an active icon with underlined
 * primary text, and later ones stay gray. A click stores the tapped stage's 1-based position, and
 * swipe refresh is handed up to a parent BaseAccountsFragment when there is one.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.AccessibilityUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FiveStagesPanelFragment extends BaseFragment
        implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(FiveStagesPanelFragment.class);
    public static final String TAG = FiveStagesPanelFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_STAGE_NUM  = "ARG_STAGE_NUM";
    private static final String ARG_STAGE_DESC = "ARG_STAGE_DESC";
    /**
     * Stage last tapped, from 1 to 5; it stays 0 until the first click reaches onClick.
     */
    private int position = 0;

    // @formatter:off
    private AppCompatButton stage1Button;
    private AppCompatButton stage2Button;
    private AppCompatButton stage3Button;
    private AppCompatButton stage4Button;
    private AppCompatButton stage5Button;
    private TextView        headerText;
    private ImageView       stage1Icon;
    private ImageView       stage2Icon;
    private ImageView       stage3Icon;
    private ImageView       stage4Icon;
    // @formatter:on

    private int    stageNum;
    private String stageDesc;

    /**
     * The framework recreates fragments through this no-argument constructor, so every input must
     * travel in the arguments Bundle rather than through constructor parameters.
     */
    public FiveStagesPanelFragment() {
    }

    /** The panel showing the given stage (1 to 5) of the account, with its description. */
    public static FiveStagesPanelFragment newInstance(int stageNum, String stageDesc) {
        FiveStagesPanelFragment fragment = new FiveStagesPanelFragment();
        // Putting the values in the arguments rather than in fields lets them survive recreation,
        // because the framework restores the arguments Bundle before onCreate reads it.
        Bundle args = new Bundle();
        args.putInt(ARG_STAGE_NUM, stageNum);
        args.putString(ARG_STAGE_DESC, stageDesc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before applyStageState or resetStages, since both dereference every button and
     * connector icon found here.
     */
    private void bindViews(View v) {
        stage1Button = (AppCompatButton) v.findViewById(R.id.stage_1);
        stage2Button = (AppCompatButton) v.findViewById(R.id.stage_2);
        stage3Button = (AppCompatButton) v.findViewById(R.id.stage_3);
        stage4Button = (AppCompatButton) v.findViewById(R.id.stage_4);
        stage5Button = (AppCompatButton) v.findViewById(R.id.stage_5);

        stage1Icon = (ImageView) v.findViewById(R.id.treatment_vertical_path_stage_1);
        stage2Icon = (ImageView) v.findViewById(R.id.treatment_vertical_path_stage_2);
        stage3Icon = (ImageView) v.findViewById(R.id.treatment_vertical_path_stage_3);
        stage4Icon = (ImageView) v.findViewById(R.id.treatment_vertical_path_stage_4);

        headerText = (TextView) v.findViewById(R.id.stages_header);
        // Passes the header view to AccessibilityUtils.setHeading right after lookup.
        AccessibilityUtils.Companion.setHeading(headerText);

        // All five buttons share this fragment as their listener, so onClick has to tell them
        // apart by view id.
        stage1Button.setOnClickListener(this);
        stage2Button.setOnClickListener(this);
        stage3Button.setOnClickListener(this);
        stage4Button.setOnClickListener(this);
        stage5Button.setOnClickListener(this);
    }

    /**
     * Puts the drawable in the top slot (the second of left, top, right, bottom), clears the other
     * three slots and sizes it to its intrinsic bounds, so the icon sits above the button label.
     */
    private void setButtonIcon(AppCompatButton btn, int resId) {
        btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resId), null, null);
    }

    /**
     * Returns all five buttons and the four connector images to gray with plain dark-gray text.
     * applyStageState only styles stages up to the current one, so this step erases any colours
     * left from an earlier call.
     */
    private void resetStages() {
        setButtonIcon(stage1Button, R.drawable.ic_stage_1_gray);
        setButtonIcon(stage2Button, R.drawable.ic_stage_2_gray);
        // The four connector images are set gray here, and applyStageState never changes them
        // afterwards.
        stage1Icon.setImageResource(R.drawable.ic_vertical_gray);

        setButtonIcon(stage3Button, R.drawable.ic_stage_3_gray);
        stage2Icon.setImageResource(R.drawable.ic_vertical_gray);

        setButtonIcon(stage4Button, R.drawable.ic_stage_4_gray);
        stage3Icon.setImageResource(R.drawable.ic_vertical_gray);

        setButtonIcon(stage5Button, R.drawable.ic_stage_5_gray);
        stage4Icon.setImageResource(R.drawable.ic_vertical_gray);

        stage1Button.setTextColor(getResources().getColor(R.color.colorGrayDark));
        // Passing 0 clears every paint flag on the label, the underline included, so only the
        // current stage ends up underlined.
        stage1Button.setPaintFlags(0);

        stage2Button.setTextColor(getResources().getColor(R.color.colorGrayDark));
        stage2Button.setPaintFlags(0);

        stage3Button.setTextColor(getResources().getColor(R.color.colorGrayDark));
        stage3Button.setPaintFlags(0);

        stage4Button.setTextColor(getResources().getColor(R.color.colorGrayDark));
        stage4Button.setPaintFlags(0);

        stage5Button.setTextColor(getResources().getColor(R.color.colorGrayDark));
        stage5Button.setPaintFlags(0);
    }

    /**
     * Maps a stage number to button styles. For example, 3 gives checked icons with dark primary
     * text on stages 1 and 2, an active icon with underlined primary text on stage 3, and gray on
     * stages 4 and 5.
     */
    private void applyStageState(int stateNum) {

        logger.debug("$$ stateNum: " + stateNum);
        // Reset must come first, because each case below only touches the stages it colours.
        resetStages();
        // Zero or a negative value leaves everything gray, as does a missing argument, which reads
        // back as 0.
        if (stateNum <= 0) {
            // default to all gray icons
            return;
        }
        switch (stateNum) {

            case 1:
                // first icon is underlined, in primary
                setButtonIcon(stage1Button, R.drawable.ic_stage_1_primary_active);

                stage1Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                stage1Button.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case 2:
                // first icon checked, second icon is underlined
                setButtonIcon(stage1Button, R.drawable.ic_stage_1_primary_checked);
                // Checked stages change text colour but keep the flags cleared by resetStages, so
                // they are not underlined.
                stage1Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage2Button, R.drawable.ic_stage_2_primary_active);

                stage2Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                stage2Button.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case 3:
                // first two icons checked, third icon is underlined
                setButtonIcon(stage1Button, R.drawable.ic_stage_1_primary_checked);
                stage1Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage2Button, R.drawable.ic_stage_2_primary_checked);

                stage2Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage3Button, R.drawable.ic_stage_3_primary_active);

                stage3Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                stage3Button.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case 4:
                // first three icons checked, fourth icon is underlined
                setButtonIcon(stage1Button, R.drawable.ic_stage_1_primary_checked);
                stage1Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage2Button, R.drawable.ic_stage_2_primary_checked);

                stage2Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage3Button, R.drawable.ic_stage_3_primary_checked);

                stage3Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage4Button, R.drawable.ic_stage_4_primary_active);

                stage4Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                stage4Button.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            // Any value of 5 or more lands here, so for example 7 draws the same panel as 5.
            default:
                // first four icons checked, fifth icon is underlined
                setButtonIcon(stage1Button, R.drawable.ic_stage_1_primary_checked);
                stage1Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage2Button, R.drawable.ic_stage_2_primary_checked);

                stage2Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage3Button, R.drawable.ic_stage_3_primary_checked);

                stage3Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage4Button, R.drawable.ic_stage_4_primary_checked);

                stage4Button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                setButtonIcon(stage5Button, R.drawable.ic_stage_5_primary_active);

                stage5Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                stage5Button.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
        }
    }

    /**
     * Read by onClick when it builds the detail dialog.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int itemNum) {
        this.position = itemNum;
    }

    /**
     * Turns the tapped button into a position from 1 to 5, then opens
     * FiveStagesPhaseDetailFragment with that position and the panel's own stage number. For
     * example, tapping stage_4 while stageNum is 2 passes (4, 2).
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.stage_2) {

            setPosition(2);

        } else if (i == R.id.stage_3) {

            setPosition(3);

        } else if (i == R.id.stage_4) {

            setPosition(4);

        } else if (i == R.id.stage_5) {

            setPosition(5);

        } else {

            // Reached for stage_1 and for any other id, so an unexpected view still yields
            // position 1.
            setPosition(1);

        }

        logger.debug("$$ getPosition: " + getPosition());
        // The dialog is shown through the hosting activity's fragment manager, so the fragment
        // must be attached when the click arrives.
        FiveStagesPhaseDetailFragment dialogFragment = FiveStagesPhaseDetailFragment.Companion.newInstance(getPosition(), stageNum);
        dialogFragment.show(getActivity().getSupportFragmentManager(),
                FiveStagesPhaseDetailFragment.Companion.getTAG());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, stageNum stays 0 and stageDesc stays null, which later draws an
        // all-gray panel.
        if (getArguments() != null) {
            stageNum = getArguments().getInt(ARG_STAGE_NUM);
            stageDesc = getArguments().getString(ARG_STAGE_DESC);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_five_stages_pannel, container, false);
        bindViews(view);

        // The stage must be known before this point, since onCreate runs before onCreateView;
        // negative values skip styling and leave the layout's own drawables.
        if (stageNum >= 0) {
            applyStageState(stageNum);
        }
        return view;
    }

    /**
     * Runs the base refresh, then forwards the request only when the direct parent is a
     * BaseAccountsFragment; under any other parent, nothing beyond the base refresh happens.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // check for a parent fragment that can handle swipe refresh
        Fragment     parentFragment = getParentFragment();
        BaseFragment fragment       = (parentFragment instanceof BaseAccountsFragment) ? (BaseAccountsFragment) parentFragment : null;
        if (fragment != null) {
            fragment.onRefresh();
        }
    }

    /**
     * Always reports swipe refresh as supported; the work is handed on in onRefresh.
     */
    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

}
