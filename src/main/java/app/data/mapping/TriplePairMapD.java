/*
 * Builds a map from three key-value argument pairs by wrapping each pair in an entry, in argument
 * order, and handing the entries to EntryArrayMapper.
 */
package app.data.mapping;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class TriplePairMapD {
    /**
     * Arguments alternate key then value, so objectA is keyed to objectB, objectC to objectD and
     * objectE to objectF.
     */
    public static Map toMap(Object objectA, Object objectB,
        Object objectC, Object objectD,
        Object objectE, Object objectF) {
        // The array is created raw because Java forbids creating a generic array directly.
        Map.Entry<Object, Object>[] entries = new Map.Entry[] {
                new AbstractMap.SimpleEntry<>(objectA, objectB),
                new AbstractMap.SimpleEntry<>(objectC, objectD),
                new AbstractMap.SimpleEntry<>(objectE, objectF)
        };

        Map map = EntryArrayMapper.toMap(entries);
        return map;
    }
}
