/*
 * Wraps a list of Transaction items in the shared list-response envelope, omitting null fields.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Transaction;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionsResponse extends com.ob.ws.dom.message.ListResponse<Transaction> {

}
