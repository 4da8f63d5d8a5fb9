/*
 * Wraps a single TaxDocInfo in the ObjectResponse base, exposing the inherited object through
 * getTaxDocInfo and setTaxDocInfo under the JSON key taxdoc_info.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DocumentInfo.TaxDocInfo;

public class TaxDocInfoResponse extends ObjectResponse<TaxDocInfo> {

	private static final String JSON_PROPERTY_TAXDOC_INFO = "taxdoc_info";

	public TaxDocInfoResponse() {
	}

	@JsonProperty(JSON_PROPERTY_TAXDOC_INFO)
	public TaxDocInfo getTaxDocInfo() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_TAXDOC_INFO)
	public void setTaxDocInfo(TaxDocInfo taxDocInfo) {
		super.setObject(taxDocInfo);
	}
}
