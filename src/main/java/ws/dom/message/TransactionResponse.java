/*
 * Wraps a single Transaction in the shared object-response envelope, omitting null fields.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Transaction;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionResponse extends com.ob.ws.dom.message.ObjectResponse<Transaction> {

}
