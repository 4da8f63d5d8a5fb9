/*
 * List response of DebitCard items through the ListResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.DebitCard;

public class DebitCardsResponse extends com.ob.ws.dom.message.ListResponse<DebitCard> {

}
