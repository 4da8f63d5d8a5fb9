/*
 * Shows a participant's profile (name, address, email, phones, preferred name) and lets the user
 * act on it. newInstance stores the participant as JSON in the arguments, and onCreate turns it
 * back into the participant field. onCreateView shows or hides each field according to the
 * application's ParticipantRules and binds the stored copy. Each onResume and each swipe refresh
 * fetch the participant again and rebind the same views. Edit flags decide whether a toolbar edit
 * button appears, and a "WEBVIEW" origin sends the user straight to EditProfileFragment.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Participant;
import com.ob.ws.dom.Phone;
import com.ob.ws.dom.message.ParticipantResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PhoneType;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.ToolbarButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileFragment extends BaseFragment {
    private static Logger logger = LoggerFactory.getLogger(ProfileFragment.class);
    /**
     * The participant on screen. It starts from the arguments, is replaced after every successful
     * reload, and is handed to EditProfileFragment.
     */
    private Participant participant;
    /**
     * Origin tag from the arguments. "WEBVIEW" in any letter case makes onViewCreated open the
     * edit screen at once, and the value is passed on to EditProfileFragment.
     */
    private String origin;

    public static ProfileFragment newInstance(Participant participant, String origin) {
        ProfileFragment fragment = new ProfileFragment();

        //Set bundle arguments here
        Bundle args = new Bundle();
        args.putString("ORIGIN",origin);
        // The participant goes in as a JSON string under the same key that onCreate reads back, so
        // the two key strings must stay equal.
        args.putString("ARG_PARTICIPANT", StringTools.toJson(participant));
        fragment.setArguments(args);

        return fragment;
    }

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing while the participant field is null. Otherwise it fills every profile view and
     * is safe to run again, because every view gets a value each time.
     */
    private void bindParticipant(@NonNull View layout, @NonNull Participant participant) {
        if (this.participant == null) {
            return;
        }

        String home = "";
        String mobile = "";
        String work = "";
        List<Phone> phones = participant.getPhones();
        // For each phone, the first type match decides its slot, and a later phone of the same
        // type overwrites an earlier one. For example, MOBILE "a" followed by MOBILE "b" leaves
        // mobile as "b". Types other than HOME, MOBILE and WORK are ignored, and a missing type
        // keeps "" for that slot.
        for (Phone phone : phones) {
            String type = phone.getType();
            if (type.equals(PhoneType.HOME.name())) {
                home = phone.getNumber();
            }
            else if (type.equals(PhoneType.MOBILE.name())) {
                mobile = phone.getNumber();
            }
            else if (type.equals(PhoneType.WORK.name())) {
                work = phone.getNumber();
            }
        }

        setChildText(layout, R.id.textName, StringTools.formatFirstMiddleLast(participant.getName()));
        setChildText(layout, R.id.textAddr, StringTools.formatAddress(participant.getAddress()));
        setChildText(layout, R.id.textEmail, StringTools.nullToEmpty(this.participant.getEmail()));
        setChildText(layout, R.id.textHomePhone, StringTools.formatPhone(home));
        setChildText(layout, R.id.textMobilePhone, StringTools.formatPhone(mobile));
        setChildText(layout, R.id.textWorkPhone, StringTools.formatPhone(work));

        //set preferredName field visible if not blank
        if(StringUtils.isNotBlank(this.participant.getName().getPreferred_name())){
            setViewVisibilityById(layout, R.id.preferredNameContainer, true);
            setChildText(layout, R.id.textPreferredName, this.participant.getName().getPreferred_name());
        } else {
            setViewVisibilityById(layout, R.id.preferredNameContainer, false);
            // Clears the text in the blank case so that a preferred name from an earlier bind does
            // not stay in the hidden view after a reload.
            setChildText(layout, R.id.textPreferredName, "");
        }

        // When the formatted mobile number is empty, the number and its label are made not
        // important for accessibility, so a screen reader skips the blank row. The work branch
        // uses the container and the number view instead.
        if(StringUtils.equals("", StringTools.formatPhone(mobile))){
            setAccessibilityImportance(layout, R.id.textMobilePhone, R.id.textMobilePhoneLabel, false);
        }else{
            setAccessibilityImportance(layout, R.id.textMobilePhone, R.id.textMobilePhoneLabel, true);
        }
        if(StringUtils.equals("", StringTools.formatPhone(work))){
            setAccessibilityImportance(layout, R.id.containerWorkPhone, R.id.textWorkPhone, false);
        }else{
            setAccessibilityImportance(layout, R.id.containerWorkPhone, R.id.textWorkPhone, true);
        }
    }

    /**
     * Helper for changing the accessibility importance of two views in the layout
     * @param layout The top level layout view
     * @param containerId The ID of the first view
     * @param targetViewId The ID of the second view
     * @param accessibility true = important, false = not important
     */
    private void setAccessibilityImportance(View layout, int containerId, int targetViewId, boolean accessibility){
        // Both views get an explicit YES or NO, so every rebind overrides what the previous bind
        // set.
        if(accessibility == true){
            layout.findViewById(containerId).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            layout.findViewById(targetViewId).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        }else{
            layout.findViewById(containerId).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            layout.findViewById(targetViewId).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the participant stays null, so bindParticipant and loadParticipant
        // both do nothing.
        if (getArguments() != null) {
            String json = getArguments().getString("ARG_PARTICIPANT");
            participant = StringTools.fromJson(json, Participant.class);
            origin = getArguments().getString("ORIGIN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        View layout = inflater.inflate(R.layout.fragment_profile, container, false);
        ParticipantRules rules = ZaldatixApplication.getParticipantRules();
        // If no rules are loaded, every view keeps its visibility from the layout and no click
        // listeners are attached.
        if(rules != null) {
            // The delivered-by-email notice needs both the email-view flag and the
            // delivery-message flag to be TRUE. BooleanUtils.isTrue treats null as false.
            setViewVisibilityById(layout, R.id.containerDeliveredByEmail, BooleanUtils.isTrue(rules.getParticipantEmailView()) && BooleanUtils.isTrue(rules.getParticipantProfileDeliveryMessage()));
            setViewVisibilityById(layout, R.id.textAddrLabel, BooleanUtils.isTrue(rules.getParticipantAddressView()));
            TextView textAddr = layout.findViewById(R.id.textAddr);
            setViewVisible(textAddr, rules.getParticipantAddressView());
            // The listener reads the view's text at click time, so it uses whatever
            // bindParticipant last wrote, including refreshed data.
            textAddr.setOnClickListener(v -> this.onAddressClick(textAddr, v));
            setViewVisibilityById(layout, R.id.textEmailLabel, BooleanUtils.isTrue(rules.getParticipantEmailView()));
            TextView textEmail = layout.findViewById(R.id.textEmail);
            setViewVisible(textEmail, rules.getParticipantEmailView());
            textEmail.setOnClickListener(v -> this.onEmailClick(textEmail, v));
            setViewVisibilityById(layout, R.id.textHomePhoneLabel, BooleanUtils.isTrue(rules.getParticipantHomePhoneView()));
            TextView textHomePhone = layout.findViewById(R.id.textHomePhone);
            setViewVisible(textHomePhone, rules.getParticipantHomePhoneView());
            textHomePhone.setOnClickListener(v -> this.onHomePhoneClick(textHomePhone, v));
            // Mobile phone visibility is set on its container rather than on a separate label,
            // unlike home and work.
            setViewVisibilityById(layout, R.id.mobilePhoneContainer, BooleanUtils.isTrue(rules.getParticipantMobilePhoneView()));
            TextView textMobilePhone = layout.findViewById(R.id.textMobilePhone);
            setViewVisible(textMobilePhone, rules.getParticipantMobilePhoneView());
            textMobilePhone.setOnClickListener(v -> this.onMobilePhoneClick(textMobilePhone, v));
            setViewVisibilityById(layout, R.id.textWorkPhoneLabel, BooleanUtils.isTrue(rules.getParticipantWorkPhoneView()));
            TextView textWorkPhone = layout.findViewById(R.id.textWorkPhone);
            setViewVisible(textWorkPhone, rules.getParticipantWorkPhoneView());
            textWorkPhone.setOnClickListener(v -> this.onWorkPhoneClick(textWorkPhone, v));
        }

        // Binds the copy from the arguments right away, so the screen is filled before the network
        // reload finishes.
        bindParticipant(layout, participant);

        return layout;
    }

    private void onAddressClick(TextView textAddr, View view) {
        String data = textAddr.getText().toString();
        // Passes the formatted address exactly as displayed.
        BaseActivity.openMap(getContext(), data);
    }

    private void onEmailClick(TextView textEmail, View view) {
        String data = textEmail.getText().toString();
        BaseActivity.sendEmail(getContext(), data);
    }

    private void onHomePhoneClick(TextView textHomePhone, View view) {
        String data = textHomePhone.getText().toString();
        // Dials the number in its formatted display form, not the raw number from the participant.
        BaseActivity.dialPhone(getContext(), data);
    }

    private void onMobilePhoneClick(TextView textMobilePhone, View view) {
        String data = textMobilePhone.getText().toString();
        BaseActivity.dialPhone(getContext(), data);
    }

    private void onWorkPhoneClick(TextView textWorkPhone, View view) {
        String data = textWorkPhone.getText().toString();
        BaseActivity.dialPhone(getContext(), data);
    }

    @Override
    public boolean hasSwipeRefresh() {
        // Turning on swipe refresh routes the pull gesture to onRefresh.
        return true;
    }

    @Override
    public void onRefresh() {
        // The spinner started here is stopped in both the success and the error callback of
        // loadParticipant.
        setRefreshingState(true);
        loadParticipant();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.title_profile);
        // The toolbar is rebuilt and the participant reloaded on every resume, not only on first
        // display.
        updateToolbarButtons();
        loadParticipant();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(origin != null){
            // The fragment forwards to the edit screen as soon as its view exists, passing the
            // same participant and origin.
            if("WEBVIEW".equalsIgnoreCase(origin)) {
                replaceFragmentInMainContainer(EditProfileFragment.newInstance(participant, origin), "EditProfileFragment");
            }
        }
    }

    private void updateToolbarButtons() {
        // clear any toolbar buttons that might be visible on this frame
        BaseActivity baseActivity = getBaseActivity();
        // Passing null first removes buttons left by another fragment, so with rules missing or no
        // edit flag TRUE the toolbar stays empty.
        baseActivity.setupToolbarButtons(null);

        ParticipantRules rules = ZaldatixApplication.getParticipantRules();
        if(rules == null){
            return;
        }

        // One TRUE edit flag out of the five is enough to show the edit button. Null flags count
        // as false.
        if( BooleanUtils.isTrue(rules.getParticipantAddressEdit())
                ||BooleanUtils.isTrue(rules.getParticipantEmailEdit())
                ||BooleanUtils.isTrue(rules.getParticipantHomePhoneEdit())
                ||BooleanUtils.isTrue(rules.getParticipantWorkPhoneEdit())
                ||BooleanUtils.isTrue(rules.getParticipantMobilePhoneEdit())) {

            ToolbarButton toolbarButtonEdit = new ToolbarButton(
                    R.drawable.icon_menu_edit,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleMenuAction(R.id.menuEdit);
                        }
                    },
                    getString(R.string.menu_edit));
            ToolbarButton[] toolbarButtons = new ToolbarButton[] {
                    toolbarButtonEdit
            };
            baseActivity.setupToolbarButtons(toolbarButtons);
        }
        
    }

    /**
     * Returns true only for menuEdit, which is the one action handled here. Any other id returns
     * false.
     */
    private boolean handleMenuAction(int menuId) {
        if (menuId == R.id.menuEdit) {
            // Passes the current participant field, which may already have been replaced by a
            // reload.
            replaceFragmentInMainContainer(EditProfileFragment.newInstance(participant, origin), "EditProfileFragment");
            return true;

        }

        return false;
    }
    private void loadParticipant() {
        // With no participant no request is sent.
        if (participant != null) {
            Long id = participant.getId();
            // The request runs on the IO scheduler and its results arrive on the main thread, so
            // the callbacks can touch views. addDisposable registers the subscription with the
            // base fragment.
            addDisposable(ZaldatixApplication.getZaldatixApi().getParticipant(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<ParticipantResponse>() {
                        @Override
                        public void onNextVerified(ParticipantResponse response) {
                            logger.debug("Got Participant");
                            // The fresh participant is stored application-wide and in the field
                            // before rebinding, so the edit screen and later screens get the new
                            // copy.
                            ZaldatixApplication.setParticipant(response.getParticipant());
                            participant = response.getParticipant();
                            View layout = getView();
                            bindParticipant(layout, participant);
                            setRefreshingState(false);
                        }

                        @Override
                        public void onErrorVerified(@NonNull Throwable error, @Nullable Response response) {
                            // Stops the spinner before showing the error. The previously bound
                            // data stays on screen.
                            setRefreshingState(false);
                            ErrorHelper errorHelper = new ErrorHelper();
                            errorHelper.showErrorResponse(getActivity(), response);
                        }
                    }));
        }
    }
}
