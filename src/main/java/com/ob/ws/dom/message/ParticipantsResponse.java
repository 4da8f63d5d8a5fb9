/*
 * Wraps a list of Participant objects as a response message under the JSON key "participants",
 * delegating storage to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Participant;

import java.util.List;

/**
 * Message class for a participants response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantsResponse extends ListResponse<Participant> {
	/** JSON members */
	private static final String JSON_PROPERTY_PARTICIPANTS		= "participants";
	
	/** Constructs a(n) ParticipantsResponse */
	public ParticipantsResponse() {
		super();
	}

	/**
	 * Same key as the setter, keeping serialization and deserialization in step; a null list is
	 * omitted under NON_NULL, while an empty list is written as an empty array.
	 */
	@JsonProperty(JSON_PROPERTY_PARTICIPANTS)
	public List<Participant> getParticipants() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_PARTICIPANTS)
	public void setParticipants(List<Participant> participants) {
		super.setList(participants);
	}
}
