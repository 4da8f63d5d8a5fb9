/*
 * Carries the outcome of a service operation as a numeric code, a message and a list of error
 * details, and is serialized with null fields left out. The shared SUCCESS and FAIL instances pair
 * code 0 with "Success" and code 1 with "Fail". A new Status starts as success with an empty error
 * list until its setters change it.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes status of response operation
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Status {

	public static class Code {
		public static Long SUCCESS = Long.valueOf(0L);
		public static Long FAIL = Long.valueOf(1L);
	}

	public static class Message {
		public static String FAIL = "Fail";
		public static String SUCCESS = "Success";
	}

	public static final Status SUCCESS = new Status(Code.SUCCESS, Message.SUCCESS);
	public static final Status FAIL = new Status(Code.FAIL, Message.FAIL);

	@JsonProperty("code")
	@ApiModelProperty(value = "Status code, 0 - Success, 1 - Fail", required = true)
	private Long code = Code.SUCCESS;

	@JsonProperty("message")
	@ApiModelProperty(value = "Status Message, Developer friendly text")
	private String message = Message.SUCCESS;

	/**
	 * Starts as an empty list, so getErrors returns a list rather than null unless setErrors is
	 * given null.
	 */
	@JsonProperty("errors")
	@ApiModelProperty(value = "Error Details")
	private List<Error> errors = new ArrayList<>();

	public Status() {
	}

	public Long getCode() {
		return code;
	}

	public List<Error> getErrors() {
		return errors;
	}

	public String getMessage() {
		return message;
	}

	@JsonIgnore
	public Boolean isSuccess() {
		return code == Status.Code.SUCCESS;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setErrors(List<Error> errors) {
		this.errors = errors;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Copies only code and message; the new instance keeps its own empty errors list from the
	 * field initializer.
	 */
	public Status(Status status) {
		this.code = status.code;
		this.message = status.message;
	}

	public Status(Long code, String message) {
		this.code = code;
		this.message = message;
	}
}
