/*
 * Declares an empty class with no fields or methods.
 */
package com.zaldatix.mobile.ZaldatixBank.validation

class ValidationField
