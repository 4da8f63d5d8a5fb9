/*
 * Wraps a list of Distribution values, read and written through the inherited list accessors.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Distribution;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DistributionsResponse extends ListResponse<Distribution> {

	/**
	 * The JSON key is beneficiaries, so distribution entries travel under that name both when read
	 * and when written.
	 */
	@JsonProperty("beneficiaries")
	public List<Distribution> getDistributions() {
		return super.getList();
	}

	@JsonProperty("beneficiaries")
	public void setDistributions(List<Distribution> distributions) {
		super.setList(distributions);
	}

}
