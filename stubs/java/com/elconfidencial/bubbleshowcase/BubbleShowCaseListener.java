// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase; not served by the registries
// here), written from the app's calls. The app calls the four callbacks by these short names.
package com.elconfidencial.bubbleshowcase;

/** Told what the user touched while a bubble shows; the bubble closes after each callback. */
public interface BubbleShowCaseListener {

    /** The highlighted target view was touched. */
    void a(BubbleShowCase bubbleShowCase);

    /** The bubble's close mark was touched. */
    void b(BubbleShowCase bubbleShowCase);

    /** The dimmed background around the bubble was touched. */
    void c(BubbleShowCase bubbleShowCase);

    /** The bubble itself was touched (the app's "next" / "got it"). */
    void d(BubbleShowCase bubbleShowCase);
}
