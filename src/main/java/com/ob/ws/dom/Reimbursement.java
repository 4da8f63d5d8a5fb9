/*
 * Records one reimbursement: its amount and ReimbursementType; the expense, product and bank
 * account it belongs to; claim and confirmation numbers; and submit and reimbursement dates.
 * Unknown JSON keys are ignored on read, and null fields are omitted on write.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Reimbursement
{
   /**
    * amount, id and type carry no JsonProperty, so by default Jackson uses their plain property
    * names as the JSON keys.
    */
   private BigDecimal amount;

   @JsonProperty("bank_account_id")
   private Long bankAccountId;

   @JsonProperty("claim_number")
   private String claimNumber;

   @JsonProperty("confirmation_number")
   private String confirmationNumber;

   @JsonProperty("expense_id")
   private Long expenseId;

   private Long id;

   @JsonProperty("product_id")
   private Long productId;

   /**
    * Both dates are unparsed strings, so no ordering between the submit date and the reimbursement
    * date is checked.
    */
   @JsonProperty("reimbursement_date")
   private String reimbursementDate;

   @JsonProperty("submit_date")
   private String submitDate;

   /**
    * By default Jackson writes an enum as its constant name, for example ELECTRONIC, not the
    * apiValue ELEC held by ReimbursementType.
    */
   private ReimbursementType type;

   public BigDecimal getAmount()
   {
      return amount;
   }

   public Long getBankAccountId()
   {
      return bankAccountId;
   }

   public String getClaimNumber()
   {
      return claimNumber;
   }

   public String getConfirmationNumber()
   {
      return confirmationNumber;
   }

   public Long getExpenseId()
   {
      return expenseId;
   }

   public Long getId()
   {
      return id;
   }

   public Long getProductId()
   {
      return productId;
   }

   public String getReimbursementDate()
   {
      return reimbursementDate;
   }

   public String getSubmitDate()
   {
      return submitDate;
   }

   public ReimbursementType getType()
   {
      return type;
   }

   public void setAmount(BigDecimal amount)
   {
      this.amount = amount;
   }

   public void setBankAccountId(Long bankAccountId)
   {
      this.bankAccountId = bankAccountId;
   }

   public void setClaimNumber(String claimNumber)
   {
      this.claimNumber = claimNumber;
   }

   public void setConfirmationNumber(String confirmationNumber)
   {
      this.confirmationNumber = confirmationNumber;
   }

   public void setExpenseId(Long expenseId)
   {
      this.expenseId = expenseId;
   }

   public void setId(Long id)
   {
      this.id = id;
   }

   /**
    * The parameter is named id but sets productId, not the record's own id.
    */
   public void setProductId(Long id)
   {
      this.productId = id;
   }

   public void setReimbursementDate(String reimbursementDate)
   {
      this.reimbursementDate = reimbursementDate;
   }

   public void setSubmitDate(String submitDate)
   {
      this.submitDate = submitDate;
   }

   public void setType(ReimbursementType type)
   {
      this.type = type;
   }
}
