/*
 * Reuses InvestmentsConfirmationNumberReturn unchanged to give the transfer update reply a type of
 * its own.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsTransferUpdateReturn extends InvestmentsConfirmationNumberReturn {

}
