/*
 * Response that keeps a participant_rules object in its own field next to the inherited string
 * map. getRuleValues returns that inherited map, which the participant_rules property does not
 * fill, so the two are held separately. Null properties are left out when the object is written.
 */
package com.zaldatix.mobile.ZaldatixBank.rest.models.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.message.MapResponse;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantRulesResponse extends MapResponse<String, String> {

    @JsonProperty("participant_rules")
    private ParticipantRules participantRules;

    @JsonProperty("participant_rules")
    public ParticipantRules getParticipantRules() {
        return participantRules;
    }

    public Map<String, String> getRuleValues() {
        return super.getMap();
    }

    @JsonProperty("participant_rules")
    public void setParticipantRules(ParticipantRules participantRules) {
        this.participantRules = participantRules;
    }
}
