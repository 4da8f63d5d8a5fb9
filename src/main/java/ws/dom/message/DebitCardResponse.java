/*
 * Response carrying a single DebitCard through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.DebitCard;

public class DebitCardResponse extends com.ob.ws.dom.message.ObjectResponse<DebitCard> {

}
