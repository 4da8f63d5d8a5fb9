/*
 * Response carrying a single Content; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Content;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContentResponse extends com.ob.ws.dom.message.ObjectResponse<Content> {

}
