/*
 * Holds beneficiary distributions under the beneficiaries JSON key and builds each entry from a
 * Beneficiary.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Distributions {

  /**
   * A null list is omitted from output.
   */
  @JsonProperty("beneficiaries")
  private List<Distribution> distributions;

  /**
   * Copies relation id, beneficiary type and distribution into a new Distribution without adding
   * it to the list; a null beneficiary throws NullPointerException.
   */
  public static Distribution from(Beneficiary beneficiary) {
    Distribution result = new Distribution();
    result.setRelationId(beneficiary.getRelationId());
    result.setBeneficiaryType(beneficiary.getBeneficiaryType());
    result.setDistribution(beneficiary.getDistribution());
    return result;
  }

  /**
   * @return the {@code beneficiaries}
   */
  public List<Distribution> getDistributions() {
    return distributions;
  }

  /**
   * @param distributions
   *          the {@code beneficiaries} to set
   */
  public void setDistributions(List<Distribution> distributions) {
    this.distributions = distributions;
  }

}
