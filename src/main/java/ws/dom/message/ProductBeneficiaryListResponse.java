/*
 * Holds a whole List of ProductBeneficiary as the single value of an ObjectResponse, rather than
 * through ListResponse.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.ProductBeneficiary;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBeneficiaryListResponse extends com.ob.ws.dom.message.ObjectResponse<List<ProductBeneficiary>> {

}
