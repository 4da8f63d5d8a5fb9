/*
 * List response of CheckOrder items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.CheckOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckOrderResponse extends com.ob.ws.dom.message.ListResponse<CheckOrder> {

}
