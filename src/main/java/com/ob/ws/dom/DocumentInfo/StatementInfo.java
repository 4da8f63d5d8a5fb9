/*
 * Holds one account statement as a flat data object that Jackson maps to and from JSON, with each
 * field tied to a snake_case key by its @JsonProperty annotation. Values come in through the
 * public setters or Jackson's binding and go out through the getters. Nothing here computes,
 * validates or cross-checks them. Two nested lists, of InvestmentAccountLine and
 * StatementDetailLine objects, sit beside stored counts and totals that the class never derives
 * from those lists. Instances are plain mutable state with no synchronization, so sharing one
 * across threads while it is being filled needs outside coordination.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the read, so a misspelled or extra key silently
 * leaves the matching field null. On write, every field that is still null is left out, so a
 * reader cannot tell an unset value from one the sender omitted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StatementInfo {

    /**
     * A JSON number outside int range makes Jackson fail the whole read rather than truncate. An
     * absent or null key leaves this null, and unboxing it to int would throw a
     * NullPointerException.
     */
    @JsonProperty("account_number")
    private Integer accountNumber;

    @JsonProperty("address")
    private String address;

    /**
     * Money and rate fields use BigDecimal, so decimal amounts from JSON keep their exact digits;
     * for example 0.05 stays 0.05 instead of becoming a binary double approximation.
     */
    @JsonProperty("apy")
    private BigDecimal apy;

    @JsonProperty("bank_address_line1")
    private String bankAddressLine1;

    @JsonProperty("bank_address_line2")
    private String bankAddressLine2;

    @JsonProperty("bank_city")
    private String bankCity;

    @JsonProperty("bank_phone")
    private String bankPhone;

    @JsonProperty("bank_state")
    private String bankState;

    @JsonProperty("bank_zip")
    private String bankZip;

    @JsonProperty("city")
    private String city;

    /**
     * These counts are BigDecimal, not Integer, so a JSON 3 or 3.0 is accepted as sent. Compare
     * them with compareTo, since equals treats 3 and 3.0 as different because their scales differ.
     */
    @JsonProperty("count_of_hsa_deposits")
    private BigDecimal countOfHsaDeposits;

    @JsonProperty("count_of_hsa_withdrawals")
    private BigDecimal countOfHsaWithdrawals;

    @JsonProperty("created_by")
    private String createdBy;

    @JsonProperty("days_in_term")
    private Integer daysInTerm;

    /**
     * Kept as a String, so the value is stored exactly as sent, including any separators or
     * leading zeros.
     */
    @JsonProperty("federal_tin")
    private String federalTin;

    @JsonProperty("hsa_average_balance")
    private BigDecimal hsaAverageBalance;

    @JsonProperty("hsa_beginning_balance")
    private BigDecimal hsaBeginningBalance;

    @JsonProperty("hsa_ending_balance")
    private BigDecimal hsaEndingBalance;

    /**
     * The JSON key has a capital I, and Jackson matches keys case-sensitively by default. A key
     * spelled all in lowercase would be ignored under ignoreUnknown and leave this null.
     */
    @JsonProperty("hsa_Interest_this_statement")
    private BigDecimal hsaInterestThisStatement;

    /**
     * Starts as an empty list, so when the key is absent a statement still serializes this as []
     * instead of NON_NULL dropping it, and callers can add lines without a null check.
     */
    @JsonProperty("investment_account_lines")
    private List<InvestmentAccountLine> investmentAccountLines = new ArrayList<>();

    @JsonProperty("logo_file_name")
    private String logoFileName;

    @JsonProperty("mmf")
    private BigDecimal mmf;

    /**
     * Stored as sent and not tied to investmentAccountLines.size(), so the two can disagree;
     * nothing in this class reconciles them.
     */
    @JsonProperty("number_of_investment_accounts")
    private Integer numberOfInvestmentAccounts;

    /**
     * Likewise independent of statementDetailLines; a value of 5 with an empty list is kept as is.
     */
    @JsonProperty("number_of_statement_detail_lines")
    private Integer numberOfStatementDetailLines;

    @JsonProperty("payer_name")
    private String payerName;

    @JsonProperty("primary_name")
    private String primaryName;

    @JsonProperty("source")
    private String source;

    @JsonProperty("state")
    private String state;

    @JsonProperty("statement_detail_lines")
    private List<StatementDetailLine> statementDetailLines = new ArrayList<>();

    /**
     * Dates are plain strings in whatever format the JSON carries. Nothing here parses them, so
     * ordering or comparing periods needs explicit parsing by the caller.
     */
    @JsonProperty("statement_display_begin_date")
    private String statementDisplayBeginDate;

    @JsonProperty("statement_display_end_date")
    private String statementDisplayEndDate;

    @JsonProperty("statement_generated_date")
    private String statementGeneratedDate;

    @JsonProperty("statement_message_text")
    private String statementMessageText;

    /**
     * The Java name keeps the underscore, so the getter and setter derive the same property name,
     * statementMessageText_1, as the field. Jackson then applies the statement_message_text_1 key
     * to all three as one property.
     */
    @JsonProperty("statement_message_text_1")
    private String statementMessageText_1;

    /**
     * Month and year are separate boxed Integers rather than a date, with no range check, so a
     * month of 0 or 13 is stored as given.
     */
    @JsonProperty("statement_month")
    private Integer statementMonth;

    @JsonProperty("statement_pdf")
    private String statementPdf;

    @JsonProperty("statement_type")
    private String statementType;

    @JsonProperty("statement_year")
    private Integer statementYear;

    @JsonProperty("total_hsa_deposits")
    private BigDecimal totalHsaDeposits;

    @JsonProperty("total_hsa_withdrawals")
    private BigDecimal totalHsaWithdrawals;

    @JsonProperty("url")
    private String url;

    @JsonProperty("ytd_contributions")
    private BigDecimal ytdContributions;

    @JsonProperty("ytd_withdrawals")
    private BigDecimal ytdWithdrawals;

    /**
     * The Java name lowercases hsa, and getYtdhsaInterest and setYtdhsaInterest yield that same
     * property name, so the ytd_hsa_interest key binds through the accessors. Renaming only the
     * field would leave the accessors as a second, unannotated property that Jackson would also
     * write out.
     */
    @JsonProperty("ytd_hsa_interest")
    private BigDecimal ytdhsaInterest;

    @JsonProperty("zip")
    private String zip;

    /**
     * Each getter returns its field as stored, including null for anything never set or absent
     * from the JSON.
     */
    public Integer getAccountNumber() {
        return accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public BigDecimal getApy() {
        return apy;
    }

    public String getBankAddressLine1() {
        return bankAddressLine1;
    }

    public String getBankAddressLine2() {
        return bankAddressLine2;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public String getBankState() {
        return bankState;
    }

    public String getBankZip() {
        return bankZip;
    }

    public String getCity() {
        return city;
    }

    public BigDecimal getCountOfHsaDeposits() {
        return countOfHsaDeposits;
    }

    public BigDecimal getCountOfHsaWithdrawals() {
        return countOfHsaWithdrawals;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Integer getDaysInTerm() {
        return daysInTerm;
    }

    public String getFederalTin() {
        return federalTin;
    }

    public BigDecimal getHsaAverageBalance() {
        return hsaAverageBalance;
    }

    public BigDecimal getHsaBeginningBalance() {
        return hsaBeginningBalance;
    }

    public BigDecimal getHsaEndingBalance() {
        return hsaEndingBalance;
    }

    public BigDecimal getHsaInterestThisStatement() {
        return hsaInterestThisStatement;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this statement
     * and what Jackson writes out.
     */
    public List<InvestmentAccountLine> getInvestmentAccountLines() {
        return investmentAccountLines;
    }

    public String getLogoFileName() {
        return logoFileName;
    }

    public BigDecimal getMmf() {
        return mmf;
    }

    public Integer getNumberOfInvestmentAccounts() {
        return numberOfInvestmentAccounts;
    }

    public Integer getNumberOfStatementDetailLines() {
        return numberOfStatementDetailLines;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    /**
     * Same as the investment lines: the caller gets the stored list itself and can mutate it.
     */
    public List<StatementDetailLine> getStatementDetailLines() {
        return statementDetailLines;
    }

    public String getStatementDisplayBeginDate() {
        return statementDisplayBeginDate;
    }

    public String getStatementDisplayEndDate() {
        return statementDisplayEndDate;
    }

    public String getStatementGeneratedDate() {
        return statementGeneratedDate;
    }

    public String getStatementMessageText() {
        return statementMessageText;
    }

    public String getStatementMessageText_1() {
        return statementMessageText_1;
    }

    public Integer getStatementMonth() {
        return statementMonth;
    }

    public String getStatementPdf() {
        return statementPdf;
    }

    public String getStatementType() {
        return statementType;
    }

    public Integer getStatementYear() {
        return statementYear;
    }

    public BigDecimal getTotalHsaDeposits() {
        return totalHsaDeposits;
    }

    public BigDecimal getTotalHsaWithdrawals() {
        return totalHsaWithdrawals;
    }

    public String getUrl() {
        return url;
    }

    public BigDecimal getYtdContributions() {
        return ytdContributions;
    }

    public BigDecimal getYtdWithdrawals() {
        return ytdWithdrawals;
    }

    public BigDecimal getYtdhsaInterest() {
        return ytdhsaInterest;
    }

    public String getZip() {
        return zip;
    }

    public void setAccountNumber(Integer accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApy(BigDecimal apy) {
        this.apy = apy;
    }

    public void setBankAddressLine1(String bankAddressLine1) {
        this.bankAddressLine1 = bankAddressLine1;
    }

    public void setBankAddressLine2(String bankAddressLine2) {
        this.bankAddressLine2 = bankAddressLine2;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public void setBankState(String bankState) {
        this.bankState = bankState;
    }

    public void setBankZip(String bankZip) {
        this.bankZip = bankZip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountOfHsaDeposits(BigDecimal countOfHsaDeposits) {
        this.countOfHsaDeposits = countOfHsaDeposits;
    }

    public void setCountOfHsaWithdrawals(BigDecimal countOfHsaWithdrawals) {
        this.countOfHsaWithdrawals = countOfHsaWithdrawals;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDaysInTerm(Integer daysInTerm) {
        this.daysInTerm = daysInTerm;
    }

    public void setFederalTin(String federalTin) {
        this.federalTin = federalTin;
    }

    public void setHsaAverageBalance(BigDecimal hsaAverageBalance) {
        this.hsaAverageBalance = hsaAverageBalance;
    }

    public void setHsaBeginningBalance(BigDecimal hsaBeginningBalance) {
        this.hsaBeginningBalance = hsaBeginningBalance;
    }

    public void setHsaEndingBalance(BigDecimal hsaEndingBalance) {
        this.hsaEndingBalance = hsaEndingBalance;
    }

    public void setHsaInterestThisStatement(BigDecimal hsaInterestThisStatement) {
        this.hsaInterestThisStatement = hsaInterestThisStatement;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     * Passing null drops the key from JSON output under NON_NULL and makes the getter return null
     * instead of an empty list.
     */
    public void setInvestmentAccountLines(List<InvestmentAccountLine> investmentAccountLines) {
        this.investmentAccountLines = investmentAccountLines;
    }

    public void setLogoFileName(String logoFileName) {
        this.logoFileName = logoFileName;
    }

    public void setMmf(BigDecimal mmf) {
        this.mmf = mmf;
    }

    public void setNumberOfInvestmentAccounts(Integer numberOfInvestmentAccounts) {
        this.numberOfInvestmentAccounts = numberOfInvestmentAccounts;
    }

    public void setNumberOfStatementDetailLines(Integer numberOfStatementDetailLines) {
        this.numberOfStatementDetailLines = numberOfStatementDetailLines;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Same reference and null behaviour as setInvestmentAccountLines; it does not update
     * numberOfStatementDetailLines.
     */
    public void setStatementDetailLines(List<StatementDetailLine> statementDetailLines) {
        this.statementDetailLines = statementDetailLines;
    }

    public void setStatementDisplayBeginDate(String statementDisplayBeginDate) {
        this.statementDisplayBeginDate = statementDisplayBeginDate;
    }

    public void setStatementDisplayEndDate(String statementDisplayEndDate) {
        this.statementDisplayEndDate = statementDisplayEndDate;
    }

    public void setStatementGeneratedDate(String statementGeneratedDate) {
        this.statementGeneratedDate = statementGeneratedDate;
    }

    public void setStatementMessageText(String statementMessageText) {
        this.statementMessageText = statementMessageText;
    }

    public void setStatementMessageText_1(String statementMessageText_1) {
        this.statementMessageText_1 = statementMessageText_1;
    }

    public void setStatementMonth(Integer statementMonth) {
        this.statementMonth = statementMonth;
    }

    public void setStatementPdf(String statementPdf) {
        this.statementPdf = statementPdf;
    }

    public void setStatementType(String statementType) {
        this.statementType = statementType;
    }

    /**
     * No check that year and month form a valid period; any Integer, including null, is accepted.
     */
    public void setStatementYear(Integer statementYear) {
        this.statementYear = statementYear;
    }

    public void setTotalHsaDeposits(BigDecimal totalHsaDeposits) {
        this.totalHsaDeposits = totalHsaDeposits;
    }

    public void setTotalHsaWithdrawals(BigDecimal totalHsaWithdrawals) {
        this.totalHsaWithdrawals = totalHsaWithdrawals;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYtdContributions(BigDecimal ytdContributions) {
        this.ytdContributions = ytdContributions;
    }

    public void setYtdWithdrawals(BigDecimal ytdWithdrawals) {
        this.ytdWithdrawals = ytdWithdrawals;
    }

    public void setYtdhsaInterest(BigDecimal ytdhsaInterest) {
        this.ytdhsaInterest = ytdhsaInterest;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
