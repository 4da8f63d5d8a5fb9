/*
 * Generic request holding a HashMap of entries that Jackson does not serialize.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.Map;

public class MapRequest<K,V> {

	@JsonIgnore
	private Map<K,V> entries = new HashMap<K,V>();

	
	
}
