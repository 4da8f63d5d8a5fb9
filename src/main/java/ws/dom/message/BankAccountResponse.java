/*
 * Response carrying a single BankAccount; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.BankAccount;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankAccountResponse extends com.ob.ws.dom.message.ObjectResponse<BankAccount> {

}
