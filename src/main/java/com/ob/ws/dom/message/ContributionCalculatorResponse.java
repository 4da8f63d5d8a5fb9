/*
 * Wraps one ContributionCalculator under contribution_calculator through the inherited object
 * accessors.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ContributionCalculator;

/**
 * Unknown keys in incoming JSON are skipped instead of failing deserialization. Null properties
 * are not written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContributionCalculatorResponse extends ObjectResponse <ContributionCalculator>{
	
	private static final String JSON_PROPERTY_CONTRIBUTION_CALCULATOR = "contribution_calculator";
	
	/**
	 * getContribution and setContributionCalculator have different names but share this key, so
	 * Jackson treats them as one property.
	 */
	@JsonProperty(JSON_PROPERTY_CONTRIBUTION_CALCULATOR)
	public ContributionCalculator getContribution() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_CONTRIBUTION_CALCULATOR)
	public void setContributionCalculator(ContributionCalculator contributionCalculator) {
		super.setObject(contributionCalculator);
	}

}
