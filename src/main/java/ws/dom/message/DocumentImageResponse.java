/*
 * Response carrying a single DocumentImage through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.DocumentImage;

public class DocumentImageResponse extends com.ob.ws.dom.message.ObjectResponse<DocumentImage> {

}
