/*
 * Carries two amounts used in a bank verification step as a JSON body; unknown keys are ignored
 * when reading and unset amounts are left out when writing.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Verify bank amount

Provides amount(s) to be used to verify bank information.

 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerifyBankAmount {

	/**
	 * Both amounts are Long, so each is a whole number, and either may be null.
	 */
	@JsonProperty("amount1")
	private Long amount1;
	@JsonProperty("amount2")
	private Long amount2;
	public Long getAmount1() {
		return amount1;
	}

	public Long getAmount2() {
		return amount2;
	}

	public void setAmount1(Long amount1) {
		this.amount1 = amount1;
	}

	public void setAmount2(Long amount2) {
		this.amount2 = amount2;
	}
}
