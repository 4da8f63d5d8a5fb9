/*
 * Shows the confirmation number of a finished bill payment and closes the flow when the user taps
 * done or confirms going back. newInstance stores the number in the arguments under
 * EXTRA_CONFIRMATION_NUMBER, and onCreateView reads it back and puts it into the thanks text.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;

public class BillPaySuccessFragment extends BaseBillPayFlowFragment {
   TextView confirmationText;
   String confirmationNumber;
   Button doneButton;

   /**
    * Leaves confirmationNumber null when the fragment has no arguments, which happens when it is
    * created without newInstance.
    */
   private void readConfirmationNumber() {
      Bundle b = getArguments();
      if (b != null) {
         confirmationNumber = b.getString("EXTRA_CONFIRMATION_NUMBER");
      }
   }

   public static BillPaySuccessFragment newInstance(String confirmationNumber) {
      BillPaySuccessFragment billPaySuccessFragment = new BillPaySuccessFragment();
      Bundle args = new Bundle();
      args.putString("EXTRA_CONFIRMATION_NUMBER", confirmationNumber);
      billPaySuccessFragment.setArguments(args);
      return billPaySuccessFragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.billpay_success_fragment, container, false);
      readConfirmationNumber();
      confirmationText = (TextView)rootView.findViewById(R.id.tvConfirmationText);

      String conformationText = getString(R.string.thanks_conformation);
      // String.replace swaps every placeholder and throws on a null replacement, so a confirmation
      // number must have been passed in.
      conformationText = conformationText.replace("%CONFIRMATION_NUMBER%", confirmationNumber);
      confirmationText.setText(conformationText);

      doneButton = (Button)rootView.findViewById(R.id.btn_submit);
      doneButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // getActivity() still returns the activity right after finish(), because the fragment
            // stays attached until the activity is destroyed.
            getActivity().finish();
            BaseActivity.startHomeActivity(getActivity(), false);
         }
      });
      return rootView;
   }

   /**
    * Going back closes the activity instead of returning to the review step.
    */
   @Override
   public void navigateBackConfirmed() {
      getActivity().finish();
   }
}
