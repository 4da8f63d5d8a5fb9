/*
 * Builds the list of expense categories offered for a reimbursement claim, based on the product
 * its id refers to. A missing product, or one whose platform type is not EV1, gets the full set of
 * expense types from ExpenseHelper. For EV1 the list is cleared and rebuilt from the product type,
 * the platform display name, and the employer plan's account types and eligible categories. A
 * Parking entry is added when a plan category mentions transit or parking, and an EV1 result that
 * is still empty falls back to the full set. The caller's list is filled in place and also
 * returned.
 */
package com.zaldatix.mobile.ZaldatixBank.helpers

import android.content.Context

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType
import com.zaldatix.mobile.ZaldatixBank.`object`.eligibleExpences.MainEligibleExpense
import com.zaldatix.mobile.ZaldatixBank.tools.ExpenseHelper
import com.zaldatix.mobile.ZaldatixBank.utils.TextUtils

import java.util.Locale

import org.apache.commons.lang3.StringUtils

class ReimburseHelper {

    companion object {
        /**
         * mCategoryList is changed in place and returned; shouldAddSpace only chooses between the
         * two dependent care spellings for FSA_DC.
         */
        fun buildCategoryList(
            mProductId: Long?,
            mCategoryList: ArrayList<String>,
            mProductType: String,
            mainEligibleExpense: MainEligibleExpense?,
            mPlatformDisplayName: String,
            mContext: Context,
            shouldAddSpace: Boolean
        ): ArrayList<String> {

            // A null id or an id not in the application-wide product map gives null and takes the
            // first branch.
            val product = ZaldatixApplication.getProductsById()[mProductId]

            when {
                product == null -> {
                    ExpenseHelper.populateAllExpenseTypes(mCategoryList)
                }
                // The comparison ignores case, so "ev1" also matches; a null platform type does
                // not match and ends in the else branch.
                StringUtils.equalsIgnoreCase(
                    product.platformType, PlatformType.EV1.name
                ) -> {
                    // Any entries the caller passed in are dropped, so only the EV1 rules below
                    // decide the list.
                    mCategoryList.clear()

                    // HRA uses the plan's account types; an HRA without them matches none of the
                    // later product checks, and the list ends up with the full fallback set.
                    if (mProductType.equals(ProductType.HRA.name, ignoreCase = true) && mainEligibleExpense != null && mainEligibleExpense.employerPlanEligibleExpense != null && mainEligibleExpense.employerPlanEligibleExpense.accountType != null) {

                        // The display name is lowercased with the default locale; a name
                        // containing "fitness reimb acct" skips straight to the Other entry.
                        if (!mPlatformDisplayName.lowercase(Locale.getDefault())
                                .contains("fitness reimb acct")
                        ) {
                            // Financial planning names, in lowercase text or as the case-sensitive
                            // enum constant names, limit the choice to Other alone.
                            if (mPlatformDisplayName.lowercase(Locale.getDefault())
                                    .contains("financial planning") || mPlatformDisplayName.contains(
                                    ProductType.financial_planning.name
                                ) || mPlatformDisplayName.contains(ProductType.fitness_reimb_acct.name)
                            ) {
                                mCategoryList.add(TextUtils.toDisplayName(ExpenseType.OTHER.name))
                            } else if (mainEligibleExpense.employerPlanEligibleExpense.accountType.size == 1) {

                                // With a single account type, "medical" is checked before
                                // "premium"; a type containing neither adds nothing here.
                                if (mainEligibleExpense.employerPlanEligibleExpense.accountType[0].lowercase(
                                        Locale.ROOT
                                    ).contains("medical")
                                ) {
                                    ExpenseHelper.addMedicalExpenseTypes(mCategoryList)

                                } else if (mainEligibleExpense.employerPlanEligibleExpense.accountType[0].lowercase(
                                        Locale.ROOT
                                    ).contains("premium")
                                ) {
                                    ExpenseHelper.addPremiumExpenseType(mCategoryList)
                                }
                            } else if (mainEligibleExpense.employerPlanEligibleExpense.accountType.size >= 2) {
                                // With two or more types, the loop counts those containing
                                // "medical" or "premium", and both sets are added only when
                                // exactly two match. For example, ["Medical", "Premium"] gives 2
                                // and adds both, while three matching types give 3 and add
                                // nothing.
                                var count = 0
                                for (productName in mainEligibleExpense.employerPlanEligibleExpense.accountType) {

                                    if (productName.lowercase(Locale.ROOT).contains("medical") || productName.lowercase(
                                            Locale.ROOT
                                        ).contains("premium")
                                    ) {
                                        count++
                                    }
                                }

                                if (count == 2) {
                                    ExpenseHelper.addMedicalExpenseTypes(mCategoryList)
                                    ExpenseHelper.addPremiumExpenseType(mCategoryList)
                                }
                            }

                        } else {
                            mCategoryList.add(TextUtils.toDisplayName(ExpenseType.OTHER.name))
                        }
                    } else if (mProductType.equals(
                            ProductType.RRA.name,
                            ignoreCase = true
                        ) && mainEligibleExpense != null && mainEligibleExpense.employerPlanEligibleExpense != null && mainEligibleExpense.employerPlanEligibleExpense.accountType != null
                    ) {

                        // RRA follows the HRA rules, but the display name is checked only against
                        // the case-sensitive enum constant names, without the lowercase text
                        // checks.
                        if (mPlatformDisplayName.contains(ProductType.financial_planning.name) || mPlatformDisplayName.contains(
                                ProductType.fitness_reimb_acct.name
                            )
                        ) {
                            mCategoryList.add(TextUtils.toDisplayName(ExpenseType.OTHER.name))
                        } else if (mainEligibleExpense.employerPlanEligibleExpense.accountType.size == 1) {

                            if (mainEligibleExpense.employerPlanEligibleExpense.accountType[0].lowercase(
                                    Locale.ROOT
                                ).contains("medical")
                            ) {
                                ExpenseHelper.addMedicalExpenseTypes(mCategoryList)

                            } else if (mainEligibleExpense.employerPlanEligibleExpense.accountType[0].lowercase(
                                    Locale.ROOT
                                ).contains("premium")
                            ) {
                                ExpenseHelper.addPremiumExpenseType(mCategoryList)
                            }


                        } else if (mainEligibleExpense.employerPlanEligibleExpense.accountType.size >= 2) {
                            var count = 0
                            for (productName in mainEligibleExpense.employerPlanEligibleExpense.accountType) {

                                if (productName.lowercase(Locale.ROOT).contains("medical") || productName.lowercase(
                                        Locale.ROOT
                                    ).contains("premium")
                                ) {
                                    count++
                                }
                            }

                            if (count == 2) {
                                ExpenseHelper.addMedicalExpenseTypes(mCategoryList)
                                ExpenseHelper.addPremiumExpenseType(mCategoryList)
                            }
                        }


                    } else if (mProductType.equals(ProductType.FSA.name, ignoreCase = true)) {
                        // FSA and HIA both get the medical expense types.
                        ExpenseHelper.addMedicalExpenseTypes(mCategoryList)
                    } else if (mProductType.equals(ProductType.HIA.name, ignoreCase = true)) {
                        ExpenseHelper.addMedicalExpenseTypes(mCategoryList)
                    } else if (mProductType.equals(ProductType.FSA_LP.name, ignoreCase = true)) {
                        // FSA_LP offers only Dental and Vision.
                        mCategoryList.add(TextUtils.toDisplayName(ExpenseType.DENTAL.name))
                        mCategoryList.add(TextUtils.toDisplayName(ExpenseType.VISION.name))
                    } else if (mProductType.equals(
                            ProductType.FSA_DC.name, ignoreCase = true
                        )
                    ) {
                        // These literal strings are added without going through
                        // TextUtils.toDisplayName.
                        if (shouldAddSpace) {
                            mCategoryList.add("Dependent Care")
                        } else {
                            mCategoryList.add("Dependent_Care")
                        }
                    } else if (mProductType.equals(ProductType.Parking.name, ignoreCase = true)) {
                        mCategoryList.add(TextUtils.toDisplayName(ExpenseType.PARKING.name))
                    }

                    // This applies to every EV1 product type that has plan account types: the
                    // first category whose description equals the transit or parking label,
                    // ignoring case, adds Parking and ends the scan of categories.
                    if (mainEligibleExpense != null && mainEligibleExpense.employerPlanEligibleExpense != null && mainEligibleExpense.employerPlanEligibleExpense.accountType != null) {
                        for (i in mainEligibleExpense.employerPlanEligibleExpense.eligibleCategories.indices) {

                            if (mainEligibleExpense.employerPlanEligibleExpense.eligibleCategories[i].description.equals(
                                    mContext.getString(R.string.label_transit),
                                    ignoreCase = true
                                ) || mainEligibleExpense.employerPlanEligibleExpense.eligibleCategories[i].description.equals(
                                    mContext.getString(R.string.label_Parking),
                                    ignoreCase = true
                                )
                            ) {
                                mCategoryList.add(TextUtils.toDisplayName(mContext.getString(R.string.label_Parking)))
                                break
                            }
                            // Otherwise each expense in the category is checked; this break leaves
                            // only the inner loop, so the outer loop goes on with the next
                            // category.
                            for (j in mainEligibleExpense.employerPlanEligibleExpense.eligibleCategories[i].eligibleExpenses.indices) {
                                if (mainEligibleExpense.employerPlanEligibleExpense.eligibleCategories[i].eligibleExpenses[j].description.equals(
                                        mContext.getString(R.string.label_transit),
                                        ignoreCase = true
                                    ) || mainEligibleExpense.employerPlanEligibleExpense.eligibleCategories[i].description.equals(
                                        mContext.getString(R.string.label_Parking),
                                        ignoreCase = true
                                    )
                                ) {
                                    mCategoryList.add(TextUtils.toDisplayName(mContext.getString(R.string.label_Parking)))
                                    break
                                }
                            }
                        }
                    }

                    // Fallback for EV1 when no rule added anything, for example a product type
                    // matching none of the branches above and no parking category.
                    if (mCategoryList.size == 0) {
                        ExpenseHelper.populateAllExpenseTypes(mCategoryList)
                    }

                }
                else -> {
                    // Non-EV1 products get every expense type, and the product type and plan data
                    // are not consulted.
                    ExpenseHelper.populateAllExpenseTypes(mCategoryList)
                }
            }
            // The same list instance the caller passed in.
            return mCategoryList
        }
    }

}
