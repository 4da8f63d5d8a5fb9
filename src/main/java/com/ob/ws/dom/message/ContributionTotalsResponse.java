/*
 * Wraps one ContributionTotals under contribution_totals through the inherited object accessors.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ContributionTotals;

public class ContributionTotalsResponse extends ObjectResponse<ContributionTotals>{
	
	private static final String JSON_PROPERTY_CONTRIBUTION_TOTALS = "contribution_totals";
	
	/**
	 * The getter is named getContribution and the setter setContributionTotals; the shared
	 * annotation is what joins them into one JSON property.
	 */
	@JsonProperty(JSON_PROPERTY_CONTRIBUTION_TOTALS)
	public ContributionTotals getContribution() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_CONTRIBUTION_TOTALS)
	public void setContributionTotals (ContributionTotals ContributionTotals) {
		super.setObject(ContributionTotals);
	}

}
