/*
 * Returns only the inherited confirmation number and adds no fields of its own.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsElectionsChangeReturn extends InvestmentsConfirmationNumberReturn {

}
