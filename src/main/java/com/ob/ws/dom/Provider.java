/*
 * Represents a provider, built either from JSON or from a Payee; it serializes under snake_case
 * keys and leaves null fields out.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Provider extends UniqueId
{

   /**
    * Makes a new Provider and copies five values from the payee, with the id going through the
    * inherited setId. A null payee throws NullPointerException at the first getter call.
    */
   public static Provider from(Payee payee)
   {
      Provider provider = new Provider();
      provider.setAccountNumber(payee.getAccountNumber());
      provider.setAddress(payee.getAddress());
      provider.setName(payee.getName());
      provider.setNickname(payee.getNickname());
      provider.setId(payee.getId());
      return provider;
   }

   @JsonProperty("account_number")
   private String accountNumber;

   @JsonProperty("address")
   private Address address;

   @JsonProperty("name")
   private String name;

   @JsonProperty("nickname")
   private String nickname;

   /**
    * Set only through setPayeeId or JSON input; from fills the inherited id instead and leaves
    * this null.
    */
   @JsonProperty("payee_id")
   private Long payeeId;

   public String getAccountNumber()
   {
      return accountNumber;
   }

   public Address getAddress()
   {
      return address;
   }

   public String getName()
   {
      return name;
   }

   public String getNickname()
   {
      return nickname;
   }

   public Long getPayeeId()
   {
      return payeeId;
   }

   public void setAccountNumber(String accountNumber)
   {
      this.accountNumber = accountNumber;
   }

   public void setAddress(Address address)
   {
      this.address = address;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public void setNickname(String nickname)
   {
      this.nickname = nickname;
   }

   public void setPayeeId(Long payeeId)
   {
      this.payeeId = payeeId;
   }
}
