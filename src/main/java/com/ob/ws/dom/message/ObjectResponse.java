package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A Response class for a single object.
 * @param <T> Defines an object type.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ObjectResponse<T> extends Response {
	/** The retrieved object. */
	@JsonIgnore
	private T object = null;
	
	/** Constructs a(n) ObjectResponse object. */
	public ObjectResponse() {
		// The object starts as null, so a fresh response serializes without any payload key.
		super();
	}

	/**
	 * Returns the object.
	 * @return The object.
	 */
	protected T getObject() {
		return object;
	}

	/**
	 * Sets the object.
	 * @param object The object.
	 */
	protected void setObject(T object) {
		this.object = object;
	}
}
