/*
 * Pairs a participant, the MFA question and the answer text, and extends UniqueId.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown incoming properties are skipped instead of failing deserialization, and null fields are
 * left out of the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MfaAnswer extends UniqueId {
	/**
	 * The JSON key names are held in constants so that each annotation below refers to a single
	 * spelling.
	 */
	private static final String JSON_PROPERTY_ANSWER = "answer";
	private static final String JSON_PROPERTY_PARTICIPANT = "participant";
	private static final String JSON_PROPERTY_QUESTION = "question";

	@JsonProperty(JSON_PROPERTY_PARTICIPANT)
	private Participant participant;

	@JsonProperty(JSON_PROPERTY_QUESTION)
	private MfaQuestion mfaQuestion;

	/**
	 * The answer key binds to a field named mfaAnswer, so the JSON name and the Java name differ
	 * here.
	 */
	@JsonProperty(JSON_PROPERTY_ANSWER)
	private String mfaAnswer;

	public String getMfaAnswer() {
		return mfaAnswer;
	}

	public MfaQuestion getMfaQuestion() {
		return mfaQuestion;
	}

	public Participant getParticipant() {
		return participant;
	}

	public void setMfaAnswer(String mfaAnswer) {
		this.mfaAnswer = mfaAnswer;
	}

	public void setMfaQuestion(MfaQuestion mfaQuestion) {
		this.mfaQuestion = mfaQuestion;
	}

	public void setParticipant(Participant participant) {
		this.participant = participant;
	}
}
