/*
 * Beneficiary subtype that stores its own beneficiary_type string and distribution integer, and
 * overrides the inherited accessors to read and write those fields directly, with no validation or
 * range check.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBeneficiary extends com.ob.ws.dom.Beneficiary {

    /**
     * required=true only describes the model to Swagger; nothing here rejects input that lacks
     * this key, and the field then stays null.
     */
    @JsonProperty("beneficiary_type")
    @ApiModelProperty(required=true, value= "Beneficiary")
    private String beneficiaryType;

    @JsonProperty("distribution")
    private Integer distribution;

    @Override
    public String getBeneficiaryType() {
        return this.beneficiaryType;
    }

    @Override
    public Integer getDistribution() {
        return this.distribution;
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
