/*
 * Shows notifications in a RecyclerView and styles each row by its data_type and by whether its id
 * is in a read-status string. Binding goes through bindViews, which sets the text style,
 * background, icon and content of each row. Text that passes StringTools.isValidUrl goes through
 * setHtmlTextWithLinks and makeLinkClickable, so each link asks for confirmation in a dialog
 * before an external view intent starts. A tap goes through onItemClicked, which records the
 * position, calls markAsRead to append the id and save it to preferences, restyles the row and
 * then calls the listener. The read string is shared state that isRead, markAsRead and bindViews
 * all read from the field.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.util.DialogUtils
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutNotificationListItemBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.Notification
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

import java.util.Objects

/**
 * notificationsReadStatus is a var because markAsRead replaces it in memory, so later binds see
 * new read ids without reading preferences again.
 */
class NotificationListListAdapter(
    private val mValues: ArrayList<Notification>,
    private var notificationsReadStatus: String,
    private val listener: Listener,
    private val context: Context
) :
    RecyclerView.Adapter<NotificationListListAdapter.NotificationViewHolder>() {

    /**
     * Called last in onItemClicked, after the row has been marked read and restyled.
     */
    interface Listener {
        fun onNotificationClick(notification: Notification)
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags, so a
     * tap on the link opens a dialog instead of following the URL directly. The range and flags
     * are read before removeSpan, because they cannot be looked up on a span that is no longer
     * attached.
     */
    private fun makeLinkClickable(stringBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = stringBuilder.getSpanStart(urlSpan)
        val end = stringBuilder.getSpanEnd(urlSpan)
        val flags = stringBuilder.getSpanFlags(urlSpan)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                MaterialDialog.Builder(view.context)
                    .title(R.string.external_link_title)
                    .customView(R.layout.dialog_external_link, false)
                    .positiveText(R.string.go_to_link)
                    .negativeText(R.string.dialog_cancel)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        // Runs only from the positive button, after the dialog is dismissed; the
                        // URL comes from the original span, which the closure captures.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(urlSpan.url)
                        view.context.startActivity(intent)
                    }
                    .build()
                    .show()
            }
        }
        stringBuilder.setSpan(clickable, start, end, flags)
        stringBuilder.removeSpan(urlSpan)
    }

    /**
     * Written only by taps and stays NO_POSITION until the first tap.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Splits on "_" and matches whole pieces only, so id "3" is found in "13_3" but not in
     * "13_23".
     */
    private fun isRead(id: String): Boolean = notificationsReadStatus.split("_").contains(id)

    /**
     * Rows of type NO_NOTIFICATION or LOADING are placeholders and are never recorded as read.
     */
    private fun markAsRead(item: Notification) {
        val noNotificationDataType = item.data_type
        if (noNotificationDataType != null &&
            noNotificationDataType.isNotBlank() &&
            (noNotificationDataType.equals("NO_NOTIFICATION", true)
                    || noNotificationDataType.equals("LOADING", true))
        ) {
            return
        }

        // Read notification ids are kept as one "_"-joined string
        if (!isRead(item.id.toString())) {
            // Example: a status of "13" and id 7 give "13_7". The value is saved under the access
            // token followed by "NOTIFICATION_COUNT", and the field is then updated so isRead
            // reflects it at once.
            val notificationItems = "${notificationsReadStatus}_${item.id}"
            ZaldatixApplication.getCryptoUtils().preferences.edit()
                .putString(ZaldatixApplication.getAccessToken() + "NOTIFICATION_COUNT", notificationItems)
                .apply()

            notificationsReadStatus = notificationItems
        }
    }

    /**
     * Marks the item at the tapped position as read and sets the read style directly on the tapped
     * view, so the row looks read without waiting for a rebind; the listener gets the item that
     * was bound to the row.
     */
    private val onItemClicked: (Int, Notification, View) -> Unit = { position, item, view ->
        selectedPosition = position
        markAsRead(mValues[selectedPosition])
        view.findViewById<TextView>(R.id.tv_notification_content)!!.setTextAppearance(R.style.NotificationReadText)
        listener.onNotificationClick(item)
    }

    /**
     * The result of Html.fromHtml must be a SpannableStringBuilder or the cast throws
     * ClassCastException. LinkMovementMethod is set last because ClickableSpans receive no taps
     * without it.
     */
    private fun setHtmlTextWithLinks(view: TextView, str: String) {
        val html = Html.fromHtml(str)

        val strBuilder = html as SpannableStringBuilder
        val spans = strBuilder.getSpans(0, html.length, URLSpan::class.java)

        for (span in spans) {
            makeLinkClickable(strBuilder, span)
        }

        view.linksClickable = true
        view.isClickable = true
        view.setText(strBuilder)
        view.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Rows are recycled, so link handling is switched off first and only the setHtmlTextWithLinks
     * branch turns it back on. The style is chosen in this order: a read id wins, then placeholder
     * types also get the read style, and every other row gets the unread style.
     */
    private val bindViews: (View, Notification, Int) -> Unit =
        { view, item, position ->
            val noNotificationDataType = item.data_type
            val contentView = view.findViewById<TextView>(R.id.tv_notification_content)!!
            contentView.movementMethod = null
            contentView.linksClickable = false
            contentView.isClickable = false
            contentView.isLongClickable = false
            if (isRead(item.id.toString())) {
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .setTextAppearance(R.style.NotificationReadText)
            } else if (noNotificationDataType != null &&
                noNotificationDataType.isNotBlank() &&
                (noNotificationDataType.equals("NO_NOTIFICATION", true)
                        || noNotificationDataType.equals("LOADING", true))
            ) {
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .setTextAppearance(R.style.NotificationReadText)
            } else {
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .setTextAppearance(R.style.NotificationUnreadText)
            }

            if (noNotificationDataType != null &&
                (noNotificationDataType.equals("DENIED_PAYMENT", true) ||
                        noNotificationDataType.equals("DENIED_REIMBURSEMENT", true))
            ) {
                // Only the two denied types get the action background; every other type sets the
                // normal background, so a recycled row does not keep the action color.
                view.findViewById<LinearLayoutCompat>(R.id.notification_item_layout)!!
                    .setBackgroundColor(
                        DialogUtils.getColor(
                            view.context,
                            R.color.notification_row_action_background
                        )
                    )
            } else {
                view.findViewById<LinearLayoutCompat>(R.id.notification_item_layout)!!
                    .setBackgroundColor(
                        DialogUtils.getColor(
                            view.context,
                            R.color.notification_row_background
                        )
                    )
            }
            if (noNotificationDataType != null &&
                noNotificationDataType.equals("DENIED_PAYMENT", true)
            ) {
                // Placeholders are replaced one at a time. data and repayment_amount are asserted
                // non-null with !!, and three fields go through requireNonNull, so a missing value
                // throws NullPointerException during the bind. "Click here" then becomes a line
                // break plus an anchor with an empty href, rendered by Html.fromHtml.
                var deniedPayment = view.context.getString(R.string.notification_denied_payment)

                deniedPayment =
                    deniedPayment.replace(
                        "%Repayment_Due%",
                        StringTools.formatCurrency(item.data!!.repayment_amount!!)
                    )
                deniedPayment = deniedPayment.replace("%Plan_Name%", Objects.requireNonNull<String>(item.data?.name))
                deniedPayment =
                    deniedPayment.replace(
                        "%Plan_Year_Start%",
                        Objects.requireNonNull<String>(item.data?.plan_year_effective_date)
                    )
                deniedPayment =
                    deniedPayment.replace(
                        "%End_Date%",
                        Objects.requireNonNull<String>(item.data!!.plan_year_expiration_date)
                    )
                deniedPayment = deniedPayment.replace(
                    "Click here",
                    "<br><a href=\"\">Tap here</a>"
                )

                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .text =
                    Html.fromHtml(deniedPayment)
                view.findViewById<ImageView>(R.id.iv_notification_icon)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        view.context,
                        R.drawable.notification_exclamation_icon
                    )
                )
            } else if (noNotificationDataType != null &&
                noNotificationDataType.equals("DENIED_REIMBURSEMENT", true)
            ) {
                // Reads no data fields; it only wraps "Tap here" in an anchor after a line break.
                var deniedPayment = view.context.getString(R.string.receipt_upload_receipt)
                deniedPayment =
                    deniedPayment.replace(
                        "Tap here",
                        "<br><a href=\"\">Tap here</a>"
                    )
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .text =
                    Html.fromHtml(deniedPayment)
                view.findViewById<ImageView>(R.id.iv_notification_icon)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        view.context,
                        R.drawable.notification_exclamation_icon
                    )
                )
            }else if (noNotificationDataType != null &&
                noNotificationDataType.equals("CARD_NOT_ACTIVATED", true)
            ) {
                // Wraps "Click here" the same way as the denied-payment text, but shows the
                // light-bulb icon.
                var cardNotActivated = view.context.getString(R.string.zaldatix_wallet_activation)
                cardNotActivated =
                    cardNotActivated.replace(
                        "Click here",
                        "<br><a href=\"\">Tap here</a>"
                    )
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .text =
                    Html.fromHtml(cardNotActivated)
                view.findViewById<ImageView>(R.id.iv_notification_icon)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        view.context,
                        R.drawable.notification_light_bulb_icon
                    )
                )
            }
            else if (noNotificationDataType != null &&
                noNotificationDataType.equals("NO_NOTIFICATION", true)
            ) {
                view.findViewById<ImageView>(R.id.iv_notification_icon)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        view.context,
                        R.drawable.notification_light_bulb_icon
                    )
                )
                // The placeholder shows a fixed string and ignores item.text; LOADING below works
                // the same way.
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .text =
                    view.context.getString(R.string.no_new_notifications)
            } else if (noNotificationDataType != null &&
                noNotificationDataType.equals("LOADING", true)
            ) {
                view.findViewById<ImageView>(R.id.iv_notification_icon)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        view.context,
                        R.drawable.notification_light_bulb_icon
                    )
                )
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .text = view.context.getString(R.string.loading_please_wait)
            } else if (item.text != null && StringTools.isValidUrl(item.text!!)) {
                // Only text that passes StringTools.isValidUrl gets clickable links; the final
                // else renders item.text as HTML with link handling left off.
                val textView = view.findViewById<TextView>(R.id.tv_notification_content)!!
                setHtmlTextWithLinks(textView, item.text!!)
                view.findViewById<ImageView>(R.id.iv_notification_icon)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        view.context,
                        R.drawable.notification_light_bulb_icon
                    )
                )
            } else {
                view.findViewById<TextView>(R.id.tv_notification_content)!!
                    .text = Html.fromHtml(item.text)
                view.findViewById<ImageView>(R.id.iv_notification_icon)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        view.context,
                        R.drawable.notification_light_bulb_icon
                    )
                )
            }
        }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = mValues[position]
        // adapterPosition is read once at bind time and captured by the click listener, so a tap
        // uses that value both for selectedPosition and to index mValues.
        val adapterPosition = holder.adapterPosition
        bindViews(holder.itemView, item, position)
        holder.itemView.setOnClickListener {
            onItemClicked(adapterPosition, item, it)
        }
    }

    /**
     * Rows are inflated from the binding without attaching to the parent, because RecyclerView
     * attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {

        return NotificationViewHolder(
            LayoutNotificationListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = mValues.size

    class NotificationViewHolder(private val binding: LayoutNotificationListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Adds binding.titleText to the default string for debugging output.
         */
        override fun toString(): String {
            return super.toString() + " '" + binding.titleText + "'"
        }
    }
}
