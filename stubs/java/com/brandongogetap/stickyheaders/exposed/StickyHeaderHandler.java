// Stand-in for stickyheaders (com.brandongogetap.stickyheaders; not served by the registries
// here), written from the app's calls.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

/** Gives the sticky-header layout the adapter's items, in adapter order. */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
