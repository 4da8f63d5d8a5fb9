/*
 * Describes a plan's fund setup: the rebalance cycle, a fund list name with its InvestmentFund
 * entries, the portfolio in use, and four dates for rebalancing and portfolio membership. Each
 * field maps to a snake_case JSON key and is read or written only through plain accessors, with no
 * checks between fields, such as a rule that the out date follows the in date. Several subclasses
 * reuse it unchanged, so a change here alters their JSON as well.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import java.time.LocalDate;
import java.util.List;

/**
 * Investment Plan Funds details
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsPlanFunds {
    /**
     * cycle_desc and cycle_id travel as separate fields; nothing here keeps the description in
     * step with the id.
     */
    @JsonProperty("cycle_desc")
    private String cycleDesc;
    @JsonProperty("cycle_id")
    private Integer cycleId;
    @JsonProperty("fund_list_name")
    private String fundListName;
    /**
     * A private field distinct from the funds field of InvestmentsFundSelection; the two classes
     * share the JSON key but not a type.
     */
    @JsonProperty("funds")
    private List<InvestmentFund> funds;
    /**
     * Each of the four date fields carries both the custom deserializer and serializer
     * annotations, and a new date field needs the same three-annotation block.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("last_rebalance_date")
    private LocalDate lastRebalanceDate;
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("next_rebalance_date")
    private LocalDate nextRebalanceDate;
    /**
     * Integer, so an unset portfolio stays null and is dropped from JSON.
     */
    @JsonProperty("portfolio_id")
    private Integer portfolioId;
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("portfolio_in_date")
    private LocalDate portfolioInDate;
    @JsonProperty("portfolio_name")
    private String portfolioName;
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("portfolio_out_date")
    private LocalDate portfolioOutDate;

    public String getCycleDesc() {
        return cycleDesc;
    }

    public Integer getCycleId() {
        return cycleId;
    }

    public String getFundListName() {
        return fundListName;
    }

    /**
     * Returns the held list instance, so a caller that modifies it changes this object.
     */
    public List<InvestmentFund> getFunds() {
        return funds;
    }

    public LocalDate getLastRebalanceDate() {
        return lastRebalanceDate;
    }

    public LocalDate getNextRebalanceDate() {
        return nextRebalanceDate;
    }

    public Integer getPortfolioId() {
        return portfolioId;
    }

    public LocalDate getPortfolioInDate() {
        return portfolioInDate;
    }

    public String getPortfolioName() {
        return portfolioName;
    }

    public LocalDate getPortfolioOutDate() {
        return portfolioOutDate;
    }

    public void setCycleDesc(String cycleDesc) {
        this.cycleDesc = cycleDesc;
    }

    public void setCycleId(Integer cycleId) {
        this.cycleId = cycleId;
    }

    public void setFundListName(String fundListName) {
        this.fundListName = fundListName;
    }

    public void setFunds(List<InvestmentFund> funds) {
        this.funds = funds;
    }

    public void setLastRebalanceDate(LocalDate lastRebalanceDate) {
        this.lastRebalanceDate = lastRebalanceDate;
    }

    public void setNextRebalanceDate(LocalDate nextRebalanceDate) {
        this.nextRebalanceDate = nextRebalanceDate;
    }

    public void setPortfolioId(Integer portfolioId) {
        this.portfolioId = portfolioId;
    }

    public void setPortfolioInDate(LocalDate portfolioInDate) {
        this.portfolioInDate = portfolioInDate;
    }

    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }

    public void setPortfolioOutDate(LocalDate portfolioOutDate) {
        this.portfolioOutDate = portfolioOutDate;
    }

}
