/*
 * Wraps a list of InvestmentsCycles under the JSON key cycles; when the list is null, the key is
 * left out of serialized output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Investment auto rebalance cycles
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsAutoRebalanceCycles {
    @JsonProperty("cycles")
    private List<InvestmentsCycles> cycles;

    public List<InvestmentsCycles> getCycles() {
        return cycles;
    }

    public void setCycles(List<InvestmentsCycles> cycles) {
        this.cycles = cycles;
    }
}
