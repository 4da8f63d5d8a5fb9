package com.zaldatix.mobile.ZaldatixBank.fragment.dummy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for providing sample content for user interfaces created by
 * Android template wizards.
 */
public class DummyContent {

    /**
     * A list of sample (dummy) items.
     */
    public static final List<DummyItem> ITEMS = new ArrayList<DummyItem>();

    /**
     * A map of sample (dummy) items, by ID.
     */
    public static final Map<String, DummyItem> ITEM_MAP = new HashMap<String, DummyItem>();

    /**
     * Number of sample items built when the class loads; ids run from "1" to this value.
     */
    private static final int COUNT = 25;

    static {
        // Add some sample items.
        for (int i = 1; i <= COUNT; i++) {
            // Each item goes into both ITEMS and ITEM_MAP, so the two always hold the same items.
            addItem(createItem(i));
        }
    }

    private static void addItem(DummyItem item) {
        ITEMS.add(item);
        // Ids are unique here, so no map entry is overwritten; a duplicate id would leave ITEMS
        // longer than ITEM_MAP.
        ITEM_MAP.put(item.id, item);
    }

    private static DummyItem createItem(int position) {
        return new DummyItem(String.valueOf(position), "Item " + position, createDetails(position));
    }

    private static String createDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        // One extra line is added per position, so item 3 gets the header plus three "More
        // details" lines.
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    /**
     * A dummy item representing a piece of content.
     */
    public static class DummyItem {
        public final String id;
        public final String name;
        public final String details;

        public DummyItem(String id, String name, String details) {
            this.id = id;
            this.name = name;
            this.details = details;
        }

        @Override
        public String toString() {
            // The name is returned so list adapters that call toString() show "Item N".
            return name;
        }
    }
}
