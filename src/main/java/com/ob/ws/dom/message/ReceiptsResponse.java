/*
 * Wraps a list of Receipt objects as a response message under the JSON key "receipts", passing
 * storage through to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Receipt;

import java.util.List;

/**
 * Message class for a receipts response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReceiptsResponse extends ListResponse<Receipt> {
	/** JSON members */
	private static final String JSON_PROPERTY_RECEIPTS		= "receipts";
	
	/** Constructs a(n) ReceiptsResponse */
	public ReceiptsResponse() {
		super();
	}

	/**
	 * Shares its key with setReceipts so the list round-trips; with NON_NULL a null list is
	 * omitted, while an empty list is still written as an empty array.
	 */
	@JsonProperty(JSON_PROPERTY_RECEIPTS)
	public List<Receipt> getReceipts() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_RECEIPTS)
	public void setReceipts(List<Receipt> receipts) {
		super.setList(receipts);
	}
}
