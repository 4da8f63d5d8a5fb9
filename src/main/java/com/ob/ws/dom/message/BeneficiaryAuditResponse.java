/*
 * Carries one string in the inherited object slot, read and written under the JSON key
 * beneficiary_audit_file.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BeneficiaryAuditResponse  extends ObjectResponse<String> {

	@JsonProperty("beneficiary_audit_file")
	public String getCsv() {
		return super.getObject();
	}
	
	@JsonProperty("beneficiary_audit_file")
	public void setCsv(String csv) {
		super.setObject(csv);
	}
}
