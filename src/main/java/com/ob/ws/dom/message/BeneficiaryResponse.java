/*
 * Wraps one Beneficiary under the key beneficiary through the inherited getObject and setObject.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Beneficiary;

/**
 * When the wrapped beneficiary is null, the beneficiary key is left out of the written JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeneficiaryResponse extends ObjectResponse<Beneficiary>{

	private static final String JSON_PROPERTY_BENEFICIARY = "beneficiary";
	
	@JsonProperty("beneficiary")
	public Beneficiary getBeneficiary() {
		return super.getObject();
	}
	
	@JsonProperty("beneficiary")
	public void setBeneficiary(Beneficiary beneficiary) {
		super.setObject(beneficiary);
	}
}
