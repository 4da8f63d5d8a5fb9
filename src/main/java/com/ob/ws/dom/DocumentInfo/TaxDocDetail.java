/*
 * Holds one tax document record as a flat Jackson data object, binding each snake_case JSON key to
 * a field through @JsonProperty and exposing it through plain getters and setters. Nothing here
 * computes or checks values. Amounts stay exact BigDecimals, codes and dates stay strings, and the
 * document type and year stay boxed Integers that may be null. Like StatementInfo, it skips
 * unknown keys on read and omits null fields on write.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Under ignoreUnknown, a key whose spelling differs from the annotation raises no error and just
 * leaves that field null. Under NON_NULL, that null field then vanishes from any JSON this object
 * is written back to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TaxDocDetail {

    @JsonProperty("account_type")
    private String accountType;

    @JsonProperty("bank_address1")
    private String bankAddress1;

    @JsonProperty("bank_address2")
    private String bankAddress2;

    @JsonProperty("bank_city")
    private String bankCity;

    @JsonProperty("bank_state")
    private String bankState;

    @JsonProperty("bank_zip")
    private String bankZip;

    /**
     * Held as a String rather than a boolean, so whatever marker the sender uses is kept verbatim,
     * and callers must compare the text themselves.
     */
    @JsonProperty("correction")
    private String correction;

    /**
     * The cy_ amounts are BigDecimal, so cents stay exact. Add them with add rather than through
     * double, and compare with compareTo, because equals treats 10.0 and 10.00 as unequal.
     */
    @JsonProperty("cy_earnings_on_excess")
    private BigDecimal cyEarningsOnExcess;

    @JsonProperty("cy_excess_distribution")
    private BigDecimal cyExcessDistribution;

    @JsonProperty("cy_fair_market_value")
    private BigDecimal cyFairMarketValue;

    @JsonProperty("cy_fair_market_value_on_date_of_death")
    private BigDecimal cyFairMarketValueOnDateOfDeath;

    @JsonProperty("cy_qualified_distributions")
    private BigDecimal cyQualifiedDistributions;

    @JsonProperty("cy_rollovers")
    private BigDecimal cyRollovers;

    @JsonProperty("cy_total_contributions")
    private BigDecimal cyTotalContributions;

    /**
     * The key ends in plus1 with a digit, and Jackson binds it only on an exact, case-sensitive
     * match.
     */
    @JsonProperty("cy_total_contributions_in_year_plus1")
    private BigDecimal cyTotalContributionsInYearPlus1;

    /**
     * Kept as text, so a code containing letters or leading zeros survives unchanged.
     */
    @JsonProperty("distribution_code")
    private String distributionCode;

    /**
     * A numeric code held as an Integer; the class gives its values no meaning. JSON text that is
     * not a whole number makes the read fail.
     */
    @JsonProperty("document_type")
    private Integer documentType;

    @JsonProperty("federal_tin")
    private String federalTin;

    @JsonProperty("payer_name")
    private String payerName;

    /**
     * A String with no parsing, so its format is whatever the sender supplies.
     */
    @JsonProperty("tax_day")
    private String taxDay;

    /**
     * An Integer year with no range check. When the key is absent it stays null, and unboxing it
     * throws.
     */
    @JsonProperty("year")
    private Integer year;


    public String getAccountType() {
        return accountType;
    }

    public String getBankAddress1() {
        return bankAddress1;
    }

    public String getBankAddress2() {
        return bankAddress2;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getBankState() {
        return bankState;
    }

    public String getBankZip() {
        return bankZip;
    }

    public String getCorrection() {
        return correction;
    }

    public BigDecimal getCyEarningsOnExcess() {
        return cyEarningsOnExcess;
    }

    public BigDecimal getCyExcessDistribution() {
        return cyExcessDistribution;
    }

    public BigDecimal getCyFairMarketValue() {
        return cyFairMarketValue;
    }

    public BigDecimal getCyFairMarketValueOnDateOfDeath() {
        return cyFairMarketValueOnDateOfDeath;
    }

    public BigDecimal getCyQualifiedDistributions() {
        return cyQualifiedDistributions;
    }

    public BigDecimal getCyRollovers() {
        return cyRollovers;
    }

    public BigDecimal getCyTotalContributions() {
        return cyTotalContributions;
    }

    public BigDecimal getCyTotalContributionsInYearPlus1() {
        return cyTotalContributionsInYearPlus1;
    }

    public String getDistributionCode() {
        return distributionCode;
    }

    /**
     * Returns the boxed value. Check for null, then compare with equals or intValue, since == on
     * Integer compares references outside the small cached range.
     */
    public Integer getDocumentType() {
        return documentType;
    }

    public String getFederalTin() {
        return federalTin;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getTaxDay() {
        return taxDay;
    }

    public Integer getYear() {
        return year;
    }


    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankAddress1(String bankAddress1) {
        this.bankAddress1 = bankAddress1;
    }

    public void setBankAddress2(String bankAddress2) {
        this.bankAddress2 = bankAddress2;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public void setBankState(String bankState) {
        this.bankState = bankState;
    }

    public void setBankZip(String bankZip) {
        this.bankZip = bankZip;
    }

    public void setCorrection(String correction) {
        this.correction = correction;
    }

    public void setCyEarningsOnExcess(BigDecimal cyEarningsOnExcess) {
        this.cyEarningsOnExcess = cyEarningsOnExcess;
    }

    public void setCyExcessDistribution(BigDecimal cyExcessDistribution) {
        this.cyExcessDistribution = cyExcessDistribution;
    }

    public void setCyFairMarketValue(BigDecimal cyFairMarketValue) {
        this.cyFairMarketValue = cyFairMarketValue;
    }

    public void setCyFairMarketValueOnDateOfDeath(BigDecimal cyFairMarketValueOnDateOfDeath) {
        this.cyFairMarketValueOnDateOfDeath = cyFairMarketValueOnDateOfDeath;
    }

    public void setCyQualifiedDistributions(BigDecimal cyQualifiedDistributions) {
        this.cyQualifiedDistributions = cyQualifiedDistributions;
    }

    public void setCyRollovers(BigDecimal cyRollovers) {
        this.cyRollovers = cyRollovers;
    }

    public void setCyTotalContributions(BigDecimal cyTotalContributions) {
        this.cyTotalContributions = cyTotalContributions;
    }

    public void setCyTotalContributionsInYearPlus1(BigDecimal cyTotalContributionsInYearPlus1) {
        this.cyTotalContributionsInYearPlus1 = cyTotalContributionsInYearPlus1;
    }

    public void setDistributionCode(String distributionCode) {
        this.distributionCode = distributionCode;
    }

    /**
     * Accepts null, which removes document_type from serialized output.
     */
    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public void setFederalTin(String federalTin) {
        this.federalTin = federalTin;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setTaxDay(String taxDay) {
        this.taxDay = taxDay;
    }

    /**
     * Accepts any Integer or null; a null year is left out of the JSON written from this object.
     */
    public void setYear(Integer year) {
        this.year = year;
    }
}
