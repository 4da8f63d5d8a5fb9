/*
 * Displays the front and back images of a check in a zoomable PhotoView, with front/back toggle
 * buttons and quarter-turn rotation controls. The images are identified by URIs passed in as
 * strings. newInstance stores the check number and both URI strings in the arguments bundle, and
 * onCreate parses them back. onCreateView attaches listener objects holding this fragment to the
 * buttons, and the static handle*Click methods forward into the private show and rotate methods.
 * currentCheckUri records which side is on screen so onResume can reapply it; until a side has
 * been chosen, onResume taps the front button programmatically.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.github.chrisbanes.photoview.PhotoView;
import com.zaldatix.mobile.ZaldatixBank.R;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewCheckFragment extends BaseFragment {
    private static Logger log = LoggerFactory.getLogger(ViewCheckFragment.class);
    private static final String ARG_FRONT_CHECK_NUMBER = "ARG_FRONT_CHECK_NUMBER";
    private static final String ARG_FRONT_CHECK_URI = "ARG_FRONT_CHECK_URI";
    private static final String ARG_BACK_CHECK_URI = "ARG_BACK_CHECK_URI";
    private String checkNumber;
    private Uri frontCheckUri;
    private Uri backCheckUri;
    /**
     * Side currently on screen, either frontCheckUri or backCheckUri. It stays null until
     * showFrontCheck or showBackCheck first runs, and onResume uses that to choose between
     * reapplying it and selecting the front.
     */
    private Uri currentCheckUri;
    private PhotoView checkImageView;
    private Button frontButton;
    private Button backButton;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;


    public ViewCheckFragment() {
    }

    /**
     * Loads the front image and records it as current. It disables the front button and enables
     * the back one, so only the side not shown can be tapped; the disabled button gets
     * btn_text_color and the active one colorAccent. Any rotation already applied to the image
     * view is kept.
     */
    private void showFrontCheck(View view) {
        checkImageView.setImageURI(frontCheckUri);
        currentCheckUri = frontCheckUri;

        frontButton.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_text_color));
        backButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        frontButton.setEnabled(false);
        backButton.setEnabled(true);

    }

    /**
     * Mirror of showFrontCheck for the back image: the back button is disabled and the front
     * button enabled with the accent colour.
     */
    private void showBackCheck(View view) {
        checkImageView.setImageURI(backCheckUri);
        currentCheckUri = backCheckUri;

        frontButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        backButton.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_text_color));
        frontButton.setEnabled(true);
        backButton.setEnabled(false);

    }

    /**
     * setRotationBy adds to the view's current rotation, so turns accumulate: two left turns give
     * -180, and a left turn followed by a right turn returns to 0.
     */
    private void rotateLeft(View view) {
        checkImageView.setRotationBy(-90);
    }

    private void rotateRight(View view) {
        checkImageView.setRotationBy(90);
    }

    /**
     * Check number and URIs travel as strings in the arguments bundle; onCreate turns the URI
     * strings back into Uri objects with Uri.parse.
     */
    public static ViewCheckFragment newInstance(String checkNumber, String frontUri, String backUri) {
        ViewCheckFragment fragment = new ViewCheckFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FRONT_CHECK_NUMBER, checkNumber);
        arguments.putString(ARG_FRONT_CHECK_URI, frontUri);
        arguments.putString(ARG_BACK_CHECK_URI, backUri);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean handleOptionsItem(MenuItem item) {
        // The rotate menu actions apply the same quarter turns as the on-screen rotate buttons and
        // consume the event; other items fall through to the base class.
        switch (item.getItemId()) {
            case R.id.action_rotate_ccw:
                checkImageView.setRotationBy(-90);
                return true;
            case R.id.action_rotate_cw:
                checkImageView.setRotationBy(90);
                return true;
        }
        return super.handleOptionsItem(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            checkNumber = getArguments().getString(ARG_FRONT_CHECK_NUMBER);
            frontCheckUri = Uri.parse(getArguments().getString(ARG_FRONT_CHECK_URI));
            backCheckUri = Uri.parse(getArguments().getString(ARG_BACK_CHECK_URI));
        }
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means items left by other screens don't remain next to the items inflated
        // from menu_view_check.
        menu.clear();
        inflater.inflate(R.menu.menu_view_check, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_view_check, container, false);
        checkImageView = view.findViewById(R.id.fragment_view_check_image);
        frontButton = view.findViewById(R.id.fragment_view_check_front_button);
        frontButton.setOnClickListener(new ViewCheckHeaderClickListener(this));
        backButton = view.findViewById(R.id.fragment_view_check_back_button);
        backButton.setOnClickListener(new ViewCheckActionClickListener(this));
        rotateLeftButton = view.findViewById(R.id.fragment_view_check_rotate_left);
        rotateLeftButton.setOnClickListener(new ViewCheckBodyClickListener(this));
        rotateRightButton = view.findViewById(R.id.fragment_view_check_rotate_right);
        rotateRightButton.setOnClickListener(new ViewCheckFooterClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is "Check #" plus the number, so "1042" gives "Check #1042"; a null or blank
        // number falls back to the title_view_check string.
        setTitleText(StringUtils.isNotBlank(checkNumber) ? ("Check #" + checkNumber) : getString(R.string.title_view_check));
        refreshActivityState();
        // onCreateView assigns a fresh image view whenever the layout is re-inflated, so the last
        // shown side is reapplied here. The first time, performClick runs the front button's
        // listener as if the user had tapped it.
        if (currentCheckUri != null) {
            log.debug("mFrontCheckUri: " + frontCheckUri);
            log.debug("mBackCheckUri: " + backCheckUri);
            checkImageView.setImageURI(currentCheckUri);
        } else {
            frontButton.performClick();
        }
    }

    /**
     * These static entry points forward to the private show and rotate methods, giving code
     * outside this class a way to drive them for a given fragment.
     */
    public static void handleFrontClick(ViewCheckFragment ctx, View v) {
        ctx.showFrontCheck(v);
    }

    public static void handleRotateLeftClick(ViewCheckFragment ctx, View v) {
        ctx.rotateLeft(v);
    }

    public static void handleRotateRightClick(ViewCheckFragment ctx, View v) {
        ctx.rotateRight(v);
    }

    public static void handleBackClick(ViewCheckFragment ctx, View v) {
        ctx.showBackCheck(v);
    }
}
