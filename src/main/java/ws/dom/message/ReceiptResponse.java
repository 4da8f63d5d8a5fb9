/*
 * Wraps a single Receipt in the shared object-response envelope, omitting null fields.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Receipt;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReceiptResponse extends com.ob.ws.dom.message.ObjectResponse<Receipt> {

}
