/*
 * Holds an "amount" that starts at BigDecimal.ZERO and a "receipts" list that starts empty, so
 * NON_NULL still writes both unless input sets them to null; unknown keys are skipped.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Expense {

    @JsonProperty("amount")
    private BigDecimal amount = BigDecimal.ZERO;

    @JsonProperty("receipts")
    private List<com.ob.ws.dom.Receipt> receipts = new ArrayList<com.ob.ws.dom.Receipt>();

}
