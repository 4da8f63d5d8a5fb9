package com.zaldatix.mobile.ZaldatixBank.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider between the rows of a vertical list, drawn with the theme's
 * android:listDivider. By default there is no divider under the last row; the builder can add one.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showLastDivider;

    private ListDividerItemDecoration(Context context, boolean showLastDivider) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
        this.showLastDivider = showLastDivider;
    }

    /**
     * Dividers between rows only.
     */
    public static ListDividerItemDecoration create(Context context) {
        return new ListDividerItemDecoration(context, false);
    }

    /**
     * Same as {@link #create(Context)}.
     */
    public static ListDividerItemDecoration createDefault(Context context) {
        return create(context);
    }

    /**
     * A builder, for a divider under the last row as well.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Same as {@link #builder(Context)}.
     */
    public static Builder with(Context context) {
        return builder(context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDividerBelow(view, parent, state) ? divider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerBelow(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }

    private boolean hasDividerBelow(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION
                && (showLastDivider || position < state.getItemCount() - 1);
    }

    /**
     * Builds a {@link ListDividerItemDecoration}.
     */
    public static class Builder {

        private final Context context;
        private boolean showLastDivider;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Also draw a divider under the last row.
         */
        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public ListDividerItemDecoration build() {
            return new ListDividerItemDecoration(context, showLastDivider);
        }
    }
}
