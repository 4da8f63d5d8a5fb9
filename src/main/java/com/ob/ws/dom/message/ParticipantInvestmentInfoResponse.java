/*
 * Wraps one ParticipantInvestmentInfo as a response message under the snake-case JSON key
 * "participant_investment_info". Both accessors delegate to the ObjectResponse value, whose own
 * field Jackson ignores, so this key is the value's only JSON name.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ParticipantInvestmentInfo;

/**
 * Response message for a participant's investment information.
 */
public class ParticipantInvestmentInfoResponse extends ObjectResponse<ParticipantInvestmentInfo> {
	/** JSON properties */
	private static final String JSON_PROPERTY_PARTICIPANT_INVESTMENT_INFO		= "participant_investment_info";
	
	/** Constructs a(n) ParticipantInvestmentInfoResponse */
	public ParticipantInvestmentInfoResponse() {
		super();
	}
	
	/**
	 * Shares its key with the setter; changing one constant without the other would break reading
	 * back a response this class wrote.
	 */
	@JsonProperty(JSON_PROPERTY_PARTICIPANT_INVESTMENT_INFO)
	public ParticipantInvestmentInfo getParticipantInvestmentInfo() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_PARTICIPANT_INVESTMENT_INFO)
	public void setParticipantInvestmentInfo(ParticipantInvestmentInfo participantInvestmentInfo) {
		super.setObject(participantInvestmentInfo);
	}
}
