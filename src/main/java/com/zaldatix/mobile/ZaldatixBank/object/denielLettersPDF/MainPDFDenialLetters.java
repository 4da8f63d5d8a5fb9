/*
 * Wraps a single-letter response, holding one "letter" object and the Status type shared with the
 * denielLetters package. Null members are skipped on output, and status is written before letter.
 * Unrecognised top-level keys are kept in a map and written back as flat keys, so they survive a
 * round trip.
 */
package com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.Status;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"status", "letter"})

public class MainPDFDenialLetters {
    // Resolves to the Letter type of this package, because only Status is imported from
    // denielLetters.
    @JsonProperty("letter")
    private Letter letter;
    @JsonProperty("status")
    private Status status;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    
    @JsonProperty("letter")
    public Letter getLetter() {
        return letter;
    }

    
    @JsonProperty("letter")
    public void setLetter(Letter letter) {
        this.letter = letter;
    }

    
    @JsonProperty("status")
    public Status getStatus() {
        return status;
    }

    
    @JsonProperty("status")
    public void setStatus(Status status) {
        this.status = status;
    }

    // Each unknown key is stored as it came in; if a key repeats, the last value wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
