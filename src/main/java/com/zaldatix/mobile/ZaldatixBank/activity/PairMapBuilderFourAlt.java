/*
 * Each cNk/cNv pair becomes the AbstractMap.SimpleEntry at index N minus one of a four-element
 * array, so argument order is kept. The array goes to EntryArrayMapper.ofEntries for the returned
 * raw Map.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderFourAlt {

    public static Map ofEntries(Object c1k, Object c1v, Object c2k, Object c2v, Object c3k, Object c3v, Object c4k, Object c4v) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[4];
        entries[0] = new AbstractMap.SimpleEntry<>(c1k, c1v);
        entries[1] = new AbstractMap.SimpleEntry<>(c2k, c2v);
        entries[2] = new AbstractMap.SimpleEntry<>(c3k, c3v);
        entries[3] = new AbstractMap.SimpleEntry<>(c4k, c4v);
        return EntryArrayMapper.ofEntries(entries);
    }
}
