/*
 * Builds a map from five key-value arguments, the largest set among these mappers, by wrapping
 * each pair as an entry for EntryArrayMapper.toMap.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class ExtendedEntryMapper {
    public static Map fivePairsToMap(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4, Object k5, Object v5) {
        // Entries are created in argument order, k1 to k5; SimpleEntry accepts nulls, so null keys
        // or values and any repeated keys are handled by the helper.
        return EntryArrayMapper.toMap(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(k1, v1),
                        new AbstractMap.SimpleEntry<>(k2, v2),
                        new AbstractMap.SimpleEntry<>(k3, v3),
                        new AbstractMap.SimpleEntry<>(k4, v4),
                        new AbstractMap.SimpleEntry<>(k5, v5),
                });
    }
}
