/*
 * Holds a product's delivery choice for each kind of document, plus a brand code and an online
 * delivery agreement flag, and inherits its identifier fields from UniqueId. Jackson binds the
 * snake_case keys to fields whose Java names differ, such as future_document to
 * futureDocumentPref. Renaming a Java field therefore keeps its JSON key, because the annotation
 * fixes the key.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Unknown JSON keys are skipped on read instead of failing, and null fields are omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductStatementPreferences extends UniqueId
{
   /**
    * The required flags in ApiModelProperty only describe the API documentation; no code here
    * rejects a missing value.
    */
   @JsonProperty("brand_code")
   @ApiModelProperty(required = true, value = "Brand Code")
   private String brandCode;

   @JsonProperty("future_document")
   @ApiModelProperty(required = true, value = "Future Documents")
   private String futureDocumentPref;

   /**
    * A Boolean wrapper rather than a boolean, so there are three states: true, false, and null
    * when the key was absent. Callers that unbox it must check for null first.
    */
   @JsonProperty("online_delivery_agreement")
   @ApiModelProperty(required = true, value = "Online Delivery Agreement")
   private Boolean onlineDeliveryAgreementFlag;

   @JsonProperty("privacy_statement")
   @ApiModelProperty(required = true, value = "Privacy Statement")
   private String privacyStatementPref;

   @JsonProperty("statement")
   @ApiModelProperty(required = true, value = "Statements")
   private String statementPref;

   @JsonProperty("tax_document")
   @ApiModelProperty(required = true, value = "Tax Documents")
   private String taxDocumentPref;

   public String getBrandCode()
   {
      return brandCode;
   }

   public String getFutureDocumentPref()
   {
      return futureDocumentPref;
   }

   public Boolean getOnlineDeliveryAgreementFlag()
   {
      return onlineDeliveryAgreementFlag;
   }

   public String getPrivacyStatementPref()
   {
      return privacyStatementPref;
   }

   public String getStatementPref()
   {
      return statementPref;
   }

   public String getTaxDocumentPref()
   {
      return taxDocumentPref;
   }

   public void setBrandCode(String brandCode)
   {
      this.brandCode = brandCode;
   }

   public void setFutureDocumentPref(String futureDocumentPref)
   {
      this.futureDocumentPref = futureDocumentPref;
   }

   public void setOnlineDeliveryAgreementFlag(Boolean onlineDeliveryAgreementFlag)
   {
      this.onlineDeliveryAgreementFlag = onlineDeliveryAgreementFlag;
   }

   public void setPrivacyStatementPref(String privacyStatementPref)
   {
      this.privacyStatementPref = privacyStatementPref;
   }

   public void setStatementPref(String statementPref)
   {
      this.statementPref = statementPref;
   }

   public void setTaxDocumentPref(String taxDocumentPref)
   {
      this.taxDocumentPref = taxDocumentPref;
   }
}
