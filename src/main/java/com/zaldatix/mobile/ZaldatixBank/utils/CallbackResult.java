/*
 * Single-method callback that hands one untyped response object back to its caller.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

public interface CallbackResult {

  void onResult(Object response);

}
