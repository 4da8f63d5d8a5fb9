/*
 * Wraps a list of debit cards under the debit_cards key together with one dependent_id.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DebitCards {

  @JsonProperty("debit_cards")
  private List<DebitCard> debitCards;
  /**
   * Primitive, so it is written even under NON_NULL and is 0 when absent; Jackson takes its key
   * from the accessor names.
   */
  private long dependent_id;

  public List<DebitCard> getDebitCards() {
    return debitCards;
  }

  public long getDependent_id() {
    return dependent_id;
  }

  public void setDebitCards(List<DebitCard> debitCards) {
    this.debitCards = debitCards;
  }

  public void setDependent_id(long dependent_id) {
    this.dependent_id = dependent_id;
  }

}
