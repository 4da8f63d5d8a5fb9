/*
 * Makes a two-entry SimpleEntry array from the pairs (a1, b1) and (a2, b2), in that order, and
 * returns EntryArrayMapper.ofEntries of it.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderTwo {

    public static Map ofEntries(Object a1, Object b1, Object a2, Object b2) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[2];
        entries[0] = new AbstractMap.SimpleEntry<>(a1, b1);
        entries[1] = new AbstractMap.SimpleEntry<>(a2, b2);
        return EntryArrayMapper.ofEntries(entries);
    }
}
