/*
 * Shows a receipt image to the user, from a local cache file when that file is complete, otherwise
 * by downloading it first. The cache path comes from ReceiptsBaseFragment, and complete means a
 * non-empty file whose length equals the image's content length. A download fetches the file on an
 * io thread and writes it with FileDownloadHelper. It then moves to the main thread to dismiss the
 * loading dialog and either preview the file or show an error toast.
 */
package com.zaldatix.mobile.ZaldatixBank.helpers;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Image;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.ReceiptsBaseFragment;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptHelper
{
    private static Logger logger = LoggerFactory.getLogger(ReceiptHelper.class);

    public static void showReceipt(final Context context, Image image)
    {
        // check if the file is in the cache
        final File file = new File(ReceiptsBaseFragment.getReceiptImagePath(context, image));
        // A length mismatch, such as a 900-byte file for a 1000-byte image, counts as incomplete
        // and leads to a fresh download.
        if (file.exists() && file.length() > 0 && file.length() == image.getContentLength())
        {
            logger.debug("showing cached file {}", file);
            BaseActivity.previewFile(context, file);
        }

        // if not, show loading dialog and download the file
        else
        {
            // The loading dialog opened here is dismissed after the write succeeds or fails, and
            // in onErrorVerified when the request itself fails.
            BaseActivity.showLoading(context);
            ZaldatixApplication.getZaldatixApi().getImageFile(image.getMediaType(), image.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new ResponseSubscriber<ResponseBody>()
                    {
                        @Override
                        public void onNextVerified(ResponseBody responseBody)
                        {
                            super.onNextVerified(responseBody);
                            // The write's outcome is wrapped as a value, either the File or the
                            // IOException, so both reach the main-thread subscriber's
                            // onNextVerified rather than an error callback.
                            Observable downloadDone = null;
                            try
                            {
                                FileDownloadHelper.writeSourceToFile(responseBody.source(), file,
                                        responseBody.contentLength());
                                downloadDone = Observable.just(file);
                            }
                            catch (IOException e)
                            {
                                logger.error("Error during saving pdf file", e);
                                downloadDone = Observable.just(e);
                            }
                            finally
                            {
                                // Delivers the outcome from finally; observeOn moves the dialog,
                                // toast and preview onto the Android main thread, as the write ran
                                // on an io thread.
                                downloadDone
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<Object>()
                                {
                                    @Override
                                    public void onNextVerified(Object result)
                                    {
                                        super.onNextVerified(result);
                                        BaseActivity.dismissLoadingDialog();

                                        // An exception value means the save failed, so the file is
                                        // not previewed.
                                        if (result instanceof Exception)
                                        {
                                            Toast.makeText(context, context.getString(R.string.popup_receiptPdfError), Toast.LENGTH_LONG).show();
                                        }
                                        else if (result instanceof File)
                                        {
                                            BaseActivity.previewFile(context, file);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response errorResponse)
                        {
                            super.onErrorVerified(throwable, errorResponse);
                            BaseActivity.dismissLoadingDialog();
                        }
                    });
        }
    }

}
