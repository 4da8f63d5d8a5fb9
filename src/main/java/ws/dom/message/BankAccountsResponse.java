/*
 * List response of BankAccount items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.BankAccount;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankAccountsResponse extends com.ob.ws.dom.message.ListResponse<BankAccount> {

}
