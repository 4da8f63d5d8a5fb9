/*
 * Shows a single notification taken from the fragment arguments. onCreate reads the notification,
 * and onCreateView inflates the binding and then calls setupViews, so the binding exists before
 * anything touches it. setupViews records the notification as read, wires the header buttons and
 * the text tap, and renders the text, icon and relative age by data_type. Tapping the text sends
 * the user to an activity or web page chosen by data_type, and links in HTML text open only after
 * a confirmation dialog.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.afollestad.materialdialogs.MaterialDialog
import com.lanlazo.misnap.misnapworkflow_UX2.R
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity
import com.zaldatix.mobile.ZaldatixBank.activity.RepaymentActivity
import com.zaldatix.mobile.ZaldatixBank.activity.SubmitDocumentationActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentNotificationDetailBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.Notification
import com.zaldatix.mobile.ZaldatixBank.`object`.URLs
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

import java.util.Objects

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit

/**
 * Argument key under which onCreate looks for the Notification parcelable.
 */
private const val ARG_PARAM1 = "param1"

class NotificationDetailFragment : BaseFragment() {

    /**
     * Stays null when there are no arguments or the key is absent; setupViews then skips
     * rendering, and text taps do nothing.
     */
    private var notification: Notification? = null
    /**
     * Assigned in onCreateView before setupViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNotificationDetailBinding

    companion object {
        private val TAG = "NotificationDetailFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Copies the URLSpan's start, end and flags so the ClickableSpan covers exactly the same
     * characters, then removes the URLSpan so a tap reaches only the dialog and never opens the
     * URL directly.
     */
    private fun replaceUrlSpan(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)

        strBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Nothing is opened unless the user presses the positive button; cancel only
                // closes the dialog.
                MaterialDialog.Builder(requireActivity())
                        .title(R.string.external_link_title)
                        .customView(R.layout.dialog_external_link, false)
                        .positiveText(R.string.go_to_link)
                        .negativeText(R.string.dialog_cancel)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            val i = Intent(Intent.ACTION_VIEW)
                            // The closure keeps a reference to the span, so its url is still
                            // readable after removeSpan has run.
                            i.data = Uri.parse(span.url)
                            requireActivity().startActivity(i)
                        }
                        .build().show()
            }
        }, start, end, flags)
        strBuilder.removeSpan(span)
    }

    // Appends this notification's id to the stored list of read notification ids
    private fun markNotificationRead() {
        // The key is the access token plus "NOTIFICATION_COUNT", so each token keeps its own list,
        // and a missing value becomes empty. For example, stored "_12" and id 15 give "_12_15",
        // while an empty value gives "_15". Ids are not checked for duplicates, so opening the
        // same notification again appends it again.
        val oldNotificationIds = "${ZaldatixApplication.getCryptoUtils().getPreferences().getString(ZaldatixApplication.getAccessToken() + "NOTIFICATION_COUNT", "")}"
        var updatedValue = "$oldNotificationIds"
        updatedValue += "_"
        updatedValue += notification?.id
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putString(ZaldatixApplication.getAccessToken() + "NOTIFICATION_COUNT", updatedValue).apply()
    }

    /**
     * data_type is compared without regard to case, and each matching branch returns. Only a null
     * or unmatched data_type falls through to the type check.
     */
    private fun handleNotificationAction (notification: Notification) {
        if (notification.data_type != null) {
            if ("DENIED_REIMBURSEMENT".equals(notification.data_type, ignoreCase = true)) {
                val dashboardNavIntent = Intent(requireActivity(), SubmitDocumentationActivity::class.java)
                // The receiving activity gets the whole notification as a JSON string under
                // EXTRA_NOTIFICATION.
                dashboardNavIntent.putExtra("EXTRA_NOTIFICATION", StringTools.toJson(notification))
                startActivity(dashboardNavIntent)
                return
            } else if ("DENIED_PAYMENT".equals(notification.data_type, ignoreCase = true)) {
                val dashboardNavIntent = Intent(requireActivity(), RepaymentActivity::class.java)
                dashboardNavIntent.putExtra("EXTRA_NOTIFICATION", StringTools.toJson(notification))
                startActivity(dashboardNavIntent)
                return
            } else if ("CARD_NOT_ACTIVATED".equals(notification.data_type, true)) {
                BaseActivity.openWebUrl(requireActivity(), URLs.EmbeddedWeb.getWalletNotActivated())
                return
            }
        }

        // Reached only when data_type is null or matched none of the branches above.
        if ("ALERT".equals(notification.type, ignoreCase = true)) {
            if (notification.text != null) {
                // Matches only the exact substring with single quotes around the path; a
                // double-quoted href does not start ExpensesActivity.
                if (notification.text.contains("href='/account/expenses'")) {
                    startActivity(Intent(context, ExpensesActivity::class.java))
                } else {
                    StringTools.isValidUrl(notification.text)
                }
            }
        }
    }

    /**
     * The first matching branch sets the text and icon: the five known data_type values, then text
     * that passes isValidUrl, then plain text. The two DENIED types get the exclamation icon, and
     * every other branch gets the light bulb.
     */
    private fun bindNotification(notification: Notification) {
        if (notification.data_type != null && "DENIED_PAYMENT".equals(notification.data_type,
                        ignoreCase = true)) {
            var nativeWalletNotif = this.getString(R.string.repayment_notification_item)
            // Turns the phrase into an anchor with an empty href so it is styled as a link. This
            // method sets no movement method for these branches, so a tap reaches the click
            // listener that setupViews puts on firstTextView.
            nativeWalletNotif = nativeWalletNotif.replace("Click here", "<a href=\"\">Tap here</a>")
            // If repayment_amount is null, the %Repayment_Due% placeholder stays in the text.
            if (notification.data.repayment_amount != null) {
                nativeWalletNotif = nativeWalletNotif.replace("%Repayment_Due%",
                        StringTools.formatCurrency((notification.getData().repayment_amount)!!))
            }
            // requireNonNull throws NullPointerException when name, plan_year_effective_date or
            // plan_year_expiration_date is null, so a DENIED_PAYMENT notification must carry all
            // three.
            nativeWalletNotif = nativeWalletNotif.replace("%Plan_Name%", Objects.requireNonNull<String>(notification.getData().name))
            nativeWalletNotif = nativeWalletNotif.replace("%Plan_Year_Start%", Objects.requireNonNull<String>(notification.data?.plan_year_effective_date))
            nativeWalletNotif = nativeWalletNotif.replace("%End_Date%", Objects.requireNonNull<String>(notification.getData().plan_year_expiration_date))

            binding.firstTextView.text = Html.fromHtml(nativeWalletNotif)

            binding.iconImageView.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.notification_exclamation_icon))
        } else if (notification.data_type != null && "DENIED_REIMBURSEMENT".equals(
                        notification.data_type, ignoreCase = true)) {
            var nativeWalletNotif = this.getString(R.string.receipt_upload_receipt)
            nativeWalletNotif = nativeWalletNotif.replace("Tap here", "<a href=\"\">Tap here</a>")
            binding.firstTextView.text = Html.fromHtml(nativeWalletNotif)
            binding.iconImageView.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.notification_exclamation_icon))
        } else if (notification.data_type != null && "CARD_NOT_ACTIVATED".equals(
                        notification.data_type, ignoreCase = true)) {
            var nativeWalletNotif = this.getString(R.string.zaldatix_wallet_activation)
            // Here the placeholder includes its percent signs, unlike the plain "Click here"
            // replaced for DENIED_PAYMENT.
            nativeWalletNotif = nativeWalletNotif.replace("%Click here%", "<a href=\"\">Tap here</a>")
            binding.firstTextView.text = Html.fromHtml(nativeWalletNotif)
            binding.iconImageView.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.notification_light_bulb_icon))
        }else if (notification.data_type != null && "NO_NOTIFICATION".equals(notification.data_type, ignoreCase = true)) {
            binding.iconImageView.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.notification_light_bulb_icon))
            binding.firstTextView.text = getString(R.string.no_updated)
        } else if (notification.data_type != null && "LOADING".equals(notification.data_type, ignoreCase = true)) {
            // INVISIBLE hides the icon but keeps its space in the layout.
            binding.iconImageView.setVisibility(View.INVISIBLE)
            binding.firstTextView.text = getString(R.string.loading)
            binding.iconImageView.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.notification_light_bulb_icon))
        } else if (notification.text != null && StringTools.isValidUrl(notification.text)) {
            binding.iconImageView.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.notification_light_bulb_icon))
            setHtmlTextWithLinks(binding.firstTextView, notification.text)
        } else {
            binding.firstTextView.text = notification.text
            binding.iconImageView.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.notification_light_bulb_icon))
        }

        // The age is shown only when data_type is non-null and is none of CARD_NOT_ACTIVATED,
        // NO_NOTIFICATION or LOADING, so a notification with a null data_type shows no age.
        if (notification.data_type != null && !"CARD_NOT_ACTIVATED".equals(
                        notification.data_type, ignoreCase = true) && !"NO_NOTIFICATION".equals(
                        notification.data_type, ignoreCase = true) && !"LOADING".equals(notification.data_type,
                        ignoreCase = true)) {
            // effective_date has its "Z" removed so it parses as a UTC date-time, and it is
            // compared with the current UTC time; a value without a time part throws here.
            val timeSince = LocalDateTime.parse(notification.effective_date.replace("Z", ""))
            // Each between call counts whole units, truncated, and reads the clock separately.
            val minutesBetween = ChronoUnit.MINUTES.between(timeSince, LocalDateTime.now(ZoneOffset.UTC))
            val hoursBetween = ChronoUnit.HOURS.between(timeSince, LocalDateTime.now(ZoneOffset.UTC))
            val daysBetween = ChronoUnit.DAYS.between(timeSince, LocalDateTime.now(ZoneOffset.UTC))
            val weeksBetween = ChronoUnit.WEEKS.between(timeSince, LocalDateTime.now(ZoneOffset.UTC))

            // The smallest unit under its limit wins. At 90 minutes, minutes fail the check and
            // hours is 1, giving "1h". At 30 days, days is not under 28 and weeks is 4, giving
            // "4w". A date in the future gives a negative count, such as "-5m".
            if (minutesBetween < 60) {
                binding.secondTextView.text = ("" + minutesBetween + "m")
            } else if (hoursBetween < 24) {
                binding.secondTextView.text = ("" + hoursBetween + "h")
            } else if (daysBetween < 28) {
                binding.secondTextView.text = ("" + daysBetween + "d")
            } else {
                binding.secondTextView.text = ("" + weeksBetween + "w")
            }
        }
    }

    // Replaces every link in the HTML with a span that asks for confirmation before opening it
    private fun setHtmlTextWithLinks(text: TextView, html: String) {
        // The cast to SpannableStringBuilder lets the link spans be swapped in place inside the
        // parsed text.
        val sequence = Html.fromHtml(html)
        val strBuilder = sequence as SpannableStringBuilder
        // Collects every URLSpan across the whole text. The array is a snapshot, so replacing
        // spans inside the loop does not change what is iterated.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)

        for (span in urls) {
            replaceUrlSpan(strBuilder, span)
        }
        text.linksClickable = true
        text.isClickable = true
        text.text = strBuilder
        // LinkMovementMethod sends taps to the ClickableSpans; without it, onClick would never
        // fire.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * markNotificationRead runs before bindNotification and does not depend on whether a
     * notification was supplied. Both header images run the same back navigation.
     */
    fun setupViews() {
        binding.headerBinding.title.text = getString(R.string.notification_view_header_title)
        binding.headerBinding.title.setTextAppearance(R.style.ScreenTitleTextStyle)
        binding.headerBinding.deleteFavouriteImg.setOnClickListener { navigateBackConfirmed() }
        binding.headerBinding.favouriteImg.setOnClickListener {
            navigateBackConfirmed()
        }
        binding.firstTextView.setOnClickListener {
            notification?.let { handleNotificationAction(it) }
        }
        markNotificationRead()
        notification?.let { bindNotification(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // onCreate runs before onCreateView, so the notification is set by the time setupViews
            // reads it.
            notification = arguments?.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentNotificationDetailBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }
}
