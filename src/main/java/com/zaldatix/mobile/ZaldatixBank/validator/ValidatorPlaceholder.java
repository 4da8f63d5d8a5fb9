/*
 * Declares an empty final class with no members.
 */
package com.zaldatix.mobile.ZaldatixBank.validator;

public final class ValidatorPlaceholder {


}
