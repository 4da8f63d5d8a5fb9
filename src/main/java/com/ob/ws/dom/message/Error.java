/*
 * Error detail with four string fields (layer, code, message and field), written under JSON keys
 * of the same names, with null ones dropped by NON_NULL. Each constructor fills a leading run of
 * those fields in that order and leaves the rest null. For example, Error(layer, code) yields JSON
 * holding just layer and code.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Error {
	
	/**
	 * Within this package, the simple name Error means this class rather than java.lang.Error.
	 * Jackson can create an instance through this no-arg constructor and then fill the fields.
	 */
	public Error() {};
	
	public Error(String layer) {
		this.layer = layer;
	}
	
	public Error(String layer, String code) {
		this.layer = layer;
		this.code = code;
	}
	
	public Error(String layer, String code, String message) {
		this.layer = layer;
		this.code = code;
		this.message = message;
	}
	
	public Error(String layer, String code, String message, String field) {
		this.layer = layer;
		this.code = code;
		this.message = message;
		this.field = field;
	}
	
	/*
	 *  Software Layer
	 */
	@JsonProperty("layer")
	@ApiModelProperty(value = "Software Layer where error occured", required = true)
	public String layer;

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}


	/*
	 *  General Error Type
	 */
	@JsonProperty("code")
	@ApiModelProperty(value = "General error type", required = true)
	public String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}


	/*
	 *  Identifier for error
	 */
	@JsonProperty("message")
	@ApiModelProperty(value = "Identifier for error", required = true)
	public String message;


	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	
	/*
	 *  Name of Field
	 */
	@JsonProperty("field")
	@ApiModelProperty(value = "Field that contained an error.  For validations only")
	public String field;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}


}
