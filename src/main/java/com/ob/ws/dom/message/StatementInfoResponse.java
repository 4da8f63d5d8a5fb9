/*
 * Wraps one StatementInfo, the type nested in DocumentInfo, as a response message under the JSON
 * key "statement_info", stored in the ObjectResponse value slot.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DocumentInfo.StatementInfo;

/**
 * Message class for an statement_info response.
 */
public class StatementInfoResponse extends ObjectResponse<StatementInfo> {
	/** JSON members */
	private static final String JSON_PROPERTY_STATEMENT_INFO	= "statement_info";
	
	/** Constructs a(n) StatementInfoResponse */
	public StatementInfoResponse() {
		super();
	}

	/**
	 * Shares its key with setStatementInfo; since the base field is ignored by Jackson, this
	 * property is the only route for the value into and out of JSON.
	 */
	@JsonProperty(JSON_PROPERTY_STATEMENT_INFO)
	public StatementInfo getStatementInfo() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_STATEMENT_INFO)
	public void setStatementInfo(StatementInfo statementInfo) {
		super.setObject(statementInfo);
	}
}
