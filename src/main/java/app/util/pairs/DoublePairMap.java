/*
 * Builds a map from two key-value pairs by wrapping them as entries, key1 first, and returning
 * EntryArrayMapper's raw Map.
 */
package app.util.pairs;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class DoublePairMap {
    public static Map toMap(final Object key1, final Object value1, final Object key2, final Object value2) {
        // Created as a raw array because generic arrays cannot be instantiated.
        final Map.Entry<Object, Object>[] entries = new Map.Entry[]{
            new AbstractMap.SimpleEntry<>(key1, value1),
            new AbstractMap.SimpleEntry<>(key2, value2)
        };

        return EntryArrayMapper.toMap(entries);
    }
}
