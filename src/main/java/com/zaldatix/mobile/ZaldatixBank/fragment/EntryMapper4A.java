/*
 * Builds a raw Map from four key/value pairs. Each pair is wrapped in an AbstractMap.SimpleEntry
 * and stored in argument order, k1 at index 0 through k4 at index 3. The four-entry array is
 * handed to EntryArrayMapper.toMap, which builds the result and handles repeated keys.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class EntryMapper4A {
    /**
     * Generates map from entries.
     */
    public static Map toMap(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4) {
        Map.Entry[] entries = new Map.Entry[4];
        entries[0] = new AbstractMap.SimpleEntry(k1, v1);
        entries[1] = new AbstractMap.SimpleEntry(k2, v2);
        entries[2] = new AbstractMap.SimpleEntry(k3, v3);
        entries[3] = new AbstractMap.SimpleEntry(k4, v4);
        return EntryArrayMapper.toMap(entries);
    }

}
