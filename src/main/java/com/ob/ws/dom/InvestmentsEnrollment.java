/*
 * Carries an enrollment as one election list string plus a status code, with null values left out
 * of output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsEnrollment {
    /**
     * Kept as one raw string; this class does not split or validate the fund and percent pairs.
     */
    @JsonProperty("elect_list")
    @ApiModelProperty(required = true, value = "List of investment election;format:fundId=percent")
    private String investmentElectList;
    /**
     * Package-private, unlike the election list, so same-package code can reach it without going
     * through the accessors.
     */
    @JsonProperty("status")
    Integer investmentStatus;

    public String getInvestmentElectList() {
        return investmentElectList;
    }

    public Integer getInvestmentStatus() {
        return investmentStatus;
    }

    public void setInvestmentElectList(String investmentElectList) {
        this.investmentElectList = investmentElectList;
    }

    public void setInvestmentStatus(Integer investmentStatus) {
        this.investmentStatus = investmentStatus;
    }

}
