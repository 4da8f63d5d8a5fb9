/*
 * Response carrying a single Beneficiary; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Beneficiary;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeneficiaryResponse extends com.ob.ws.dom.message.ObjectResponse<Beneficiary> {

}
