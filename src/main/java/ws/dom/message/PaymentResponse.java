/*
 * Response carrying a single Payment; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Payment;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentResponse extends com.ob.ws.dom.message.ObjectResponse<Payment> {

}
