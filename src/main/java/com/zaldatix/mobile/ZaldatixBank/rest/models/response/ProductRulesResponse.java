/*
 * Response that carries a status and a product_rules object beside the inherited string map, which
 * getRuleValues exposes. The JSON writer puts status first, then product_rules, and leaves out
 * nulls.
 */
package com.zaldatix.mobile.ZaldatixBank.rest.models.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.ob.ws.dom.message.MapResponse;
import com.ob.ws.dom.message.Status;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;

import java.util.Map;

@JsonPropertyOrder({
        "status",
        "product_rules"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductRulesResponse extends MapResponse<String, String> {

    // The status is held in this class, not in the parent. The overridden getStatus and setStatus
    // read and write this field, so callers typed as MapResponse see this value too.
    @JsonProperty("status")
    private Status status;
    @JsonProperty("product_rules")
    private ProductRules productRules;

    /**
     * No args constructor for use in serialization
     */
    public ProductRulesResponse() {
    }

    @JsonProperty("product_rules")
    public ProductRules getProductRules() {
        return productRules;
    }

    // Returns the inherited map, which the product_rules property does not fill.
    public Map<String, String> getRuleValues() {
        return super.getMap();
    }

    @Override
    @JsonProperty("status")
    public Status getStatus() {
        return status;
    }

    @JsonProperty("product_rules")
    public void setProductRules(ProductRules productRules) {
        this.productRules = productRules;
    }

    @Override
    @JsonProperty("status")
    public void setStatus(Status status) {
        this.status = status;
    }
}
