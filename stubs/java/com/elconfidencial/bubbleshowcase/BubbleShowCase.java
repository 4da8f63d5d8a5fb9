// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase; not served by the registries
// here), written from the app's calls.
package com.elconfidencial.bubbleshowcase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One coach-mark bubble: a dimmed layer over the activity's window with a bubble (title,
 * description, close mark) next to the target view and an arrow pointing at it.
 */
public class BubbleShowCase {

    /** The edge of the bubble that carries the arrow. */
    public enum ArrowPosition { TOP, BOTTOM }

    private static final int DIM_COLOR = 0x99000000;

    private final BubbleShowCaseBuilder builder;
    private final Runnable afterClose;
    private Overlay overlay;

    BubbleShowCase(BubbleShowCaseBuilder builder, Runnable afterClose) {
        this.builder = builder;
        this.afterClose = afterClose;
    }

    void attach() {
        ViewGroup root = (ViewGroup) builder.activity.getWindow().getDecorView();
        overlay = new Overlay(builder.activity);
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the bubble; a sequence then shows its next one. */
    void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (afterClose != null) {
            afterClose.run();
        }
    }

    private void touched(int which) {
        BubbleShowCaseListener listener = builder.listener;
        if (listener != null) {
            switch (which) {
                case 0: listener.a(this); break;
                case 1: listener.b(this); break;
                case 2: listener.c(this); break;
                default: listener.d(this); break;
            }
        }
        dismiss();
    }

    private final class Overlay extends FrameLayout {

        private final LinearLayout bubble;
        private final Arrow arrow;
        private final View targetHit;
        private final int margin;

        Overlay(Context context) {
            super(context);
            margin = dp(16);
            // This stub dims the whole window, target included, unlike the library, which shows
            // the target undimmed above the dim layer.
            setBackgroundColor(DIM_COLOR);
            setClickable(true);
            setOnClickListener(v -> touched(2));

            targetHit = new View(context);
            targetHit.setOnClickListener(v -> touched(0));
            addView(targetHit, new LayoutParams(0, 0));

            bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setPadding(dp(16), dp(12), dp(16), dp(16));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(builder.backgroundColor);
            shape.setCornerRadius(dp(8));
            bubble.setBackground(shape);
            bubble.setOnClickListener(v -> touched(3));

            TextView close = new TextView(context);
            close.setText("\u00d7");
            close.setTextColor(builder.textColor);
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            close.setOnClickListener(v -> touched(1));
            LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            closeParams.gravity = Gravity.END;
            bubble.addView(close, closeParams);

            if (builder.title != null) {
                TextView title = text(context, builder.title, builder.titleTextSize);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                bubble.addView(title);
            }
            if (builder.description != null) {
                bubble.addView(text(context, builder.description, builder.descriptionTextSize));
            }
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            arrow = new Arrow(context, builder.backgroundColor, builder.arrowPosition);
            addView(arrow, new LayoutParams(dp(20), dp(10)));
        }

        private TextView text(Context context, String value, int sp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(builder.textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            return view;
        }

        private int dp(int value) {
            return Math.round(value * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ((LayoutParams) bubble.getLayoutParams()).width =
                    width > 2 * margin ? Math.min(width - 2 * margin, dp(360)) : LayoutParams.WRAP_CONTENT;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int width = right - left;
            int height = bottom - top;
            // target rectangle in this layer's coordinates
            int tl = width / 2, tt = height / 2, tr = width / 2, tb = height / 2;
            View target = builder.targetView;
            if (target != null && target.isAttachedToWindow()) {
                int[] mine = new int[2];
                int[] theirs = new int[2];
                getLocationInWindow(mine);
                target.getLocationInWindow(theirs);
                tl = theirs[0] - mine[0];
                tt = theirs[1] - mine[1];
                tr = tl + target.getWidth();
                tb = tt + target.getHeight();
            }
            targetHit.layout(tl, tt, tr, tb);

            int bw = bubble.getMeasuredWidth();
            int bh = bubble.getMeasuredHeight();
            int aw = arrow.getMeasuredWidth();
            int ah = arrow.getMeasuredHeight();
            int centerX = (tl + tr) / 2;
            int bl = Math.max(margin, Math.min(centerX - bw / 2, width - margin - bw));
            int at;
            int bt;
            // This stub places the arrow only on the TOP or BOTTOM edge; the library also offers
            // LEFT and RIGHT.
            if (builder.arrowPosition == ArrowPosition.BOTTOM) {
                at = tt - ah;
                bt = at - bh;
            } else {
                at = tb;
                bt = at + ah;
            }
            bubble.layout(bl, bt, bl + bw, bt + bh);
            int al = Math.max(bl, Math.min(centerX - aw / 2, bl + bw - aw));
            arrow.layout(al, at, al + aw, at + ah);
        }
    }

    /** A small triangle pointing from the bubble at the target. */
    private static final class Arrow extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ArrowPosition position;
        private final Path path = new Path();

        Arrow(Context context, int color, ArrowPosition position) {
            super(context);
            this.position = position;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            if (position == ArrowPosition.BOTTOM) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2, h);
            } else {
                path.moveTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w / 2, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
