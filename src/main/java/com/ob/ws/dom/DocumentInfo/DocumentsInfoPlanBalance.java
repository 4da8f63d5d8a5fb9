/*
 * Holds one activity row of a plan balance history as Jackson reads it from or writes it to JSON.
 * Each field maps to a snake_case key, unrecognised keys are ignored on input and null fields are
 * dropped on output. No field is checked or derived, so every value is exactly what the payload or
 * a setter supplied.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsInfoPlanBalance
{

	@JsonProperty("activity_amount")
	private BigDecimal activityAmount; //Decimal
	
	@JsonProperty("activity_balance")
	private BigDecimal activityBalance; //Decimal
	
	/**
	 * Kept as the raw JSON string with no parsing, so its format is whatever the source sends and
	 * any date handling belongs to the caller.
	 */
	@JsonProperty("activity_date")
	private String activityDate; //String
	
	@JsonProperty("activity_desc")
	private String activityDesc; //String
	
	@JsonProperty("consumer_notes")
	private String consumerNotes; //String

	public BigDecimal getActivityAmount() {
		return activityAmount;
	}

	public BigDecimal getActivityBalance() {
		return activityBalance;
	}

	public String getActivityDate() {
		return activityDate;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public String getConsumerNotes() {
		return consumerNotes;
	}

	public void setActivityAmount(BigDecimal activityAmount) {
		this.activityAmount = activityAmount;
	}

	public void setActivityBalance(BigDecimal activityBalance) {
		this.activityBalance = activityBalance;
	}

	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public void setConsumerNotes(String consumerNotes) {
		this.consumerNotes = consumerNotes;
	}

	
	
}
