/*
 * Carries a product's rule values as a string-to-string map under the JSON key "product_rules".
 * The accessors hand the map to and from MapResponse, so each entry becomes a member of that one
 * JSON object.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Message class for a product rules response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductRulesResponse extends MapResponse<String, String> {
	/** JSON members */
	private static final String JSON_PROPERTY_RULE_VALUES			= "product_rules";
	
	/** Constructs a(n) ProductRulesResponse */
	public ProductRulesResponse() {
		super();
	}

	/**
	 * Shares the key with setRuleValues so written and read maps match; a null map is omitted
	 * under NON_NULL, while an empty one is still written.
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
