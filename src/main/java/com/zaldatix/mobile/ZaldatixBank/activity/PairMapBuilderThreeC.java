/*
 * Builds a raw Map from three slot pairs. Each slotN key and value becomes the SimpleEntry at
 * index N of a three-element array, so slot order is kept, and EntryArrayMapper.ofEntries produces
 * the returned map.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderThreeC {

    public static Map ofEntries(final Object slot0Key, final Object slot0Value,
                                final Object slot1Key, final Object slot1Value,
                                final Object slot2Key, final Object slot2Value) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[3];
        entries[0] = new AbstractMap.SimpleEntry<>(slot0Key, slot0Value);
        entries[1] = new AbstractMap.SimpleEntry<>(slot1Key, slot1Value);
        entries[2] = new AbstractMap.SimpleEntry<>(slot2Key, slot2Value);
        return EntryArrayMapper.ofEntries(entries);
    }
}
