/*
 * Builds a CheckDepositViewModel that already holds the given product and has run init2, so its
 * product-dependent methods can be used; other classes fall through to the default no-argument
 * construction.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct

class CheckDepositViewModelFactory(private var product: DerivedProduct) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass == CheckDepositViewModel::class.java) {

            val viewModel = CheckDepositViewModel()
            viewModel.getSelectedProductLiveData().value = product
            viewModel.init2()
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }

        return super.create(modelClass)
    }
}
