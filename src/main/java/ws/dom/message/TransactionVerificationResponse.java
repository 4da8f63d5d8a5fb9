/*
 * Wraps a single TransactionVerification result in the shared object-response envelope, leaving
 * null fields out of the JSON.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.TransactionVerification;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionVerificationResponse extends com.ob.ws.dom.message.ObjectResponse<TransactionVerification>{


}
