/*
 * Holds the user's product state: notional and non-notional counts plus three product lists, all
 * rebuilt by loadProducts and emptied by reset. loadProducts takes the application's active
 * derived products as the dashboard list and copies each into derivedProducts while counting them.
 * It then keeps the raw products that pass the platform and account-name filter. The has queries
 * read the counts from the latest loadProducts, so they report false until it has run with
 * matching products.
 */
package com.zaldatix.mobile.ZaldatixBank.repository.productInfo

import com.ob.ws.dom.Product
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import org.slf4j.LoggerFactory

class UserProductsInfo {
	companion object {
		private val logger = LoggerFactory.getLogger(UserProductsInfo.javaClass)
	}

	private var nonNotionalCount = 0

	private var notionalCount = 0

	private var totalCount = 0

	private var activeCount = 0

	private var pendingCount = 0

	private var closedCount = 0

	private var filteredProducts: MutableList<Product> =
		ArrayList()

	private var derivedProducts: MutableList<DerivedProduct> =
		ArrayList()

	private var dashboardProducts: MutableList<DerivedProduct> =
		ArrayList()


	/**
	 * Also zeroes the total, active, pending and closed counters, which loadProducts never
	 * changes.
	 */
	fun reset() {
		nonNotionalCount = 0
		notionalCount = 0
		totalCount = 0
		activeCount = 0
		pendingCount = 0
		closedCount = 0

		dashboardProducts.clear()
		filteredProducts.clear()
		derivedProducts.clear()
	}

	/**
	 * Returns the live backing list, not a copy, so a later loadProducts or reset changes what
	 * callers hold.
	 */
	fun getDerivedProducts(): List<DerivedProduct> {
		return derivedProducts
	}

	/**
	 * For example, one HSA product and one notional product give counts of 1 and 1, so this
	 * returns true.
	 */
	fun hasNotionalAndNonNotional(): Boolean {
		return nonNotionalCount > 0 && notionalCount > 0
	}

	fun hasNotionalOnly(): Boolean {
		return notionalCount > 0 && nonNotionalCount == 0
	}

	fun loadProducts(productList: List<Product>) {
		// Clearing and zeroing first makes each load replace the previous state instead of adding
		// to it.
		dashboardProducts.clear()
		filteredProducts.clear()
		derivedProducts.clear()
		notionalCount = 0
		nonNotionalCount = 0
		dashboardProducts =
			ZaldatixApplication.getActiveDerivedProducts()

		var nonNotionalProducts =
			ArrayList<DerivedProduct>()
		// the non-notional products are collected, but their count is not used

		for (product in dashboardProducts) {
			if (DerivedProduct.isNotional(product).not()) {
				nonNotionalProducts.add(product)
			}
		}
		nonNotionalProducts.size
		for (product in dashboardProducts) {
			logger.debug("begin product {}", product)
			derivedProducts.add(product)
			// HSA is tested first, so a product that is both HSA and notional counts only as
			// non-notional; a product that is neither is listed but not counted.
			if (DerivedProduct.isHSA(product)) {
				++nonNotionalCount
				logger.debug("begin reimburseNonNotionalCount {}", nonNotionalCount)
			} else if (DerivedProduct.isNotional(product)) {
				++notionalCount
				logger.debug("begin reimburseNotionalCount {}", notionalCount)
			}
		}
		for (product in productList) {
			val isHSA = DerivedProduct.isHSA(product)
			product.productNotional
			val nonNotionalDetailList =
				product.productNonNotional
			//Keep products whose platform type is not OC and whose GlobalNavAccountName is set and not EV1-EV1
			if (!product.platformType.equals("OC", ignoreCase = true) && product.globalNavAccountName != null && product.globalNavAccountName != "EV1-EV1") {
				filteredProducts.add(product)
			}
			for (nonNotional in nonNotionalDetailList) {
				logger.debug("get nonNotionalDetail detail {}", nonNotional.platformDisplayName)
				if (isHSA) {
					"ACTIVE".equals(nonNotional.productStatus, ignoreCase = true)
				}
			}
		}
	}
}
