/*
 * List response whose items are Strings, through the ListResponse base.
 */
package ws.dom.message;

public class ProductFormsResponse extends com.ob.ws.dom.message.ListResponse<String>{
	
}
