/*
 * UniqueId subtype holding two detail lists, keyed "non_notional_details" and "notional_details";
 * unknown input keys are skipped.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing a bank product.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Product extends com.ob.ws.dom.UniqueId {

    /**
     * Both lists start as empty ArrayLists, so NON_NULL still writes them as empty arrays unless
     * input sets them to null.
     */
    @JsonProperty("non_notional_details")
    private List<com.ob.ws.dom.ProductNonNotional> nonNotionalDetails = new ArrayList<com.ob.ws.dom.ProductNonNotional>();

    @JsonProperty("notional_details")
    private List<com.ob.ws.dom.ProductNotional> notionalDetails = new ArrayList<com.ob.ws.dom.ProductNotional>();

}
