/*
 * Carries a participant's rule values as a string-to-string map under the JSON key
 * "participant_rules". The accessors hand the map straight to and from MapResponse, so the map's
 * entries appear as members of that one JSON object.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Message class for a participant rules response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantRulesResponse extends MapResponse<String, String> {
	/** JSON members */
	private static final String JSON_PROPERTY_RULE_VALUES			= "participant_rules";
	
	/** Constructs a(n) ParticipantRulesResponse */
	public ParticipantRulesResponse() {
		super();
	}

	/**
	 * Shares the key with setRuleValues so a written map reads back into MapResponse; under
	 * NON_NULL a null map leaves the key out, while an empty map is still written.
	 */
	@JsonProperty(JSON_PROPERTY_RULE_VALUES)
	public Map<String, String> getRuleValues() {
		return super.getMap();
	}

	@JsonProperty(JSON_PROPERTY_RULE_VALUES)
	public void setRuleValues(Map<String, String> ruleValues) {
		super.setMap(ruleValues);
	}
}
