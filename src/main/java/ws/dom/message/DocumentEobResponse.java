/*
 * Response carrying a single DocumentEob; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.DocumentEob;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentEobResponse extends com.ob.ws.dom.message.ObjectResponse<DocumentEob> {

}
