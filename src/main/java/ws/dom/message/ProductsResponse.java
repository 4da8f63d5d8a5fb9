/*
 * List response of Product items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Product;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductsResponse  extends com.ob.ws.dom.message.ListResponse<Product> {

}
