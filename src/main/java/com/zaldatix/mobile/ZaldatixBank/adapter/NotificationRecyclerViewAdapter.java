/*
 * Renders notifications as rows with an icon, a message and a relative age. onBindViewHolder first
 * resets the icon area, then picks the message by data type: denied payment, denied reimbursement
 * and card activation use string resources with a link inserted and parsed as HTML,
 * NO_NOTIFICATION and LOADING restyle the icon area as placeholder rows, and other text is shown
 * as HTML. Text that passes StringTools.isValidUrl goes through setHtmlText and makeSpanClickable,
 * so tapping a link opens a confirmation dialog before an external view is started. Row taps go to
 * the Listener with the item and its bound position.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.temporal.ChronoUnit;

public class NotificationRecyclerViewAdapter extends RecyclerView.Adapter<NotificationRecyclerViewAdapter.ViewHolder> {
    private List<Notification> notifications;
    /**
     * cardView, iconView and progressBar are reassigned from the row being bound on each bind, so
     * they refer to the current row only while onBindViewHolder runs.
     */
    private CardView cardView;
    private ImageView iconView;
    private ProgressBar progressBar;
    /**
     * Called without a null check in onNotificationClicked, so it must be non-null once rows can
     * be tapped.
     */
    private NotificationRecyclerViewAdapter.Listener listener;

    public NotificationRecyclerViewAdapter(List<Notification> notifications, NotificationRecyclerViewAdapter.Listener listener) {
        this.notifications = notifications;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NotificationRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification, parent, false);

        return new NotificationRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Notification notification = notifications.get(position);
        holder.notification = notification;

        // The card colour, bell icon and hidden spinner are reset on every bind before the
        // branches below change them, because a recycled row may still carry a LOADING or
        // NO_NOTIFICATION style.
        cardView = holder.root.findViewById(R.id.icon_card_view);
        cardView.setCardBackgroundColor(ContextCompat.getColor(holder.root.getContext(), R.color.illustrationAlt));

        iconView = holder.root.findViewById(R.id.icon_view);
        iconView.setColorFilter(ContextCompat.getColor(holder.root.getContext(), R.color.illustrationAlt));
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.ic_shared_notification_bell);

        progressBar = holder.root.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);


        // Types are matched case-insensitively; a null data type skips every typed branch and
        // falls through to the plain text cases.
        if (notification.getData_type() != null && notification.getData_type().equalsIgnoreCase("DENIED_PAYMENT")) {
            String message = holder.root.getContext().getString(R.string.payment_denied_action);
            // The inserted anchor has an empty href, so it carries no link target.
            message = message.replace("Click here", "<a href=\"\">Tap here</a>");
            // notification.getData() must be non-null for this type, since the repayment amount
            // and all three plan placeholders are read from it.
            message = message.replace("%Repayment_Due%", StringTools.formatCurrency(notification.getData().getRepayment_amount()));
            message = message.replace("%Plan_Name%", notification.getData().getName());
            message = message.replace("%Plan_Year_Start%", notification.getData().getPlan_year_effective_date());
            message = message.replace("%End_Date%", notification.getData().getPlan_year_expiration_date());

            holder.messageView.setText(Html.fromHtml(message));
        }
        else if (notification.getData_type() != null && notification.getData_type().equalsIgnoreCase("DENIED_REIMBURSEMENT")) {
            String message = holder.root.getContext().getString(R.string.reimbursement_denied_action);
            // This resource's "Tap here" is wrapped, while the payment text replaces "Click here"
            // and the activation text "%Click here%"; each replace leaves the message unchanged
            // when its target is absent.
            message = message.replace("Tap here", "<a href=\"\">Tap here</a>");
            holder.messageView.setText(Html.fromHtml(message));
        }
        else if (notification.getData_type() != null && notification.getData_type().equalsIgnoreCase("CARD_NOT_ACTIVATED")) {
            String message = holder.root.getContext().getString(R.string.activation_message);
            message = message.replace("%Click here%", "<a href=\"\">Tap here</a>");
            holder.messageView.setText(Html.fromHtml(message));
        }
        else if (notification.getData_type() != null && notification.getData_type().equalsIgnoreCase("NO_NOTIFICATION")) {
            // The empty state tints both the card and the icon with loginBackground instead of
            // illustrationAlt.
            cardView.setCardBackgroundColor(ContextCompat.getColor(holder.root.getContext(), R.color.loginBackground));
            iconView.setImageResource(R.drawable.ic_notification_empty);
            iconView.setColorFilter(ContextCompat.getColor(holder.root.getContext(), R.color.loginBackground));
            holder.messageView.setText(holder.root.getContext().getString(R.string.notification_empty));
        }
        else if (notification.getData_type() != null && notification.getData_type().equalsIgnoreCase("LOADING")) {
            // LOADING hides the icon and shows the spinner that the reset above made invisible.
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            iconView.setVisibility(View.INVISIBLE);
            holder.messageView.setText(holder.root.getContext().getString(R.string.loading));
            progressBar.setVisibility(View.VISIBLE);
        }
        else if (notification.getText() != null && StringTools.isValidUrl(notification.getText())) {
            setHtmlText(holder.messageView, notification.getText());
        }
        else {
            holder.messageView.setText(StringTools.fromHtml(notification.getText()));
        }

        // position is captured at bind time, so the listener gets the index the row had when it
        // was last bound.
        holder.root.setOnClickListener((view) -> onNotificationClicked(notification, position, view));

        // Age is shown only for typed notifications other than activation, empty and loading rows,
        // and for these effective_date must be present and parseable.
        if (notification.getData_type() != null && !notification.getData_type().equalsIgnoreCase("CARD_NOT_ACTIVATED") && !notification.getData_type().equalsIgnoreCase("NO_NOTIFICATION") && !notification.getData_type().equalsIgnoreCase("LOADING")) {
            // The trailing Z is removed so the ISO text parses as a LocalDateTime, then it is read
            // as UTC and moved to the local zone before being compared with local now.
            final LocalDateTime start = LocalDateTime.parse(notification.getEffective_date().replace("Z", "")).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
            // Each unit is truncated by ChronoUnit.between: 90 minutes ago gives 90 minutes and 1
            // hour, shown as "1h"; 30 days ago gives 30 days and 4 weeks, shown as "4w" because
            // days reach 28.
            final long diffInMinutes = ChronoUnit.MINUTES.between(start, LocalDateTime.now());
            final long diffInHours = ChronoUnit.HOURS.between(start, LocalDateTime.now());
            final long diffInDays = ChronoUnit.DAYS.between(start, LocalDateTime.now());
            final long diffInWeeks = ChronoUnit.WEEKS.between(start, LocalDateTime.now());

            if (diffInMinutes < 60) {
                holder.timeView.setText(diffInMinutes + "m");
            } else if (diffInHours < 24) {
                holder.timeView.setText(diffInHours + "h");
            } else if (diffInDays < 28) {
                holder.timeView.setText(diffInDays + "d");
            } else {
                holder.timeView.setText(diffInWeeks + "w");
            }
        }
    }

    protected void setHtmlText(final TextView textView, final String htmlText) {
        // Casts the Html.fromHtml result to SpannableStringBuilder so spans can be swapped in
        // place; each URLSpan is replaced by a ClickableSpan, and LinkMovementMethod lets the text
        // view pass taps to those spans.
        Spanned sequence = Html.fromHtml(htmlText);
        SpannableStringBuilder strBuilder = (SpannableStringBuilder) sequence;
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeSpanClickable(strBuilder, span);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void makeSpanClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The new span reuses the URL span's start, end and flags so it covers the same
        // characters, and the URL span is removed afterwards so a tap reaches only the dialog.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(final View view) {
                // A tap shows a confirmation dialog; only the positive button builds an
                // ACTION_VIEW intent for the span's URL and starts it from the tapped view's
                // context.
                new MaterialDialog.Builder(view.getContext())
                        .title(R.string.open_link_title)
                        .customView(R.layout.open_link_dialog_content, false)
                        .positiveText(R.string.open_link)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(span.getURL()));
                            view.getContext().startActivity(intent);
                        })
                        .build()
                        .show();
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView messageView;
        public final TextView timeView;
        public final TextView titleView;
        public Notification notification;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            messageView = view.findViewById(R.id.message_text_view);
            timeView = view.findViewById(R.id.time_text_view);
            titleView = view.findViewById(R.id.title_text_view);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + messageView.getText() + "'";
        }
    }

    public interface Listener {
        void onNotificationClick(Notification item, int position);
    }

    private void onNotificationClicked(Notification notification, int position, View view) {
        listener.onNotificationClick(notification, position);
    }
}
