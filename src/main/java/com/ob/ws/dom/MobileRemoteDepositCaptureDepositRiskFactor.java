/*
 * Describes one deposit risk factor through its id, severity and description, the names of the
 * affected fields, and whether it can be confirmed or fixed. The fields are protected, so
 * subclasses can read them directly.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureDepositRiskFactor {
	@JsonProperty("severity")
	protected String severity;

	/**
	 * A primitive int, so a missing id reads as 0, and NON_NULL still writes it on output because
	 * it can never be null.
	 */
	@JsonProperty("id")
	protected int riskFactorId;

	@JsonProperty("description")
	protected String depositRiskFactorDescription;

	@JsonProperty("affected_fields")
	protected List<String> affectedFields;

	/**
	 * Primitive booleans default to false when their key is absent and are always serialized,
	 * unlike the nullable fields.
	 */
	@JsonProperty("is_confirmable")
	protected boolean isConfirmable;

	@JsonProperty("is_fixable")
	protected boolean isFixable;

	public List<String> getAffectedFields() {
		return affectedFields;
	}

	public String getDepositRiskFactorDescription() {
		return depositRiskFactorDescription;
	}

	public int getRiskFactorId() {
		return riskFactorId;
	}

	public String getSeverity() {
		return severity;
	}

	/**
	 * The getter is named isIsConfirmable because the field itself is named isConfirmable, and
	 * through the field annotation the JSON key stays is_confirmable.
	 */
	public boolean isIsConfirmable() {
		return isConfirmable;
	}

	public boolean isIsFixable() {
		return isFixable;
	}

	public void setAffectedFields(List<String> affectedFields) {
		this.affectedFields = affectedFields;
	}

	public void setDepositRiskFactorDescription(String depositRiskFactorDescription) {
		this.depositRiskFactorDescription = depositRiskFactorDescription;
	}

	public void setIsConfirmable(boolean isConfirmable) {
		this.isConfirmable = isConfirmable;
	}

	public void setIsFixable(boolean isFixable) {
		this.isFixable = isFixable;
	}

	public void setRiskFactorId(int riskFactorId) {
		this.riskFactorId = riskFactorId;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}
}
