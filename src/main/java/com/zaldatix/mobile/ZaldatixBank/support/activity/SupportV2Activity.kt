package com.zaldatix.mobile.ZaldatixBank.support.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.support.fragments.SupportV2Fragment
import com.zaldatix.mobile.ZaldatixBank.support.viewmodels.SupportV2ViewModel

/**
 * Help centre: hosts SupportV2Fragment, which draws its own header, and the call-times and
 * wire/ACH screens it opens on top of it. An optional EXTRA_PRODUCT (product id) preselects that
 * account; without it the first account is shown.
 */
class SupportV2Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_v2)

        // On a recreate the fragment manager restores the fragment itself; adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            // The view model is shared with the fragments, so the preselection is made before the
            // first fragment reads it.
            if (intent.hasExtra(EXTRA_PRODUCT)) {
                val viewModel = ViewModelProvider(this)[SupportV2ViewModel::class.java]
                // -1 is only the default getLongExtra requires; hasExtra above makes sure a value
                // was sent.
                viewModel.selectProductById(intent.getLongExtra(EXTRA_PRODUCT, -1L))
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SupportV2Fragment.newInstance(), TAG)
                .commit()
        }
    }

    /** The fragments show their own header with a back button. */
    override fun supportsActionBar(): Boolean = false

    override fun isBottomNavEnabled(): Boolean = false

    companion object {
        const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val TAG = "SupportV2Fragment"
    }
}
