/*
 * Wraps a list of Relation objects as a response message under the JSON key "relations", with
 * storage passed through to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Relation;

import java.util.List;

/**
 * Message class for a relations response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RelationsResponse extends ListResponse<Relation> {
	/** JSON members */
	private static final String JSON_PROPERTY_RELATIONS		= "relations";

	/** Constructs a(n) RelationsResponse */
	public RelationsResponse() {
		super();
	}
	
	/**
	 * Shares its key with setRelations so a written response reads back into the same list; a null
	 * list is omitted under NON_NULL, while an empty list is still written.
	 */
	@JsonProperty(JSON_PROPERTY_RELATIONS)
	public List<Relation> getRelations() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_RELATIONS)
	public void setRelations(List<Relation> relations) {
		super.setList(relations);
	}
}
