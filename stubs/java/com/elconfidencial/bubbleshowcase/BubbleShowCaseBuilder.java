// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase; not served by the registries
// here), written from the app's calls. The app uses short names (H title, e description,
// b arrow position, c background colour, G text colour, I title size, f description size,
// F target view, B listener, D show) and, in one Kotlin file, the long ones.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Collects what one bubble shows and where, then shows it. */
public class BubbleShowCaseBuilder {

    final Activity activity;
    String title;
    String description;
    BubbleShowCase.ArrowPosition arrowPosition = BubbleShowCase.ArrowPosition.TOP;
    int backgroundColor = Color.WHITE;
    int textColor = Color.BLACK;
    int titleTextSize = 16;
    int descriptionTextSize = 14;
    View targetView;
    BubbleShowCaseListener listener;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    /** Title text. */
    public BubbleShowCaseBuilder H(String title) {
        this.title = title;
        return this;
    }

    /** Description text. */
    public BubbleShowCaseBuilder e(String description) {
        this.description = description;
        return this;
    }

    /** Which edge of the bubble carries the arrow (TOP: the bubble sits below its target). */
    public BubbleShowCaseBuilder b(BubbleShowCase.ArrowPosition position) {
        this.arrowPosition = position;
        return this;
    }

    public BubbleShowCaseBuilder arrowPosition(BubbleShowCase.ArrowPosition position) {
        return b(position);
    }

    /** Bubble colour. */
    public BubbleShowCaseBuilder c(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Text colour of title and description. */
    public BubbleShowCaseBuilder G(int color) {
        this.textColor = color;
        return this;
    }

    /** Title size in sp. */
    public BubbleShowCaseBuilder I(int sp) {
        this.titleTextSize = sp;
        return this;
    }

    /** Description size in sp. */
    public BubbleShowCaseBuilder f(int sp) {
        this.descriptionTextSize = sp;
        return this;
    }

    /** The view the bubble points at. */
    public BubbleShowCaseBuilder F(View target) {
        this.targetView = target;
        return this;
    }

    public BubbleShowCaseBuilder targetView(View target) {
        return F(target);
    }

    public BubbleShowCaseBuilder B(BubbleShowCaseListener listener) {
        this.listener = listener;
        return this;
    }

    public BubbleShowCaseBuilder listener(BubbleShowCaseListener listener) {
        return B(listener);
    }

    /** Shows the bubble over the activity. */
    public BubbleShowCase D() {
        return showThen(null);
    }

    public BubbleShowCase show() {
        return D();
    }

    BubbleShowCase showThen(Runnable afterClose) {
        BubbleShowCase showCase = new BubbleShowCase(this, afterClose);
        showCase.attach();
        return showCase;
    }
}
