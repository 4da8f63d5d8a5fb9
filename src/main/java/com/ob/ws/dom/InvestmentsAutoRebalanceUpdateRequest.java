/*
 * Carries an auto rebalance change as three JSON fields, with Swagger annotations documenting
 * which ones are required.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Auto rebalance update request details. 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsAutoRebalanceUpdateRequest {
    @JsonProperty("auto_rebal_type")
    @ApiModelProperty(required = true, value = "Auto rebalance transaction type. ")
    private String autoRebalType;
    @JsonProperty("cycle_id")
    @ApiModelProperty(required = false, value = "Cycle code.  Required when autoRebalType = IN or CYCLE.")
    private Integer cycleId;
    /**
     * Integer rather than int lets an omitted portfolio_id stay null, which the conditional rule
     * tied to autoRebalType depends on.
     */
    @JsonProperty("portfolio_id")
    @ApiModelProperty(required = false, value = "Portfolio ID. Required when autoRebalType = IN" )
    private Integer portfolioId;
    
    public String getAutoRebalType() {
        return autoRebalType;
    }
    public Integer getCycleId() {
        return cycleId;
    }
    public Integer getPortfolioId() {
        return portfolioId;
    }
    public void setAutoRebalType(String autoRebalType) {
        this.autoRebalType = autoRebalType;
    }
    public void setCycleId(Integer cycleId) {
        this.cycleId = cycleId;
    }
    public void setPortfolioId(Integer portfolioId) {
        this.portfolioId = portfolioId;
    }
 
}
