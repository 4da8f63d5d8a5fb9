/*
 * Holds one detailed investment transaction row: date, investment name, transaction and activity
 * types, amount, and share count and price. Jackson maps it to snake_case JSON keys, with the date
 * handled by the project's LocalDate serializer and deserializer. fieldValues turns the same data
 * into an ordered list of strings for the TransactionSummaryDetailsCsv contract.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.csv.TransactionSummaryDetailsCsv;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionSummaryDetails implements TransactionSummaryDetailsCsv {

    @JsonProperty("date")
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    private LocalDate tranDate;

    @JsonProperty("investment_name")
    private String investmentName;

    @JsonProperty("transaction_type")
    private String transactionType;

    @JsonProperty("activity_type")
    private String activityType;

    @JsonProperty("amount")
    private BigDecimal amount;

    /**
     * shares and sharePrice are strings, not numbers, so they pass to JSON and CSV exactly as
     * received, with no rounding or formatting.
     */
    @JsonProperty("shares")
    private String shares;

    @JsonProperty("share_price")
    private String sharePrice;

    /**
     * Returns seven columns in fixed order: ISO date, investment name, transaction type, activity
     * type, plain amount, shares, share price. tranDate and amount are dereferenced and must be
     * non-null, or a NullPointerException is thrown. The string fields may be null and are added
     * as null entries.
     */
    @Override
    public List<String> fieldValues() {
        List<String> fieldValues = new ArrayList<String>();
        // ISO_LOCAL_DATE renders the date as a four-digit year, month and day joined by hyphens,
        // the same shape as in TransactionSummary.
        fieldValues.add(getTranDate().format(DateTimeFormatter.ISO_LOCAL_DATE));
        fieldValues.add(getInvestmentName());
        fieldValues.add(getTransactionType());
        fieldValues.add(getActivityType());
        // toPlainString keeps the amount out of exponent form, so a value held as 2.5E+2 is
        // written as 250.
        fieldValues.add(getAmount().toPlainString());
        fieldValues.add(getShares());
        fieldValues.add(getSharePrice());
        return fieldValues;
    }

    public String getActivityType() {
        return activityType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getInvestmentName() {
        return investmentName;
    }

    public String getSharePrice() {
        return sharePrice;
    }

    public String getShares() {
        return shares;
    }

    public LocalDate getTranDate() {
        return tranDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setInvestmentName(String investmentName) {
        this.investmentName = investmentName;
    }

    public void setSharePrice(String sharePrice) {
        this.sharePrice = sharePrice;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public void setTranDate(LocalDate tranDate) {
        this.tranDate = tranDate;
    }

    public void setTransactionType(String tranType) {
        this.transactionType = tranType;
    }
}
