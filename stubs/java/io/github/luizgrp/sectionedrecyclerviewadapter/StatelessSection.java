// Stand-in for SectionedRecyclerViewAdapter 1.1.x (io.github.luizgrp.sectionedrecyclerviewadapter;
// not served by the registries here), written from the app's calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A section that is always LOADED, built from its layout resources. */
public abstract class StatelessSection extends Section {

    /** A section with a header row and content rows. */
    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(new SectionParameters(headerResourceId, 0, itemResourceId));
    }

    /** A section with a header row, content rows and a footer row. */
    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        super(new SectionParameters(headerResourceId, footerResourceId, itemResourceId));
    }
}
