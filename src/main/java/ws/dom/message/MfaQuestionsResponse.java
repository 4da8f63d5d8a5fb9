/*
 * List response of MfaQuestion items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.MfaQuestion;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MfaQuestionsResponse extends com.ob.ws.dom.message.ListResponse <MfaQuestion>{

}
