package com.zaldatix.mobile.ZaldatixBank.uicommon

import android.app.Activity
import android.os.Bundle
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity

/**
 * Shows one of the shared "add" forms of the payment flows, for a result: the add-dependent form
 * (result extra DEPENDENT_DATA) or the add-provider form (result extra PROVIDER_DATA). The intent
 * names the form (EXTRA_FRAGMENT_TYPE), the flow's title (EXTRA_TITLE) and its progress
 * (EXTRA_PROGRESS).
 */
class CommonUIActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_ui)
        val title = intent.getStringExtra(EXTRA_TITLE)
        if (title != null) setTitle(title)
        // Leaving without saving reports a cancel, whatever way the screen is closed.
        setResult(Activity.RESULT_CANCELED)

        if (savedInstanceState == null) {
            val action = intent.getStringExtra(EXTRA_ACTION)
            val progress = intent.getIntExtra(EXTRA_PROGRESS, 0)
            val isProvider = intent.getStringExtra(EXTRA_FRAGMENT_TYPE) == ADD_PROVIDER_FRAGMENT
            val fragment = if (isProvider) AddProviderCommonFragment.newInstance(title, action, progress)
                else AddDependentCommonFragment.newInstance(title, action, progress)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, if (isProvider) ADD_PROVIDER_FRAGMENT else ADD_DEPENDENT_FRAGMENT)
                .commit()
        }
    }

    override fun isBottomNavEnabled(): Boolean = false

    companion object {
        const val EXTRA_FRAGMENT_TYPE = "EXTRA_FRAGMENT_TYPE"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_PROGRESS = "EXTRA_PROGRESS"
        const val EXTRA_ACTION = "EXTRA_ACTION"
        const val ADD_DEPENDENT_FRAGMENT = "ADD_DEPENDENT_FRAGMENT"
        const val ADD_PROVIDER_FRAGMENT = "ADD_PROVIDER_FRAGMENT"

        /** Argument keys of the forms: the same names as the intent extras they come from. */
        const val titleKey = EXTRA_TITLE
        const val actionKey = EXTRA_ACTION
        const val progressKey = EXTRA_PROGRESS

        fun screenKey(): String = EXTRA_FRAGMENT_TYPE
        fun screenValue(): String = ADD_PROVIDER_FRAGMENT
        fun pageKey(): String = EXTRA_PROGRESS
        fun titleKey(): String = EXTRA_TITLE
    }
}
