/*
 * Describes a payment built on Scheduled: the payee and product it draws on, an optional expense
 * link, invoice and patient details, a description and the payment type. Jackson maps each field
 * to its snake_case key, and several keys differ from the field names, so the JSON contract is set
 * by the annotations, not the Java names.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Payment extends Scheduled {

    /**
     * Held in a constant so the JSON key for paymentType is defined in one place.
     */
    private static final String JSON_PROPERTY_PAYMENT_TYPE = "payment_type";

    /**
     * Serialized as patient_account_number, so renaming the field does not change the JSON but
     * changing this key does.
     */
    @JsonProperty("patient_account_number")
    private String accountNumber;

    @JsonProperty("description")
    private String description;

    @JsonProperty("expense_id")
    private Long expenseId;

    @JsonProperty("invoice_number")
    private String invoiceNumber;

    /**
     * The field and accessor names are used as they stand; Jackson reads and writes it as
     * patient_last_name.
     */
    @JsonProperty("patient_last_name")
    private String patienLastName;

    @JsonProperty("patient_first_name")
    private String patientFirstName;

    @JsonProperty("payee_id")
    private Long payeeId;

    /**
     * required=true marks the field as required in the Swagger documentation only; Jackson does
     * not reject a payload that leaves it out.
     */
    @ApiModelProperty(required = true, value = "Payment")
    @JsonProperty(JSON_PROPERTY_PAYMENT_TYPE)
    private String paymentType;

    @JsonProperty("product_id")
    private Long productId;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getDescription() {
        return description;
    }

    public Long getExpenseId() {
        return expenseId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getPatienLastName() {
        return patienLastName;
    }

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public Long getPayeeId() {
        return payeeId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Long getProductId() {
        return productId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setPatienLastName(String patienLastName) {
        this.patienLastName = patienLastName;
    }

    public void setPatientFirstName(String patientFirstName) {
        this.patientFirstName = patientFirstName;
    }

    public void setPayeeId(Long payeeId) {
        this.payeeId = payeeId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

}
