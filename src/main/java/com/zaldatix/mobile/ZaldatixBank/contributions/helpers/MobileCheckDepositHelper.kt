/*
 * Fills the check-deposit placeholder with captured photos, one side per call, on a shared
 * binding. When the file exists, that side's buttons are hidden, its image view is shown and an
 * optional tap-to-preview is wired. Any non-null file is then handed to FrescoBuilder. The front
 * uses firstButton, thirdButton and photoView, and the back uses secondButton, deleteButton and
 * imageView, so one call never touches the other side's views.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.helpers

import android.content.Context
import android.view.View
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutMobileCheckDepositCheckPlaceholderBinding
import com.zaldatix.mobile.ZaldatixBank.rest.FrescoBuilder
import java.io.File

class MobileCheckDepositHelper {

    companion object {

        private fun openFrontImage(context: Context, file: File, view:View) {
            BaseActivity.previewImage(context, file)
        }

        private fun openBackImage(context: Context, file: File, view:View) {
            BaseActivity.previewImage(context, file)
        }

        fun showFrontImage(
            file: File?, context: Context,
            view: LayoutMobileCheckDepositCheckPlaceholderBinding,
            shouldOpenFile: Boolean
        ) {
            file?.let {
                if (file.exists()) {
                    view.firstButton.visibility = View.GONE
                    view.photoView.visibility = View.VISIBLE
                    view.thirdButton.visibility = View.GONE
                    // When shouldOpenFile is false no listener is set here, so a listener from an
                    // earlier call on the same photoView stays attached.
                    if (shouldOpenFile) {
                        view.photoView.setOnClickListener {
                            openFrontImage(context, file, it)
                        }
                    }
                }
            }
            // Runs for any non-null file, even one that does not exist, in which case the
            // visibility changes above were skipped and the placeholder buttons stay as they were.
            file?.let {
                FrescoBuilder.loadImageFromFile(view.photoView, file)
            }

        }

        fun showBackImage(
            file: File?, context: Context,
            view: LayoutMobileCheckDepositCheckPlaceholderBinding,
            shouldOpenFile: Boolean
        ) {
            file?.let {
                if (file.exists()) {
                    view.secondButton.visibility = View.GONE
                    view.imageView.visibility = View.VISIBLE
                    view.deleteButton.visibility = View.GONE
                    if (shouldOpenFile) {
                        view.imageView.setOnClickListener {
                            openBackImage(context, file, it)
                        }
                    }
                }
            }
            // Same rule as the front: loading happens for any non-null file, independent of the
            // existence check.
            file?.let {
                FrescoBuilder.loadImageFromFile(view.imageView, file)
            }

        }

    }
}
