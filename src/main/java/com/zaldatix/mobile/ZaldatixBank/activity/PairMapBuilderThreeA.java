/*
 * Wraps the three triadKey/triadValue pairs, numbered 0 to 2, in AbstractMap.SimpleEntry objects
 * at the matching array slots and returns EntryArrayMapper.ofEntries applied to that array, as a
 * raw Map.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderThreeA {

    public static Map ofEntries(Object triadKey0, Object triadValue0, Object triadKey1, Object triadValue1, Object triadKey2, Object triadValue2) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[3];
        entries[0] = new AbstractMap.SimpleEntry<>(triadKey0, triadValue0);
        entries[1] = new AbstractMap.SimpleEntry<>(triadKey1, triadValue1);
        entries[2] = new AbstractMap.SimpleEntry<>(triadKey2, triadValue2);
        return EntryArrayMapper.ofEntries(entries);
    }
}
