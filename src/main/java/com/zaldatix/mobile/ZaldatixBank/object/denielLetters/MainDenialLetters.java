/*
 * Top-level wrapper for a letters response, holding an array of Letter entries, a Status block and
 * a product id.
 */
package com.zaldatix.mobile.ZaldatixBank.object.denielLetters;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MainDenialLetters {
    private Letter[] letters;
    private Long ProductId;
    private Status status;

    @JsonProperty("letters")
    public Letter[] getLetters() { return letters; }
    /**
     * Not annotated, so Jackson names this property "productId" from the accessors rather than
     * using snake_case like the other properties.
     */
    public Long getProductId() { return ProductId; }
    @JsonProperty("status")
    public Status getStatus() { return status; }

    @JsonProperty("letters")
    public void setLetters(Letter[] value) { this.letters = value; }
    public void setProductId(Long value) { this.ProductId = value; }
    @JsonProperty("status")
    public void setStatus(Status value) { this.status = value; }
}
