/*
 * Wraps the list of PendingInvestment entries sent under pending_investments. The list is stored
 * as given and is left out of the JSON while it is null.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentActivities {
	@JsonProperty("pending_investments")
	private List<PendingInvestment> pendingInvestments;

	public List<PendingInvestment> getPendingInvestments() {
		return pendingInvestments;
	}

	public void setPendingInvestments(List<PendingInvestment> pendingInvestments) {
		this.pendingInvestments = pendingInvestments;
	}

}
