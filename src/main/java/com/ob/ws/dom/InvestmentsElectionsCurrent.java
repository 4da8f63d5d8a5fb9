/*
 * Same shape as InvestmentsPlanFunds; all its fields and JSON keys come from there.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsElectionsCurrent extends InvestmentsPlanFunds {
    
        
}
