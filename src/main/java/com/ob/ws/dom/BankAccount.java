/*
 * Jackson-mapped bank account record whose fields are bound to snake_case JSON keys and described
 * for Swagger documentation. Unknown incoming keys are ignored, and null fields are left out when
 * writing, so a partly filled instance serializes only what was set.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankAccount extends UniqueId {

    /**
     * The Java fields these keys label have different names: bankAccountType maps to type, and
     * verificationStatusType maps to verification.
     */
    private static final String JSON_PROPERTY_BANK_ACCOUNT_TYPE = "type";
    private static final String JSON_PROPERTY_VERIFICATION = "verification";

    /**
     * required = true only marks the field in the Swagger documentation; Jackson does not enforce
     * it, so deserialization still succeeds when account is absent.
     */
    @JsonProperty("account")
    @ApiModelProperty(value = "Account Number", required = true)
    private String account;

    @JsonProperty(JSON_PROPERTY_BANK_ACCOUNT_TYPE)
    @ApiModelProperty(value = "Type of Account", required = true)
    private String bankAccountType;

    /**
     * The date is kept as a raw string; no format is parsed or checked here.
     */
    @JsonProperty("date_verified")
    private String dateVerified;

    @JsonProperty("institution")
    @ApiModelProperty(value = "Institution Name")
    private String institution;

    @JsonProperty("nickname")
    private String nickname;

    /**
     * Boxed Long, so an absent value stays null and, under NON_NULL, is left out of the output
     * rather than written as 0.
     */
    @JsonProperty("participant_id")
    private Long participantId;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("routing")
    @ApiModelProperty(value = "ABA Routing Number", required = true)
    private String routing;

    /**
     * The verification status is stored as free text rather than an enum, so any string from the
     * JSON is accepted.
     */
    @JsonProperty(JSON_PROPERTY_VERIFICATION)
    @ApiModelProperty(value = "Verification Status")
    private String verificationStatusType;

    public String getAccount() {
        return account;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public String getDateVerified() {
        return dateVerified;
    }

    public String getInstitution() {
        return institution;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getParticipantId() {
        return participantId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRouting() {
        return routing;
    }

    public String getVerificationStatusType() {
        return verificationStatusType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public void setDateVerified(String dateVerified) {
        this.dateVerified = dateVerified;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParticipantId(Long participantId) {
        this.participantId = participantId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRouting(String routing) {
        this.routing = routing;
    }

    public void setVerificationStatusType(String verificationStatusType) {
        this.verificationStatusType = verificationStatusType;
    }
}
