/*
 * Describes one period of investment performance for JSON: a label, start and end period strings,
 * a percent rounded in its setter, and a positive flag.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.math.RoundingMode;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DailyVestInvestmentHistory {

  @JsonProperty("end_period")
  private String endPeriod;
  private String label;
  private BigDecimal percent;
  /**
   * A primitive, so it is written even under NON_NULL and reads false when never set.
   */
  private boolean positive;
  @JsonProperty("start_period")
  private String startPeriod;

  public String getEndPeriod() {
    return endPeriod;
  }

  public String getLabel() {
    return label;
  }

  public BigDecimal getPercent() {
    return percent;
  }

  public String getStartPeriod() {
    return startPeriod;
  }

  public boolean isPositive() {
    return positive;
  }

  public void setEndPeriod(String endPeriod) {
    this.endPeriod = endPeriod;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Stores two decimals half-up, e.g. 3.456 becomes 3.46; a null argument throws
   * NullPointerException.
   */
  public void setPercent(BigDecimal percent) {
    this.percent = percent.setScale(2, RoundingMode.HALF_UP);
  }

  public void setPositive(boolean positive) {
    this.positive = positive;
  }

  public void setStartPeriod(String startPeriod) {
    this.startPeriod = startPeriod;
  }

}
