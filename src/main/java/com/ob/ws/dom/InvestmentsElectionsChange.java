/*
 * Reuses the funds list of InvestmentsFundSelection unchanged and adds no fields.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsElectionsChange extends InvestmentsFundSelection {
    
}
