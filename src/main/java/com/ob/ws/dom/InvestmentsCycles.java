/*
 * Describes one rebalance cycle with its id, description and default marker, mapped from short
 * JSON keys.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Investment rebalance cycles
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsCycles {
    @JsonProperty("desc")
    private String cycleDesc;
    @JsonProperty("id")
    private Integer cycleId;
    /**
     * default is a Java keyword, so the JSON key maps to defaultCycle. It is held as a String
     * rather than a Boolean and passed through unparsed.
     */
    @JsonProperty("default")
    private String defaultCycle;

    public String getCycleDesc() {
        return cycleDesc;
    }

    public Integer getCycleId() {
        return cycleId;
    }

    public String getDefaultCycle() {
        return defaultCycle;
    }

    public void setCycleDesc(String cycleDesc) {
        this.cycleDesc = cycleDesc;
    }

    public void setCycleId(Integer cycleId) {
        this.cycleId = cycleId;
    }

    public void setDefaultCycle(String defaultCycle) {
        this.defaultCycle = defaultCycle;
    }
    
}
