/*
 * Shows the details of one claim transaction. newInstance stores the transaction as JSON in the
 * arguments, onCreate parses it back, and onResume formats the fields and writes them into the
 * layout through setChildText. When the transaction's privacy flag is set, claim number, recipient
 * and denied reason are masked, while dates and amounts stay visible.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ob.ws.dom.Transaction
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils

class TransactionDetailsFragment : BaseFragment()
{
    /**
     * Stays null when the fragment was created without arguments, and onResume then writes
     * nothing.
     */
    private var transaction: Transaction? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        if (arguments != null)
        {
            // Arguments that lack the transaction key make the !! throw, so instances should come
            // from newInstance.
            transaction = StringTools.fromJson(requireArguments().getString(argTransactionKey)!!, Transaction::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        return inflater.inflate(R.layout.fragment_transaction_details, container, false)
    }

    override fun onResume()
    {
        super.onResume()
        // The fields are re-formatted on every resume. serviceEffectiveDate,
        // claimDateofServiceExpirationDate and submittedAmount must be non-null, because !! is
        // applied to each.
        transaction?.run {
            val masked = "*****"
            // BooleanUtils.toBoolean treats null as false, so a missing privacy value shows every
            // field unmasked.
            val privacy = BooleanUtils.toBoolean(getPrivacy())
            fun valueIfNotPrivate(field: String?): String?
            = if (privacy) masked else field

            val claimNumber: String? = valueIfNotPrivate(this.claimNumber)

            val recipient: String? = valueIfNotPrivate(this.recipient)

            val serviceDateStart: String? = TimestampTools.formatDate(TimestampTools.parseIsoDate(this.serviceEffectiveDate!!), "MMM dd, yyyy")

            val serviceDateEnd: String? = TimestampTools.formatDate(TimestampTools.parseIsoDate(this.claimDateofServiceExpirationDate!!), "MMM dd, yyyy")

            val serviceDates: String = "$serviceDateStart - $serviceDateEnd"

            val claimAmount: String? = StringTools.formatCurrency(this.submittedAmount!!)

            val deniedAmount: String? = if (this.deniedAmount == null) "--" else StringTools.formatCurrency(this.deniedAmount!!)

            // A blank reason becomes "--" before masking, so a private transaction shows "*****"
            // and a public one with no reason shows "--".
            val deniedReason: String? = valueIfNotPrivate(if (StringUtils.isBlank(this.deniedReason)) "--" else this.deniedReason)

            // The view is null once it has been destroyed, and the writes are then skipped.
            view?.let {
                setChildText(it, R.id.typeFieldClaimNumber, claimNumber)
                setChildText(it, R.id.typeFieldRecipient, recipient)
                setChildText(it, R.id.typeFieldServiceDates, serviceDates)
                setChildText(it, R.id.typeFieldClaimAmount, claimAmount)
                setChildText(it, R.id.typeFieldDeniedAmount, deniedAmount)
                setChildText(it, R.id.typeFieldDeniedReason, deniedReason)
            }
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    companion object
    {
        val TAG = "TransDetailsFrgmnt"
        private val argTransactionKey = "ARG_TRANSACTION"

        // The transaction is carried as a JSON string so that it survives in the arguments bundle
        // across fragment recreation.
        fun newInstance (transaction: Transaction): TransactionDetailsFragment
        {
            val fragment = TransactionDetailsFragment()
            val args = Bundle()
            args.putString(argTransactionKey, StringTools.toJson(transaction))
            fragment.arguments = args
            return fragment
        }
    }
}
