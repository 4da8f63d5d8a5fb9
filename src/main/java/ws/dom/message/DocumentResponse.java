/*
 * List response of Document items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Document;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentResponse extends com.ob.ws.dom.message.ListResponse<Document> {

}
