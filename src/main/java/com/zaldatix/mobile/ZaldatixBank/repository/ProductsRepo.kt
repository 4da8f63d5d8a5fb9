/*
 * Keeps an in-memory list of the participant's products and reimbursements and loads both from the
 * Zaldatix API through RxJava chains. On the product path, fetchProductsObservable sorts the
 * server list and copies it into the application's non-OC list and into products, then refreshes
 * userProductsInfo before anything downstream sees it. fetchProducts and loadProducts then publish
 * that shared list through productsLiveData, so successful updates carry the same mutable list
 * object the repository owns. Reimbursements take a listener-based path instead and are stored in
 * their own list.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.Product
import com.ob.ws.dom.message.ProductsResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ProductReimbursement
import com.zaldatix.mobile.ZaldatixBank.`object`.ProductsReimburseResponse
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.repository.productInfo.UserProductsInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ProductsRepo : BaseRepository() {

    /**
     * Backing cache: the fetch chain and replaceProducts clear it and refill it rather than
     * merging into it, and it is handed out by reference through products2 and the LiveData.
     */
    private val products: MutableList<Product> = ArrayList()
    val productsData: MutableLiveData<RepositoryData<List<Product>>>
        get() = productsLiveData
    val productsLiveData = MutableLiveData<RepositoryData<List<Product>>>()//THINK there`s no differnce between this and producttsData, maybe we can replace all the productsLiveData with this.
    var userProductsInfo = UserProductsInfo()
        private set
    private var logger: Logger = LoggerFactory.getLogger(ProductsRepo::class.java)
    /**
     * Typed as a read-only List but backed by products itself, so it shows later clears and
     * refills rather than a snapshot.
     */
    val products2 : List<Product>
        get() { return products }

    /**
     * Filled only by fetchReimbursements' success callback and left unchanged when that request
     * fails.
     */
    val reimbursements: MutableList<ProductReimbursement> = ArrayList()

    /**
     * Returns the current contents immediately, before the request completes. The fresh result
     * reaches callers only through listener.onReimbursementsLoaded, where null means failure and
     * forceRefresh is passed through unchanged. With no participant id, no request is made and the
     * listener is never called.
     */
    fun fetchReimbursements(listener: BaseListener?, forceRefresh: Boolean) : List<ProductReimbursement> {
        val number = ZaldatixApplication.getParticipantId()
        number?.let { participantId ->
            addDisposable(
                ZaldatixApplication.getZaldatixApi().getReimburseProducts(participantId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResponseSubscriber<ProductsReimburseResponse>() {
                        override fun onNextVerified(productsReimburseResponse: ProductsReimburseResponse) {
                            // Cleared first so that a second response replaces the first instead
                            // of appending duplicates.
                            reimbursements.clear()
                            reimbursements.addAll(productsReimburseResponse.products)
                            listener?.onReimbursementsLoaded(productsReimburseResponse.products, forceRefresh)
                        }

                        override fun onErrorVerified(e: Throwable, response: Response?) {
                            listener?.onReimbursementsLoaded(null, forceRefresh)
                        }
                    })
            )
        }

        return reimbursements
    }

    fun updateUserProducts() {
        userProductsInfo.loadProducts(products)
    }

    fun replaceProducts(updatedProducts: List<Product>) {
        clearProducts()
        products.addAll(updatedProducts)
    }


    fun clearProducts() {
        products.clear()
    }

    fun fetchProducts()   {
        val number = ZaldatixApplication.getParticipantId()
        number?.let { participantId ->
        addDisposable(
                fetchProductList((participantId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResponseSubscriber<List<Product>>() {
                        // The argument is ignored because the fetch chain has already copied the
                        // sorted list into products, and products2 exposes that same list.
                        override fun onNextVerified(productsResponse: List<Product> ) {
                            productsLiveData.value = RepositoryData(products2, null)
                        }

                        override fun onErrorVerified(e: Throwable, response: Response?) {
                            // On error, data is null and the server response is passed along,
                            // which may itself be null.
                            productsLiveData.value = RepositoryData(null, response)
                        }
                    })
            )
        }
    }

    /**
     * Can emit up to three updates: a posted cached list when one exists, a value set right away
     * (possibly an empty list) before the network call returns, and the fetched list from
     * fetchProducts. Must run on the main thread because the value is assigned directly.
     */
    fun loadProducts(): MutableLiveData<RepositoryData<List<Product>>> {
    if (products.size > 0) {
        // postValue is delivered later on the main thread, so it arrives after the value set
        // below.
        productsLiveData.postValue(RepositoryData(products, null))
    }
    
    fetchProducts()

        productsLiveData.value = RepositoryData(products2, null)
        return productsLiveData
    }

    /**
     * Republishes whatever is cached, even an empty list, without going to the network.
     */
    fun getCachedProducts(): MutableLiveData<RepositoryData<List<Product>>> {
        productsLiveData.value = RepositoryData(products2, null)
        return productsLiveData
    }


    /**
     * Emits one ProductsResponse whose products are the server list sorted by
     * BaseActivity.compareProducts. As a side effect it refills the non-OC list, products and
     * userProductsInfo. Because this subscribeOn is nearest the source, it takes precedence over
     * the one fetchProducts applies.
     */
    fun fetchProductsObservable(participantId: Long): Observable<ProductsResponse>{
        return ZaldatixApplication.getZaldatixApi().getProducts(participantId)
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)
            .flatMap ( Function<ProductsResponse, ObservableSource<Product>> {
                    // Splits the response into one emission per product so that toSortedList can
                    // gather and sort them. An empty product list still yields one empty sorted
                    // list.
                    productsResponse: ProductsResponse ->
                    Observable.fromIterable(productsResponse.products) })
            .toSortedList(Comparator<Product> { p1: Product, p2: Product ->
                BaseActivity.compareProducts(p1,p2) })
            // Runs once the sorted list is emitted, so the caches are filled before the chain
            // continues.
            .map {
                    productList2: List<Product> ->
                ZaldatixApplication.getNonOcProducts().clear()
                for(product2 in productList2){
                    logger.debug("product name2222 {}", DerivedProduct.getDisplayName(product2))
                }
                // Both caches are cleared and then refilled from the same sorted list, so they
                // hold the same order.
                ZaldatixApplication.getNonOcProducts().addAll(productList2)

                products.clear()
                products.addAll(productList2)

                // Runs after products is refilled, so userProductsInfo is built from the new list.
                updateUserProducts()
                return@map productList2

            }
            .toObservable()
            .flatMap { productList -> val response = ProductsResponse().also(){
                // Rewraps the sorted list so that callers of this method keep the ProductsResponse
                // shape.
                it.products = productList
                for(product in productList){
                    logger.debug("product name1111 {}", DerivedProduct.getDisplayName(product))
                }

            }
             Observable.just(response)
            }
    }

    fun fetchProductList(participantId: Long) : Observable<List<Product>>{
        // Unwraps the response so subscribers receive the sorted product list directly.
        return fetchProductsObservable(participantId).flatMap { Observable.just(it.products) }
    }
}
