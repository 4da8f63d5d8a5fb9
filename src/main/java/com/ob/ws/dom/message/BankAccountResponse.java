/*
 * Wraps one BankAccount under the JSON key bank_account, reading and writing it through the
 * inherited getObject and setObject.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.BankAccount;

/**
 * With NON_NULL, a null account leaves bank_account out of the written JSON instead of writing an
 * explicit null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankAccountResponse extends ObjectResponse<BankAccount>{
	
	private static final String JSON_PROPERTY_BANK_ACCOUNT = "bank_account";
	
	@JsonProperty(JSON_PROPERTY_BANK_ACCOUNT)
	public BankAccount getBankAccount() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_BANK_ACCOUNT)
	public void setBankAccount(BankAccount bankAccount) {
		super.setObject(bankAccount);
	}

}
