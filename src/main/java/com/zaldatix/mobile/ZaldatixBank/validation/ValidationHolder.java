/*
 * Final class with no members, so it holds no state or logic.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

public final class ValidationHolder {
}
