// Stand-in for android-simple-tooltip (io.github.douglasjunior.androidSimpleTooltip; not served by
// the registries here), written from the app's calls. The app uses the builder under short names:
// G anchor view, I background colour, K content layout, L gravity, H animated, M dismiss on outside touch,
// J build; Q shows the tooltip.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A bubble with a content layout, shown in a popup next to an anchor view; a touch on it closes it. */
public class SimpleTooltip {

    private final Builder builder;
    private PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    /** Shows the tooltip beside the anchor (above it for Gravity.TOP, else below). */
    public void Q() {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(8 * density);

        View text = builder.contentLayout != 0
                ? LayoutInflater.from(context).inflate(builder.contentLayout, null)
                : new TextView(context);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(builder.backgroundColor);
        shape.setCornerRadius(pad);
        text.setBackground(shape);

        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setFocusable(builder.dismissOnOutsideTouch);
        if (!builder.animated) {
            popup.setAnimationStyle(0);
        }
        text.setOnClickListener(v -> popup.dismiss());

        View anchor = builder.anchorView;
        if (anchor == null) {
            return;
        }
        if (builder.gravity == Gravity.TOP) {
            text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - text.getMeasuredHeight());
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private int backgroundColor = Color.DKGRAY;
        private int contentLayout;
        private int gravity = Gravity.BOTTOM;
        private boolean animated = true;
        private boolean dismissOnOutsideTouch = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the tooltip points at. */
        public Builder G(View anchor) {
            this.anchorView = anchor;
            return this;
        }

        /** Background colour. */
        public Builder I(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** Content, as a layout resource. */
        public Builder K(int layoutRes) {
            this.contentLayout = layoutRes;
            return this;
        }

        /** Side of the anchor: Gravity.TOP or Gravity.BOTTOM. */
        public Builder L(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Whether the popup animates in and out. */
        public Builder H(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** Whether a touch outside the tooltip closes it. */
        public Builder M(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public SimpleTooltip J() {
            return new SimpleTooltip(this);
        }
    }
}
