// Stand-in for SectionedRecyclerViewAdapter 1.1.x (io.github.luizgrp.sectionedrecyclerviewadapter;
// not served by the registries here), written from the app's calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** The layout resources of a section's rows (0 = the section has no such row). */
public final class SectionParameters {

    final int itemResourceId;
    final int headerResourceId;
    final int footerResourceId;
    final int emptyResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
        this.emptyResourceId = builder.emptyResourceId;
    }

    SectionParameters(int headerResourceId, int footerResourceId, int itemResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
        this.emptyResourceId = 0;
    }

    public static final class Builder {

        private final int itemResourceId;
        private int headerResourceId;
        private int footerResourceId;
        private int emptyResourceId;

        public Builder(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public Builder emptyResourceId(int emptyResourceId) {
            this.emptyResourceId = emptyResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
