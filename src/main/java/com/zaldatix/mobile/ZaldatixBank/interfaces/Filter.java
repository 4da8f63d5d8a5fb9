/*
 * Generic marker interface with a type parameter; it declares no methods.
 */
package com.zaldatix.mobile.ZaldatixBank.interfaces;

public interface Filter<T>
{
}
