package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * Unknown JSON properties are dropped on read, and null fields are left out on write, so a caller
 * cannot tell an unset amount from an absent one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContributionCalculator extends UniqueId {

  /**
   * These constants keep each JSON name in one place, so the field annotation and the getter and
   * setter Javadoc refer to the same key.
   */
  private static final String JSON_PROPERTY_CONTRIBUTION_AVAILABLE_AMOUNT = "contribution_available_amount";

  private static final String JSON_PROPERTY_CONTRIBUTION_LIMIT = "contribution_limit";

  private static final String JSON_PROPERTY_CONTRIBUTION_PER_PAYCHECK = "contribution_per_paycheck";

  /**
   * The JSON key carries a "current_year_" prefix while the Java field is plain
   * contributionRemaining, so a rename here changes the wire name but not the accessor.
   */
  private static final String JSON_PROPERTY_CONTRIBUTION_REMAINING = "current_year_contribution_remaining";

  private static final String JSON_PROPERTY_EMPLOYER_CONTRIBUTION = "employer_contribution";

  private static final String JSON_PROPERTY_EMPLOYER_CONTRIBUTION_REMAINING = "employer_contribution_remaining";

  private static final String JSON_PROPERTY_EMPLOYER_CONTRIBUTION_TYPE = "employer_contribution_type";

  private static final String JSON_PROPERTY_FILING_STATUS_TYPE = "filing_status_type";

  private static final String JSON_PROPERTY_FREQUENCY_TYPE = "frequency_type";

  private static final String JSON_PROPERTY_LAST_PAID_DATE = "last_paid_date";

  private static final String JSON_PROPERTY_PAYROLL_CONTRIBUTION_REMAINING = "payroll_contribution_remaining";

  private static final String JSON_PROPERTY_PROJECTED_CONTRIBUTION = "projected_contribution";

  private static final String JSON_PROPERTY_WELLNESS_INCENTIVE = "wellness_incentive";

  private static final String JSON_PROPERTY_YTD_CONTRIBUTION = "ytd_contribution";

  @JsonProperty(JSON_PROPERTY_CONTRIBUTION_AVAILABLE_AMOUNT)
  private BigDecimal contributionAvailableAmount;
  @JsonProperty(JSON_PROPERTY_CONTRIBUTION_LIMIT)
  private BigDecimal contributionLimit;
  @JsonProperty(JSON_PROPERTY_CONTRIBUTION_PER_PAYCHECK)
  private BigDecimal contributionPerPaycheck;
  @JsonProperty(JSON_PROPERTY_CONTRIBUTION_REMAINING)
  private BigDecimal contributionRemaining;
  @JsonProperty(JSON_PROPERTY_EMPLOYER_CONTRIBUTION)
  private BigDecimal employerContribution;
  @JsonProperty(JSON_PROPERTY_EMPLOYER_CONTRIBUTION_REMAINING)
  private BigDecimal employerContributionRemaining;
  @JsonProperty(JSON_PROPERTY_EMPLOYER_CONTRIBUTION_TYPE)
  @ApiModelProperty(value = "EmployerContributionType", required = true)
  private String employerContributionType;
  @JsonProperty(JSON_PROPERTY_FILING_STATUS_TYPE)
  @ApiModelProperty(value = "FilingStatus", required = true)
  private String filingStatusType;
  @JsonProperty(JSON_PROPERTY_FREQUENCY_TYPE)
  private String frequencyType;
  @JsonProperty(JSON_PROPERTY_LAST_PAID_DATE)
  @ApiModelProperty(value = "Last paid date", required = true)
  private String lastPaidDate;
  @JsonProperty(JSON_PROPERTY_PAYROLL_CONTRIBUTION_REMAINING)
  private BigDecimal payrollContributionRemaining;
  @JsonProperty("product_id")
  private Long productId;
  /**
   * This field has no setter and is overwritten on every call to getProjectedContribution, so any
   * value read from JSON is replaced when the getter runs.
   */
  @JsonProperty(JSON_PROPERTY_PROJECTED_CONTRIBUTION)
  private BigDecimal projectedContribution;
  @JsonProperty(JSON_PROPERTY_WELLNESS_INCENTIVE)
  private BigDecimal wellnessIncentive;
  @JsonProperty(JSON_PROPERTY_YTD_CONTRIBUTION)
  private BigDecimal ytdContribution;

  /**
   * @return the {@code contribution_available_amount}
   */
  public BigDecimal getContributionAvailableAmount() {
    return contributionAvailableAmount;
  }
  /**
   * @return the {@code contribution_limit}
   */
  public BigDecimal getContributionLimit() {
    return contributionLimit;
  }
  /**
   * @return the {@code contribution_per_paycheck}
   */
  public BigDecimal getContributionPerPaycheck() {
    return contributionPerPaycheck;
  }
  /**
   * @return the {@code current_year_contribution_remaining}
   */
  public BigDecimal getContributionRemaining() {
    return contributionRemaining;
  }
  /**
   * @return the {@code employer_contribution}
   */
  public BigDecimal getEmployerContribution() {
    return employerContribution;
  }
  /**
   * @return the {@code employer_contribution_remaining}
   */
  public BigDecimal getEmployerContributionRemaining() {
    return employerContributionRemaining;
  }
  /**
   * @return the {@code employer_contribution_type}
   */
  public String getEmployerContributionType() {
    return employerContributionType;
  }
  /**
   * @return the {@code filing_status_type}
   */
  public String getFilingStatusType() {
    return filingStatusType;
  }
  /**
   * @return the {@code frequency_type}
   */
  public String getFrequencyType() {
    return frequencyType;
  }
  /**
   * @return the {@code last_paid_date}
   */
  public String getLastPaidDate() {
    return lastPaidDate;
  }
  /**
   * @return the {@code payroll_contribution_remaining}
   */
  public BigDecimal getPayrollContributionRemaining() {
    return payrollContributionRemaining;
  }
  /**
   * @return the {@code product_id}
   */
  public Long getProductId() {
    return productId;
  }
  /**
   * Recomputes the value as the sum of the remaining payroll contribution,
   * the remaining employer contribution and the wellness incentive, skipping
   * missing values.
   *
   * @return the {@code projected_contribution}
   */
  public BigDecimal getProjectedContribution() {
    // The total restarts at zero on each call, so repeated calls never accumulate. With all three
    // inputs null the result is zero, never null, so NON_NULL serialization always writes
    // projected_contribution.
    projectedContribution = BigDecimal.ZERO;
    // Each term is added only when present. For example, payroll remaining 1200.00, employer
    // remaining null and wellness incentive 50.00 give 1250.00.
    if (getPayrollContributionRemaining() != null) {
      projectedContribution = projectedContribution.add(getPayrollContributionRemaining());
    }
    if (getEmployerContributionRemaining() != null) {
      projectedContribution = projectedContribution.add(getEmployerContributionRemaining());
    }
    // BigDecimal.add keeps the larger scale of its operands, so 100 plus 25.50 gives 125.50. The
    // total is not rounded or rescaled here.
    if (getWellnessIncentive() != null) {
      projectedContribution = projectedContribution.add(getWellnessIncentive());
    }
    return projectedContribution;
  }
  /**
   * @return the {@code wellness_incentive}
   */
  public BigDecimal getWellnessIncentive() {
    return wellnessIncentive;
  }
  /**
   * @return the {@code ytd_contribution}
   */
  public BigDecimal getYtdContribution() {
    return ytdContribution;
  }
  /**
   * @param contributionAvailableAmount
   *          the {@code contribution_available_amount} to set
   */
  public void setContributionAvailableAmount(BigDecimal contributionAvailableAmount) {
    this.contributionAvailableAmount = contributionAvailableAmount;
  }
  /**
   * @param contributionLimit
   *          the {@code contribution_limit} to set
   */
  public void setContributionLimit(BigDecimal contributionLimit) {
    this.contributionLimit = contributionLimit;
  }
  /**
   * @param contributionPerPaycheck
   *          the {@code contribution_per_paycheck} to set
   */
  public void setContributionPerPaycheck(BigDecimal contributionPerPaycheck) {
    this.contributionPerPaycheck = contributionPerPaycheck;
  }
  /**
   * @param contributionRemaining
   *          the{@code current_year_contribution_remaining} to set
   */
  public void setContributionRemaining(BigDecimal contributionRemaining) {
    this.contributionRemaining = contributionRemaining;
  }
  /**
   * @param employerContribution
   *          the {@code employer_contribution} to set
   */
  public void setEmployerContribution(BigDecimal employerContribution) {
    this.employerContribution = employerContribution;
  }
  /**
   * @param employerContributionRemaining
   *          the {@code employer_contribution_remaining} to set
   */
  public void setEmployerContributionRemaining(BigDecimal employerContributionRemaining) {
    this.employerContributionRemaining = employerContributionRemaining;
  }
  /**
   * @param employerContributionType
   *          the {@code employer_contribution_type} to set
   */
  public void setEmployerContributionType(String employerContributionType) {
    this.employerContributionType = employerContributionType;
  }
  /**
   * @param filingStatusType
   *          the {@code filing_status_type} to set
   */
  public void setFilingStatusType(String filingStatusType) {
    this.filingStatusType = filingStatusType;
  }
  /**
   * @param frequencyType
   *          the {@code frequency_type} to set
   */
  public void setFrequencyType(String frequencyType) {
    this.frequencyType = frequencyType;
  }
  /**
   * @param lastPaidDate
   *          the {@code last_paid_date} to set
   */
  public void setLastPaidDate(String lastPaidDate) {
    this.lastPaidDate = lastPaidDate;
  }
  /**
   * @param payrollContributionRemaining
   *          the {@code payroll_contribution_remaining} to set
   */
  public void setPayrollContributionRemaining(BigDecimal payrollContributionRemaining) {
    this.payrollContributionRemaining = payrollContributionRemaining;
  }
  /**
   * @param productId
   *          the {@code product_id} to set
   */
  public void setProductId(Long productId) {
    this.productId = productId;
  }
  /**
   * @param wellnessIncentive
   *          the {@code wellness_incentive} to set
   */
  public void setWellnessIncentive(BigDecimal wellnessIncentive) {
    this.wellnessIncentive = wellnessIncentive;
  }
  /**
   * @param ytdContribution
   *          the {@code ytd_contribution} to set
   */
  public void setYtdContribution(BigDecimal ytdContribution) {
    this.ytdContribution = ytdContribution;
  }

}
