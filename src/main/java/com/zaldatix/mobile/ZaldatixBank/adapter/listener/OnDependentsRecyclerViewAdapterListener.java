/*
 * Callback contract that hands one Dependent to whoever implements onDependentClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.listener;

import com.ob.ws.dom.Dependent;

public interface OnDependentsRecyclerViewAdapterListener {
    void onDependentClick(Dependent item);
}
