/*
 * Holds one Jackson JsonNode, so arbitrary JSON passes through without a fixed schema.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.databind.JsonNode;

public class Content {

	private JsonNode component;
	

	public JsonNode getComponent() {
		return component;
	}

	public void setComponent(JsonNode component) {
		this.component = component;
	}

}
