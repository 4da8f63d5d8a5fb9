/*
 * Builds a Map from eight arguments read as four key/value pairs by position, (o, o2) through (o7,
 * o8), each wrapped in an AbstractMap.SimpleEntry and handed in that order to
 * EntryArrayMapper.fromEntries.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class FourPairMapBuilder {
    public static Map of(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6, final Object o7, final Object o8) {
        return EntryArrayMapper.fromEntries(new Map.Entry[] { new AbstractMap.SimpleEntry(o, o2), new AbstractMap.SimpleEntry(o3, o4), new AbstractMap.SimpleEntry(o5, o6), new AbstractMap.SimpleEntry(o7, o8) });
    }
}
