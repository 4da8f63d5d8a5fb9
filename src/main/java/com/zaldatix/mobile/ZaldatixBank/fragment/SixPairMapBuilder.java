/*
 * Builds a Map from twelve arguments taken as six key/value pairs by position, so of(k1, v1, ...,
 * k6, v6) wraps (k1, v1) through (k6, v6) as SimpleEntry objects and passes them in that order to
 * EntryArrayMapper.fromEntries.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class SixPairMapBuilder {
    public static Map of(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6, final Object o7, final Object o8, final Object o9, final Object o10, final Object o11, final Object o12) {
        return EntryArrayMapper.fromEntries(new Map.Entry[] { new AbstractMap.SimpleEntry(o, o2), new AbstractMap.SimpleEntry(o3, o4), new AbstractMap.SimpleEntry(o5, o6), new AbstractMap.SimpleEntry(o7, o8), new AbstractMap.SimpleEntry(o9, o10), new AbstractMap.SimpleEntry(o11, o12) });
    }
}
