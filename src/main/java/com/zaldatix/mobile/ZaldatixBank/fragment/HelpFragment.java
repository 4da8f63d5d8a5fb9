/*
 * Shows a fixed help layout and sets the app name as the title on every resume; the two optional
 * string arguments are read into fields in onCreate.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldatix.mobile.ZaldatixBank.R;

public class HelpFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;

    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    /**
     * Setting the title on each resume puts app_name back whenever this screen returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        setTitleRes(R.string.app_name);
    }

}
