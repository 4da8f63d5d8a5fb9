/*
 * Shows bank accounts in a spinner and marks their verification status in the drop-down list.
 * Drop-down rows show the nickname, add a pending-verification suffix and use a hint color for
 * unverified accounts. The closed spinner shows only the nickname. isEnabled uses the same
 * case-insensitive comparison against the VERIFIED enum name, so unverified accounts are listed
 * but cannot be picked.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ob.ws.dom.BankAccount;
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType;
import com.pririmex.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BankAccountSpinnerAdapter
        extends ArrayAdapter<BankAccount> {

    public BankAccountSpinnerAdapter(@NonNull final Context context,
                                     final int resId,
                                     @NonNull final List<BankAccount> bankAccounts) {

        super(context, resId, bankAccounts);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {

        final TextView view = (TextView)super.getDropDownView(position, convertView, parent);
        final BankAccount bankAccount = getItem(position);

        // The status is compared to the enum constant name, ignoring case. A null status gives
        // false, because StringUtils.equalsIgnoreCase treats null as unequal to a non-null string.
        final boolean verified = StringUtils.equalsIgnoreCase(
                bankAccount.getVerificationStatusType(),
                VerificationStatusType.VERIFIED.name());

        final String nickname = getContext().getString(R.string.common_savings_account);
        // If the nickname equals the localized common_savings_account string (ignoring case), the
        // row shows that string with no suffix, even when the account is unverified.
        view.setText(
                StringUtils.equalsIgnoreCase(bankAccount.getNickname(), nickname)
                        ? nickname
                        : bankAccount.getNickname() + (verified ? "" : " - pending verification"));

        view.setTextColor(ContextCompat.getColor(getContext(), verified ? R.color.colorPrimaryDark : R.color.hint_text_color));

        return view;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        final TextView view = (TextView)super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getNickname());
        return view;
    }

    @Override
    public boolean isEnabled(final int position) {

        final BankAccount bankAccount = getItem(position);

        return StringUtils.equalsIgnoreCase(
                bankAccount.getVerificationStatusType(),
                VerificationStatusType.VERIFIED.name());
    }
}
