/*
 * Response carrying a single Partner through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.Partner;

public class PartnerResponse  extends com.ob.ws.dom.message.ObjectResponse<Partner> {

}
