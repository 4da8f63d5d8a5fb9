/*
 * Adds nothing to InvestmentsSuccessReturn and only gives the resubmit-consent reply a type of its
 * own.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsResubmitConsentReturn extends InvestmentsSuccessReturn {

}
