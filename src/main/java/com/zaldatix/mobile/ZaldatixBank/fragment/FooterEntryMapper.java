/*
 * Builds a map from three key-value arguments, wrapped as entries in argument order and passed to
 * EntryArrayMapper.toMap.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class FooterEntryMapper {
    public static Map threePairsToMap(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3) {
        // SimpleEntry accepts nulls, so null keys or values and repeated keys all reach the helper
        // unchanged.
        return EntryArrayMapper.toMap(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(k1, v1),
                        new AbstractMap.SimpleEntry<>(k2, v2),
                        new AbstractMap.SimpleEntry<>(k3, v3),
                });
    }
}
