package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @see InvestmentsFundSelection 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsRealignUpdate extends InvestmentsFundSelection {
}
