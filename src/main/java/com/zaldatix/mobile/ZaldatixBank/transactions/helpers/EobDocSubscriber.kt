/*
 * Receives a downloaded file, closes the loading dialog and previews the file; on error it closes
 * the dialog and shows the response's error. context must be assigned before either callback
 * fires.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions.helpers

import android.content.Context
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import java.io.File

class EobDocSubscriber : ResponseSubscriber<File>() {

    lateinit var context: Context

    override fun onNextVerified(file: File) {
        BaseActivity.dismissLoadingDialog()
        BaseActivity.previewFile(context, file)
    }

    override fun onErrorVerified(e: Throwable, response: Response?) {
        BaseActivity.dismissLoadingDialog()
        ErrorHelper().showErrorResponse(context, response)
    }
}
