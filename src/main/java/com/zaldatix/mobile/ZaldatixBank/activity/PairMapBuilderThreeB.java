/*
 * Three-pair map builder: the c0, c1 and c2 key/value pairs fill array slots 0 to 2 as SimpleEntry
 * objects, and the array is handed to EntryArrayMapper.ofEntries.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderThreeB {

    public static Map ofEntries(Object c0k, Object c0v, Object c1k, Object c1v, Object c2k, Object c2v) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[3];
        entries[0] = new AbstractMap.SimpleEntry<>(c0k, c0v);
        entries[1] = new AbstractMap.SimpleEntry<>(c1k, c1v);
        entries[2] = new AbstractMap.SimpleEntry<>(c2k, c2v);
        return EntryArrayMapper.ofEntries(entries);
    }
}
