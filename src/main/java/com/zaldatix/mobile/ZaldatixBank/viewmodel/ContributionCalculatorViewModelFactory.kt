/*
 * Builds ContributionCalculatorViewModel with the given product already in productData and
 * initialize called, so loading starts at creation; any other class goes to the default factory.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct

class ContributionCalculatorViewModelFactory(private var product: DerivedProduct) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == ContributionCalculatorViewModel::class.java) {
            val viewModel = ContributionCalculatorViewModel()
            viewModel.productData.value = product
            viewModel.initialize()

            return viewModel as T
        }

        return super.create(modelClass)
    }
}
