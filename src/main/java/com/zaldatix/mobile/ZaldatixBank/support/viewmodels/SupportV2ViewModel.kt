/*
 * Holds the support screen's product list and selection: current derived products followed by
 * expired ones, with the first entry selected at creation. isDataCleared reports whether there was
 * nothing to select.
 */
package com.zaldatix.mobile.ZaldatixBank.support.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct

class SupportV2ViewModel : ViewModel() {
    val isDataCleared = MutableLiveData<Boolean>()
    var selectedIndex: Int = 0
    var selectedProduct: DerivedProduct
    var pendingIndex: Int = -1

    private val extraProducts: ArrayList<DerivedProduct> =
        ZaldatixApplication.getExpiredDerivedProducts()

    /**
     * With expired products present, a new list puts current products first, then expired ones.
     */
    val derivedProducts: ArrayList<DerivedProduct> = if (extraProducts.isEmpty()) {
        ZaldatixApplication.getDerivedProducts()

    } else {
        val list = ArrayList<DerivedProduct>()

        list.addAll(ZaldatixApplication.getDerivedProducts())
        list.addAll(extraProducts)

        list
    }

    init {
        selectedProduct = if (derivedProducts.isNotEmpty()) {
            isDataCleared.value = false

            derivedProducts[selectedIndex]

        } else {
            isDataCleared.value = true

            DerivedProduct()
        }
    }

    /**
     * The scan never stops early, so with duplicate ids the last match wins. An unknown id leaves
     * the selection unchanged.
     */
    fun selectProductById(productId: Long) {
        derivedProducts.forEachIndexed { index, product ->
            if (productId == product.id) {
                this.selectedProduct = product
                this.selectedIndex = index
            }
        }
    }
}
