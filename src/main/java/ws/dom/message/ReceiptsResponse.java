/*
 * Wraps a list of Receipt items in the shared list-response envelope, omitting null fields.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Receipt;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReceiptsResponse extends com.ob.ws.dom.message.ListResponse<Receipt> {

}
