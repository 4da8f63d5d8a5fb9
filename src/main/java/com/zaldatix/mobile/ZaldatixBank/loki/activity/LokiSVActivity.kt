package com.zaldatix.mobile.ZaldatixBank.loki.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.loki.fragments.SecurityVerificationStep1Fragment
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiLiveDataModel
import com.zaldatix.mobile.ZaldatixBank.`object`.PrevalidationMain
import com.zaldatix.mobile.ZaldatixBank.repository.ApiResponse
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Security verification (LOKI): loads the participant's prevalidation, then walks the steps from
 * SecurityVerificationStep1Fragment (card, account number, or a code by text, call or email) to
 * SVSuccessFragment. The steps share the flow data through LokiLiveDataModel. The outcome goes back
 * to the caller as result code 1008 with the PREVALIDATION_STATUS extra.
 */
class LokiSVActivity : BaseActivity() {

    companion object {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger(LokiSVActivity::class.java)

        const val RESULT_CODE = 1008
        const val EXTRA_PREVALIDATION_STATUS = "PREVALIDATION_STATUS"
        const val EXTRA_ACCOUNT_CODE = "account_code"
        const val EXTRA_FARO_ID = "faro_id"
    }

    private lateinit var liveDataModel: LokiLiveDataModel

    override fun isBottomNavEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loki_sv)
        setTitle(R.string.loki_verify_your_identity)

        liveDataModel = ViewModelProvider(this).get(LokiLiveDataModel::class.java)
        // On recreation the restored step fragment stays, and the prevalidation is not requested
        // again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SecurityVerificationStep1Fragment.newInstance(), SecurityVerificationStep1Fragment.TAG)
                .commit()
            loadPrevalidation()
        }
    }

    /** Fetches the prevalidation rules (which routes are open) and starts the flow data with them. */
    private fun loadPrevalidation() {
        val repository = RepositoryManager.getInstance().lokiRepository
        // Observed with the activity's lifecycle. If the LiveData already holds a value, it is
        // delivered when observing starts.
        repository.prevalidationLiveData.observe(this) { onPrevalidationResponse(it) }
        repository.requestPrevalidation()
    }

    private fun onPrevalidationResponse(response: ApiResponse<PrevalidationMain>?) {
        when (response) {
            is ApiResponse.Loading -> showLoading(this)
            is ApiResponse.Success -> {
                dismissLoadingDialog()
                val prevalidation = response.data?.prevalidation
                logger.debug("prevalidation loaded, account code {}", prevalidation?.account_code)
                val data = LokiDataModel()
                data.prevalidation = prevalidation
                // An account code or faro id in the intent takes precedence over the
                // prevalidation's.
                data.accountCode = intent.getStringExtra(EXTRA_ACCOUNT_CODE) ?: prevalidation?.account_code
                data.faroId = intent.getStringExtra(EXTRA_FARO_ID) ?: prevalidation?.faro_id
                data.accountStatus = prevalidation?.account_status
                data.email = prevalidation?.email
                // postValue, as the model's own first value is posted too: the last one posted wins.
                liveDataModel.liveData.postValue(data)
            }
            is ApiResponse.Error -> {
                // On error nothing is posted, so the steps keep whatever flow data they had.
                dismissLoadingDialog()
                ErrorHelper().showErrorResponse(this, response.errorResponse)
            }
            else -> {}
        }
    }
}
