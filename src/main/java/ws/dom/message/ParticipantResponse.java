/*
 * Response carrying a single Participant; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Participant;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantResponse extends com.ob.ws.dom.message.ObjectResponse<Participant> {

}
