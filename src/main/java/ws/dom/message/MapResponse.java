/*
 * Response base with a HashMap of entries hidden from JSON; subclasses fix the key and value
 * types.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MapResponse <K,V>extends com.ob.ws.dom.message.Response{

	@JsonIgnore
	private Map<K,V> entries = new HashMap<K,V>();

	
	
}
