/*
 * List response of Partner items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Partner;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PartnersResponse extends com.ob.ws.dom.message.ListResponse<Partner> {

}
