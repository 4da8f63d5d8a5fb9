/*
 * Packs four key-value arguments into a map by wrapping each pair as an entry and passing the
 * entries to the shared array-to-map helper.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class AccountEntryMapper {
    public static Map fourPairsToMap(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4) {
        // Entries keep argument order, k1 first; SimpleEntry accepts null keys and values, so
        // EntryArrayMapper.toMap decides how nulls and duplicates are handled.
        return EntryArrayMapper.toMap(
                new Map.Entry[]{new AbstractMap.SimpleEntry<>(k1, v1),
                        new AbstractMap.SimpleEntry<>(k2, v2),
                        new AbstractMap.SimpleEntry<>(k3, v3),
                        new AbstractMap.SimpleEntry<>(k4, v4)});
    }
}
