/*
 * Links a product to a payee: Jackson maps an id, a nested Payee object and a status string, and
 * NON_NULL leaves any unset one out of the JSON it writes.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductPayee
{
   @JsonProperty("id")
   private Long id;

   @JsonProperty("payee")
   private Payee payee;

   /**
    * Status is free text; no set of allowed values is checked.
    */
   @JsonProperty("status")
   private String status;

   public Long getId()
   {
      return id;
   }

   public Payee getPayee()
   {
      return payee;
   }

   public String getStatus()
   {
      return status;
   }

   public void setId(Long id)
   {
      this.id = id;
   }

   public void setPayee(Payee payee)
   {
      this.payee = payee;
   }

   public void setStatus(String status)
   {
      this.status = status;
   }
}
