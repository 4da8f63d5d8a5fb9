package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @see InvestmentsConfirmationNumberReturn
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsCancelTransactionReturn extends InvestmentsConfirmationNumberReturn {
}
