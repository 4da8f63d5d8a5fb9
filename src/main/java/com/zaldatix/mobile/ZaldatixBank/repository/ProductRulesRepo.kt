/*
 * Holds the rules for one product id, loads them from the API, and mirrors them into the
 * application-wide product-rules map. loadProductRules publishes RepositoryData(rules, null) on
 * success or RepositoryData(null, response) on error. observeRules fills the field from the shared
 * map when it is empty and sets the current value at once. An observer can therefore receive
 * cached or null rules before a load completes. All LiveData writes use the value setter, which
 * LiveData requires on the main thread.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.ProductRules
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ProductRulesResponse
import io.reactivex.android.schedulers.AndroidSchedulers

class ProductRulesRepo(val productId: Long) : BaseRepository() {
    private var productRules: ProductRules? = null


    private val rulesLiveData: MutableLiveData<RepositoryData<ProductRules>> = MutableLiveData()

    fun getProductRules(): ProductRules? {
        return productRules
    }

    fun setProductRules(rules: ProductRules?) {
        this.productRules = rules
    }

    fun loadProductRules() {
        // The disposable is tracked by BaseRepository, and observeOn the main thread makes the
        // value setters below legal.
        addDisposable(ZaldatixApplication.getZaldatixApi().getProductRules(productId).subscribeOn(uiScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSubscriber<ProductRulesResponse>() {
                override fun onNextVerified(productRulesResponse: ProductRulesResponse) {
                    setProductRules(productRulesResponse.productRules)
                    // After this remove and put, the shared map holds the freshly loaded rules for
                    // this product id.
                    ZaldatixApplication.getProductRulesMap().remove(productId)
                    ZaldatixApplication.getProductRulesMap().put(productId, getProductRules())
                    rulesLiveData.value=  RepositoryData(getProductRules(), null)
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    // Only the LiveData gets null data; the productRules field and the shared map
                    // keep their earlier value.
                    rulesLiveData.value=  RepositoryData(null, response)
                }
            })
        )
    }

    fun observeRules(): MutableLiveData<RepositoryData<ProductRules>> {
        // The shared map is consulted only while the field is null, so a value already loaded here
        // takes precedence.
        if (productRules == null) {
            productRules = ZaldatixApplication.getProductRulesMap()[productId] as ProductRules?
        }
        // Set synchronously, so the caller must be on the main thread; the value may hold null
        // rules if nothing is cached yet.
        rulesLiveData.value = RepositoryData(productRules, null)
        return rulesLiveData
    }
}
