/*
 * Wraps one Participant as a response message under the JSON key "participant", keeping it in the
 * single value slot of ObjectResponse, whose own field is hidden from Jackson.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Participant;

/**
 * Message class for a participant response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantResponse extends ObjectResponse<Participant> {
	/** JSON members */
	private static final String JSON_PROPERTY_PARTICIPANT		= "participant";
	
	/** Constructs a(n) ParticipantResponse */
	public ParticipantResponse() {
		super();
	}

	/**
	 * Paired with setParticipant on one key so output and input match; with NON_NULL, a response
	 * carrying no participant omits the key.
	 */
	@JsonProperty(JSON_PROPERTY_PARTICIPANT)
	public Participant getParticipant() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_PARTICIPANT)
	public void setParticipant(Participant participant) {
		super.setObject(participant);
	}
}
