/*
 * Empty final class with no fields, methods or declared constructor.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

public final class ReservedMarkerOne {
}
