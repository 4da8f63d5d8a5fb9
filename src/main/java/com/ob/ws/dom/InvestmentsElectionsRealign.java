/*
 * Inherits all InvestmentsPlanFunds fields and JSON mapping without adding any.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsElectionsRealign extends InvestmentsPlanFunds {
}
