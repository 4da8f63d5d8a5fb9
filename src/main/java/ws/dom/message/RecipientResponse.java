/*
 * Wraps a single Recipient in the shared object-response envelope, omitting null fields.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Recipient;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecipientResponse extends com.ob.ws.dom.message.ObjectResponse<Recipient>{
}
