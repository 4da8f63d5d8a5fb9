/*
 * Extends Person with a relative's birth date, relationship type, phone, address, SSN and owning
 * participant id, mapped to snake_case JSON keys. Unknown keys are ignored on read, and null
 * fields are omitted on write.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Relation extends Person
{
   /**
    * Jackson reads and writes this private field through its annotation, since this class declares
    * no accessor for it.
    */
   @JsonProperty("dob")
   @ApiModelProperty(required = true, value = "Date of Birth")
   private String dob;

   /**
    * Required only in the API documentation; relationshipType can be any string, with no list of
    * allowed values checked here.
    */
   @JsonProperty("relationship_type")
   @ApiModelProperty(required = true, value = "Relationship")
   private String relationshipType;

   @JsonProperty("phone")
   private String phone;

   @JsonProperty("address")

   private Address address;

   @JsonProperty("ssn")
   private String ssn;

   @JsonProperty("participant_id")
   private Long participantId;

   public Address getAddress()
   {
      return address;
   }

   public Long getParticipantId()
   {
      return participantId;
   }

   public String getPhone()
   {
      return phone;
   }

   public String getRelationshipType()
   {
      return relationshipType;
   }

   public String getSsn()
   {
      return ssn;
   }

   public void setAddress(Address address)
   {
      this.address = address;
   }

   public void setParticipantId(Long participantId)
   {
      this.participantId = participantId;
   }

   public void setPhone(String phone)
   {
      this.phone = phone;
   }

   public void setRelationshipType(String relationshipType)
   {
      this.relationshipType = relationshipType;
   }

   public void setSsn(String ssn)
   {
      this.ssn = ssn;
   }
}
