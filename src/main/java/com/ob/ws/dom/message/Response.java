package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Base of every message the server returns: the status envelope.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Response {

	/**
	 * Starts as a fresh Status, so getStatus is non-null unless null is set or passed in. A null
	 * status is omitted on write.
	 */
	@JsonProperty("status")
	@ApiModelProperty(required = true, value = "Status information")
	private Status status = new Status();

	/** Constructs a(n) Response */
	public Response() {
	}

	/** Constructs a(n) Response with the given status */
	public Response(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
