/*
 * Pairs each left value with its right value, left0/right0 first, as SimpleEntry objects and
 * returns EntryArrayMapper.ofEntries of that two-entry array.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapBuilderTwoC {

    public static Map ofEntries(Object left0, Object right0, Object left1, Object right1) {
        Map.Entry<Object, Object>[] entries = new Map.Entry[2];
        entries[0] = new AbstractMap.SimpleEntry<>(left0, right0);
        entries[1] = new AbstractMap.SimpleEntry<>(left1, right1);
        return EntryArrayMapper.ofEntries(entries);
    }
}
