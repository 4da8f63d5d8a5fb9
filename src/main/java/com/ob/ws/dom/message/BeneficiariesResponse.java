/*
 * Wraps a list of Beneficiary values, which are read and written through the inherited list
 * accessors.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Beneficiary;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeneficiariesResponse extends ListResponse<Beneficiary>{
	
	private static final String JSON_PROPERTY_BENEFICIARIES = "beneficiaries";
	
	/**
	 * The JSON key is the literal relations, not the beneficiaries constant. The getter and setter
	 * must carry the same name to stay one property.
	 */
	@JsonProperty("relations")
	public List<Beneficiary> getBeneficiaries() {
		return super.getList();
	}
	
	@JsonProperty("relations")
	public void setBeneficiaries(List<Beneficiary> beneficiaries) {
		super.setList(beneficiaries);
	}
}
