/*
 * Wraps one Contribution under the key contribution. There is no NON_NULL rule here, so with
 * default mapper settings a null contribution is written as an explicit null.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Contribution;

public class ContributionResponse extends ObjectResponse<Contribution>{
	
	private static final String JSON_PROPERTY_CONTRIBUTION = "contribution";
	
	@JsonProperty(JSON_PROPERTY_CONTRIBUTION)
	public Contribution getContribution() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_CONTRIBUTION)
	public void setContribution(Contribution contribution) {
		super.setObject(contribution);
	}

}
