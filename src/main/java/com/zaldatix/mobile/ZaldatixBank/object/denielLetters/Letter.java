/*
 * Holds one letter entry read from JSON, with snake_case keys such as "claim_number" mapped
 * through annotated getters and setters onto camelCase fields. Dates and the plan year stay as
 * plain strings and are never parsed. The amounts are nullable Doubles, so an absent amount stays
 * null. doc_type goes through DocType's string creator, so an unknown type code fails the whole
 * read.
 */
package com.zaldatix.mobile.ZaldatixBank.object.denielLetters;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Letter {
    private String claimNumber;
    private String claimSubmitDate;
    private String dateOfServiceStartDate;
    /**
     * Boxed Double rather than double, so a missing or null "denied_amount" leaves null instead of
     * 0.0; callers must null-check before doing arithmetic.
     */
    private Double deniedAmount;
    /**
     * Filled through DocType.forValue, which accepts only "DCFU_E", "DL" and "DLR".
     */
    private DocType docType;
    private String generationDate;
    private String id;
    private String planYear;
    private Double repaymentAmount;
    private String requestType;
    private String title;

    @JsonProperty("claim_number")
    public String getClaimNumber() { return claimNumber; }
    @JsonProperty("claim_submit_date")
    public String getClaimSubmitDate() { return claimSubmitDate; }
    @JsonProperty("date_of_service_start_date")
    public String getDateOfServiceStartDate() { return dateOfServiceStartDate; }
    @JsonProperty("denied_amount")
    public Double getDeniedAmount() { return deniedAmount; }
    @JsonProperty("doc_type")
    public DocType getDocType() { return docType; }
    @JsonProperty("generation_date")
    public String getGenerationDate() { return generationDate; }
    /**
     * The JSON key is lowercase "id" even though the accessors are getID and setID; the
     * annotation, not the method name, sets the key.
     */
    @JsonProperty("id")
    public String getID() { return id; }
    @JsonProperty("plan_year")
    public String getPlanYear() { return planYear; }
    @JsonProperty("repayment_amount")
    public Double getRepaymentAmount() { return repaymentAmount; }
    @JsonProperty("request_type")
    public String getRequestType() { return requestType; }
    @JsonProperty("title")
    public String getTitle() { return title; }

    /**
     * Each setter repeats its getter's key, so reading and writing use one name per property.
     */
    @JsonProperty("claim_number")
    public void setClaimNumber(String value) { this.claimNumber = value; }
    @JsonProperty("claim_submit_date")
    public void setClaimSubmitDate(String value) { this.claimSubmitDate = value; }
    @JsonProperty("date_of_service_start_date")
    public void setDateOfServiceStartDate(String value) { this.dateOfServiceStartDate = value; }
    @JsonProperty("denied_amount")
    public void setDeniedAmount(Double value) { this.deniedAmount = value; }
    @JsonProperty("doc_type")
    public void setDocType(DocType value) { this.docType = value; }
    @JsonProperty("generation_date")
    public void setGenerationDate(String value) { this.generationDate = value; }
    @JsonProperty("id")
    public void setID(String value) { this.id = value; }
    @JsonProperty("plan_year")
    public void setPlanYear(String value) { this.planYear = value; }
    @JsonProperty("repayment_amount")
    public void setRepaymentAmount(Double value) { this.repaymentAmount = value; }
    @JsonProperty("request_type")
    public void setRequestType(String value) { this.requestType = value; }
    @JsonProperty("title")
    public void setTitle(String value) { this.title = value; }
}
