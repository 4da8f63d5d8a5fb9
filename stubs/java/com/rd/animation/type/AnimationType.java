// Stand-in for PageIndicatorView (com.rd; not served by the registries here), written from the
// app's calls.
package com.rd.animation.type;

/** How the selected dot moves between pages. */
public enum AnimationType {
    NONE,
    DROP
}
