/*
 * Wraps one Dependent under the key dependent through the inherited getObject and setObject.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Dependent;

/**
 * NON_NULL leaves dependent out of the written JSON when the wrapped value is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DependentResponse extends ObjectResponse<Dependent>{

	private static final String JSON_PROPERTY_DEPENDENT = "dependent";

	@JsonProperty(JSON_PROPERTY_DEPENDENT)
	public Dependent getDependent() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_DEPENDENT)
	public void setDependent(Dependent dependent) {
		super.setObject(dependent);
	}
}
