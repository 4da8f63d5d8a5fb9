/*
 * Holds a buy request made of an effective date, a list of InvestmentBuy entries and a total
 * amount, each bound to a snake_case JSON key, with null fields left out when written.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Investments buy request details
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsBuyRequest {
    /**
     * Converted by the custom LocalDate serializer pair in both directions; a null date is skipped
     * on output by NON_NULL.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("effective_date")
    @ApiModelProperty(required = true, value = "Effective date of the buy;format:yyyy-mm-dd")
    private LocalDate effectiveDate;
    @JsonProperty("buys")
    private List<InvestmentBuy> investmentsBuys;
    /**
     * Stored independently of the buys list; nothing in this class sums the entries or compares
     * them with this total.
     */
    @JsonProperty("total_amount")
    private BigDecimal totalAmount;

    public LocalDate getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Returns the same list the field holds, not a copy.
     */
    public List<InvestmentBuy> getInvestmentsBuys() {
        return investmentsBuys;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setEffectiveDate(LocalDate effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setInvestmentsBuys(List<InvestmentBuy> investmentsBuys) {
        this.investmentsBuys = investmentsBuys;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

}
