/*
 * Packs (k1,v1), (k2,v2) and (k3,v3) into an entry array and returns the raw Map that
 * EntryArrayMapper builds from it.
 */
package app.ui.helpers;

import com.zaldatix.mobile.ZaldatixBank.activity.EntryArrayMapper;

import java.util.AbstractMap;
import java.util.Map;

public final class TriplePairMapGamma {
    public static Map toMap(final Object k1, final Object v1,
                            final Object k2, final Object v2,
                            final Object k3, final Object v3) {
        // The array is raw because generic arrays cannot be created directly; entries keep the
        // order in which they were passed.
        final Map.Entry<Object, Object>[] entries = new Map.Entry[]{
            new AbstractMap.SimpleEntry<>(k1, v1),
            new AbstractMap.SimpleEntry<>(k2, v2),
            new AbstractMap.SimpleEntry<>(k3, v3)
        };
        return EntryArrayMapper.toMap(entries);
    }
}
