/*
 * Packs three key/value pairs, first pair first, into a SimpleEntry array and returns the raw Map
 * that EntryArrayMapper.ofEntries builds from it.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderThree {

    public static Map ofEntries(Object p1k, Object p1v, Object p2k, Object p2v, Object p3k, Object p3v) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[3];
        entries[0] = new AbstractMap.SimpleEntry<>(p1k, p1v);
        entries[1] = new AbstractMap.SimpleEntry<>(p2k, p2v);
        entries[2] = new AbstractMap.SimpleEntry<>(p3k, p3v);
        return EntryArrayMapper.ofEntries(entries);
    }

}
