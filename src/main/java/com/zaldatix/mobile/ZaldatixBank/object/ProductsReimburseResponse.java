/*
 * Exposes the ProductReimbursement list held by ListResponse under the JSON property "products",
 * with the getter and setter delegating straight to the parent's list.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.message.ListResponse;

import java.util.List;

/**
 * Box around the ProductReimbursements bean
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductsReimburseResponse extends ListResponse<ProductReimbursement> {

    @JsonProperty("products")
    public List<ProductReimbursement> getProducts() {
        return super.getList();
    }

    @JsonProperty("products")
    public void setProducts(List<ProductReimbursement> list) {
        super.setList(list);
    }

}
