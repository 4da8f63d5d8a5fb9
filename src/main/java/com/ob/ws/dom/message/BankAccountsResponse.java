/*
 * Wraps a list of BankAccount values under bank_accounts, handing storage to the inherited getList
 * and setList.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.BankAccount;

import java.util.List;

/**
 * NON_NULL drops bank_accounts only when the list is null; an empty list is still written as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankAccountsResponse extends ListResponse<BankAccount>{
	
	private static final String JSON_PROPERTY_BANK_ACCOUNTS = "bank_accounts";
	
	@JsonProperty(JSON_PROPERTY_BANK_ACCOUNTS)
	public List<BankAccount> getBankAccounts() {
		return super.getList();
	}
	
	@JsonProperty(JSON_PROPERTY_BANK_ACCOUNTS)
	public void setBankAccounts(List<BankAccount> bankAccounts) {
		super.setList(bankAccounts);
	}

}
