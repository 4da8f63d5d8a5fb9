/*
 * List response of Payee items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Payee;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayeesResponse extends com.ob.ws.dom.message.ListResponse<Payee> {

}
