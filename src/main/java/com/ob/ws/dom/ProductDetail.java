/*
 * Base bean for per-account detail entries: it maps status, opened and updated dates, audit data
 * and available balance, and ProductNonNotional extends it. Three fields are protected so
 * subclasses can use them directly. Dates are kept as the raw JSON strings with no parsing. Unlike
 * Product, it sets no ignoreUnknown rule, so unknown keys follow the ObjectMapper's configuration.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductDetail {
	
	private static final String JSON_PROPERTY_STATUS = "product_status";
	
    @JsonProperty(JSON_PROPERTY_STATUS)
    private String productStatus;
    
    @JsonProperty("account_opened_date")
    private String accountOpenedDate;
    
    /**
     * Protected so that ProductNonNotional's overriding accessors can read and write it directly.
     */
    @JsonProperty("account_updated_date")
    protected String accountUpdatedDate;

    @JsonProperty("audit")
    @ApiModelProperty(value = "Auditing information")
    protected Audit audit;
    
    @JsonProperty("available_balance")
    protected BigDecimal availableBalance;

	public String getAccountOpenedDate() {
		return accountOpenedDate;
	}

	public String getAccountUpdatedDate() {
		return accountUpdatedDate;
	}

	public Audit getAudit() {
		return audit;
	}

	public BigDecimal getAvailableBalance() {
		return availableBalance;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setAccountOpenedDate(String accountOpenedDate) {
		this.accountOpenedDate = accountOpenedDate;
	}

	public void setAccountUpdatedDate(String accountUpdatedDate) {
		this.accountUpdatedDate = accountUpdatedDate;
	}

	public void setAudit(Audit audit) {
		this.audit = audit;
	}

	public void setAvailableBalance(BigDecimal availableBalance) {
		this.availableBalance = availableBalance;
	}

	public void setProductStatus(String status) {
		this.productStatus = status;
	}

}
