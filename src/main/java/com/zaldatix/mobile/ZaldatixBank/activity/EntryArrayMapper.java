package com.zaldatix.mobile.ZaldatixBank.activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns an array of key/value entries into a map, for the pair-map helpers. The map keeps the
 * entries' order; a repeated key keeps the value of its last entry, and null values are kept.
 */
public final class EntryArrayMapper {

    private EntryArrayMapper() {
    }

    /**
     * A null array or a null entry throws NullPointerException, while null keys and values are
     * accepted by LinkedHashMap. A repeated key keeps its first position; for example, (a,1),
     * (b,2), (a,3) gives {a=3, b=2}.
     */
    public static Map toMap(final Map.Entry[] entries) {
        final Map<Object, Object> map = new LinkedHashMap<>();
        for (final Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * ofEntries, fromEntries and of all behave exactly like toMap.
     */
    public static Map ofEntries(final Map.Entry[] entries) {
        return toMap(entries);
    }

    public static Map fromEntries(final Map.Entry[] entries) {
        return toMap(entries);
    }

    public static Map of(final Map.Entry[] entries) {
        return toMap(entries);
    }
}
