/*
 * Carries one contribution as a JSON model, adding bank account, product, recurrence and year to
 * the fields inherited from Scheduled. Jackson maps each field to the snake_case key in
 * Constant.Property, so wire names change only by editing those constants.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Constant.Property;

import io.swagger.annotations.ApiModelProperty;

/**
 * Null fields are left out of serialized JSON, and unknown keys in incoming JSON are skipped
 * instead of failing.
 */
@SuppressWarnings("serial")
@JsonInclude(value = Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Contribution extends Scheduled {

	@JsonProperty(value = Property.BANK_ACCOUNT_ID)
	private Long bankAccountId;
	@JsonProperty(value = Property.PRODUCT_ID)
	private Long productId;
	@ApiModelProperty(value = "Recurrence of the Contribution, OUT")
	@JsonProperty(value = Property.RECURRENCE)
	private String recurrence;
	/**
	 * Kept as a String; required only feeds Swagger documentation and is not enforced here.
	 */
	@ApiModelProperty(value = "Contribution Year, IN/OUT", required = true)
	@JsonProperty(value = Property.YEAR)
	private String year;

	public Long getBankAccountId() {
		return bankAccountId;
	}

	public Long getProductId() {
		return productId;
	}

	public String getRecurrence() {
		return recurrence;
	}

	public String getYear() {
		return year;
	}

	public void setBankAccountId(final Long bankAccountId) {
		this.bankAccountId = bankAccountId;
	}

	public void setProductId(final Long productId) {
		this.productId = productId;
	}

	public void setRecurrence(final String recurrence) {
		this.recurrence = recurrence;
	}

	public void setYear(final String year) {
		this.year = year;
	}

}
