/*
 * Empty class with no members, so it carries no state or logic.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

public class AwsomeValidatorHelper{
}
