// Stand-in for stickyheaders (com.brandongogetap.stickyheaders; not served by the registries
// here), written from the app's calls.
package com.brandongogetap.stickyheaders.exposed;

/** Marks an adapter item (or its view holder) as a header that sticks to the top while scrolling. */
public interface StickyHeader {
}
