package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for responses that carry a list of items; each subclass publishes the list under its own key.
 * @param <T> Defines the item type.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListResponse<T> extends Response {

	/**
	 * Ignored, so the base list never appears in JSON. It starts empty, not null, although setList
	 * can still store null.
	 */
	@JsonIgnore
	private List<T> list = new ArrayList<T>();

	/** Constructs a(n) ListResponse */
	public ListResponse() {
		super();
	}

	protected List<T> getList() {
		return list;
	}

	protected void setList(List<T> list) {
		this.list = list;
	}
}
