/*
 * Beneficiary subtype that stores its own beneficiary_type and distribution values. It overrides
 * the superclass accessors, so any code holding a Beneficiary reference reads and writes these two
 * fields. Null values are omitted on output and unknown keys are ignored on input.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductBeneficiary extends Beneficiary
{
    /**
     * The key names are kept as constants and reused in the annotations below, so each JSON name
     * appears once.
     */
    private static final String JSON_PROPERTY_BENEFICIARY_TYPE = "beneficiary_type";
    private static final String JSON_PROPERTY_DISTRIBUTION = "distribution";
    
    @JsonProperty(JSON_PROPERTY_BENEFICIARY_TYPE)
    @ApiModelProperty(required = true, value = "Beneficiary")
    private String beneficiaryType;
    
    /**
     * Integer, so an unset distribution stays null and is omitted.
     */
    @JsonProperty(JSON_PROPERTY_DISTRIBUTION)
    private Integer distribution;

    @Override
    public String getBeneficiaryType() {
        return beneficiaryType;
    }

    @Override
    public Integer getDistribution() {
        return distribution;
    }

    @Override
    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    @Override
    public void setDistribution(Integer distribution) {
        this.distribution = distribution;
    }

}
