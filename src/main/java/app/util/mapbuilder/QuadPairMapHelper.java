/*
 * Turns four key-value argument pairs into SimpleEntry objects, in the order given, and returns
 * the raw Map that EntryArrayMapper produces.
 */
package app.util.mapbuilder;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class QuadPairMapHelper {
    /**
     * Keys sit at odd positions and each value follows its key, even across line breaks.
     */
    public static Map toMap(final Object k1, final Object v1, final Object k2,
            final Object v2, final Object k3, final Object v3, final Object k4,
            final Object v4) {
        // The array is raw because Java does not allow generic array creation; nulls are accepted.
        final Map.Entry<Object, Object>[] entries = new Map.Entry[] {
            new AbstractMap.SimpleEntry<>(k1, v1),
            new AbstractMap.SimpleEntry<>(k2, v2),
            new AbstractMap.SimpleEntry<>(k3, v3),
            new AbstractMap.SimpleEntry<>(k4, v4)
        };

        return EntryArrayMapper.toMap(entries);
    }
}
