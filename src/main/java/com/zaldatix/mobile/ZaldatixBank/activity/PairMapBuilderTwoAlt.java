/*
 * Wraps key1/value1 and key2/value2 as SimpleEntry objects at array slots 0 and 1 and returns the
 * raw Map from EntryArrayMapper.ofEntries.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderTwoAlt {

    public static Map ofEntries(Object key1, Object value1, Object key2, Object value2) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[2];
        entries[0] = new AbstractMap.SimpleEntry<>(key1, value1);
        entries[1] = new AbstractMap.SimpleEntry<>(key2, value2);
        return EntryArrayMapper.ofEntries(entries);
    }
}
