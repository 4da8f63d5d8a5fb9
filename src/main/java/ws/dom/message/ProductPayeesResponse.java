/*
 * List response of ProductPayee items through the ListResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.ProductPayee;

public class ProductPayeesResponse extends com.ob.ws.dom.message.ListResponse<ProductPayee> {

}
