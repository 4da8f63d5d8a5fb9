/*
 * Response that maps the JSON beneficiaries array onto the inherited ListResponse list, so
 * getBeneficiaries and getList share one list. Null properties are left out when the object is
 * written.
 */
package com.zaldatix.mobile.ZaldatixBank.rest.models.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ProductBeneficiary;
import com.ob.ws.dom.message.ListResponse;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBeneficiariesResponse extends ListResponse<ProductBeneficiary> {

    @JsonProperty("beneficiaries")
    public List<ProductBeneficiary> getBeneficiaries() {
        return super.getList();
    }

    @JsonProperty("beneficiaries")
    public void setBeneficiaries(List<ProductBeneficiary> list) {
        super.setList(list);
    }
}
