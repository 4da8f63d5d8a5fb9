/*
 * Builds a Map from three key/value pairs. It wraps them as AbstractMap.SimpleEntry objects and
 * passes the array to EntryArrayMapper.ofEntries, which produces the result.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import java.util.AbstractMap;
import java.util.Map;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

public final class TripleEntryMapFactory {

    /**
     * Entries are placed in argument order, pair one first; a key/value mix-up in the call changes
     * the map silently, because every parameter is Object.
     */
    public static Map buildEntryMap(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3) {
        return EntryArrayMapper
                .ofEntries(new Map.Entry[]{ new AbstractMap.SimpleEntry(key1, value1), new AbstractMap.SimpleEntry(key2, value2), new AbstractMap.SimpleEntry(key3, value3) });
    }
}
