/*
 * Holds a recipient's name, address, birth date, patient account number and three deprecated plan
 * and disability fields. It extends Relative and overrides the name accessors to use a Name field
 * kept in this class. The from factory copies six values from a Dependent into a new instance.
 * patientAccountNumber is not among them and carries no JSON annotation.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Recipient extends Relative
{
   @JsonProperty("name")
   private Name name;

   @JsonProperty("address")
   private Address address;

   @JsonProperty("date_of_birth")
   private String dateOfBirth;

   /**
    * The three deprecated fields still serialize and deserialize normally; Deprecated only warns
    * Java callers at compile time.
    */
   @JsonProperty("benefit_plan_ind")
   @Deprecated
   private String benefitPlanInd;

   @JsonProperty("disability_eff_dt")
   @Deprecated
   private String disabilityEffDt;

   @JsonProperty("disability_type")
   @Deprecated
   private String disabilityType;

   private String patientAccountNumber;

   /**
    * Copies values one by one, so the recipient refers to whatever Name and Address objects the
    * dependent's getters return, not to copies. A null dependent throws NullPointerException.
    */
   public static Recipient from(Dependent dependent)
   {
      Recipient recipient = new Recipient();
      recipient.setName(dependent.getName());
      recipient.setAddress(dependent.getAddress());
      recipient.setDateOfBirth(dependent.getDateOfBirth());
      recipient.setBenefitPlanInd(dependent.getBenefitPlanInd());
      recipient.setDisabilityEffDt(dependent.getDisabilityEffDt());
      recipient.setDisabilityType(dependent.getDisabilityType());
      return recipient;
   }

   public Address getAddress()
   {
      return address;
   }

   /**
    * @return the benefitPlanInd
    */
   public String getBenefitPlanInd()
   {
      return benefitPlanInd;
   }

   public String getDateOfBirth()
   {
      return dateOfBirth;
   }

   /**
    * @return the disabilityEffDt
    */
   public String getDisabilityEffDt()
   {
      return disabilityEffDt;
   }

   /**
    * @return the disabilityType
    */
   public String getDisabilityType()
   {
      return disabilityType;
   }

   /**
    * Reads this class's field; because setName is overridden too, a name set through the parent
    * type on a Recipient still lands here.
    */
   @Override
   public Name getName()
   {
      return name;
   }

   public String getPatientAccountNumber()
   {
      return patientAccountNumber;
   }

   public void setAddress(Address address)
   {
      this.address = address;
   }

   /**
    * @param benefitPlanInd
    *           the benefitPlanInd to set
    */
   public void setBenefitPlanInd(String benefitPlanInd)
   {
      this.benefitPlanInd = benefitPlanInd;
   }

   public void setDateOfBirth(String dob)
   {
      this.dateOfBirth = dob;
   }

   /**
    * @param disabilityEffDt
    *           the disabilityEffDt to set
    */
   public void setDisabilityEffDt(String disabilityEffDt)
   {
      this.disabilityEffDt = disabilityEffDt;
   }

   /**
    * @param disabilityType
    *           the disabilityType to set
    */
   public void setDisabilityType(String disabilityType)
   {
      this.disabilityType = disabilityType;
   }

   @Override
   public void setName(Name name)
   {
      this.name = name;
   }

   public void setPatientAccountNumber(String patientAccountNumber)
   {
      this.patientAccountNumber = patientAccountNumber;
   }
}
