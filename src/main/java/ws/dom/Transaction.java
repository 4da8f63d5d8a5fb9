/*
 * Extends com.ob.ws.dom.UniqueId with an amount, ignoring unknown JSON fields and omitting nulls.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Transaction extends com.ob.ws.dom.UniqueId{
	/**
	 * Starts at zero rather than null, so the amount is written even when never set.
	 */
	@JsonProperty("amount")
	private BigDecimal amount = BigDecimal.ZERO;
	
}
