/*
 * Builds a Map from six arguments read as three key/value pairs, (o, o2), (o3, o4), (o5, o6), by
 * passing them as SimpleEntry objects to EntryArrayMapper.fromEntries.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class ThreePairMapBuilderA {
    public static Map of(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) {
        return EntryArrayMapper.fromEntries(new Map.Entry[] { new AbstractMap.SimpleEntry(o, o2), new AbstractMap.SimpleEntry(o3, o4), new AbstractMap.SimpleEntry(o5, o6) });
    }
}
