/*
 * Describes a transactions query made of an action type, a begin date and an optional end date.
 * Both dates pass through the project's LocalDate serializer and deserializer in each direction,
 * and the Swagger annotations document which fields are required.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsTransactionsRequest {

	@JsonProperty("action_type")
	@ApiModelProperty(required = true, value = "Action to be performed")
	private String actionType;
	
	/**
	 * The required flag only feeds the generated API documentation, so when begin_date is absent
	 * from the input, deserialization leaves this field null.
	 */
	@JsonProperty("begin_date")
	@JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
	@ApiModelProperty(required = true, value = "Begin date of transactions: yyyy-mm-dd")
	private LocalDate beginDate;
	
	/**
	 * Optional, and when it is null, NON_NULL leaves end_date out of the serialized output.
	 */
	@JsonProperty("end_date")
	@JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
	@ApiModelProperty(required = false, value = "End date of transactions: yyyy-mm-dd")
	private LocalDate endDate;
	
	public String getActionType() {
		return actionType;
	}

	public LocalDate getBeginDate() {
		return beginDate;
	}

	public LocalDate getEndDate() {
		return endDate;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setBeginDate(LocalDate beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(LocalDate endDate) {
		this.endDate = endDate;
	}

}
