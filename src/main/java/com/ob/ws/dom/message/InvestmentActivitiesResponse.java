/*
 * Carries an InvestmentActivities payload in ObjectResponse's single object slot, and Jackson maps
 * it to the "activities" key through the getter and setter, which only delegate to the parent.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentActivities;

public class InvestmentActivitiesResponse extends ObjectResponse<InvestmentActivities> {

	private static final String JSON_PROPERTY_ACTIVITIES = "activities";

	public InvestmentActivitiesResponse() {
		super();
	}
	
	// ***** getters & setters *****

	@JsonProperty(JSON_PROPERTY_ACTIVITIES)
	public InvestmentActivities getActivities() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_ACTIVITIES)
	public void setActivities(InvestmentActivities a) {
		super.setObject(a);
	}	

}
