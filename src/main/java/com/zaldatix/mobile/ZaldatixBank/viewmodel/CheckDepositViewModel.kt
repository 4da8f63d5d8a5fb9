/*
 * Keeps the state of a mobile check deposit and builds the initiate, upload and complete requests
 * sent for it. That state covers the chosen product, its contribution tier, the saved front and
 * back images and whether each is usable. The factory sets the product and calls init2 first.
 * saveImage then writes each side to the cache directory and records it as the current side, so
 * setUsable and getCurrentFile act on that side. Upload requests carry the image as Base64, and
 * both images are deleted when the ViewModel is cleared.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import android.os.Build
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ob.ws.dom.MobileRemoteDepositCaptureCompleteRequest
import com.ob.ws.dom.MobileRemoteDepositCaptureInitiateRequest
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTierType
import com.zaldatix.mobile.ZaldatixBank.`object`.CustomMobileRemoteDepositCaptureUploadRequest
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import java.io.File
import java.math.BigDecimal
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import org.apache.commons.io.FileUtils
import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate

class CheckDepositViewModel : ViewModel() {

    private val currentYearKey = "CURRENT_YEAR"

    private val priorYearKey = "PRIOR_YEAR"

    /**
     * Read from the device clock once, when the ViewModel is created, so it is not refreshed later
     * in the session.
     */
    val currentYear = LocalDate.now().year

    val priorYear = currentYear - 1

    private val selectedProduct = MutableLiveData<DerivedProduct>()

    /**
     * Set only by init2 when product rules exist. Reading it before then throws
     * UninitializedPropertyAccessException, as getAmountDecimal and buildInitiateRequest do.
     */
    lateinit var contributionTier: ContributionTierType

    private val initialized = MutableLiveData<Boolean>()

    private val frontFile = MutableLiveData<File?>()

    private val backFile = MutableLiveData<File?>()

    private val frontUsable = MutableLiveData<Boolean>()

    private val backUsable = MutableLiveData<Boolean>()

    /**
     * True means the front image is the current side; an unset value counts as front in
     * isFrontSide.
     */
    private var frontSide = MutableLiveData<Boolean>()

    private var overContributionFlag = MutableLiveData<Boolean>()

    private val submitting = MutableLiveData<Boolean>()

    private val phoneType = "android"

    private val phoneOs = "android"

    var depositId: Long? = null

    var amount: String = "0.00"

    fun init2() {

        // Requires a selected product with an id, since the !! throws NullPointerException
        // otherwise; this is why the factory sets the product before calling this method.
        val productId = selectedProduct.value?.id!!

        logger.debug("init() {} {}", "ProductId", productId)

        frontSide.value = true

        initialized.value = true

        val productRules = ZaldatixApplication.getProductRules(productId)

        if (productRules != null) {
            // Matches the rule's tier text against the enum names ignoring case, so text that
            // differs from a constant's name only in case still matches. first throws
            // NoSuchElementException if nothing matches.
            this.contributionTier = enumValues<ContributionTierType>().first { StringUtils.equalsIgnoreCase(it.name, productRules.contributionTier) }
        }
    }

    fun getAmountDecimal(): BigDecimal = BigDecimal(contributionTier.value)

    fun isPriorYearOverContributed(): Boolean = isOverContributed(false)

    fun isCurrentYearOverContributed(): Boolean = isOverContributed(true)

    /**
     * Missing product rules, or a null flag for the requested year, both yield false, because
     * BooleanUtils.isTrue treats null as false.
     */
    fun isOverContributed(isCurrentYear: Boolean): Boolean {
        val productRules = ZaldatixApplication.getProductRules(selectedProduct.value?.id)
        var overContributed = false
        if (productRules != null) {
            overContributed = BooleanUtils.isTrue(when (isCurrentYear) {
                true -> productRules.contributionsOverContributedCurrentYear
                false -> productRules.contributionsOverContributedPriorYear
            })
        }
        return overContributed
    }

    /**
     * An unset value counts as initialized.
     */
    fun isInitialized(): Boolean = initialized.value ?: true

    /**
     * Creates the CheckDeposit folder under cacheDir if it is absent and returns its path with a
     * trailing slash, so callers can append a file name directly.
     */
    fun getImageDirectory(cacheDir: File): String {
        val file = File("${cacheDir.path}/CheckDeposit")
        if (!file.exists()) {
            file.mkdirs()
        }
        return "${file.path}/"
    }

    /**
     * For a cacheDir of /c and isFront true this yields /c/CheckDeposit/FrontCheck.jpg, and the
     * back uses BackCheck.jpg. Each side therefore has one fixed file that is overwritten.
     */
    fun getImagePath(cacheDir: File, isFront: Boolean) = "${getImageDirectory(cacheDir)}${if (isFront) "Front" else "Back"}Check.jpg"

    fun isFrontSide(): Boolean = frontSide.value ?: true

    fun getCurrentFile(): File? = (if (isFrontSide()) frontFile else backFile).value

    fun saveImage(cacheDir: File, byteArray: ByteArray, isFront: Boolean): File {

        // Recording the side first makes later getCurrentFile and setUsable calls refer to the
        // image just saved.
        frontSide.value = isFront

        val filePath = getImagePath(cacheDir, isFront)

        logger.debug("filePath {}", filePath)

        val fileToDelete = File(filePath)

        // Any earlier capture of this side is removed before the new bytes are written to the same
        // path.
        if (fileToDelete.exists()) {
            fileToDelete.delete()
        }

        val saveFile = File(filePath)
        FileUtils.writeByteArrayToFile(saveFile, byteArray)

        // Posting the file to the side's live data lets observers show it. A write failure throws
        // before this point, leaving the previous value in place.
        when (isFront) {
            true -> frontFile.value = saveFile
            false -> backFile.value = saveFile
        }

        return saveFile
    }

    /**
     * NO_WRAP keeps the Base64 text on one line; the whole file is read into memory first.
     */
    fun encodeFileToBase64(file: File): String = String(Base64.encode(FileUtils.readFileToByteArray(file), Base64.NO_WRAP))

    /**
     * The target side is whichever side saveImage or init2 last set.
     */
    fun setUsable(isUsable: Boolean) {

        (if (isFrontSide()) frontUsable else backUsable).value = isUsable
    }

    fun buildInitiateRequest(): MobileRemoteDepositCaptureInitiateRequest {
        val request = MobileRemoteDepositCaptureInitiateRequest()
        val productId = selectedProduct.value?.id
        logger.debug("productId {} ", productId)
        request.productId = productId
        // Throws if init2 found no product rules, since contributionTier is then never set.
        request.contributionTier = contributionTier.name
        request.contributionYear = if (isInitialized()) ContributionTaxYearType.CURRENT_YEAR.name else ContributionTaxYearType.CURRENT_YEAR.name
        request.ip = getLocalIpAddress()
        request.appDeviceModel = Build.MODEL
        request.appDeviceMake = Build.MANUFACTURER.toUpperCase()
        request.phoneOsVersion = Build.VERSION.RELEASE
        request.phoneOs = phoneOs
        request.phoneType = phoneType
        return request
    }

    fun buildUploadRequest(isFront: Boolean, remoteDepositId: Long): CustomMobileRemoteDepositCaptureUploadRequest {
        val request = CustomMobileRemoteDepositCaptureUploadRequest()
        request.setIsFront(isFront)
        request.remoteDepositId = remoteDepositId
        (if (isFront) frontFile else backFile).value?.let { request.file = encodeFileToBase64(it) }
        return request
    }

    fun buildCompleteRequest(remoteDepositId: Long): MobileRemoteDepositCaptureCompleteRequest {
        val request = MobileRemoteDepositCaptureCompleteRequest()
        request.remoteDepositId = remoteDepositId
        request.ip = getLocalIpAddress()
        request.phoneOsVersion = Build.VERSION.RELEASE
        return request
    }

    fun getSelectedProductLiveData(): MutableLiveData<DerivedProduct> = selectedProduct

    fun getInitializedLiveData(): MutableLiveData<Boolean> = initialized

    fun getOverContributionLiveData(): MutableLiveData<Boolean> = overContributionFlag

    fun getFrontFileLiveData(): MutableLiveData<File?> = frontFile

    fun getBackFileLiveData(): MutableLiveData<File?> = backFile

    fun getFrontUsableLiveData(): MutableLiveData<Boolean> = frontUsable

    fun getBackUsableLiveData(): MutableLiveData<Boolean> = backUsable

    fun getSubmittingLiveData(): MutableLiveData<Boolean> = submitting

    /**
     * Walks every network interface and returns the first non-loopback IPv4 address it finds. If
     * there is none, or if the enumeration throws, the error is logged and the fixed fallback
     * literal is returned instead.
     */
    fun getLocalIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf: NetworkInterface = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress: InetAddress = enumIpAddr.nextElement()
                    var hostAddress = inetAddress.hostAddress.toString()
                    logger.debug("hostAddress {} ", hostAddress)
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        // Truncate addresses longer than 15 characters
                        if (hostAddress.length > 15) {
                            hostAddress = StringUtils.substring(hostAddress, 0, 14)
                        }
                        logger.debug("chosenAddress {}", hostAddress)
                        return hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            logger.warn(e.toString())
        }
        return "192.0.0.1"
    }

    override fun onCleared() {
        // Removes both cached images when the ViewModel is destroyed, so they do not outlive the
        // deposit screen.
        frontFile.value?.delete()
        backFile.value?.delete()
        super.onCleared()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(CheckDepositViewModel::class.java)
    }
}
