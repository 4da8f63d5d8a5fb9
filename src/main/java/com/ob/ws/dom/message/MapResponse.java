/*
 * Response base carrying a generic map that starts as an empty HashMap, hidden from JSON by
 * JsonIgnore and reached by subclasses through the protected accessors; NON_NULL drops null
 * properties.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL) 
public class MapResponse<K,V> extends Response {

	@JsonIgnore
	private Map<K, V> map = new HashMap<K, V>();
	
	public MapResponse() {	
	}

	protected Map<K, V> getMap() {
		return map;
	}

	protected void setMap(Map<K, V> map) {
		this.map = map;
	}

	/**
	 * Sets the status through Response, while the map stays the default empty HashMap.
	 */
	public MapResponse(Status s) {
		super(s);
	}	
	
	public MapResponse(Map<K,V> m) {
		this.map = m;
	}	

}
