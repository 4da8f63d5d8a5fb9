/*
 * Response carrying a single ProductPayee through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.ProductPayee;

public class ProductPayeeResponse extends com.ob.ws.dom.message.ObjectResponse<ProductPayee> {

}
