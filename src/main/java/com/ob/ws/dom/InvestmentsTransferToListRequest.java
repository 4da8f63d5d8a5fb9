/*
 * Carries a fund number and a transfer type as the request for a transfer-to list.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsTransferToListRequest {

	/**
	 * Unlike the other beans, these JSON keys are camelCase, fundNum and xferType, so clients must
	 * send exactly those names.
	 */
	@JsonProperty("fundNum")
	Integer fundNum;
	
	@JsonProperty("xferType")
	Integer xferType;

	public Integer getFundNum() {
		return fundNum;
	}

	public Integer getXferType() {
		return xferType;
	}

	public void setFundNum(Integer fundNum) {
		this.fundNum = fundNum;
	}

	public void setXferType(Integer xferType) {
		this.xferType = xferType;
	}
	
}
