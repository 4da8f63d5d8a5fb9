// Stand-in for ExpansionPanel (com.github.florent37.expansionpanel; not served by the registries
// here), written from the app's calls. The app calls j(animated) = expand, g = add listener,
// q = remove listener.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/** A container whose content is hidden while collapsed (the start state) and shown when expanded. */
public class ExpansionLayout extends FrameLayout {

    /** Told when the layout expands or collapses. */
    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent(expanded);
    }

    /** Expands the layout (the animation is not played here) and tells the listeners. */
    public void j(boolean animated) {
        if (expanded) {
            return;
        }
        expanded = true;
        showContent(true);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, true);
        }
    }

    /** Adds a listener. */
    public void g(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener. */
    public void q(Listener listener) {
        listeners.remove(listener);
    }

    private void showContent(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
