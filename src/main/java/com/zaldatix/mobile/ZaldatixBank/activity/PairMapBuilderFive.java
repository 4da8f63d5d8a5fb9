/*
 * Builds a map from five key/value pairs by wrapping each pair, in argument order, in an
 * AbstractMap.SimpleEntry, which accepts null keys and values. The five-entry array goes to
 * EntryArrayMapper.ofEntries, and its result is returned as a raw Map.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderFive {

    public static Map ofEntries(Object x1k, Object x1v, Object x2k, Object x2v, Object x3k, Object x3v, Object x4k, Object x4v, Object x5k, Object x5v) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[5];
        entries[0] = new AbstractMap.SimpleEntry<>(x1k, x1v);
        entries[1] = new AbstractMap.SimpleEntry<>(x2k, x2v);
        entries[2] = new AbstractMap.SimpleEntry<>(x3k, x3v);
        entries[3] = new AbstractMap.SimpleEntry<>(x4k, x4v);
        entries[4] = new AbstractMap.SimpleEntry<>(x5k, x5v);
        return EntryArrayMapper.ofEntries(entries);
    }
}
