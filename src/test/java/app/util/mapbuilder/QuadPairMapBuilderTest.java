package app.util.mapbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** The pair-map helpers build their maps through EntryArrayMapper. */
public class QuadPairMapBuilderTest {

    @Test
    public void keepsArgumentOrderNullValuesAndTheLastValueOfARepeatedKey() {
        Map map = QuadPairMapBuilder.toMap("page", "Dashboard", "product", null, "action", "open", "page", "Accounts");

        assertEquals(Arrays.asList("page", "product", "action"), new ArrayList<>(map.keySet()));
        assertEquals("Accounts", map.get("page"));
        assertNull(map.get("product"));
    }
}
