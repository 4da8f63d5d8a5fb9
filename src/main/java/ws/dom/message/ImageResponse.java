/*
 * Response carrying a single Image; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Image;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImageResponse  extends com.ob.ws.dom.message.ObjectResponse<Image> {

}
