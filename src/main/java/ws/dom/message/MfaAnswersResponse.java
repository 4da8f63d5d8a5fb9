/*
 * List response of MfaAnswer items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.MfaAnswer;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MfaAnswersResponse extends com.ob.ws.dom.message.ListResponse <MfaAnswer>{

}
