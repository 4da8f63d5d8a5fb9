/*
 * Exposes one Audit under the JSON key audit. Both the getter and the setter go through the
 * inherited object accessors, so no state is kept in this class.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Audit;

public class AuditResponse extends ObjectResponse<Audit> {

	private static final String JSON_PROPERTY_AUDIT = "audit";
	
	@JsonProperty(JSON_PROPERTY_AUDIT)
	public Audit getAudit() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_AUDIT)
	public void setAudit(Audit record) {
		super.setObject(record);
	}
	
	
}
