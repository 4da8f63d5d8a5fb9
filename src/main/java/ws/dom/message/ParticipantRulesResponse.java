/*
 * Response mapping String keys to String values through the MapResponse base.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantRulesResponse extends com.ob.ws.dom.message.MapResponse<String,String> {

}
