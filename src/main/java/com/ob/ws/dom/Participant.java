/*
 * Extends the person data with contact and identity details for a participant: address, brand
 * code, email with the old email kept alongside, ssn and a list of phones, all mapped to JSON by
 * Jackson.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Participant extends Person {

    @JsonProperty("address")
    private Address address;

    @JsonProperty("brand_code")
    private String brandCode;

    @JsonProperty("email")
    private String email;

    @JsonProperty("old_email")
    private String oldEmail;

    @JsonProperty("ssn")
    private String ssn;

    /**
     * Starts as an empty list, so a new Participant serializes phones as [] rather than omitting
     * it; NON_NULL only drops the key if setPhones(null) is called.
     */
    @JsonProperty("phones")
    private List<Phone> phones = new ArrayList<Phone>();

    public Address getAddress() {
        return address;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getEmail() {
        return email;
    }

    public String getOldEmail() {
        return oldEmail;
    }

    /**
     * Returns the stored list itself, so callers that add to it change this Participant directly.
     */
    public List<Phone> getPhones() {
        return phones;
    }

    public String getSsn() {
        return ssn;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOldEmail(String oldEmail) {
        this.oldEmail = oldEmail;
    }

    /**
     * Replaces the list by reference; passing null removes the default empty list and the key
     * disappears from the output.
     */
    public void setPhones(List<Phone> phones) {
        this.phones = phones;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

}
