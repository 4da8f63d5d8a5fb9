/*
 * Wraps a web-service Product with precomputed detail fields and gathers static helpers that
 * classify products and read balances, display names, dates and icons from them. The constructors
 * copy a Product's fields and fill a summary ProductDetail (update date, audit, available
 * balance), plus a notional or non-notional detail when one is passed. Many helpers pick the
 * newest detail through getLatestProductDetail or getLatestReimburseProductDetail. The notional,
 * non-expiring-plan and multiple-HSA checks read product rules, products by id and non-OC products
 * from ZaldatixApplication, so that state must be loaded before they give meaningful answers.
 * Equality and hashing use the product id alone.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Audit;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.ProductNonNotional;
import com.ob.ws.dom.ProductNotional;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.threeten.bp.LocalDateTime;

/**
 * For the purpose of ease, additional fields that are derived from the contract are
 * populated for convenience in this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DerivedProduct extends Product
{

    /**
     * Values held in DerivedProductType. A new instance starts as PRODUCT_TYPE, and the
     * two-argument filterNotionalProducts sets PARENT_INVEST_PRODUCT_TYPE (2) on each product it
     * keeps.
     */
    public static final int      PRODUCT_TYPE               = 0;
    public static final int      INVESTMENT_HOLDER_TYPE     = 1;
    public static final int      PARENT_INVEST_PRODUCT_TYPE = 2;
    private static      Logger   LOGGER                     = LoggerFactory.getLogger(DerivedProduct.class);
    /**
     * Starts as PRODUCT_TYPE and changes only through setDerivedProductType.
     */
    private             int      DerivedProductType         = PRODUCT_TYPE;
    /**
     * Defaults to false and changes only through setIsPreviousYearProduct.
     * getImageIconBasedOnProduct reads this field directly to choose the previous-year icon.
     */
    private   Boolean                isPreviousYearProduct = false;
    /**
     * Jackson maps these three details to the snake_case JSON keys. Because of the class's
     * NON_NULL setting, a detail that is still null is left out when the object is serialized.
     */
    @JsonProperty("product_detail")
    private ProductDetail        productDetail;
    @JsonProperty("product_non_notional")
    private ProductNonNotional   productNonNotionalDetail;
    @JsonProperty("product_notional")
    private ProductNotional      productNotionalDetail;

    public DerivedProduct() {
        // default constructor
    }

    /**
     * Keeps only the products whose type is exactly "HSA" or "MSA". The match is case-sensitive,
     * and every element must have a non-null product type. The kept elements are the same objects
     * as in the input list and are not changed.
     */
    public static ArrayList<DerivedProduct> filterNotionalProducts(List<DerivedProduct> products) {
        final ArrayList<DerivedProduct> result = new ArrayList<>();
        for (Product product : products) {
            String productType = product.getProductType();
            if (productType.equals("HSA")
                || productType.equals("MSA")) {
                result.add((DerivedProduct) product);
            }
        }
        return result;
    }

    /**
     * @param product product
     * @return mm/yy format
     */
    public static String getAccountUpdateDate(Product product) {
        // getLatestProductDetail must return a detail here, so the product needs at least one
        // notional or non-notional detail. The result uses month and two-digit year, separated by
        // a slash.
        Date date = TimestampTools.parseIsoDate(getLatestProductDetail(product).getAccountUpdatedDate());
        return TimestampTools.formatDate(date, "MM/yy");
    }

    /**
     * Returns null when the product has no details at all. It can also return null when the newest
     * detail has no balance.
     */
    public static BigDecimal getBalance(Product product) {
        ProductDetail detail = getLatestProductDetail(product);
        return detail == null ? null : detail.getAvailableBalance();
    }

    public static String getDisplayName(@NonNull Product product) {
        if (product == null) {
            return "";
        }
        String accountName = StringTools.nullToEmpty(product.getGlobalNavAccountName());
        String tempAccountName = accountName;
        ProductDetail productDetail = getLatestProductDetail(product);
        if (productDetail != null) {
            // Any detail that is not a ProductNotional is cast to ProductNonNotional. This matches
            // getLatestProductDetail, which draws from only those two lists.
            tempAccountName = productDetail instanceof ProductNotional ?
                ((ProductNotional) productDetail).getPlatformDisplayName() :
                ((ProductNonNotional) productDetail).getPlatformDisplayName();
        }
        return StringUtils.defaultIfBlank(tempAccountName, accountName);
    }

    /**
     * The checks run in a fixed order, and the first match decides the icon. Example: a notional
     * Transit product that is not flagged previous-year and whose non-expiring-plan value is not 2
     * gets the transit/parking icon. If the same product is flagged previous-year, it gets the
     * previous-year icon instead. A null product gets the HSA icon.
     */
    public static Drawable getImageIconBasedOnProduct(Context context, DerivedProduct product) {
        Drawable drawable;
        if (product != null) {
            // Testing non-notional first means an HSA that has no product rules always gets the
            // value-stream icon, because isNotional treats HSA as non-notional.
            if (isNonNotional(product)) {
                drawable = context.getDrawable(R.drawable.ic_ValueStream);
            } else if (product.isPreviousYearProduct && !isNonExpiringPlan(product)) {
                drawable = context.getDrawable(R.drawable.ic_PreviousYear);
            } else if (isNonExpiringPlan(product)) {
                drawable = context.getDrawable(R.drawable.ic_Hsa);
            } else if (isTransit(product) || isParking(product)) {
                drawable = context.getDrawable(R.drawable.ic_TransitParking);
            } else {
                drawable = context.getDrawable(R.drawable.ic_Fsa);
            }
        } else {
            drawable = context.getDrawable(R.drawable.ic_Hsa);
        }
        return drawable;
    }

    /**
     * The notional list takes priority. The non-notional details are used only when there are no
     * notional details, and the method returns null when both lists are null or empty.
     */
    public static ProductDetail getLatestProductDetail(@NonNull Product product) {
        final List<ProductDetail> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(product.getProductNotional())) {
            list.addAll(product.getProductNotional());
        } else if (CollectionUtils.isNotEmpty(product.getProductNonNotional())) {
            list.addAll(product.getProductNonNotional());
        } else {
            return null;
        }
        // Sorts the details newest first by plan-year start date: notional details use the
        // plan-year effective date, the others the account-opened date. A detail whose date fails
        // to parse sorts after every detail whose date parses, so element 0 is the latest among
        // details whose dates parse.
        List<ProductDetail> latestList = Observable.fromIterable(list).toSortedList((accountDetail, accountDetail2) -> {
            String planStartDate1 =
                accountDetail instanceof ProductNotional ?
                    ((ProductNotional) accountDetail).getAcctPlanYearEffectiveDate() :
                    accountDetail.getAccountOpenedDate();
            String planStartDate2 =
                accountDetail2 instanceof ProductNotional ?
                    ((ProductNotional) accountDetail2).getAcctPlanYearEffectiveDate() :
                    accountDetail2.getAccountOpenedDate();
            Date date1 = TimestampTools.parseIsoDate(planStartDate1);
            Date date2 = TimestampTools.parseIsoDate(planStartDate2);
            if (date1 != null && date2 != null) {
                return date2.compareTo(date1);
            } else if (date1 != null || date2 != null) {
                return date1 == null ? 1 : -1;
            } else {
                return 0;
            }
        }).blockingGet();
        // Returns the newest detail. For example, with two notional details whose plan-year
        // effective dates fall in consecutive years, the later year's detail is at index 0. If no
        // date parses, the order given by the comparator is all ties, and element 0 is one of the
        // inputs.
        return latestList.get(0);
    }

    /**
     * Returns the detail with the latest plan year start date.
     *
     * @param product the reimbursement object.
     * @return ProductDetail
     */
    public static ProductDetail getLatestReimburseProductDetail(@NonNull ProductReimbursement product) {
        // The notional list takes priority over the non-notional one, as in
        // getLatestProductDetail. The method returns null when neither list has elements.
        final List<ProductDetail> list = new ArrayList<>();
        if (product.getProductNotional() != null
            & CollectionUtils.isNotEmpty(product.getProductNotional())) {
            list.addAll(product.getProductNotional());
        } else if (product.getProductNonNotional() != null
            && CollectionUtils.isNotEmpty(product.getProductNonNotional())) {
            list.addAll(product.getProductNonNotional());
        } else {
            return null;
        }
        // Same newest-first ordering as getLatestProductDetail, but keyed on
        // ProductNotionalReimburcement. Details with unparseable dates sort last.
        List<ProductDetail> latestList = Observable.fromIterable(list).toSortedList((accountDetail, accountDetal2) -> {
            String planStartDate1 =
                accountDetail instanceof ProductNotionalReimburcement ?
                    ((ProductNotionalReimburcement) accountDetail).getAcctPlanYearEffectiveDate() :
                    accountDetail.getAccountOpenedDate();
            String planStartDate2 =
                accountDetal2 instanceof ProductNotionalReimburcement ?
                    ((ProductNotionalReimburcement) accountDetal2).getAcctPlanYearEffectiveDate() :
                    accountDetal2.getAccountOpenedDate();
            Date date1 = TimestampTools.parseIsoDate(planStartDate1);
            Date date2 = TimestampTools.parseIsoDate(planStartDate2);
            if (date1 != null && date2 != null) {
                return date2.compareTo(date1);
            } else if (date1 != null || date2 != null) {
                return date1 == null ? 1 : -1;
            } else {
                return 0;
            }
        }).blockingGet();
        return latestList.get(0);
    }

    /**
     * Returns the available balance of the first detail whose status is "ACTIVE" in any letter
     * case, even if that balance is null. It returns zero when no detail is active. The
     * non-notional list must not be null, because iterating it would throw.
     */
    public static BigDecimal getNonNotionalBalance(Product product) {
        List<ProductNonNotional> productNonNotionals = product.getProductNonNotional();
        Iterator<ProductNonNotional> iterator = productNonNotionals.iterator();
        while (iterator.hasNext()) {
            ProductNonNotional productNonNotional = iterator.next();
            if ("ACTIVE".equalsIgnoreCase(productNonNotional.getProductStatus())) {
                return productNonNotional.getAvailableBalance();
            }
        }
        return new BigDecimal(0);
    }

    /**
     * @param productList list of products
     * @return total of the positive available balances of the products in list
     */
    public static BigDecimal getProductsAvailableBalanceTotal(List<DerivedProduct> productList) {
        // Starts at zero, so an empty list returns zero.
        BigDecimal totalAmount = BigDecimal.valueOf(0);
        // Only positive balances on the summary detail are added. Example: balances of 50, -20,
        // null and 0 give a total of 50.
        for (DerivedProduct product : productList) {
            if (product.getProductDetail() != null
                && product.getProductDetail().getAvailableBalance() != null
                && product.getProductDetail().getAvailableBalance().compareTo(BigDecimal.ZERO) > 0) {
                totalAmount = totalAmount.add(product.getProductDetail().getAvailableBalance());
            }
        }
        return totalAmount;
    }

    /**
     * Same as getBalance, but based on the reimbursement detail ordering.
     */
    public static BigDecimal getReimburseBalance(@NonNull ProductReimbursement product) {
        ProductDetail detail = getLatestReimburseProductDetail(product);
        return detail == null ? null : detail.getAvailableBalance();
    }

    /**
     * @param product reimbursement product
     * @return platform display name
     */
    public static String getReimburseDisplayName(@NonNull ProductReimbursement product) {
        // Falls back to the global nav account name (null becomes "") when there is no detail, or
        // when the chosen detail's display name is blank. A non-ProductNotionalReimburcement
        // detail is cast to ProductNonNotional.
        String accountName = StringTools.nullToEmpty(product.getGlobalNavAccountName());
        String tempAccountName = accountName;
        ProductDetail productDetail = getLatestReimburseProductDetail(product);
        if (productDetail != null) {
            tempAccountName = productDetail instanceof ProductNotionalReimburcement ?
                ((ProductNotionalReimburcement) productDetail).getPlatformDisplayName() :
                ((ProductNonNotional) productDetail).getPlatformDisplayName();
        }
        return StringUtils.defaultIfBlank(tempAccountName, accountName);
    }

    /**
     * Checks whether the product is an HSA with an active non-notional account.
     *
     * @return Returns if the account is an active HSA.
     */
    public static boolean hasActiveHSA(@NonNull Product product) {
        // For an HSA, the loop checks every non-notional detail and does not stop at the first
        // active one. Any detail with status "ACTIVE" in any letter case makes the result true.
        // The non-notional list must be non-null whenever the product is an HSA.
        boolean isHSAActive = false;
        if (isHSA(product)) {
            List<ProductNonNotional> productNonNotionals = product.getProductNonNotional();
            for (ProductNonNotional productNonNotional : productNonNotionals) {
                if ("ACTIVE".equalsIgnoreCase(productNonNotional.getProductStatus())) {
                    isHSAActive = true;
                }
            }

        }
        return (isHSA(product) && isHSAActive);
    }

    /**
     * Returns true at the first notional product whose notional detail starts its plan year in the
     * current calendar year. An empty list, or products without a notional detail, give false.
     */
    public static boolean hasCurrentYearProduct(List<DerivedProduct> productList) {
        for (DerivedProduct product : productList) {
            if (isNotional(product) && product.isCurrentYear(product.getProductNotionalDetail())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The required balance is the minimum transfer amount plus the investment threshold. Example:
     * 100 plus 1000 requires a non-notional balance of at least 1100, so 1100 passes and 1099.99
     * does not. If either amount, the non-notional detail or its balance is null, the result is
     * false.
     */
    public static Boolean isAboveMinimumThreshold(DerivedProduct product) {
        BigDecimal minimumTransferAmount;
        if ((product.getMinimumTransferAmount() != null) && product.getInvestmentThresholdAmount() != null) {
            minimumTransferAmount = product.getMinimumTransferAmount().add(product.getInvestmentThresholdAmount());
        } else {
            minimumTransferAmount = null;
        }
        if ((minimumTransferAmount != null)
            && (product.getProductNonNotionalDetail() != null) && (product.getProductNonNotionalDetail().getAvailableBalance() != null)
            && (product.getProductNonNotionalDetail().getAvailableBalance().compareTo(minimumTransferAmount) >= 0)) {
            return true;
        }
        return false;
    }

    /**
     * State wheter a given Product is CAMS.
     *
     * @param product the product to check
     * @return true if Product is CAMS, else false
     */
    public static boolean isCAMS(@NonNull Product product) {
        // The platform type is compared to the enum constant's name, ignoring case. A null
        // platform type gives false.
        return StringUtils.equalsIgnoreCase(product.getPlatformType(), PlatformType.CAMS.name());
    }

    /**
     * State wheter a given Product is CORE.
     *
     * @param product the product to check
     * @return true if Product is CORE, else false
     */
    public static boolean isCORE(@NonNull Product product) {
        return StringUtils.equalsIgnoreCase(product.getPlatformType(), PlatformType.CORE.name());
    }

    /**
     * Whether the plan year of the notional detail starts in the current year.
     *
     * @param productNotional : Notional Product detail
     * @return true if current year
     */
    private boolean isCurrentYear(ProductNotional productNotional) {
        // The instance is not read. The method compares the year of the plan-year effective date,
        // parsed as yyyy-MM-dd, with the current year. A missing detail, a missing date or a parse
        // failure (which is logged) returns false.
        SimpleDateFormat simpleDateFormat;
        Date date;
        Calendar calNext;
        if (productNotional != null) {
            if (productNotional.getAcctPlanYearEffectiveDate() != null) {
                try {
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // SimpleDateFormat in the default lenient mode can accept out-of-range fields
                    // by rolling them over. The year is read after that rollover.
                    date = simpleDateFormat.parse(productNotional.getAcctPlanYearEffectiveDate());
                    calNext = Calendar.getInstance();
                    calNext.setTime(date);
                    LocalDateTime localDateTime = LocalDateTime.now();
                    int currentYear = localDateTime.getYear();
                    int startYear = calNext.get(Calendar.YEAR);

                    if (currentYear == startYear) {
                        return true;
                    }
                } catch (ParseException e) {
                    LOGGER.error("Exception", e);
                }
            }
        }
        return false;

    }

    public static boolean isEV1(@NonNull Product product) {
        if (product == null) {
            return false;
        }
        return StringUtils.equalsIgnoreCase(product.getPlatformType(), PlatformType.EV1.name());
    }

    public static boolean isEV1_EV1(@NonNull Product product) {
        // Compares the product type, not the platform type, to the EV1_EV1 constant name.
        return StringUtils.equalsIgnoreCase(product.getProductType(), ProductType.EV1_EV1.name());
    }

    /**
     * If current day is past the Grace period expiration day.
     *
     * @param product : Product Detail
     * @return true if expired
     */
    public static boolean isExpiredProduct(DerivedProduct product) {

        // True only when a notional detail exists and its grace-period expiration date is in the
        // past, meaning daysUntilDate returns a negative value. A product without a notional
        // detail is never treated as expired.
        return (((product.getProductNotionalDetail() != null) &&
            (TimestampTools.daysUntilDate(product.getProductNotionalDetail().getAcctPlanYearGracePeriodExpirationDate()) < 0)));
    }

    /**
     * State whether a given Product is HSA.
     *
     * @param product the product to check
     * @return true if Product is HSA, else false
     */
    public static boolean isHSA(@Nullable Product product) {
        if (product == null) {
            return false;
        }
        return StringUtils.equalsIgnoreCase(product.getProductType(), ProductType.HSA.name());
    }

    /**
     * Simple check to see if an account is MSA.
     *
     * @return Returns if the account is MSA.
     */
    public static boolean isMSA(@NonNull Product product) {
        return StringUtils.equalsIgnoreCase(product.getProductType(), ProductType.MSA.name());
    }

    /**
     * Checks whether more than one of the user's products is an active HSA.
     */
    public static boolean isMultipleHSA() {
        // The non-OC products are copied into a new list because CollectionUtils.filter removes
        // non-matching elements in place. This keeps the application's own collection unchanged.
        List<Product> products = new ArrayList<>();
        products.addAll(ZaldatixApplication.getNonOcProducts());
        CollectionUtils.filter(products, new Predicate<Product>()
        {
            @Override
            public boolean evaluate(Product object) {
                return DerivedProduct.hasActiveHSA(object);
            }
        });
        // True only when two or more products are HSAs with an active non-notional detail. Zero or
        // one such product returns false.
        if (products.size() > 1) {
            return true;
        }
        return false;
    }

    public static Boolean isNonExpiringPlan(DerivedProduct product) {
        boolean isNonExpiringPlan = false;
        // The product is looked up again in the application-wide map by id, so this flag comes
        // from the stored Product, not from this instance. The result is true only when that
        // stored product exists and its non-expiring-plan value equals 2. A missing product or a
        // null value gives false.
        Product productTemp = (Product) ZaldatixApplication.getProductsById().get(product.getId());
        if (null != productTemp && (null != productTemp.getNonExpiringPlan()
            && productTemp.getNonExpiringPlan() == 2)) {
            return true;
        }
        return isNonExpiringPlan;
    }

    public static boolean isNonNotional(@NonNull final Product product) {
        return !isNotional(product);
    }

    /**
     * When rules exist for the id, their notional flag decides, and a null flag counts as false.
     * Without rules, every product type except HSA is treated as notional. For example, an MSA
     * with no rules is notional, and an HSA with no rules is non-notional.
     */
    public static boolean isNotional(@NonNull final Product product) {
        final ProductRules productrules = ZaldatixApplication.getProductRules(product.getId());
        return productrules != null ? BooleanUtils.isTrue(productrules.getNotional()) : !isHSA(product);
    }

    public static boolean isZaldatixWallet(@NotNull final Product product) {
        // The platform type "OC" is matched ignoring case.
        return StringUtils.equalsIgnoreCase(product.getPlatformType(), "OC");
    }

    public static boolean isParking(@NonNull final Product product) {
        // Matches the global nav account name, not the product type. isTransit does the same for
        // "Transit".
        return StringUtils.equalsIgnoreCase(product.getGlobalNavAccountName(), "Parking");
    }

    /**
     * State whether a given Product is HSA.
     *
     * @param product the reimbursement product to check
     * @return true if Product is HSA, else false
     */
    public static boolean isReimburseHSA(@NonNull ProductReimbursement product) {
        return StringUtils.equalsIgnoreCase(product.getProductType(), ProductType.HSA.name());
    }

    /**
     * Applies the same rule as isNotional to a reimbursement product: the rules' flag when
     * present, otherwise anything but HSA.
     */
    public static boolean isReimburseNotional(@NonNull final ProductReimbursement product) {
        final ProductRules productrules = ZaldatixApplication.getProductRules(product.getId());
        return productrules != null ? BooleanUtils.isTrue(productrules.getNotional()) : !isReimburseHSA(product);
    }

    /**
     * @param product parent product
     * @return true if the account name is Transit
     */
    public static boolean isTransit(@NonNull Product product) {
        return StringUtils.equalsIgnoreCase(product.getGlobalNavAccountName(), "Transit");
    }

    /**
     * Returns true if the product type is WCT.
     */
    public static boolean isWCT(@NonNull Product product) {
        return StringUtils.equalsIgnoreCase(product.getProductType(), ProductType.WCT.name());
    }

    public static boolean isWalgreensEmployer(Product product) {
        // Logs the three fields being compared at debug level before the check.
        LOGGER.debug("begin AccountAlias {}, EmployerId {}, Platform Type {}", product.getAccountAlias(), product.getEmployerId(), product.getPlatformType()); //NOSONAR
        // All three comparisons are case-sensitive exact matches on account alias, employer id and
        // platform type. All three must hold.
        return "OPT".equals(product.getAccountAlias()) && "708547".equals(product.getEmployerId()) && PlatformType.CORE.name().equals(product.getPlatformType());
    }

    /**
     * Should we show the frequency
     *
     * @param product current reimbursement account
     * @return true is recurring is allowed for the reimbursement
     */
    public static boolean shouldShowFrequency(ProductReimbursement product) {
        boolean recurringVisibility = false;
        if (isReimburseNotional(product)) {
            // The loop stops once a detail allows recurring claims. A null notional list is
            // treated as empty here, and the null check below then returns false.
            for (ProductNotionalReimburcement productNotionalReimburcement : CollectionUtils.emptyIfNull(product.getProductNotional())) {
                if (recurringVisibility) {
                    break;
                }
                recurringVisibility = productNotionalReimburcement.isAllowReccuringClaims();
            }
            // The notional list must be non-empty, the employment status code must be "A" or "P"
            // in any letter case, and at least one detail must allow recurring claims. The status
            // code must be non-null when the list is non-empty. Example: details allowing
            // recurring claims as false then true, with status "a", give true.
            return product.getProductNotional() != null
                && product.getProductNotional().size() > 0
                && (product.getEmployed_status_code().equalsIgnoreCase("A")
                || product.getEmployed_status_code().equalsIgnoreCase("P"))
                && recurringVisibility;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their ids hold the same long value. The id of each instance
        // must be non-null, because longValue is called on both.
        if (o != null && o instanceof DerivedProduct) {
            DerivedProduct derivedProduct = (DerivedProduct) o;
            return getId().longValue() == derivedProduct.getId().longValue();
        }
        return false;
    }

    /**
     * Type of this derived product: PRODUCT_TYPE, INVESTMENT_HOLDER_TYPE or
     * PARENT_INVEST_PRODUCT_TYPE.
     *
     * @return int
     */
    public int getDerivedProductType() {
        return DerivedProductType;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public ProductNonNotional getProductNonNotionalDetail() {
        return productNonNotionalDetail;
    }

    public ProductNotional getProductNotionalDetail() {
        return productNotionalDetail;
    }

    @Override
    public int hashCode() {
        // This hash rests on the id alone, matching equals.
        int hash = 110;
        hash += getId().hashCode();
        return hash;
    }

    /**
     * Whether this product was flagged as belonging to a previous plan year.
     *
     * @return Is this product from previous year?
     */
    public Boolean isPreviousYearProduct() {
        return isPreviousYearProduct;
    }

    public void setDerivedProductType(int derivedProductType) {
        this.DerivedProductType = derivedProductType;
    }

    public void setIsPreviousYearProduct(Boolean previousYearProduct) {
        isPreviousYearProduct = previousYearProduct;

    }

    /**
     * Replaces the summary detail that the constructors create. Balance helpers such as
     * getProductsAvailableBalanceTotal then read the new value.
     */
    public void setProductDetail(@NonNull ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public void setProductNonNotionalDetail(@NonNull ProductNonNotional productNonNotional) {
        this.productNonNotionalDetail = productNonNotional;
    }

    public void setProductNotionalDetail(@NonNull ProductNotional productNotional) {
        this.productNotionalDetail = productNotional;
    }

    /**
     * Detects if the PRODUCT is previous year.
     *
     * @return true if Product is previous year else false
     */
    public static boolean isPreviousYearProduct(@NonNull DerivedProduct derivedProduct) {
        // The current date is formatted and parsed back so that it becomes today's midnight in the
        // default time zone. This lets the comparisons ignore the time of day.
        Date expirationDate, finalServiceDate, currentDate;
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            currentDate = dateFormat.parse(dateFormat.format(new Date()));
            // Only notional products with a notional detail are checked. Every other product
            // returns false, as does a parse failure on any of the dates.
            if (isNotional(derivedProduct) && derivedProduct.getProductNotionalDetail() != null) {
                ProductNotional productNotional = derivedProduct.getProductNotionalDetail();
                finalServiceDate =
                    productNotional.getAcctPlanYearFinalServiceDate() != null ?
                        dateFormat.parse(productNotional.getAcctPlanYearFinalServiceDate()) :
                        null;
                expirationDate =
                    productNotional.getAcctPlanYearExpirationDate() != null ? dateFormat.parse(productNotional.getAcctPlanYearExpirationDate()) : null;
                // If the current system date is > Final Service Date sets product in previous year
                if (finalServiceDate != null && (finalServiceDate.getTime() < currentDate.getTime())) {
                    return true;
                }
                // If the current system date is > Plan Year Expiration Date sets product in previous year
                return expirationDate != null && (expirationDate.getTime() < currentDate.getTime());
            }
        } catch (ParseException e1) {
            LOGGER.warn("Exception e");
        }
        return false;
    }

    /**
     * This overload is chosen at compile time for DerivedProduct arguments and gives the same
     * result as the Product version.
     */
    public static BigDecimal getBalance(DerivedProduct product) {
        ProductDetail detail = getLatestProductDetail(product);
        return detail == null ? null : detail.getAvailableBalance();
    }

    /**
     * Seeds the summary detail with a fixed update-date string, an empty Audit and a zero balance.
     * The detail-specific constructors overwrite these values. The listed fields are then passed
     * from the source product's getters to this object's setters.
     */
    public DerivedProduct(@NonNull Product product) {
        super();

        this.productDetail = new ProductDetail();
        productDetail.setAccountUpdatedDate("00/00/0000");
        productDetail.setAudit(new Audit());
        this.productDetail.setAvailableBalance(BigDecimal.ZERO);
        this.setMinimumTransferAmount(product.getMinimumTransferAmount());
        this.setAccountNumber(product.getAccountNumber());
        this.setAudit(product.getAudit());
        this.setContributionTotals(product.getContributionTotals());
        this.setEmployerId(product.getEmployerId());
        this.setId(product.getId());
        this.setInvestmentThresholdAmount(product.getInvestmentThresholdAmount());
        this.setName(product.getName());
        this.setNickname(product.getNickname());
        this.setGlobalNavAccountName(product.getGlobalNavAccountName());
        this.setEmployerGroupName(product.getEmployerGroupName());
        this.setParticipantId(product.getParticipantId());
        this.setPlatformType(product.getPlatformType());
        this.setPartnerId(product.getPartnerId());
        this.setProductNonNotional(product.getProductNonNotional());
        this.setProductNotional(product.getProductNotional());
        this.setProductType(product.getProductType());
        this.setTcFlag(product.getTcFlag());
        this.setStatementPref(product.getStatementPref());
        this.setTaxDocumentPref(product.getTaxDocumentPref());
        this.setPrivacyStatementPref(product.getPrivacyStatementPref());
        this.setFutureDocumentPref(product.getFutureDocumentPref());
        this.setOnlineDeliveryAgreementFlag(product.getOnlineDeliveryAgreementFlag());
        this.setInterestRate(product.getInterestRate());
        this.setBrandType(product.getBrandType());

        // These fields are copied as well, so code that reads account stage, employer alias or the
        // employer-paid flag sees the source product's values.
        this.setOriginalAccountType(product.getOriginalAccountType());
        this.setAccountStage(product.getAccountStage());
        this.setAccountStageDesc(product.getAccountStageDesc());
        this.setEmployerPaidPlan(product.isEmployerPaidPlan());
        this.setEmployerAlias(product.getEmployerAlias());
    }

    /**
     * @param products       list of products
     * @param onlyFsaParents not used
     * @return filtered array list
     */
    public static ArrayList<DerivedProduct> filterNotionalProducts(List<DerivedProduct> products, boolean onlyFsaParents) {
        // Keeps the "HSA" and "MSA" products as the one-argument version does. It also sets each
        // kept object's type to PARENT_INVEST_PRODUCT_TYPE, which changes those objects in the
        // caller's list.
        final ArrayList<DerivedProduct> result = new ArrayList<>();
        for (Product product : products) {
            String productType = product.getProductType();
            if (productType.equals("HSA")
                || productType.equals("MSA")) {
                DerivedProduct derivedProduct = (DerivedProduct) product;
                derivedProduct.setDerivedProductType(2);
                result.add(derivedProduct);
            }
        }
        return result;
    }

    /**
     * After the base copy, keeps the given notional detail and refreshes the summary detail from
     * its update date, audit and available balance. getProductsAvailableBalanceTotal then sums
     * that balance.
     */
    public DerivedProduct(@NonNull Product product, @NonNull ProductNotional productNotional) {
        this(product);
        this.productNotionalDetail = productNotional;
        this.productNotionalDetail.setPlatformDisplayName(productNotional.getPlatformDisplayName());
        this.productNotionalDetail.setYtdContribution(productNotional.getYtdContribution());
        this.productNotionalDetail.setRemainingElection(productNotional.getRemainingElection());
        this.productDetail.setAccountUpdatedDate(productNotional.getAccountUpdatedDate());
        this.productDetail.setAudit(productNotional.getAudit());
        this.productDetail.setAvailableBalance(productNotional.getAvailableBalance());
    }

    /**
     * After the base copy, keeps the given non-notional detail and copies its update date, audit
     * and available balance into the summary detail. This is the same summary that the notional
     * constructor fills.
     */
    public DerivedProduct(@NonNull Product product, @NonNull ProductNonNotional productNonNotional) {
        this(product);
        this.productNonNotionalDetail = productNonNotional;

        this.productNonNotionalDetail.setAccountStage(productNonNotional.getAccountStage());
        this.productNonNotionalDetail.setAccountStageDesc(productNonNotional.getAccountStageDesc());
        this.productNonNotionalDetail.setPlatformDisplayName(productNonNotional.getPlatformDisplayName());
        this.productNonNotionalDetail.setCurrentYearContributionLimit(productNonNotional.getCurrentYearContributionLimit());
        this.productNonNotionalDetail.setCurrentYearEmployeeContribution(productNonNotional.getCurrentYearEmployeeContribution());
        this.productNonNotionalDetail.setCurrentYearEmployerContribution(productNonNotional.getCurrentYearEmployerContribution());
        this.productNonNotionalDetail.setInvestmentAccountStatusCode(productNonNotional.getInvestmentAccountStatusCode());
        this.productNonNotionalDetail.setInvestmentBmtTotalBal(productNonNotional.getInvestmentBmtTotalBal());

        this.productDetail.setAccountUpdatedDate(productNonNotional.getAccountUpdatedDate());
        this.productDetail.setAudit(productNonNotional.getAudit());
        this.productDetail.setAvailableBalance(productNonNotional.getAvailableBalance());
    }
}
