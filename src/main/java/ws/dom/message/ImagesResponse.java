/*
 * List response of Image items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Image;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImagesResponse extends com.ob.ws.dom.message.ListResponse<Image> {

}
