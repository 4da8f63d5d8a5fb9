/*
 * Extends Response directly and keeps its own sessionId field, written under the lowercase key
 * sessionid. A null id is omitted.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DailyVestSessionIdResponse extends Response {
	private String sessionId;

	@JsonProperty("sessionid")
	public String getSessionId() {
		return sessionId;
	}

	@JsonProperty("sessionid")
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
