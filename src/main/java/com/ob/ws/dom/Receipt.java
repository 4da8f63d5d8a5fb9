/*
 * Models a receipt with its images, audit data and the links that tie it to one or more expenses,
 * and identifies receipts by id alone for equality and hashing. Setting the expense links also
 * appends each link's expense id to expenseIds. That list has no JSON annotation, so by default
 * Jackson names it after getExpenseIds.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Receipt
{
   @JsonProperty("audit")
   @ApiModelProperty(value = "Auditing information")
   private Audit audit;

   @JsonProperty("expense_id")
   private Long expenseId;

   @JsonProperty("id")
   private Long id;

   /**
    * These lists start empty rather than null, so callers can add to them at once; a setter can
    * still replace them with null.
    */
   @JsonProperty("images")
   private List<Image> images = new ArrayList<>();

   @JsonProperty("expense_receipts")
   private List<ExpenseReceipt> expenseReceipts = new ArrayList<>();

   private List<Long> expenseIds = new ArrayList<>();

   @JsonProperty("participant_id")
   private Long participantId;

   @JsonProperty("tag")
   private String tag;

   /**
    * Two receipts with the same non-null id are equal whatever their other fields hold, and a
    * receipt with no id equals only itself. Subclass instances also pass the instanceof check.
    */
   @Override
   public boolean equals(Object obj)
   {
      if (obj == null || !(obj instanceof Receipt))
      {
         return false;
      }

      Receipt other = (Receipt) obj;

      if (getId() == null ? this != other : !getId().equals(other.getId()))
      {
         return false;
      }

      return true;
   }

   public Audit getAudit()
   {
      return audit;
   }

   public Long getExpenseId()
   {
      return expenseId;
   }

   public List<Long> getExpenseIds()
   {
      return expenseIds;
   }

   /**
    * @return the expenseReceipts
    */
   public List<ExpenseReceipt> getExpenseReceipts()
   {
      return expenseReceipts;
   }

   public Long getId()
   {
      return id;
   }

   public List<Image> getImages()
   {
      return images;
   }

   /**
    * @return the participantId
    */
   public Long getParticipantId()
   {
      return participantId;
   }

   /**
    * @return the tag
    */
   public String getTag()
   {
      return tag;
   }

   @Override
   public int hashCode()
   {
      // Example: id 5 gives 110 + 5 = 115. A missing id counts as 0.
      int result = 110 + (getId() == null ? 0 : getId().hashCode());

      return result;
   }

   /**
    * True only for two or more links; an empty or null list gives false.
    */
   public boolean isAttachedToMultipleExpense()
   {
      return expenseReceipts != null && expenseReceipts.size() > 1;
   }

   public void setAudit(Audit audit)
   {
      this.audit = audit;
   }

   public void setExpenseId(Long expenseId)
   {
      this.expenseId = expenseId;
   }

   public void setExpenseIds(List<Long> expenseIds)
   {
      this.expenseIds = expenseIds;
   }

   // Also collects the expense id of each given receipt link into expenseIds.
   public void setExpenseReceipts(List<ExpenseReceipt> expenseReceipts)
   {
      this.expenseReceipts = expenseReceipts;
      // Appends to the current expenseIds without clearing it, so calling this twice with the same
      // two links leaves four ids. A null argument throws NullPointerException after the field has
      // already been assigned, and the add throws if expenseIds was set to null.
      for (ExpenseReceipt er : expenseReceipts)
      {
         expenseIds.add(er.getExpenseId());
      }
   }

   public void setId(Long id)
   {
      this.id = id;
   }

   public void setImages(List<Image> images)
   {
      this.images = images;
   }

   /**
    * @param participantId
    *           the participantId to set
    */
   public void setParticipantId(Long participantId)
   {
      this.participantId = participantId;
   }

   /**
    * @param tag
    *           the tag to set
    */
   public void setTag(String tag)
   {
      this.tag = tag;
   }
}
