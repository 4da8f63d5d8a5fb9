/*
 * Wraps a list of CheckOrder values under the key checks, held through the inherited getList and
 * setList.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.CheckOrder;

import java.util.List;

/**
 * When the list is null, checks is left out of the written JSON; an empty list is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckOrderResponse  extends ListResponse <CheckOrder>{
	
	private static final String JSON_PROPERTY_CHECKS = "checks";

	@JsonProperty("checks")
	public List<CheckOrder> getCheckOrder() {
		return super.getList();
	}
	
	@JsonProperty("checks")
	public void setCheckOrder(List<CheckOrder> checks) {
		super.setList(checks);
	}
}
