package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @see InvestmentsPlanFunds
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsAutoRebalance extends InvestmentsPlanFunds {
}
