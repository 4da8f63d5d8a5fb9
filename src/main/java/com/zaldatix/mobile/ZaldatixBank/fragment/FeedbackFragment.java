/*
 * Shows the feedback screen by inflating the fragment_feedback layout. When arguments are present,
 * onCreate copies their "param1" and "param2" strings into fields; without arguments those fields
 * stay null.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Feedback screen.
 *
 */
public class FeedbackFragment extends BaseFragment {

    /*==============================================================================================
     * Member variables
     *============================================================================================*/

    private String param1Value;
    private String param2Value;

    /*==============================================================================================
     * Public methods
     *============================================================================================*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; a missing key inside the arguments also gives
        // null from getString.
        if (getArguments() != null) {
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, so the fragment manager adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }
}
