/*
 * Turns four key/value arguments into SimpleEntry objects in argument order and returns what
 * EntryArrayMapper.ofEntries makes of that four-entry array, typed as a raw Map.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderFour {

    public static Map ofEntries(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[4];
        entries[0] = new AbstractMap.SimpleEntry<>(k1, v1);
        entries[1] = new AbstractMap.SimpleEntry<>(k2, v2);
        entries[2] = new AbstractMap.SimpleEntry<>(k3, v3);
        entries[3] = new AbstractMap.SimpleEntry<>(k4, v4);
        return EntryArrayMapper.ofEntries(entries);
    }
}
