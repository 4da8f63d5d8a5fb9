/*
 * Wraps a list of Dependent values under dependents, handing storage to the inherited getList and
 * setList.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Dependent;

import java.util.List;

/**
 * A null list drops the dependents key from the output, while an empty list is still written as
 * [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DependentsResponse extends ListResponse <Dependent>{

	private static final String JSON_PROPERTY_DEPENDENTS = "dependents";

	@JsonProperty(JSON_PROPERTY_DEPENDENTS)
	public List<Dependent> getDependents() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_DEPENDENTS)
	public void setDependents(List<Dependent> dependents) {
		super.setList(dependents);
	}
}
