/*
 * Groups a participant's investment view for one plan: plan ID and name, status code with its
 * description, and the list of funds. Fields have package access, so other classes in
 * com.ob.ws.dom can read or set them without the accessors.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParticipantInvestmentInfo {

    /**
     * No ignoreUnknown is set on this class, so how unknown incoming keys are handled depends on
     * the mapper; NON_NULL drops any of these fields left null.
     */
    @JsonProperty("funds")
    List<InvestmentFund> funds;
    @JsonProperty("status_code")
    String participantStatusCode;
    @JsonProperty("status_code_desc")
    String participantStatusCodeDesc;
    @JsonProperty("plan_id")
    String planId;
    @JsonProperty("plan_name")
    String planName;
    
    public ParticipantInvestmentInfo() {

    }
    
    public List<InvestmentFund> getFunds() {
        return funds;
    }

    public String getParticipantStatusCode() {
        return participantStatusCode;
    }

    public String getParticipantStatusCodeDesc() {
        return participantStatusCodeDesc;
    }
    
    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setFunds(List<InvestmentFund> funds) {
        this.funds = funds;
    }

    public void setParticipantStatusCode(String participantStatusCode) {
        this.participantStatusCode = participantStatusCode;
    }

    public void setParticipantStatusCodeDesc(String participantStatusCodeDesc) {
        this.participantStatusCodeDesc = participantStatusCodeDesc;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }



}
