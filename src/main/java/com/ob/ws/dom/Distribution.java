package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Unknown JSON properties are ignored on read, and null fields are left out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Distribution {

  private static final String JSON_PROPERTY_BENEFICIARY_TYPE = "beneficiary_type";

  @JsonProperty(JSON_PROPERTY_BENEFICIARY_TYPE)
  @ApiModelProperty(value = JSON_PROPERTY_BENEFICIARY_TYPE, required = true)
  private String beneficiaryType;
  /**
   * distribution is a boxed Integer, so it stays null, and is omitted on write, when it is not
   * set.
   */
  @JsonProperty("distribution")
  private Integer distribution;
  /**
   * The JSON key is camelCase "relationId", unlike the snake-case keys around it, so clients must
   * send it exactly in that form.
   */
  @JsonProperty("relationId")
  private Long relationId;

  /**
   * @return the {@code beneficiary_type}
   */
  public String getBeneficiaryType() {
    return beneficiaryType;
  }

  /**
   * @return the {@code distribution}
   */
  public Integer getDistribution() {
    return distribution;
  }

  /**
   * @return the {@code relationId}
   */
  public Long getRelationId() {
    return relationId;
  }

  /**
   * @param beneficiaryType
   *          the {@code beneficiary_type} to set
   */
  public void setBeneficiaryType(String beneficiaryType) {
    this.beneficiaryType = beneficiaryType;
  }

  /**
   * @param distribution
   *          the {@code distribution} to set
   */
  public void setDistribution(Integer distribution) {
    this.distribution = distribution;
  }

  /**
   * @param relationId
   *          the {@code relationId} to set
   */
  public void setRelationId(Long relationId) {
    this.relationId = relationId;
  }

}
