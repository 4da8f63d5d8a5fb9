// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase; not served by the registries
// here), written from the app's calls (b = add a bubble, c = show them).
package com.elconfidencial.bubbleshowcase;

import java.util.ArrayList;
import java.util.List;

/** Shows bubbles one after the other: the next one when the previous one closes. */
public class BubbleShowCaseSequence {

    private final List<BubbleShowCaseBuilder> builders = new ArrayList<>();

    /** Adds a bubble to the end of the sequence. */
    public BubbleShowCaseSequence b(BubbleShowCaseBuilder builder) {
        builders.add(builder);
        return this;
    }

    /** Shows the first bubble; each one shows the next when it closes. */
    public void c() {
        showFrom(0);
    }

    private void showFrom(final int index) {
        if (index >= builders.size()) {
            return;
        }
        builders.get(index).showThen(() -> showFrom(index + 1));
    }
}
