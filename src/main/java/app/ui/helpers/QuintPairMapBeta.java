/*
 * Wraps five key-value pairs, (k1,v1) through (k5,v5), as entries in argument order and returns
 * the raw Map that EntryArrayMapper builds from them.
 */
package app.ui.helpers;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class QuintPairMapBeta {
    /**
     * For example, toMap("a", 1, "b", 2, "c", 3, "d", 4, "e", 5) yields the entry pairs a→1
     * through e→5.
     */
    public static Map toMap(final Object k1, final Object v1,
                            final Object k2, final Object v2,
                            final Object k3, final Object v3,
                            final Object k4, final Object v4,
                            final Object k5, final Object v5) {

        // The array is created raw since a generic Map.Entry array cannot be instantiated.
        final Map.Entry<Object, Object>[] entries = new Map.Entry[]{
            new AbstractMap.SimpleEntry<>(k1, v1),
            new AbstractMap.SimpleEntry<>(k2, v2),
            new AbstractMap.SimpleEntry<>(k3, v3),
            new AbstractMap.SimpleEntry<>(k4, v4),
            new AbstractMap.SimpleEntry<>(k5, v5)
        };
        return EntryArrayMapper.toMap(entries);
    }
}
