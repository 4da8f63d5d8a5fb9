/*
 * Holds a business date as an unparsed string in the inherited object slot, under the key
 * business_date.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DateResponse extends ObjectResponse<String>{

	/*
	 *  Business Date
	 */
	@JsonProperty("business_date")
	public String getDate() {
		return super.getObject();
	}
	
	/*
	 *  Business Date
	 */
	@JsonProperty("business_date")
	public void setDate(String date) {
		super.setObject(date);
	}
}
