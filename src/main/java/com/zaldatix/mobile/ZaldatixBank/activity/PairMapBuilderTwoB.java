/*
 * Two-pair builder: (k1, v1) and then (k2, v2) become SimpleEntry objects, and
 * EntryArrayMapper.ofEntries turns the two-element array into the returned raw Map.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderTwoB {

    public static Map ofEntries(Object k1, final Object v1, Object k2, final Object v2) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[2];
        entries[0] = new AbstractMap.SimpleEntry<>(k1, v1);
        entries[1] = new AbstractMap.SimpleEntry<>(k2, v2);
        return EntryArrayMapper.ofEntries(entries);
    }
}
