/*
 * Holds an InvestmentsElectionsByPlan value in the inherited object slot and serializes it under
 * "elections_by_plan".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsElectionsByPlan;

public class InvestmentsElectionsByPlanResponse extends ObjectResponse<InvestmentsElectionsByPlan> {

	private static final String JSON_PROPERTY_ELECTIONS_BY_PLAN = "elections_by_plan";
	
	public InvestmentsElectionsByPlanResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_ELECTIONS_BY_PLAN)
	public InvestmentsElectionsByPlan getInvestmentsElectionsRealign() {
		return super.getObject();
	}
	
	/**
	 * Jackson ties this setter to getInvestmentsElectionsRealign through the shared
	 * "elections_by_plan" name, since the two method names do not form one bean property.
	 */
	@JsonProperty(JSON_PROPERTY_ELECTIONS_BY_PLAN)
	public void setInvestmentsElectionsByPlan(InvestmentsElectionsByPlan iebp) {
		super.setObject(iebp);
	}	

}
