/*
 * Holds a list of InvestmentFund entries under the JSON key funds; its subclasses reuse it as
 * their whole body.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsFundSelection {

    @JsonProperty("funds")
    List<InvestmentFund> funds;

    public List<InvestmentFund> getFunds() {
        return funds;
    }

    public void setFunds(List<InvestmentFund> funds) {
        this.funds = funds;
    }
}
