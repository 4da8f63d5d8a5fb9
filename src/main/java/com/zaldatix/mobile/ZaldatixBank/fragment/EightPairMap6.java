/*
 * Wraps four key/value argument pairs as AbstractMap.SimpleEntry objects and returns the Map that
 * EntryArrayMapper.ofEntries builds from that array.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class EightPairMap6 {
    // Builds a map from four key/value pairs.
    public static Map pairsToMap(Object key1, Object val1, Object key2, Object val2, Object key3, Object val3, Object key4, Object val4) {
        // Pairing is positional, so the arguments a,1,b,2,c,3,d,4 give the entries a=1, b=2, c=3,
        // d=4, in that array order.
        return EntryArrayMapper.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry(key1, val1), new AbstractMap.SimpleEntry(key2, val2), new AbstractMap.SimpleEntry(key3, val3), new AbstractMap.SimpleEntry(key4, val4)});
    }
}
