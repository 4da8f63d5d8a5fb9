/*
 * Holds one summarised transaction row: date, transaction type, activity type and amount. Jackson
 * reads and writes it as JSON, and fieldValues flattens it into an ordered list of strings for the
 * TransactionSummaryCsv contract. The date is a LocalDate converted by the project's own LocalDate
 * serializer and deserializer.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.csv.TransactionSummaryCsv;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionSummary implements TransactionSummaryCsv {

    @JsonProperty("date")
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    private LocalDate tranDate;

    @JsonProperty("transaction_type")
    private String transactionType;

    @JsonProperty("activity_type")
    private String activityType;

    @JsonProperty("amount")
    private BigDecimal amount;

    /**
     * Returns four strings in a fixed column order: ISO date, transaction type, activity type,
     * plain amount. tranDate and amount must be non-null, since each is dereferenced and a null
     * one throws NullPointerException. Null type strings go in as null entries.
     */
    @Override
    public List<String> fieldValues() {
        List<String> fieldValues = new ArrayList<String>();
        fieldValues.add(getTranDate().format(DateTimeFormatter.ISO_LOCAL_DATE));
        fieldValues.add(getTransactionType());
        fieldValues.add(getActivityType());
        // toPlainString avoids exponent form, so an amount held as 1E+3 is written as 1000.
        fieldValues.add(getAmount().toPlainString());
        return fieldValues;
    }

    public String getActivityType() {
        return activityType;
    }

    public BigDecimal getAmount() {
        return amount;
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

    public void setTranDate(LocalDate tranDate) {
        this.tranDate = tranDate;
    }

    public void setTransactionType(String tranType) {
        this.transactionType = tranType;
    }
}
