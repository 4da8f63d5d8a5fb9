/*
 * Builds a map from four key-value arguments by wrapping each pair as an entry and passing the
 * array to EntryArrayMapper.toMap.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class SummaryEntryMapper {
    public static Map fourPairsToMap(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4) {
        // The four entries keep argument order; nulls are wrapped without checks, and the helper
        // decides what repeated keys do.
        return EntryArrayMapper.toMap(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(k1, v1),
                        new AbstractMap.SimpleEntry<>(k2, v2),
                        new AbstractMap.SimpleEntry<>(k3, v3),
                        new AbstractMap.SimpleEntry<>(k4, v4),
                });
    }
}
