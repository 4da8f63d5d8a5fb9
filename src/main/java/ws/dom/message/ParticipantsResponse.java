/*
 * List response of Participant items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Participant;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantsResponse extends com.ob.ws.dom.message.ListResponse<Participant> {

}
