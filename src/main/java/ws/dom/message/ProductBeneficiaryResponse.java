/*
 * Response carrying a single ProductBeneficiary; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.ProductBeneficiary;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBeneficiaryResponse extends com.ob.ws.dom.message.ObjectResponse<ProductBeneficiary> {

}
