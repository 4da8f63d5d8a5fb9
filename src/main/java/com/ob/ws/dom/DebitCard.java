/*
 * Maps one debit card record to and from JSON: card digits, type, status, cardholder and embossed
 * names, split name parts, dates kept as unparsed strings, and links to a participant, dependent
 * and product. Unknown JSON keys are skipped on read and null fields are left out on write, while
 * the accessors only store and return values without checking them.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DebitCard extends UniqueId {

  private String acctNumName;

  @JsonProperty("card_digits")
  private String cardDigits;

  /**
   * The JSON key is cardholder_name, while the accessors spell it CardHolderName.
   */
  @JsonProperty("cardholder_name")
  private String cardHolderName;

  @JsonProperty("card_type")
  private String cardType;

  /**
   * A string here, while DebitCards carries dependent_id as a long.
   */
  @JsonProperty("dependent_id")
  private String dependentId;

  @JsonProperty("embossed_name")
  private String embossedName;

  /**
   * Stored as sent; no format is checked or parsed here, and the same holds for the other date
   * strings.
   */
  @JsonProperty("expiration_date")
  private String expirationDate;

  /**
   * first, middle and last are separate name parts, apart from cardholder_name and embossed_name,
   * which are whole strings.
   */
  @JsonProperty("first")
  private String first;

  /**
   * A primitive long, so it is always serialized despite NON_NULL and is 0 when the JSON omits it;
   * Jackson fills it through the annotated field.
   */
  @JsonProperty("id")
  private long id;

  @JsonProperty("last")
  private String last;

  @JsonProperty("last_updated_date")
  private String lastUpdatedDate;

  @JsonProperty("middle")
  private String middle;

  /**
   * Long rather than long, so a missing value stays null and is dropped from output, unlike id.
   */
  @JsonProperty("participant_id")
  private Long participantId;

  @JsonProperty("product_id")
  private Long productId;

  @JsonProperty("replacement_type")
  private String replacementType;

  @JsonProperty("request_date")
  private String requestDate;

  @JsonProperty("status")
  private String status;

  public String getAcctNumName() {
    return acctNumName;
  }

  public String getCardDigits() {
    return cardDigits;
  }

  public String getCardHolderName() {
    return cardHolderName;
  }

  public String getCardType() {
    return cardType;
  }

  public String getDependentId() {
    return dependentId;
  }

  public String getEmbossedName() {
    return embossedName;
  }

  public String getExpirationDate() {
    return expirationDate;
  }

  public String getFirst() {
    return first;
  }

  public String getLast() {
    return last;
  }

  public String getLastUpdatedDate() {
    return lastUpdatedDate;
  }

  public String getMiddle() {
    return middle;
  }

  public Long getParticipantId() {
    return participantId;
  }

  public Long getProductId() {
    return productId;
  }

  public String getReplacementType() {
    return replacementType;
  }

  public String getRequestDate() {
    return requestDate;
  }

  public String getStatus() {
    return status;
  }

  public void setAcctNumName(String acctNumName) {
    this.acctNumName = acctNumName;
  }

  public void setCardDigits(String cardDigits) {
    this.cardDigits = cardDigits;
  }

  public void setCardHolderName(String cardHolderName) {
    this.cardHolderName = cardHolderName;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setDependentId(String dependentId) {
    this.dependentId = dependentId;
  }

  public void setEmbossedName(String embossedName) {
    this.embossedName = embossedName;
  }

  public void setExpirationDate(String expirationDate) {
    this.expirationDate = expirationDate;
  }

  public void setFirst(String first) {
    this.first = first;
  }

  public void setLast(String last) {
    this.last = last;
  }

  public void setLastUpdatedDate(String lastUpdatedDate) {
    this.lastUpdatedDate = lastUpdatedDate;
  }

  public void setMiddle(String middle) {
    this.middle = middle;
  }

  public void setParticipantId(Long participantId) {
    this.participantId = participantId;
  }

  public void setProductId(Long productId) {
    this.productId = productId;
  }

  public void setReplacementType(String replacementType) {
    this.replacementType = replacementType;
  }

  public void setRequestDate(String requestDate) {
    this.requestDate = requestDate;
  }

  public void setStatus(String status) {
    this.status = status;
  }

}
