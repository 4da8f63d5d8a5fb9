/*
 * Turns a Payment into short display strings for bill-pay screens, using text templates from the
 * given Context's resources. The amount and frequency texts read only the payment's own fields,
 * while the pay-from and delivery texts also read products and payees cached on
 * ZaldatixApplication, falling back to empty text when no match is found there.
 */
package com.zaldatix.mobile.ZaldatixBank.helpers;

import android.content.Context;

import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

public class BillPayHelper
{
    /**
     * Picks one description by precedence: a total amount wins over a transaction count, which
     * wins over an end date; returns null when none of the three is set.
     */
    public static String getAmountDescription(Context context, Payment payment)
    {
        if (payment.getAmountTotal() != null)
        {
            String template = context.getString(R.string.bill_pay_frequency_on_day_amount);
            String amount = " " + StringTools.formatCurrency(payment.getAmountTotal()) + " ";
            // Every underscore in the template is replaced, with the amount padded by a space on
            // each side; e.g. a template "every _" and a formatted amount "$25.00" give "every
            // $25.00 ".
            return template.replace("_", amount);
        }

        if (payment.getTransactionCount() != null)
        {
            return String.format(context.getString(R.string.bill_pay_frequency_for_total_transactions),
                    String.valueOf(payment.getTransactionCount()));
        }

        if (payment.getTransactionEndDate() != null)
            return context.getString(R.string.bill_pay_frequency_until) + " " +
                    TimestampTools.convertIsoToUs(payment.getTransactionEndDate());

        return null;
    }

    /**
     * Matches the frequency code ignoring case, so "monthly" and "MONTHLY" both match; any code
     * besides the three here yields null.
     */
    public static String getFrequencyText(Context context, Payment payment)
    {
        String frequency = payment.getFrequency();

        if (frequency.equalsIgnoreCase("ONE_TIME"))
            return context.getString(R.string.bill_pay_one_time);

        if (frequency.equalsIgnoreCase("MONTHLY"))
            return context.getString(R.string.bill_pay_monthly);

        if (frequency.equalsIgnoreCase("TWO_WEEKS"))
            return context.getString(R.string.bill_pay_two_weeks);

        return null;
    }

    /**
     * The account a payment is paid from, by its display name; empty when the product is unknown.
     */
    public static String getPayFromText(Context context, Payment payment)
    {
        Product product = payment.getProductId() == null ? null : ZaldatixApplication.getProductById(payment.getProductId());
        return product == null ? "" : DerivedProduct.getDisplayName(product);
    }

    /**
     * How the payment reaches the payee: a check mailed to the payee, named from the cached payees;
     * empty when the payee is unknown.
     */
    public static String getDeliveryText(Context context, Payment payment)
    {
        for (Payee payee : ZaldatixApplication.getPayees())
        {
            if (payee.getId() != null && payee.getId().equals(payment.getPayeeId()))
            {
                // The nickname, when present, is used in place of the payee's name; the first
                // payee with a matching id wins.
                String name = payee.getNickname() != null ? payee.getNickname() : payee.getName();
                return context.getString(R.string.bill_pay_delivery_check, name);
            }
        }
        return "";
    }
}
