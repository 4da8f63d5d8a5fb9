/*
 * Sectioned adapter that also supplies data to a sticky-header layout. filterSections forwards
 * search text to every section that implements FilterableSection and leaves all others unchanged.
 * getAdapterData builds the flat list the sticky-header handler reads: for each
 * TransactionSection, in the sections map's iteration order, its sticky header followed by its
 * visible items. Sections of other types add nothing to that list.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.FilterableSection;
import com.zaldatix.mobile.ZaldatixBank.adapter.section.TransactionSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterableSectionRecyclerViewAdapter extends SectionedRecyclerViewAdapter
        implements StickyHeaderHandler {

    private static Logger logger = LoggerFactory.getLogger(FilterableSectionRecyclerViewAdapter.class);

    public void filterSections(String searchText) {
        Collection<Section> sections = getSectionsMap().values();
        for (Section section : sections) {
            if (section instanceof FilterableSection) {
                ((FilterableSection) section).filter(searchText);
            }
        }
    }

    @Override
    public List<?> getAdapterData() {
        List<Object> data = new ArrayList<>();
        Set<Map.Entry<String, Section>> entries = getSectionsMap().entrySet();
        for (Map.Entry<String, Section> entry : entries) {
            // Only TransactionSection entries contribute, so other sections have no headers or
            // rows in this list.
            if (entry.getValue() instanceof TransactionSection) {
                data.add(((TransactionSection) entry.getValue()).getStickyHeader());
                // TransactionSection is cast to FilterableSection here to read its currently
                // visible items.
                FilterableSection filterableSection = (FilterableSection) entry.getValue();
                data.addAll(filterableSection.getVisibleItems());
            }
        }

        // Logs the entire flat list at debug level on every call.
        logger.debug("getAdapterData(): "+ Arrays.toString(data.toArray()));
        return data;
    }
}
