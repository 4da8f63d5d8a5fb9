/*
 * Jackson-mapped beneficiary record that adds contact, relationship and distribution details to
 * Person. Unknown keys are ignored on read and null fields are dropped on write, so only the
 * values that were set appear in the JSON.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Beneficiary extends Person {
    @JsonProperty("beneficiary_type")
    private String beneficiaryType;

    /**
     * Boxed Integer, so an unset distribution is null and left out of the output, not serialized
     * as 0; no range is checked here.
     */
    @JsonProperty("distribution")
    private Integer distribution;

    /**
     * The Swagger required flag is documentation only; JSON without a dob still deserializes and
     * leaves the field null.
     */
    @JsonProperty("dob")
    @ApiModelProperty(value = "Date of Birth", required = true)
    private String dob;

    @JsonProperty("email")
    private String email;

    @JsonProperty("participant_id")
    private Long participantId;

    @JsonProperty("phone")
    private String phone;

    /**
     * relation_id and relationship_type are separate keys; nothing here checks that they agree.
     */
    @JsonProperty("relation_id")
    private Long relationId;

    @JsonProperty("relationship_type")
    @ApiModelProperty(value = "Relationship", required = true)
    private String relationshipType;

    /**
     * Held and returned exactly as it was received from the JSON.
     */
    @JsonProperty("ssn")
    private String ssn;

    /**
     * Bound by Jackson from a nested JSON object under the address key; it is null when that key
     * is absent.
     */
    @JsonProperty("address")
    private Address address;

    public String getBeneficiaryType() {
        return beneficiaryType;
    }

    public Integer getDistribution() {
        return distribution;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public Long getParticipantId() {
        return participantId;
    }

    public String getPhone() {
        return phone;
    }

    public Long getRelationId() {
        return relationId;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public String getSsn() {
        return ssn;
    }

    public Address getAddress() { return address; }

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public void setDistribution(Integer distribution) {
        this.distribution = distribution;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setParticipantId(Long participantId) {
        this.participantId = participantId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
