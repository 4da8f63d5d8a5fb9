/*
 * Jackson-bound one-field result; success is a boxed Boolean, so when the key is absent it stays
 * null, getSuccess returns null, and the key is omitted on write.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Investment call return: whether it succeeded.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsSuccessReturn {

	@JsonProperty("success")
	private Boolean success;

	/** Constructs a(n) InvestmentsSuccessReturn */
	public InvestmentsSuccessReturn() {
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}
}
