/*
 * Fills a product card's title and expiry line from a DerivedProduct. bindProductView shows the
 * expiry line only for notional products with a parseable update date other than "00/00/0000". It
 * prefixes the title with "Prior year" or "Current" and colors the line red or green by product
 * year, and non-expiring plans hide the line. It writes to the passed views and also flags the
 * product object itself.
 */
package com.zaldatix.mobile.ZaldatixBank.tools

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct

import org.apache.commons.lang3.StringUtils

/**
 * UIHelper class contains helper methods for ui manipulations
 */
class UIHelper {
    companion object {

        fun bindProductView(
            product: DerivedProduct,
            titleView: TextView,
            view: TextView,
            background: View?,
        ) {
            var productDisplayTitle = DerivedProduct.getDisplayName(product)
            // All four checks must pass. A non-notional product, missing detail, blank date or
            // "00/00/0000" hides the expiry line but still sets the plain title at the end.
            if ((!DerivedProduct.isNonNotional(product)
                        && product.productDetail != null
                        && StringUtils.isNotBlank(product.productDetail.accountUpdatedDate)
                        && !StringUtils.equalsIgnoreCase(product.productDetail.accountUpdatedDate, "00/00/0000"))
            ) {
                // A date that does not parse leaves the line hidden and the title unprefixed.
                val date = TimestampTools.parseIsoDate(product.productDetail.accountUpdatedDate)
                if (date != null) {
                    TimestampTools.formatDate(
                        TimestampTools.parseIsoDate(product.productDetail.accountUpdatedDate),
                        "MMM dd, yyyy"
                    )

                    if (product.productNotionalDetail != null) {
                        if (!DerivedProduct.isNonExpiringPlan(product)) {
                            // Only expiring plans with notional detail get this text. It counts
                            // days to the grace period expiration date and fills the %DAYS% token,
                            // which is matched case-sensitively.
                            val daysLeft: String =
                                TimestampTools.daysFromTodayString(product.productNotionalDetail.acctPlanYearGracePeriodExpirationDate)
                            var partsStr =
                                view.context.getString(R.string.dashboard_expires_in)
                            partsStr = partsStr.replace("%DAYS%", daysLeft, false)
                            view.text = partsStr
                        }
                    }

                    // Made visible first, so the branches below only need to hide it for
                    // non-expiring plans.
                    view.visibility = View.VISIBLE

                    if (DerivedProduct.isPreviousYearProduct(product)) {
                        productDisplayTitle = "Prior year $productDisplayTitle"
                        titleView.text = productDisplayTitle
                        // Mutates the passed product, so later readers of this object see it
                        // marked as prior year.
                        product.setIsPreviousYearProduct(true)
                        if (!DerivedProduct.isNonExpiringPlan(product)) {
                            // Prior-year cards tint the existing background red, while current
                            // cards below replace the background drawable. Both steps are skipped
                            // when background is null.
                            background?.backgroundTintList =
                                ColorStateList.valueOf(
                                    view.context.getColor(
                                        R.color.regular_accounts_card_view_flag_red
                                    )
                                )
                            view.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                view.context.getDrawable(R.drawable.red_clock_icon),
                                null
                            )
                            view.compoundDrawablePadding = 5
                            view.setTextColor(
                                view.context.getColor(R.color.leftover_flag_red)
                            )
                        } else {
                            view.visibility = View.GONE
                        }
                    } else {
                        productDisplayTitle = "Current $productDisplayTitle"
                        titleView.text = productDisplayTitle

                        if (!DerivedProduct.isNonExpiringPlan(product)) {
                            background?.background =
                                view.context.getDrawable(R.drawable.rounded_rectangle_grey_green_stroke)
                            view.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                view.context.getDrawable(R.drawable.green_clock_icon),
                                null
                            )
                            view.compoundDrawablePadding = 5
                            view.setTextColor(
                                view.context.getColor(R.color.leftover_flag_green)
                            )
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                } else {
                    view.visibility = View.GONE
                }
            } else {
                view.visibility = View.GONE
            }

            // Set once more so every path ends with a title. For a prior-year product named "Plan
            // A", it reads "Prior year Plan A".
            titleView.text = productDisplayTitle
        }
    }
}
