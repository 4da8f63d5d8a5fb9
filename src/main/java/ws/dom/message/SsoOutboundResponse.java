/*
 * Wraps a single SsoOutbound in the shared object-response envelope, omitting null fields.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.SsoOutbound;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SsoOutboundResponse extends com.ob.ws.dom.message.ObjectResponse<SsoOutbound>{

}
