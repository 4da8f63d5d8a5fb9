/*
 * Reuses every plan and fund field of InvestmentsPlanFunds unchanged and adds none.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsElectionsByPlan extends InvestmentsPlanFunds {
}
