/*
 * Static factory that wraps four key/value arguments into entries and lets EntryArrayMapper build
 * the returned raw Map.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

/**
* Builds a map from four key/value pairs.
*/
public final class ToolsPairMap {

    public static Map of(
        Object k1, Object v1,
        Object k2, Object v2,
        Object k3, Object v3,
        Object k4, Object v4) {

        // Each pair becomes an AbstractMap.SimpleEntry, which accepts null keys and values, and
        // the entries go to EntryArrayMapper.of as one array in argument order.
        return EntryArrayMapper.of(new Map.Entry[]{
            new AbstractMap.SimpleEntry(k1, v1),
            new AbstractMap.SimpleEntry(k2, v2),
            new AbstractMap.SimpleEntry(k3, v3),
            new AbstractMap.SimpleEntry(k4, v4)});
    }
}
