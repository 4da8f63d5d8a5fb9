/*
 * Puts (key0, value0) at index 0 and (key1, value1) at index 1 of a SimpleEntry array and returns
 * the raw Map that EntryArrayMapper.ofEntries builds.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderTwoD {

    public static Map ofEntries(Object key0, Object value0, Object key1, Object value1) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[2];
        entries[0] = new AbstractMap.SimpleEntry<>(key0, value0);
        entries[1] = new AbstractMap.SimpleEntry<>(key1, value1);
        return EntryArrayMapper.ofEntries(entries);
    }
}
