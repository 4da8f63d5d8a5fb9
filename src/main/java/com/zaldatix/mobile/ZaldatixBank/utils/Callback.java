/*
 * Callback with success and failure handlers that each take any number of untyped arguments.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

public interface Callback {

  void onSuccess(Object... args);

  void onFailure(Object... args);

}
