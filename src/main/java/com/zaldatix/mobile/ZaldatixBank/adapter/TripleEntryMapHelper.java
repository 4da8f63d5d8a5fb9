/*
 * Builds a Map from three key/value pairs. It puts them into an entry array in argument order and
 * lets EntryArrayMapper.ofEntries produce the map, just as TripleEntryMapFactory.buildEntryMap
 * does.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import java.util.AbstractMap;
import java.util.Map;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

public final class TripleEntryMapHelper {

    public static Map buildEntryMap(
            Object key1, Object value1,
            Object key2, Object value2,
            Object key3, Object value3) {
        // The diamond on SimpleEntry only affects compile-time typing; the entries and the
        // ofEntries call match the factory's.
        return EntryArrayMapper.ofEntries(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(key1, value1),
                        new AbstractMap.SimpleEntry<>(key2, value2),
                        new AbstractMap.SimpleEntry<>(key3, value3)
                });
    }
}
