/*
 * Describes a payee a participant pays: account number, address, name, nickname, tax ID and the
 * owning participant_id, on top of what UniqueId provides.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown lets incoming JSON carry extra keys; NON_NULL leaves unset fields out of the
 * reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Payee extends UniqueId {

    @JsonProperty("account_number")
    private String accountNumber;

    @JsonProperty("address")
    private Address address;

    @JsonProperty("name")
    private String name;

    @JsonProperty("nickname")
    private String nickname;

    /**
     * Links the payee to its participant by ID only; no participant object is held here.
     */
    @JsonProperty("participant_id")
    private Long participantId;

    @JsonProperty("tax_id")
    private String taxId;

    public String getAccountNumber() {
        return accountNumber;
    }

    public Address getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getParticipantId() {
        return participantId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParticipantId(Long participantId) {
        this.participantId = participantId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

}
