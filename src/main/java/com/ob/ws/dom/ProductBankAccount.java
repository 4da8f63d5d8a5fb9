/*
 * Declares no fields or methods; only the NON_NULL inclusion rule is set on it.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBankAccount
{
}
