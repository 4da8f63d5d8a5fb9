/*
 * Holds one investment holding for JSON, with a name, a color and four amounts; each BigDecimal
 * setter rounds its input to two decimals half-up, so the getters return only rounded values.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Null fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DailyVestInvestment {

  private BigDecimal balance;
  private String color;
  private String name;
  private BigDecimal percent;
  private BigDecimal price;
  private BigDecimal units;

  public BigDecimal getBalance() {
    return balance;
  }

  public String getColor() {
    return color;
  }

  public String getName() {
    return name;
  }

  public BigDecimal getPercent() {
    return percent;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public BigDecimal getUnits() {
    return units;
  }

  /**
   * E.g. 1234.565 is stored as 1234.57; a null argument throws NullPointerException from setScale,
   * as in the other rounding setters.
   */
  public void setBalance(BigDecimal balance) {
    this.balance = balance.setScale(2, RoundingMode.HALF_UP);
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPercent(BigDecimal percent) {
    this.percent = percent.setScale(2, RoundingMode.HALF_UP);
  }

  public void setPrice(BigDecimal price) {
    this.price = price.setScale(2, RoundingMode.HALF_UP);
  }

  public void setUnits(BigDecimal units) {
    this.units = units.setScale(2, RoundingMode.HALF_UP);
  }

}
