/*
 * Holds a generic map, initially an empty HashMap, that subclasses reach through the protected
 * accessors, while JsonIgnore keeps the raw field out of JSON.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.Map;

public class MapRequest<K,V> {

	@JsonIgnore
	private Map<K, V> map = new HashMap<K, V>();
	
	public MapRequest() {	
	}

	protected Map<K, V> getMap() {
		return map;
	}

	protected void setMap(Map<K, V> map) {
		this.map = map;
	}
	
	/**
	 * Replaces the default map with the given one, including null.
	 */
	public MapRequest(Map<K,V> m) {
		this.map = m;
	}	
}
