package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Null fields are omitted when writing. Unlike the other types in this package, unknown properties
 * are not ignored when reading, so an unexpected key fails deserialization.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContributionTotals {

  /**
   * The current-year and prior-year groups are parallel sets of contribution, limit, filing status
   * and remaining. Nothing here computes remaining from the limit and the contribution; each value
   * is stored exactly as set.
   */
  @JsonProperty("current_year_contribution")
  private BigDecimal currentYearContribution;
  @JsonProperty("current_year_contribution_limit")
  private BigDecimal currentYearContributionLimit;
  @JsonProperty("current_year_filing_status")
  private String currentYearFilingStatus;
  @JsonProperty("current_year_remaining")
  private BigDecimal currentYearRemaining;
  @JsonProperty("prior_year_contribution")
  private BigDecimal priorYearContribution;
  @JsonProperty("prior_year_contribution_limit")
  private BigDecimal priorYearContributionLimit;
  @JsonProperty("prior_year_filing_status")
  private String priorYearFilingStatus;
  @JsonProperty("prior_year_remaining")
  private BigDecimal priorYearRemaining;

  /**
   * @return the {@code current_year_contribution}
   */
  public BigDecimal getCurrentYearContribution() {
    return currentYearContribution;
  }

  /**
   * @return the {@code current_year_contribution_limit}
   */
  public BigDecimal getCurrentYearContributionLimit() {
    return currentYearContributionLimit;
  }

  /**
   * @return the {@code current_year_filing_status}
   */
  public String getCurrentYearFilingStatus() {
    return currentYearFilingStatus;
  }

  /**
   * @return the {@code current_year_remaining}
   */
  public BigDecimal getCurrentYearRemaining() {
    return currentYearRemaining;
  }

  /**
   * @return the {@code prior_year_contribution}
   */
  public BigDecimal getPriorYearContribution() {
    return priorYearContribution;
  }

  /**
   * @return the {@code prior_year_contribution_limit}
   */
  public BigDecimal getPriorYearContributionLimit() {
    return priorYearContributionLimit;
  }

  /**
   * @return the {@code prior_year_filing_status}
   */
  public String getPriorYearFilingStatus() {
    return priorYearFilingStatus;
  }

  /**
   * @return the {@code prior_year_remaining}
   */
  public BigDecimal getPriorYearRemaining() {
    return priorYearRemaining;
  }

  /**
   * @param currentYearContribution
   *          the {@code current_year_contribution} to set
   */
  public void setCurrentYearContribution(BigDecimal currentYearContribution) {
    this.currentYearContribution = currentYearContribution;
  }

  /**
   * @param currentYearContributionLimit
   *          the {@code current_year_contribution_limit} to set
   */
  public void setCurrentYearContributionLimit(BigDecimal currentYearContributionLimit) {
    this.currentYearContributionLimit = currentYearContributionLimit;
  }

  /**
   * @param currentYearFilingStatus
   *          the {@code current_year_filing_status} to set
   */
  public void setCurrentYearFilingStatus(String currentYearFilingStatus) {
    this.currentYearFilingStatus = currentYearFilingStatus;
  }

  /**
   * @param currentYearRemaining
   *          the {@code current_year_remaining} to set
   */
  public void setCurrentYearRemaining(BigDecimal currentYearRemaining) {
    this.currentYearRemaining = currentYearRemaining;
  }

  /**
   * @param priorYearContribution
   *          the {@code prior_year_contribution} to set
   */
  public void setPriorYearContribution(BigDecimal priorYearContribution) {
    this.priorYearContribution = priorYearContribution;
  }

  /**
   * @param priorYearContributionLimit
   *          the {@code prior_year_contribution_limit} to set
   */
  public void setPriorYearContributionLimit(BigDecimal priorYearContributionLimit) {
    this.priorYearContributionLimit = priorYearContributionLimit;
  }

  /**
   * @param priorYearFilingStatus
   *          the {@code prior_year_filing_status} to set
   */
  public void setPriorYearFilingStatus(String priorYearFilingStatus) {
    this.priorYearFilingStatus = priorYearFilingStatus;
  }

  /**
   * @param priorYearRemaining
   *          the {@code prior_year_remaining} to set
   */
  public void setPriorYearRemaining(BigDecimal priorYearRemaining) {
    this.priorYearRemaining = priorYearRemaining;
  }

}
